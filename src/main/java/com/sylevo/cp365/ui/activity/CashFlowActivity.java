/*
 * Hosts a CashFlowFragment for one cash type. createIntent stores the type under "cash_type", and
 * onCreate reads it back, defaulting to "1", and puts the fragment in the R.id.fl container.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.switter.fk.R;
import com.sylevo.cp365.ui.fragment.CashFlowFragment;
import com.sylevo.cp365.util.CommonUtils;

public class CashFlowActivity extends BaseActivity {
    /**
     * Callers should build the intent here so that the extra key matches the key onCreate reads.
     */
    public static Intent createIntent(Context context, String cashType) {
        Intent intent = new Intent(context, CashFlowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cash_type", cashType);
        intent.putExtras(bundle);
        return intent;
    }

    private String cashType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashflow_new);
        setTitle(CommonUtils.getStringById(R.string.cashflow_title));
        Bundle bundle = getIntent().getExtras();
        // The value falls back to "1" when the extra is absent, but getExtras() itself must not be
        // null, which holds for intents from createIntent.
        cashType = bundle.getString("cash_type", "1");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so a recreated activity ends up
        // showing a new fragment.
        transaction.replace(R.id.fl, CashFlowFragment.newInstance(cashType));
        transaction.commit();
    }

}
