/*
 * Receives Huawei push callbacks and passes them on to the rest of the app. When a token arrives,
 * it is broadcast with action "action.updateUI" and type 1, saved in preferences with a "huawei_"
 * prefix, and registered as the Tencent IM offline-push token. Changes in connection state are
 * broadcast on the same action with type 2, so one listener tells the two apart by the "type"
 * extra.
 */
package com.sylevo.cp365.receiver;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.android.pushagent.PushReceiver;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushToken;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;

public class HuaweiPushRevicer extends PushReceiver {
    public static final String resourceBaseUri = ContentResolver.SCHEME_ANDROID_RESOURCE
            + "://" + CaiboApp.getInstance().getPackageName() + "/";

    /**
     * Passed unchanged as the business id of the offline-push token given to TIMManager.
     */
    private long offlinePushBussId = 3070;

    @Override
    public void onToken(Context context, String token) {

    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.i("huaweipush", "belongId为:" + extras.getString("belongId"));
        Log.i("huaweipush", "Token为:" + token);
        Intent intent = new Intent();
        intent.setAction("action.updateUI");
        intent.putExtra("type", 1);
        intent.putExtra("token", token);
        context.sendBroadcast(intent);

        // The "huawei_" prefix is stored with the token under the same key the code names for
        // Xiaomi tokens, so a reader can tell which push service the token came from.
        PreferenceUtil.putString(context,"huaweiorxiaomotoken","huawei_"+token);

        TIMOfflinePushToken tokenNotice = new TIMOfflinePushToken();
        tokenNotice.setToken(token);
        tokenNotice.setBussid(offlinePushBussId);
        TIMManager.getInstance().setOfflinePushToken(tokenNotice);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {

    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.i("huaweipush", "Push连接状态为:" + pushState);
        Intent intent = new Intent();
        intent.setAction("action.updateUI");
        intent.putExtra("type", 2);
        intent.putExtra("pushState", pushState);
        context.sendBroadcast(intent);

    }


}
