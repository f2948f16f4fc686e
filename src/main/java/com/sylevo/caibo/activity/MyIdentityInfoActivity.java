package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;

import com.sylevo.cp365.ui.activity.RealNameCompleteActivity;

import java.util.Hashtable;

/**
 * Completes the identity the user still lacks before the action that asked for it (authType):
 * TYPE_BIND_MOBILE binds a mobile number, TYPE_AUTHENTICATE verifies the real name,
 * TYPE_AUTH_AND_BIND does both. It is the real-name screen under another name, which reads the
 * same missing parts from the account; the extras carry the known fields and the authType.
 */
public class MyIdentityInfoActivity extends RealNameCompleteActivity {

    public static final int TYPE_BIND_MOBILE = 1;
    public static final int TYPE_AUTHENTICATE = 2;
    public static final int TYPE_AUTH_AND_BIND = 3;

    public static Intent createIntent(Context context, int type, Hashtable<String, String> info, byte authType) {
        Intent intent = new Intent(context, MyIdentityInfoActivity.class);
        intent.putExtra("type", type);
        if (info != null) {
            intent.putExtra("info", info);
        }
        intent.putExtra("authType", authType);
        return intent;
    }
}
