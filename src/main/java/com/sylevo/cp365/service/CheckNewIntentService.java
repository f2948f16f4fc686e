/*
 * Polls the server once per intent for new messages and turns two kinds of reply into system
 * notifications. A live-room message of type "zb" opens LiveActivity for its room under
 * notification id 0. A message carrying a user nickname and content opens LiveHomepageActivity
 * under id 4. Whether each notification has a sound depends on two preferences read in
 * setNotificationSound.
 */
package com.sylevo.cp365.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.CheckNewData;
import com.sylevo.cp365.ui.activity.LiveActivity;
import com.sylevo.cp365.ui.activity.LiveHomepageActivity;
import com.sylevo.cp365.util.CommonUtils;
import com.windo.common.util.ObjectUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CheckNewIntentService extends BaseIntentService {
    public static final String resourceBaseUri = ContentResolver.SCHEME_ANDROID_RESOURCE
            + "://" + CaiboApp.getInstance().getPackageName() + "/";

    public CheckNewIntentService() {
        super("CheckNew");
    }

    /**
     * Uses the app icon as both the small and the large icon and the app name as the title.
     * Tapping the notification opens the given intent, and the notification then cancels itself.
     */
    private void showNotification(String msg, Intent intent, int id) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(CommonUtils.getAppIcon());
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), CommonUtils.getAppIcon());
        mBuilder.setLargeIcon(bitmap);// 设置大图标
        // FLAG_UPDATE_CURRENT means that a pending intent already held under request code 0 gets
        // the new intent's extras instead of keeping the old ones.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pIntent);
        mBuilder.setContentTitle(getResources().getString(CommonUtils.getAppName()));
        mBuilder.setContentText(msg);
        mBuilder.setAutoCancel(true);
        String voiceType = PreferenceUtil.getString(this, "key_voice");
        setNotificationSound(voiceType, mBuilder);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // A fixed id per message kind means a new notification of the same kind replaces the one
        // already shown.
        mNotificationManager.notify(id, mBuilder.build());

    }

    public void setNotificationSound(String voiceType, NotificationCompat.Builder mBuilder) {
        // A sound is set only when "key_voice" is empty or "2" and "WarningTone" is true. For any
        // other voice type no sound is set here, so the builder keeps its default.
        if (ObjectUtils.isEmpty(voiceType) || voiceType.equals("2")) {
            boolean displaySound = PreferenceUtil.getBoolean(this, "WarningTone");
            if (displaySound) {
                mBuilder.setSound(Uri.parse(resourceBaseUri + R.raw.sound));
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // Results are delivered on the main thread while this worker thread waits in
        // subscribeAndWait. Errors are swallowed, so a failed poll shows nothing.
        subscribeAndWait(dataManager.checkNewMsg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), new Consumer<CheckNewData>() {
                    @Override
                    public void accept(@NonNull CheckNewData checkNewData) throws Exception {
                        if (checkNewData != null) {
                            if (checkNewData.uriMsg != null) {
                                CheckNewData.UriMsg uriMsg = checkNewData.uriMsg;
                                if (!TextUtils.isEmpty(uriMsg.getUriTitle()) && uriMsg.getUri() != null) {
                                    String type = uriMsg.getUri().getType();
                                    if (!TextUtils.isEmpty(type)) {
                                        // Only the "zb" type produces a notification; any other
                                        // non-empty type is ignored.
                                        if (type.equals("zb")) {
                                            Intent notifyIntent = LiveActivity.getIntentByRoomId(CheckNewIntentService.this, uriMsg.getUri().getRoomID(),uriMsg.getUri().getPlaceID(),true);
                                            showNotification(uriMsg.getUriTitle(), notifyIntent, 0);
                                        }
                                    }
                                }
                            }
                            if (checkNewData.getTencent_user_account_jms() != null) {
                                CheckNewData.TencentUserAccountJmsBean atme = checkNewData.getTencent_user_account_jms();
                                if (!TextUtils.isEmpty(atme.getContent()) && !TextUtils.isEmpty(atme.getUser_nick_name())) {
                                    // The nickname goes in as the target and the second argument
                                    // is always an empty string.
                                    Intent notifyIntent = LiveHomepageActivity.createIntentWithJmsId(CheckNewIntentService.this,atme.getUser_nick_name(),"");
                                    showNotification(atme.getContent(), notifyIntent, 4);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }
}
