/*
 * Takes a new payment password in two passes on the same password view. In the first pass (mode 0)
 * the finished input is passed to start with count 1 as "secret"; the second pass compares the
 * re-entry and enables the commit button only on a match, and otherwise starts over from the first
 * pass. Commit sends the password to setPayPassword; a "0000" reply closes the screen, while any
 * other reply or an error shows a message and restarts at the first pass. mode and secret change
 * only in onNewIntent, from the extras that start puts on the intent.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.switter.fk.R;
import com.sylevo.caibo.data.SetupSecretBinding;
import com.sylevo.cp365.customview.PasswordCommitListener;
import com.sylevo.cp365.util.CommonUtils;

public class SetupSecretActivity extends BaseActivity {

    private SetupSecretBinding binding;
    private int mode = 0;
    private String secret = "";

    /**
     * @param ctx
     * @param count 0: 第一次输入 1:二次输入
     */
    public static void start(Context ctx, int count, String secret) {
        if (count == 0) {
            ctx.startActivity(new Intent(ctx, SetupSecretActivity.class).putExtra("count", count)
                    .putExtra("secret", ""));
        } else if (1 == count) {
            ctx.startActivity(new Intent(ctx, SetupSecretActivity.class).putExtra("count", count)
                    .putExtra("secret", secret));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setup_secret);

        setTitle(CommonUtils.getStringById(R.string.setup_pay_password));
        binding.passwordView.setCommitBtnVisibility(false);
        binding.passwordView.setTitle(CommonUtils.getStringById(R.string.setup_pay_hint));

        // Runs when the view reports the input complete and branches on the current mode.
        binding.passwordView.setOnFinishInput(() -> {
            // 第一次
            if (mode == 0) {
                SetupSecretActivity.start(this, 1, binding.passwordView.getStrPassword());
            } else if (1 == mode) {
                // The comparison ignores case; on a match the commit button is enabled, and only
                // pressing it sends the password.
                if (secret.equalsIgnoreCase(binding.passwordView.getStrPassword())) {
                    binding.passwordView.setButtonEnable(true);
                } else {
                    showToast(CommonUtils.getStringById(R.string.setup_pay_not_same));
                    SetupSecretActivity.start(this, 0, "");
                }
            }
        });

        binding.passwordView.setOnPasswordCommitListener(new PasswordCommitListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onClick(String text) {
                sendUmengEventSimple("withdraw_secret_set");
                // text is the password the view hands over on commit; the reply is handled by the
                // lambda that follows and a failure by the one after it.
                apiService.setPayPassword(SetupSecretActivity.this, getUserName2(), getUserId2(), text,
                        data -> {
                            if ("0000".equalsIgnoreCase(data.getCode())) {
                                showToast(CommonUtils.getStringById(R.string.setup_pay_complete));
                                finish();
                            } else {
                                showToast(data.getMessage());
                                SetupSecretActivity.start(SetupSecretActivity.this, 0, "");
                            }
                        }, e -> {
                            showToast(CommonUtils.getStringById(R.string.setup_pay_fail));
                            SetupSecretActivity.start(SetupSecretActivity.this, 0, "");
                        });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The input is cleared first, so every pass starts blank whatever the extras hold.
        binding.passwordView.clearInput();

        if (intent != null) {
            // A missing "count" extra reads as 0, so such an intent restarts the first pass.
            int mode = intent.getIntExtra("count", 0);
            String secret = intent.getStringExtra("secret");
            this.mode = mode;
            // 第一次输入
            if (mode == 0) {
                this.secret = "";
                binding.passwordView.setCommitBtnVisibility(false);
                binding.passwordView.setTitle(CommonUtils.getStringById(R.string.setup_pay_hint));
            } else if (1 == mode) {
                // The secret is taken only for the second pass; the first pass resets it to empty
                // so a new password can be typed.
                this.secret = intent.getStringExtra("secret");
                binding.passwordView.setCommitBtnVisibility(true);
                binding.passwordView.setTitle(CommonUtils.getStringById(R.string.setup_pay_hint_again));
            }
        }
    }
}
