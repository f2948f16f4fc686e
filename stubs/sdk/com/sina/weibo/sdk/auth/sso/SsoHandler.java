// Stand-in for the Sina Weibo SDK (not served): the Weibo app is not installed here, so the
// authorization is cancelled.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::cancel);
    }

    /** The result came back through the listener at once; there is none to read here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
