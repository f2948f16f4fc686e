package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.switter.fk.R;
import android.content.Context;
import android.content.Intent;
import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * Stand-in for the outside payment channel of a prepaid bonus card (彩金卡): billing is not rebuilt here, so the page
 * says so and answers its caller "not paid" (RESULT_CANCELED); no order is made.
 */
public class PaymentByDiyicaiCardActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, PaymentByDiyicaiCardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText("彩金卡充值\n\n" + getString(R.string.pay_channel_not_paid));
        setContentView(title);
        setResult(RESULT_CANCELED);
        setTitle("彩金卡充值");
    }
}
