/*
 * Fills four labels from the launching intent's extras. On tv_ok it sends those values, with the
 * current account's area code and document type, to authenticate. A reply with code 0 shows the
 * success string, starts LoginSaveIntentService, sets RESULT_OK and finishes. Any other code shows
 * the reply's msg and keeps the screen open for another try, and a failed request goes to
 * ErrorToastConsumer.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.AuthenticationData;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the identity of a user whose identity is complete (extras username, truename, idcard,
 * phonenum) for confirmation; confirming submits it to the server again (authenticate) and
 * answers RESULT_OK.
 */
public class ConfirmIdentityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_identity);
        setTitle("确认身份信息");
        // The extras are read without a null check, so the screen must be started with all four
        // keys.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_username)).setText("昵称：" + extras.getString("username"));
        ((TextView) findViewById(R.id.tv_truename)).setText("真实姓名：" + extras.getString("truename"));
        ((TextView) findViewById(R.id.tv_idcard)).setText("证件号码：" + extras.getString("idcard"));
        ((TextView) findViewById(R.id.tv_phonenum)).setText("手机号：" + extras.getString("phonenum"));
        // The same extras bundle is passed to confirm, so what is sent matches what the labels
        // show.
        findViewById(R.id.tv_ok).setOnClickListener(v -> confirm(extras));
    }

    private void confirm(Bundle extras) {
        // area_code and document_type come from this account, so a logged-in account must exist
        // when the user confirms.
        Account account = CaiboApp.getInstance().getCurrentAccount();
        apiService.authenticate(extras.getString("idcard"), getUserId2(), extras.getString("truename"),
                extras.getString("phonenum"), account.area_code, account.document_type)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AuthenticationData>() {
                    @Override
                    public void accept(AuthenticationData data) {
                        if (data.code != 0) {
                            showToast(data.msg);
                            return;
                        }
                        showToast(CommonUtils.getStringById(R.string.realname_success));
                        startService(new Intent(ConfirmIdentityActivity.this, LoginSaveIntentService.class));
                        // The result is set before finish so that the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new ErrorToastConsumer(this));
    }
}
