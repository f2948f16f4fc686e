/*
 * Requests a session id for the current user and parses the raw binary reply on the io scheduler.
 * The reply starts with a big-endian short; unless that short equals 3000, the second string that
 * follows is stored as the app's session id, and otherwise nothing changes.
 */
package com.sylevo.cp365.service;

import android.content.Intent;

import okhttp3.ResponseBody;

import com.sylevo.caibo.CaiboApp;
import com.windo.common.io.DataStreamUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class SessionIdIntentService extends BaseIntentService {

    public SessionIdIntentService() {
        super("SessionIdIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String userName = CaiboApp.getInstance().getCurrentAccount().userName;
        dataManager.sendSocketCheckOrder(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(@NonNull ResponseBody responseBody) throws Exception {
                        try {
                            // bytes() buffers the whole body in memory before parsing.
                            DataInputStream s = new DataInputStream(new ByteArrayInputStream(responseBody.bytes()));
                            short datasze = s.readShort();
                            if (datasze != 3000) {
                                // 跳过第一个字符串字段
                                DataStreamUtil.readString(s);
                                String sessionid = DataStreamUtil.readString(s);
                                CaiboApp.getInstance().setSessionId(sessionid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });

    }
}
