// Stand-in for the Umeng Push SDK (not served): push needs the vendor's service, so nothing is
// registered and no message ever arrives.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void onAppStart() {
    }
}
