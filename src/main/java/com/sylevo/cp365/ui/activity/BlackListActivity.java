package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * The users this user has blocked. Only its title is shown in this build.
 */
public class BlackListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText("黑名单");
        setContentView(title);
        setTitle("黑名单");
    }
}
