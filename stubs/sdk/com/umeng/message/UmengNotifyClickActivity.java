// Stand-in for Umeng push's notification-click activity (not served). Umeng push is a no-op here
// (PushAgent registers nothing), so no message ever arrives for onMessage; the push-click screen
// that extends it reads the extras of the intent it was started with.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

public class UmengNotifyClickActivity extends Activity {

    public void onMessage(Intent intent) {
    }
}
