// Stand-in for the Sina Weibo SDK (not served): the Weibo app is not installed here (see SsoHandler
// and WbShareHandler).
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    public static void install(Context context, AuthInfo authInfo) {
    }
}
