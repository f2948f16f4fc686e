/*
 * Binds a mobile number to the account in two steps: request a verification code for a phone
 * number and country code, then submit that code. ButterKnife injects the view fields and routes
 * clicks to onViewClicked, which dispatches by view id. Text watchers on both fields keep the bind
 * button enabled only while both fields hold text. The country label is picked in
 * SelectCountryActivity under request code 123. It supplies the country code for the send-code
 * request. After a successful bind, the number is posted on the EventBus, written to the account
 * fields and saved to preferences before the screen closes.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.beans.TokenHolder;
import com.sylevo.cp365.caibodata.BindMobileData;
import com.sylevo.cp365.caibodata.VerifyCodeBean;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.windo.common.util.ObjectUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class BindMobileActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.tv_country)
    TextView mTvCountry;

    /**
     * Starts with the bind button disabled. Each edit in either field re-evaluates it through
     * refreshBindButton.
     */
    private void initComponent() {
        tvBind.setEnabled(false);
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                if (TextUtils.isEmpty(etPhone.getText())) {

                }

                refreshBindButton();
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshBindButton();
            }
        });
    }

    /**
     * Enables the bind button, with its active background, only when both the trimmed phone and
     * the trimmed code are non-empty after normalize. Otherwise it disables the button and
     * restores the default background.
     */
    private void refreshBindButton() {
        String phone = ObjectUtils.normalize(etPhone.getText().toString().trim());
        String inviteCode = ObjectUtils.normalize(etCode.getText().toString().trim());
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(inviteCode)) {
            tvBind.setBackgroundResource(R.drawable.ic_login_go_ok);
            tvBind.setEnabled(true);
        } else {
            tvBind.setBackgroundResource(R.drawable.login_app_btn_bg);
            tvBind.setEnabled(false);
        }

    }

    @OnClick({R.id.tv_get_code, R.id.tv_bind, R.id.ic_phone_clear, R.id.tv_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_country:
                Intent intent = new Intent(this, SelectCountryActivity.class);
                // Request code 123 is matched in onActivityResult to read the chosen country code.
                startActivityForResult(intent, 123);
                break;
            case R.id.ic_phone_clear:
                etPhone.setText("");
                break;
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.tv_bind:
                submitBind();
                break;
        }
    }

    /**
     * Sends a verification code to the phone number. The country label's first character is
     * dropped, so "+86" becomes "86". The label therefore needs at least one character. If the
     * phone or country code is empty, only an error toast is shown.
     */
    private void sendCode() {
        String phone = ObjectUtils.normalize(etPhone.getText().toString());
        String countryCode = ObjectUtils.normalize(this.mTvCountry.getText().toString().substring(1));
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(countryCode)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.loading_code);
            builder.setCancelable(false);
            // A non-cancelable dialog blocks the screen until either the success or the error
            // callback dismisses it.
            final AlertDialog dialog = builder.show();
            // The request runs on the IO scheduler, its results arrive on the main thread, and
            // bindToLifecycle ties the subscription to this activity's lifecycle.
            apiService.sendVerifyCode(phone, getNickName2(),countryCode).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VerifyCodeBean>() {
                        @Override
                        public void accept(VerifyCodeBean verifyCodeBean) throws Exception {
                            dismissProgress();
                            dialog.dismiss();
                            // A result of 0 counts as success and starts the resend countdown. The
                            // toast shows the server message when there is one, otherwise a
                            // generic success or failure string.
                            if (verifyCodeBean != null && verifyCodeBean.result == 0) {
                                // Sixty seconds in one-second ticks, so the get-code button stays
                                // locked for one minute after a successful send.
                                CodeCountDown downTimerBase = new CodeCountDown(60000, 1000);
                                downTimerBase.start();
                                if (verifyCodeBean != null && !TextUtils.isEmpty(verifyCodeBean.msg)) {
                                    showToast(verifyCodeBean.msg);
                                } else {
                                    showToast(CommonUtils.getStringById(R.string.success));
                                }
                            } else {
                                if (verifyCodeBean != null && !TextUtils.isEmpty(verifyCodeBean.msg)) {
                                    showToast(verifyCodeBean.msg);
                                } else {
                                    showToast(CommonUtils.getStringById(R.string.fail));
                                }

                            }
                        }
                    }

                    , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dialog.dismiss();
                            showToast(CommonUtils.getStringById(R.string.fail));
                        }
                    });

        } else {
            showToast(CommonUtils.getStringById(R.string.phone_error));
        }
    }

    /**
     * Locks the get-code button during the countdown and shows the remaining seconds, for example
     * 45000 ms left is shown as 45". When the activity is finishing, the next tick cancels the
     * timer.
     */
    class CodeCountDown extends CountDownTimerBase {

        public CodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            if (!isFinishing()) {
                tvGetCode.setClickable(false);
                tvGetCode.setText(l / 1000 + "\"");
            } else {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            // Restores the button text and lets the user request a new code.
            tvGetCode.setText(R.string.get_code);
            tvGetCode.setClickable(true);
        }
    }

    /**
     * Submits the entered code. The request carries the code, the nickname and an empty string,
     * and the phone number is used only locally after success. If either field is empty, no
     * request is made.
     */
    private void submitBind() {
        sendUmengEventSimple("event_zhanghaoanquan_shouji_band");
        final String phone = ObjectUtils.normalize(etPhone.getText().toString());
        String code = ObjectUtils.normalize(etCode.getText().toString());

        showLoading();

        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            apiService.bindMobile(code, getNickName2(),"").compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new Consumer<BindMobileData>() {
                @Override
                public void accept(BindMobileData data) throws Exception {

                    hideLoading();

                    // A result of 0 counts as success. The new number is then broadcast and
                    // written to the account fields as "key,value" strings, such as
                    // "mobile,<phone>" and "isbindmobile,1", and also saved in preferences.
                    if (data != null && data.result == 0) {
                        showToast(CommonUtils.getStringById(R.string.bindphone_success));
                        EventBus.getDefault().post(new TokenHolder(phone));
                        app.updateAccountFields(new String[]{"mobile," + phone, "isbindmobile," + 1});

                        PreferenceUtil.putString(BindMobileActivity.this, "mobilephonenum", phone);
                        PreferenceUtil.putString(BindMobileActivity.this, "isbindmobile_str", "1");

                        finish();

                    } else {
                        if (!TextUtils.isEmpty(data.msg)) {
                            showToast(data.msg);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    hideLoading();
                    showToast(CommonUtils.getStringById(R.string.fail));
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the country picker updates the label. A result without a
        // "code" extra falls back to "+86".
        if (resultCode == RESULT_OK && requestCode == 123) {

            Bundle bundle = data.getExtras();
            String code = bundle.getString("code", "+86");
            mTvCountry.setText(code);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initComponent, which uses the injected view fields.
        setContentView(R.layout.activity_bind_mobile);
        setTitle("");
        initComponent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
