package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * Recharge with a mobile phone card. Only its title is shown in this build.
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
        title.setText("手机卡充值");
        setContentView(title);
        setTitle("手机卡充值");
    }
}
