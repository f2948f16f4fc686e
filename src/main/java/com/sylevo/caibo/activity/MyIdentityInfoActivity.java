package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sylevo.cp365.ui.activity.BaseActivity;

import java.util.Hashtable;

/**
 * Completes the identity the user still lacks: TYPE_BIND_MOBILE binds a mobile number,
 * TYPE_AUTHENTICATE verifies the real name, TYPE_AUTH_AND_BIND does both. The extras carry the
 * known fields and the authType of the action that asked for it. Only the title of the step is
 * shown in this build.
 */
public class MyIdentityInfoActivity extends BaseActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text;
        switch (getIntent().getIntExtra("type", TYPE_AUTH_AND_BIND)) {
            case TYPE_BIND_MOBILE:
                text = "绑定手机";
                break;
            case TYPE_AUTHENTICATE:
                text = "实名认证";
                break;
            default:
                text = "完善身份信息";
                break;
        }
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText(text);
        setContentView(title);
        setTitle(text);
    }
}
