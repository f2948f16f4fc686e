// Stand-in for the Sina Weibo SDK (not served): the Weibo app is not installed here, so a share is
// cancelled. The SDK reports the result to the sharing activity, which is its WbShareCallback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (activity instanceof WbShareCallback) {
            new Handler(Looper.getMainLooper()).post(((WbShareCallback) activity)::onWbShareCancel);
        }
    }

    /** The result was already reported by shareMessage; there is none in the intent. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
    }
}
