package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * The user's applications for a web campaign. Only its title is shown in this build.
 */
public class ApplicationListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText("我的申请");
        setContentView(title);
        setTitle("我的申请");
    }
}
