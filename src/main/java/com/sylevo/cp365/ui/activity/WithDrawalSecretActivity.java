/*
 * Runs the password step of a withdrawal as a full-screen window. The amount and the
 * received-amount text come from the intent. When password input finishes, commitWithdrawal sends
 * the withdrawal and then switches the layout to success or to password-error, or closes the
 * screen. A successful withdrawal also posts a WithdrawSuccessEvent on the default EventBus for
 * other screens.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.data.ActivityWithdrawalSecretBinding;
import com.sylevo.cp365.beans.WithdrawSuccessEvent;
import com.sylevo.cp365.customview.PasswordCommitListener;

import org.greenrobot.eventbus.EventBus;

public class WithDrawalSecretActivity extends BaseActivity {

    private String count;
    private ActivityWithdrawalSecretBinding binding;

    /**
     * "count" is the amount actually submitted to the API; "real" is only displayed as the amount
     * received.
     */
    public static void start(Context context, String withDrawal, String withDrawalReal) {
        Intent intent = new Intent(context, WithDrawalSecretActivity.class).putExtra("count", withDrawal).putExtra("real", withDrawalReal);
        context.startActivity(intent);
    }

    /**
     * Response codes choose the outcome: "0000" shows the charged amount and the success panel,
     * "30001" swaps to the password-error panel, and any other code toasts the message and closes
     * the screen.
     */
    private void commitWithdrawal(String password) {
        sendUmengEventSimple("withdraw_commit");
        // With no amount to submit, no request is made; the screen toasts and closes.
        if (!TextUtils.isEmpty(count)) {
            apiService.withdraw(this, getUserName2(), getUserId2(), count, password, withDrawalData -> {
                if ("0000".equalsIgnoreCase(withDrawalData.getCode())) {
                    binding.tvChargeAmount.setText("¥" + withDrawalData.getData().getChargeRMB());
                    binding.layoutSuccess.setVisibility(View.VISIBLE);
                    binding.passwordView.setVisibility(View.GONE);
                    EventBus.getDefault().post(new WithdrawSuccessEvent());
                } else if ("30001".equalsIgnoreCase(withDrawalData.getCode())) {
                    binding.passwordView.setVisibility(View.GONE);
                    // The screen stays open here, so btnRetry can clear the input and bring the
                    // password view back.
                    binding.layoutPasswordError.setVisibility(View.VISIBLE);
                } else {
                    showToast(withDrawalData.getMessage());
                    finish();
                }
            }, e -> {
                showToast("提现异常，请重试");
                finish();
            });
        } else {
            showToast("提现异常，请重试");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdrawal_secret);
        // -1 is MATCH_PARENT, which stretches the window to the full width and height of the
        // screen.
        getWindow().setLayout(-1, -1);

        // The commit button is hidden because the request is sent automatically once input
        // finishes.
        binding.passwordView.setCommitBtnVisibility(false);
        Intent intent = getIntent();
        if (intent != null) {
            count = intent.getStringExtra("count");
            binding.passwordView.setWithDrawalCount("¥" + count);
            binding.passwordView.setWithDrawalReal("到账金额" + intent.getStringExtra("real"));
        }
        // The password is read at the moment input finishes and passed straight to
        // commitWithdrawal.
        binding.passwordView.setOnFinishInput(() -> commitWithdrawal(binding.passwordView.getStrPassword()));
        binding.btnClose.setOnClickListener(v -> finish());
        binding.btnForgetPassword.setOnClickListener(v -> {
            // Forgetting the password leaves this flow entirely and starts phone verification.
            VerifyPhoneActivity.start(this);
            finish();
        });
        binding.btnRetry.setOnClickListener(v -> {
            binding.passwordView.clearInput();
            binding.passwordView.setVisibility(View.VISIBLE);
            binding.layoutPasswordError.setVisibility(View.GONE);
        });
        binding.passwordView.setOnPasswordCommitListener(new PasswordCommitListener() {

            @Override
            public void onCommitSuccess() {
                finish();
            }

            @Override
            public void onClick(String numId) {

            }
        });
    }
}
