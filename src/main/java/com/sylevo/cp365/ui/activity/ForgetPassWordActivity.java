/*
 * Lets a user reset a forgotten password using a phone number, country prefix, verification code
 * and new password, then signs that user in with the data the server returns. The get-code button
 * calls requestVerifyCode, which checks +86 numbers before sendVerifyCode asks the API for a code
 * and starts a 60-second countdown on that button. Text watchers on the three inputs re-evaluate
 * whether the go button is enabled. Tapping go runs resetPassword, which validates input, calls
 * forgetPassword and on success saves the account, writes preferences, starts several services and
 * posts login events. The prefix in mTvCountry comes back from SelectCountryActivity under request
 * code 123, and the source extra decides where the screen goes after success.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.service.BackgroundService;
import com.sylevo.cp365.beans.AccountChangedEvent;
import com.sylevo.cp365.beans.LoginFinishEvent;
import com.sylevo.cp365.beans.LoginSuccessEvent;
import com.sylevo.cp365.beans.ValueHolder;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.FastLoginData;
import com.sylevo.cp365.caibodata.GetVerifiCodeData;
import com.sylevo.cp365.caibodata.UserInfo;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.service.LiveLoginIntentService;
import com.sylevo.cp365.service.LoginIntentService;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.windo.common.util.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ForgetPassWordActivity extends BaseActivity {

    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.tv_go)
    TextView mTvGo;

    int countdownSeconds = 60;

    /**
     * Read from the launching intent's "source" extra and defaulting to 0. After a successful
     * reset, 1 posts a LoginFinishEvent and closes this screen; any other value opens
     * CrazyLiveHomeActivity before closing.
     */
    private int source;

    /**
     * Shows a non-cancelable wait dialog, fetches a code on an IO thread and handles the reply on
     * the main thread. The dialog is dismissed on both the success and the error path, so it
     * cannot stay on screen after the request ends. bindToLifecycle ties the request to this
     * activity's lifecycle.
     */
    private void sendVerifyCode(final String phone, String area) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.please_wait);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        apiService.getVerifyCode(phone, area).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetVerifiCodeData>() {
            @Override
            public void accept(GetVerifiCodeData resultData) throws Exception {
                dismissProgress();
                dialog.dismiss();
                // Status "0000" means the code was sent. Only then does the 60000 ms timer with
                // 1000 ms steps start and lock the get-code button.
                if (resultData != null && resultData.getStatus().equals("0000")) {

                    new CodeCountDownTimer(60000L, 1000L).start();

                    if (resultData != null && !TextUtils.isEmpty(resultData.getMessage())) {
                        showToast(resultData.getMessage());
                    } else {
                        showToast(CommonUtils.getStringById(R.string.success));
                    }
                } else if (resultData != null && !TextUtils.isEmpty(resultData.getMessage())) {
                    showToast(resultData.getMessage());
                } else {
                    showToast(CommonUtils.getStringById(R.string.fail));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dialog.dismiss();
                showToast(CommonUtils.getStringById(R.string.fail));
            }
        });
    }

    /**
     * One handler serves all five clickable views wired by the view binding. The country picker is
     * started with request code 123, which onActivityResult matches to read the chosen prefix.
     */
    @OnClick({R.id.tv_country, R.id.tv_get_code, R.id.tv_go, R.id.iv_back, R.id.ic_phone_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_country:

                Intent intentCoutry = new Intent(this, SelectCountryActivity.class);
                startActivityForResult(intentCoutry, 123);

                break;
            case R.id.tv_go:

                resetPassword();

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ic_phone_clear:
                mEtPhone.setText("");
                break;
            case R.id.tv_get_code:
                requestVerifyCode();
                break;
        }
    }

    /**
     * Returns true only when the password passes RegisterAcitivity.checkPassword. With a "+86"
     * prefix, a phone that does not start with "1" gives the phone error toast and false, and the
     * password is not checked.
     */
    private boolean validateInput(String phone, String psw, String verifyCode) {

        boolean validate = false;

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(psw) || TextUtils.isEmpty(verifyCode)) {
            showToast(CommonUtils.getStringById(R.string.empty_login));
        }

        if (mTvCountry.getText().toString().equals("+86") && !phone.startsWith("1")) {
            showToast(CommonUtils.getStringById(R.string.phone_error));
        } else {
            // checkPassword returns 0 for an acceptable password; any other value is the id of a
            // message string, which is shown while the password field shakes.
            int stringID = RegisterAcitivity.checkPassword(psw);
            if (stringID == 0) {
                validate = true;
            } else {
                showToast(getString(stringID).toString());
                Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.register_psw_shake);
                mEtPsw.startAnimation(animation2);
            }
        }

        return validate;
    }

    /**
     * The same watcher is attached to all three inputs, so an edit to any of them re-evaluates the
     * go button.
     */
    private void bindInputWatchers() {
        mEtPhone.addTextChangedListener(inputWatcher);
        mEtCode.addTextChangedListener(inputWatcher);
        mEtPsw.addTextChangedListener(inputWatcher);
    }

    /**
     * Prefills the phone only when the saved login name is all digits. resetPassword writes
     * nickName under this same key, so a non-numeric value there is not put into the phone field.
     */
    private void fillLastPhone() {
        String preUserName = PreferenceUtil.getString(this, "lastAccout_loginname");
        if (!TextUtils.isEmpty(preUserName)
                && preUserName.matches("\\d*")) {
            mEtPhone.setText(preUserName);
        }
    }

    /**
     * Only onTextChanged acts. updateGoButton first sets the enabled state from emptiness, then
     * initComponent runs and can only enable the button.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateGoButton();

            initComponent();

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Phone, code and password must all be non-empty for the button to be enabled with the ok
     * background; otherwise it is disabled with the default background.
     */
    private void updateGoButton() {
        if (ObjectUtils.isEmpty(mEtPhone.getText()) || ObjectUtils.isEmpty(mEtPsw.getText())
                || ObjectUtils.isEmpty(mEtCode.getText())) {
            mTvGo.setEnabled(false);
            mTvGo.setBackgroundResource(R.drawable.login_app_btn_bg);
        } else {
            mTvGo.setEnabled(true);
            mTvGo.setBackgroundResource(R.drawable.ic_login_go_ok);
        }
    }

    /**
     * The country text has the form "+86", so substring(1) drops the plus and sends "86". For +86
     * the number must be 11 characters and start with "1": "13800000000" passes, while
     * "2380000000" shows the phone error and returns. Numbers for other prefixes are sent without
     * checks.
     */
    private void requestVerifyCode() {


        String mobile = ObjectUtils.normalize(mEtPhone.getText().toString());
        String countryCode = ObjectUtils.normalize(this.mTvCountry.getText().toString().substring(1));

        if (mTvCountry.getText().toString().equals("+86")) {
            if (mobile == null || !mobile.startsWith("1") || mobile.length() != 11) {
                showToast(CommonUtils.getStringById(R.string.phone_error));
                return;
            } else {
                sendVerifyCode(mobile, countryCode);
            }
        } else {

            sendVerifyCode(mobile, countryCode);
        }
    }

    /**
     * Returns early with a toast if any field is empty. Otherwise it validates the input and calls
     * forgetPassword with the phone, code, new password and the prefix without its plus sign.
     */
    private void resetPassword() {

        if (ObjectUtils.isEmpty(mEtPhone.getText()) || ObjectUtils.isEmpty(mEtPsw.getText())
                || ObjectUtils.isEmpty(mEtCode.getText())) {
            showToast(CommonUtils.getStringById(R.string.empty_login));
            return;
        }

        final String phone = mEtPhone.getText().toString();
        final String psw = mEtPsw.getText().toString();
        String verifyCode = mEtCode.getText().toString();


        String countryCode = ObjectUtils.normalize(this.mTvCountry.getText().toString().substring(1));

        if (!validateInput(phone, psw, verifyCode)) {

        } else {
            // The progress shown here is dismissed both in the success consumer and in the error
            // consumer.
            showProgress(getString(R.string.reseting));
            apiService.forgetPassword(phone, verifyCode, psw, countryCode).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<FastLoginData>() {
                @Override
                public void accept(FastLoginData forgetPwdData) throws Exception {
                    dismissProgress();

                    // Code "0" marks a successful reset. The returned access token and session id
                    // are stored on the app instance before the account is built.
                    if (forgetPwdData != null && forgetPwdData.code != null && forgetPwdData.code.equals("0")) {

                        showToast(getString(R.string.reset_suc));

                        CaiboApp.getInstance().setUserPasswd(forgetPwdData.accesstoken);
                        CaiboApp.getInstance().setSessionId(forgetPwdData.sessionId);
                        final UserInfo baseinfo = forgetPwdData.userInfo;
                        //活动金币
                        if (!TextUtils.isEmpty(forgetPwdData.activityGold) && Integer.parseInt(forgetPwdData.activityGold) > 0) {
                            // A positive gold amount such as "20" is posted on EventBus as a
                            // ValueHolder; an empty value or "0" posts nothing.
                            ValueHolder gold = new ValueHolder(forgetPwdData.activityGold);
                            EventBus.getDefault().post(gold);
                        }

                        // All the steps below, including closing this screen, run only when user
                        // info is returned. Without it, the success toast is shown but the screen
                        // stays open.
                        if (baseinfo != null) {
                            Account requestedacc = new Account();
                            requestedacc.image = baseinfo.image;
                            requestedacc.big_img = baseinfo.big_image;
                            requestedacc.mid_image = baseinfo.mid_image;
                            requestedacc.small_image = baseinfo.sma_image;
                            requestedacc.trueName = baseinfo.true_name;
                            requestedacc.identitynumber = baseinfo.id_number;
                            requestedacc.userId = baseinfo.id;
                            requestedacc.userName = baseinfo.user_name;
                            requestedacc.nickName = baseinfo.nick_name;
                            requestedacc.unionStatus = baseinfo.unionStatus;
                            // If the server leaves the mobile empty, the phone typed on this
                            // screen is used instead.
                            if (!TextUtils.isEmpty(baseinfo.mobile)) {
                                requestedacc.mobile = baseinfo.mobile;
                            } else {
                                requestedacc.mobile = phone;
                            }
                            requestedacc.register_source = baseinfo.register_source;
                            requestedacc.authentication = baseinfo.authentication;
                            requestedacc.isBindMobile = baseinfo.isbindmobile;
                            // Saves the account, stores its userId as the current account, its
                            // nickName as the last login name and "0" as the login type.
                            dataRepository.saveAccount(requestedacc);
                            PreferenceUtil.putString(ForgetPassWordActivity.this,
                                    "current_account",
                                    requestedacc.userId);
                            PreferenceUtil.putString(ForgetPassWordActivity.this,
                                    "lastAccout_loginname",
                                    requestedacc.nickName);

                            //更新sharedpreferenece 记录
                            PreferenceUtil.putString(ForgetPassWordActivity.this,
                                    "logintype",
                                    "0");
                            // Starts the save, background, login and live-login services and posts
                            // AccountChangedEvent and LoginSuccessEvent. RESULT_OK is set before
                            // finish so the calling screen receives success.
                            Intent loginSaveIntentService = new Intent(ForgetPassWordActivity.this, LoginSaveIntentService.class);
                            startService(loginSaveIntentService);

                            Intent intent = new Intent(ForgetPassWordActivity.this, BackgroundService.class);
                            startService(intent);

                            EventBus.getDefault().post(new AccountChangedEvent());
                            Intent intentService = new Intent(ForgetPassWordActivity.this, LoginIntentService.class);
                            startService(intentService);
                            setResult(RESULT_OK);

                            EventBus.getDefault().post(new LoginSuccessEvent());
                            Intent intentLiveLoginService = new Intent(ForgetPassWordActivity.this, LiveLoginIntentService.class);
                            startService(intentLiveLoginService);

                            if (source == 1) {
                                EventBus.getDefault().post(new LoginFinishEvent());
                                finish();
                            } else {
                                startActivity(new Intent(ForgetPassWordActivity.this, CrazyLiveHomeActivity.class));
                                finish();
                            }

                        }

                    } else if (forgetPwdData != null && !TextUtils.isEmpty(forgetPwdData.msg)) {
                        // Shows the server's message if there is one; otherwise shows the generic
                        // reset-fail text.
                        showToast(forgetPwdData.msg);
                    } else {
                        showToast(getString(R.string.reset_fail));
                    }

                }
            }, new ErrorToastConsumer(this) {
                @Override
                public void accept(Throwable throwable) {
                    // super shows the error toast, then the progress is dismissed.
                    super.accept(throwable);
                    dismissProgress();
                }
            });

        }

    }

    /**
     * Enables the go button when the phone is non-empty, the password has at least 6 characters
     * and the code has exactly 6. For example, a 5-character code leaves the button as
     * updateGoButton set it, since this method never disables it.
     */
    public void initComponent() {
        if (mEtPhone.getText().length() != 0 && mEtPsw.getText().length() >= 6 && mEtCode.getText().length() == 6) {
            mTvGo.setEnabled(true);
            mTvGo.setBackgroundResource(R.drawable.ic_login_go_ok);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 123 changes the prefix. A reply without a "code" extra
        // sets it to "+86".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 123:
                    if (resultCode == RESULT_OK) {
                        Bundle extras = data.getExtras();
                        String code = extras.getString("code", "+86");
                        mTvCountry.setText(code);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The watchers are attached before fillLastPhone sets the text, so a prefilled phone also runs
     * the go-button update.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_pass_word);
        source = getIntent().getIntExtra("source", 0);
        bindInputWatchers();
        fillLastPhone();

    }

    /**
     * Drives the get-code label. Each tick shows the whole seconds left, so 45000 ms shows 45" and
     * the label stays unclickable. On finish it shows the reacquire text and becomes clickable
     * again. If the activity is finishing, the next tick cancels the timer instead of touching the
     * view.
     */
    class CodeCountDownTimer extends CountDownTimerBase {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText(R.string.reacquire);
            mTvGetCode.setClickable(true);
            mTvGetCode.setBackgroundResource(0);
        }

        @Override
        public void onTick(long l) {
            //判断当前界面状态,根据活跃状态确认此值
            if (!(isFinishing())) {
                mTvGetCode.setClickable(false);
                mTvGetCode.setBackgroundResource(0);
                mTvGetCode.setText(l / 1000 + "\"");
            } else {
                this.cancel();
            }
        }
    }
}
