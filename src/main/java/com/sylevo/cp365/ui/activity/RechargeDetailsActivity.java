package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.switter.fk.R;
import android.content.Context;
import android.content.Intent;
import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * Stand-in for the outside payment channel of credit cards (4), 联联银通 (10) and channel 27: billing is not rebuilt here, so the page
 * says so and answers its caller "not paid" (RESULT_CANCELED); no order is made.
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
        title.setText("充值\n\n" + getString(R.string.pay_channel_not_paid));
        setContentView(title);
        setResult(RESULT_CANCELED);
        setTitle("充值");
    }
}
