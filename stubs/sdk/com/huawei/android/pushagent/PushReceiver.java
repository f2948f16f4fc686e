// Stand-in for the Huawei push SDK's receiver (not served). Nothing registers with Huawei's service
// here; the receiver hands the service's broadcasts to its callbacks: a new token (REGISTRATION,
// "device_token" as UTF-8 bytes, the other extras as the bundle), a message (RECEIVE, "msg_data")
// and the connection state (PUSH_STATE, "push_state").
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

public abstract class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        byte[] token = extras.getByteArray("device_token");
        String tokenText = token == null ? "" : new String(token, StandardCharsets.UTF_8);
        if (ACTION_TOKEN.equals(intent.getAction())) {
            onToken(context, tokenText);
            onToken(context, tokenText, extras);
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            onPushMsg(context, extras.getByteArray("msg_data"), tokenText);
        } else if (ACTION_PUSH_STATE.equals(intent.getAction())) {
            onPushState(context, extras.getBoolean("push_state"));
        }
    }

    public void onToken(Context context, String token) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
