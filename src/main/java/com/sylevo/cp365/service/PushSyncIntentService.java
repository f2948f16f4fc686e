/*
 * Copies the current user's push notification settings from the server into boolean preferences,
 * one key per field of PushSyncData. The request is both subscribed and observed on the io
 * scheduler, so the preference writes happen off the main thread. Errors are dropped, leaving the
 * stored values unchanged.
 */
package com.sylevo.cp365.service;

import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.PushSyncData;
import com.youle.corelib.util.LogUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PushSyncIntentService extends BaseIntentService {

    /**
     * Also used as the worker thread name passed to the superclass constructor.
     */
    public static final String TAG = LogUtil.makeLogTag(PushSyncIntentService.class);

    public PushSyncIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        //同步推送信息，调用
        String uid = CaiboApp.getInstance().getCurrentAccount().userId;
        dataManager.getPushStatus(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<PushSyncData>() {
                    @Override
                    public void accept(@NonNull PushSyncData pushSyncData) throws Exception {
                        // Each flag is true only for the exact string "1": "1" gives true, while
                        // "0" or null give false, and a null field throws no exception.
                        PreferenceUtil.put(PushSyncIntentService.this, "zj", "1".equals(pushSyncData.zj));
                        PreferenceUtil.put(PushSyncIntentService.this, "ssqkj", "1".equals(pushSyncData.ssqkj));
                        PreferenceUtil.put(PushSyncIntentService.this, "sdkj", "1".equals(pushSyncData.sdkj));
                        PreferenceUtil.put(PushSyncIntentService.this, "qlckj", "1".equals(pushSyncData.qlckj));
                        PreferenceUtil.put(PushSyncIntentService.this, "qxckj", "1".equals(pushSyncData.qxckj));
                        PreferenceUtil.put(PushSyncIntentService.this, "dltkj", "1".equals(pushSyncData.dltkj));
                        PreferenceUtil.put(PushSyncIntentService.this, "pskj", "1".equals(pushSyncData.pskj));
                        PreferenceUtil.put(PushSyncIntentService.this, "eekj", "1".equals(pushSyncData.eekj));
                        PreferenceUtil.put(PushSyncIntentService.this, "zckj", "1".equals(pushSyncData.zckj));
                        PreferenceUtil.put(PushSyncIntentService.this, "lcbqckj", "1".equals(pushSyncData.lcbqckj));
                        PreferenceUtil.put(PushSyncIntentService.this, "scjqkj", "1".equals(pushSyncData.scjqkj));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }
}
