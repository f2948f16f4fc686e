package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * Shows the user's identity (extras username, truename, idcard, phonenum) for confirmation. Only its title is shown in this build.
 */
public class ConfirmIdentityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText("确认身份信息");
        setContentView(title);
        setTitle("确认身份信息");
    }
}
