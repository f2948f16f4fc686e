/*
 * Resetting the withdrawal password starts here with a two-step check of the bound phone. The
 * number comes from getMobile once, when the screen is created. The get-code button asks the
 * server to text a code to that number, using the current account's area code. The go button sends
 * getUserName2, the number and the typed code back. A "0000" reply hands over to
 * SetupSecretActivity and closes this screen; any other reply or a failed call only shows a toast.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Verifies the bound mobile number before the withdrawal password is reset: an SMS code goes to the
 * bound phone, and once the server accepts it the new password is set in SetupSecretActivity.
 */
public class VerifyPhoneActivity extends BaseActivity {

    /**
     * Needs no extras, since the number and the user come from the logged-in account.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, VerifyPhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        setTitle(CommonUtils.getStringById(R.string.verify_phone_title));
        // Read once, so the label and both buttons use the same number. Fewer than 11 characters
        // counts as unbound; otherwise the label masks the fourth to seventh digits, so
        // 12345678901 shows as 123****8901.
        final String phone = getMobile();
        final EditText code = (EditText) findViewById(R.id.et_code);
        ((TextView) findViewById(R.id.tv_phone)).setText(phone.length() < 11 ? CommonUtils.getStringById(R.string.verify_phone_unbound)
                : CommonUtils.getStringById(R.string.verify_phone_sent_to) + phone.substring(0, 3) + "****" + phone.substring(7));
        findViewById(R.id.tv_get_code).setOnClickListener(v -> {
            // Only an empty number is refused here; the server's reply message is toasted either
            // way, success included.
            if (phone.isEmpty()) {
                showToast(CommonUtils.getStringById(R.string.verify_phone_unbound));
                return;
            }
            apiService.getVerifyCode(phone, CaiboApp.getInstance().getCurrentAccount().area_code)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> showToast(data.getMessage()), new ErrorToastConsumer(this));
        });
        findViewById(R.id.tv_go).setOnClickListener(v -> apiService.checkVerifyCode(getUserName2(), phone, code.getText().toString().trim())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // "0000" is the server's success code, as on the other screens.
                    if ("0000".equals(data.getCode())) {
                        // Finishing here means Back from the password screen does not return to
                        // the code check.
                        SetupSecretActivity.start(this, 0, "");
                        finish();
                    } else {
                        showToast(data.getMessage());
                    }
                }, new ErrorToastConsumer(this)));
    }
}
