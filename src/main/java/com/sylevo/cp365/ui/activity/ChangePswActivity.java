/*
 * Checks the three password fields locally in a fixed order, and only then asks the server to
 * change the password of the current user name. Every server message is shown, and the screen
 * closes only on code "0000".
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseStatus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Change of the login password (account security shows it when a password is set): the old
 * password, the new one twice, under the registration's rules; the server changes it.
 */
public class ChangePswActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        setTitle("修改密码");
        findViewById(R.id.tv_ok).setOnClickListener(v -> submit(text(R.id.et_old_psw), text(R.id.et_new_psw),
                text(R.id.et_new_psw_again)));
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    private void submit(String oldPassword, String newPassword, String again) {
        // The rule check runs only for a non-empty new password; a result of 0 means it passed,
        // and any other result is used as a string resource id for the toast.
        int error = newPassword.isEmpty() ? 0 : RegisterAcitivity.checkPassword(newPassword);
        // Emptiness is reported before rule errors, and the repeated password is compared only
        // after the new one passes the rules.
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            showToast("请输入原密码和新密码");
        } else if (error != 0) {
            showToast(getString(error));
        } else if (!newPassword.equals(again)) {
            showToast(getString(R.string.setup_pay_not_same));
        } else {
            // The old password goes to the server as typed; no local comparison between the old
            // and new passwords is made.
            apiService.changePassword(getUserName2(), oldPassword, newPassword).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseStatus>() {
                        @Override
                        public void accept(BaseStatus status) {
                            showToast(status.getMessage());
                            if ("0000".equals(status.getCode())) {
                                finish();
                            }
                        }
                    }, new ErrorToastConsumer(this));
        }
    }
}
