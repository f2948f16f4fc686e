package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.switter.fk.R;
import android.content.Context;
import android.content.Intent;
import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * Stand-in for the outside payment channel of a recharge card (充值卡): billing is not rebuilt here, so the page
 * says so and answers its caller "not paid" (RESULT_CANCELED); no order is made.
 */
public class PaymentByMoblieCardActivity extends BaseActivity {

    /**
     * type is the card type the recharge screen chose.
     */
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, PaymentByMoblieCardActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText("充值卡充值\n\n" + getString(R.string.pay_channel_not_paid));
        setContentView(title);
        setResult(RESULT_CANCELED);
        setTitle("充值卡充值");
    }
}
