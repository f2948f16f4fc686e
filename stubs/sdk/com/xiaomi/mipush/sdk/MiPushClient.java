// Stand-in for the Xiaomi MiPush SDK (not served): push needs the vendor's service, so nothing is
// registered and no message ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}
