/*
 * Lets the user edit a signature next to a counter out of 1000 and saves it through completeInfo.
 * createIntent passes the starting text as the "content" extra. onCreate fills the edit box from
 * that extra, keeps the counter in sync with a TextWatcher, and wires the save button to
 * submitSignature. On a "0000" reply the activity returns RESULT_OK with the new text in the
 * "signature" extra and finishes; any other code shows the server's message and keeps the screen
 * open.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.data.ActivitySignatureBinding;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.CompleteInfoData;
import com.sylevo.cp365.util.CommonUtils;
import com.windo.common.text.HtmlSpanBuilder;
import com.youle.corelib.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SignatureActivity extends BaseActivity {

    ActivitySignatureBinding binding;
    /**
     * Defaults to empty so the edit box still gets text when the intent carries no extras.
     */
    private String initialSignature = "";

    public static Intent createIntent(Context context, String initialSignature) {
        Intent intent = new Intent(context, SignatureActivity.class);
        Bundle extras = new Bundle();
        extras.putString("content", initialSignature);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * Rebuilds the counter as the current length, drawn in blue at 15sp, followed by "/1000", for
     * example "42/1000". It only displays the count and does not limit what the user can type.
     */
    private void updateCountText() {
        int inputCount = binding.signatureEt.getText().toString().length();
        binding.countTv.setText(HtmlSpanBuilder.fromHtml(
                HtmlSpanBuilder.formatText("#129EE9", DensityUtil.spToPx(15), String.valueOf(inputCount))
                        + "/1000"));
    }

    private void submitSignature() {
        showProgress(getString(R.string.str_please_wait));
        //修改签名不需要提交其他信息
        apiService.completeInfo(getUserName2(), binding.signatureEt.getText().toString(), "", "", "" ,"").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<CompleteInfoData>() {
                    @Override
                    public void accept(CompleteInfoData completeInfoData) throws Exception {
                        dismissProgress();
                        // A null reply only dismisses the progress dialog and leaves the screen
                        // open.
                        if (null != completeInfoData) {
                            if ("0000".equals(completeInfoData.getCode())) {
                                Intent intent=new Intent();
                                // The returned text is read from the edit box again when the reply
                                // arrives, so it is whatever is on screen at that moment.
                                intent.putExtra("signature",binding.signatureEt.getText().toString());
                                SignatureActivity.this.setResult(Activity.RESULT_OK,intent);
                                SignatureActivity.this.finish();
                            } else {
                                showToast(completeInfoData.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signature);
        setTitle(CommonUtils.getStringById(R.string.personal_information_signature));
        binding.titleTv.getPaint().setFakeBoldText(true);

        if (null != getIntent().getExtras()) {
            initialSignature = getIntent().getExtras().getString("content", "");
        }
        binding.signatureEt.setText(initialSignature);
        // Called once here because setText runs before the watcher is added, so the watcher would
        // not update the counter for the initial text.
        updateCountText();
        binding.signatureEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCountText();
            }
        });
        binding.saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSignature();
            }
        });
    }
}
