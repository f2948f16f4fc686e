package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.switter.fk.R;
import android.content.Context;
import android.content.Intent;
import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * Stand-in for the outside payment channel of UnionPay with a voice call-back (银联卡语音回拨): billing is not rebuilt here, so the page
 * says so and answers its caller "not paid" (RESULT_CANCELED); no order is made.
 */
public class Recharge_UnionPayActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, Recharge_UnionPayActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText("银联充值\n\n" + getString(R.string.pay_channel_not_paid));
        setContentView(title);
        setResult(RESULT_CANCELED);
        setTitle("银联充值");
    }
}
