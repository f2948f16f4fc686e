package com.sylevo.caibo.activity;

import android.os.Bundle;

import com.switter.fk.R;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.util.CommonUtils;

/**
 * Explains bank remittance: how to remit to the account on the bank remittance page and when the
 * coins arrive.
 */
public class RemitTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remit_tip);
        setTitle(CommonUtils.getStringById(R.string.remit_title));
    }
}
