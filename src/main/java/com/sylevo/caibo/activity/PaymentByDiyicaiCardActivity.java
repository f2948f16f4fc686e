package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * Recharge with a prepaid card. Only its title is shown in this build.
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
        title.setText("充值卡充值");
        setContentView(title);
        setTitle("充值卡充值");
    }
}
