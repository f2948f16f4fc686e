package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * Recharge through one channel. Only its title is shown in this build.
 */
public class RechargeDetailsActivity extends BaseActivity {

    /**
     * type is the recharge channel the recharge screen chose.
     */
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, RechargeDetailsActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText("充值");
        setContentView(title);
        setTitle("充值");
    }
}
