package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * Verifies the bound mobile number before the withdrawal password is reset. Only its title is shown in this build.
 */
public class VerifyPhoneActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VerifyPhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText("验证手机");
        setContentView(title);
        setTitle("验证手机");
    }
}
