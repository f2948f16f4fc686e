/*
 * Shows the details of one withdrawal record whose id comes from the launching intent. onCreate
 * finishes and stops early when no id is present. Otherwise it asks the API for the record and
 * binds the returned data to the layout when the code is "0000", or toasts the server message.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.switter.fk.R;
import com.sylevo.caibo.data.ActivityWithdrawalDetailBinding;
import com.sylevo.cp365.api.ErrorToastHandler;
import com.sylevo.cp365.util.CommonUtils;

public class WithDrawalDetailsActivity extends BaseActivity {

    private String recordId;
    private ActivityWithdrawalDetailBinding binding;

    private void initComponent() {
        // The id is non-null here because onCreate returns before calling this when it is missing.
        apiService.getWithdrawalRecordDetail(this, getUserId2(), getUserName2(), recordId, data -> {
            if ("0000".equals(data.getCode())) {
                binding.setData(data.getData());
            } else {
                showToast(data.getMessage());
            }
        }, new ErrorToastHandler());
    }


    public static void start(Context context, String recordId) {
        Intent intent = new Intent(context, WithDrawalDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate; the value is a String, so getString reads
        // it back.
        bundle.putSerializable("brickflow", recordId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void finishIfNoRecord() {
        if (recordId == null) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdrawal_detail);
        setTitle(CommonUtils.getStringById(R.string.withdraw_record_detail_title));
        recordId = getIntent().getExtras().getString("brickflow");
        finishIfNoRecord();
        // finish() does not end onCreate, so this return is what stops the request from being sent
        // with a null id.
        if (recordId == null) {
            return;
        }
        initComponent();
    }

}
