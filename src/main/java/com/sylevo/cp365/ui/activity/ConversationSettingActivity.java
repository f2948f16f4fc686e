package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * Settings of one chat (the peer's head image and IM identifier). Only its title is shown in this build.
 */
public class ConversationSettingActivity extends BaseActivity {

    public static Intent newIntent(Context context, String headUrl, String identify) {
        Intent intent = new Intent(context, ConversationSettingActivity.class);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("identify", identify);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText("聊天设置");
        setContentView(title);
        setTitle("聊天设置");
    }
}
