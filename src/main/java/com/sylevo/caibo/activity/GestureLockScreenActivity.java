package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * Asks for the gesture password; it answers RESULT_OK when the gesture matches. The gesture pad is not part of this build, so only its title is shown and it returns no result.
 */
public class GestureLockScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText("手势密码");
        setContentView(title);
        setTitle("手势密码");
    }
}
