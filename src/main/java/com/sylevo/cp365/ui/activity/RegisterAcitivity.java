/*
 * Runs the phone-number registration screen. Text watchers and focus listeners check the phone,
 * verification-code and password fields as they are edited, and turn the submit button on or off.
 * Tapping the get-code view requests an SMS code and starts a 60-second countdown on that view.
 * Submitting runs validateInputs and then the register API call. On success the returned session
 * and user data are stored, an account is saved, background services are started, and the user is
 * sent on to either the avatar/gender screen or home. Country selection comes back through
 * onActivityResult and changes which phone rules apply.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.service.BackgroundService;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.FinishEvent;
import com.sylevo.cp365.beans.LoginEvent;
import com.sylevo.cp365.beans.ValueHolder;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.FastLoginData;
import com.sylevo.cp365.caibodata.GetVerifiCodeData;
import com.sylevo.cp365.caibodata.UserInfo;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.util.IntentFactory;
import com.sylevo.cp365.service.LiveLoginIntentService;
import com.sylevo.cp365.service.LoginIntentService;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.windo.common.util.StringUtil;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RegisterAcitivity extends BaseActivity {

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
    @BindView(R.id.ic_eye)
    ImageView mIvEye;
    @BindView(R.id.ic_phone_clear)
    ImageView mIcPhoneClear;
    /**
     * Starts true while the field is masked. A tap on the eye icon reveals the text when this is
     * true and masks it when false, flipping the flag each time.
     */
    private boolean passwordVisible = true;

    /**
     * Returns 0 when the password is acceptable, otherwise the resource id of the error message.
     */
    public static int checkPassword(String pwd) {
        // Rules are checked in order, and the first failing one gives the message. For example
        // "111111" builds the pattern ([0-9])\1{5} and gets the same-number error, while "Abc123"
        // stops at the upper-case rule before any later check runs.
        if (pwd.matches("([0-9])\\1{" + (pwd.length() - 1) + "}")) {
            return R.string.password_same_number;
        } else if (pwd.matches(".*[A-Z].*")) {
            return R.string.password_upper_case;
        } else if (pwd.matches("[0-9]*")) {
            return R.string.password_allnum;
        } else if (!pwd.matches("[a-z0-9_]+")) {
            return R.string.password_char_limit;
        } else if ((isSequential(pwd, -1) || isSequential(pwd, 1))) {
            return R.string.password_consecutive_number;
        } else if ((pwd.length() >= 6 && pwd.length() <= 16) == false) {
            return R.string.password_length_limit;
        }
        return 0;
    }

    /**
     * Shared by the phone, code and password fields, so any edit in any of them recomputes the
     * submit button state.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // updateGoButton sets the button on or off from emptiness alone. enableGoIfValid can
            // only switch it on, so the state left by updateGoButton stands whenever the stricter
            // test fails.
            updateGoButton();
            enableGoIfValid();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Checks whether the whole string consists of digits that each differ from the previous one
     * by the specified delta.
     */
    private static boolean isSequential(String input, int delta) {
        boolean result = true;
        // Reads the first character up front so the loop can compare each later character with the
        // one before it.
        int previousChar = (int) input.charAt(0);
        // 48..57 are the ASCII codes of '0'..'9'. Any non-digit anywhere makes the whole string
        // non-sequential.
        if (previousChar < 48 || previousChar > 57) {
            return false;
        }
        // Turns the character code into its digit value, e.g. '3' (51) becomes 3.
        previousChar -= 48;
        for (int i = 1; i < input.length(); i++) {
            int currentChar = (int) input.charAt(i);
            if (currentChar < 48 || currentChar > 57) {
                return false;
            } else {
                currentChar -= 48;
            }
            // Each digit must be exactly previous + delta. With delta 1, "345" passes (3→4→5) and
            // "346" fails at 6.
            if (currentChar != previousChar + delta) {
                return false;
            }
            previousChar = currentChar;
        }

        return result;
    }

    /**
     * Used only by doRegister after its own emptiness check. It returns false on a bad mainland
     * number or a rejected password, showing a toast, and for passwords also a shake.
     */
    private boolean validateInputs(String phoneNum, String psw, String verifyCode) {
        if (TextUtils.isEmpty(phoneNum)
                || TextUtils.isEmpty(psw)
                || TextUtils.isEmpty(verifyCode)) {
            showToast(CommonUtils.getStringById(R.string.empty_login));
        }
        // The "1" prefix rule applies only while the country shows +86. Other country codes skip
        // phone checks entirely.
        if (mTvCountry.getText().toString().equals("+86")) {
            if (phoneNum.startsWith("1") == false) {
                showToast(CommonUtils.getStringById(R.string.phone_error));
                return false;
            }
        }

        // Uses the same checkPassword rules as the password focus listener, so a submit repeats
        // the feedback the user may already have seen on blur.
        int pswErrorId = checkPassword(psw);
        if (pswErrorId != 0) {
            showToast(getString(pswErrorId).toString());
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.register_psw_shake);
            mEtPsw.startAnimation(shake);
            return false;
        }


        return true;
    }

    /**
     * Must run after setContentView in onCreate, because it attaches listeners to the bound views.
     */
    private void bindListeners() {
        mEtPhone.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);
        mEtPsw.addTextChangedListener(textWatcher);

        // A second watcher on the phone field, separate from the shared one, that resets the
        // dependent fields and shows or hides the clear icon.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted. Typing one character or
                // deleting clears the code and password, so they can't stay paired with a changed
                // number. A multi-character paste leaves them as they are.
                if (count == 0 || count == 1) {
                    mEtCode.setText("");
                    mEtPsw.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace is trimmed first, so a phone field holding only spaces still hides
                // the clear icon.
                if (mEtPhone.getText().toString().trim().length() > 0) {
                    mIcPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    mIcPhoneClear.setVisibility(View.GONE);
                }
            }
        });

        // Runs on both gaining and losing focus, but only warns when focus leaves a non-empty +86
        // number whose trimmed length isn't 11.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mTvCountry.getText().toString().equals("+86")) {
                    if (!hasFocus && mEtPhone.getText().toString().trim().length() > 0 && mEtPhone.getText().toString().trim().length() != 11) {
                        showToast(CommonUtils.getStringById(R.string.phone_error));
                    }
                }
            }
        });

        // Checks the password as soon as the user leaves the field, so the error shows before
        // submit. An empty field is skipped.
        mEtPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !TextUtils.isEmpty(mEtPsw.getText())) {
                    int pswErrorId = checkPassword(mEtPsw.getText().toString());
                    if (pswErrorId != 0) {
                        showToast(getString(pswErrorId).toString());
                        Animation shake = AnimationUtils.loadAnimation(RegisterAcitivity.this, R.anim.register_psw_shake);
                        mEtPsw.startAnimation(shake);

                    }
                }
            }
        });
    }

    /**
     * Checks only +86 numbers locally (must start with "1" and be 11 characters) before asking the
     * server for a code.
     */
    private void onGetCodeClicked() {
        String phone = StringUtil.clean(mEtPhone.getText().toString());
        // substring(1) drops the leading "+", so "+86" is sent as "86".
        String countryCode = StringUtil.clean(mTvCountry.getText().toString().substring(1));

        if (mTvCountry.getText().toString().equals("+86")) {
            if (phone == null || phone.startsWith("1") == false || phone.length() != 11) {
                showToast(CommonUtils.getStringById(R.string.phone_error));
                return;
            }
        }

        requestVerifyCode(phone, countryCode);
    }

    /**
     * Reached from the go button. Empty fields stop it here with a toast before validateInputs and
     * the network call run.
     */
    private void doRegister() {
        if (StringUtil.isEmpty(mEtPhone.getText()) || StringUtil.isEmpty(mEtPsw.getText()) || StringUtil.isEmpty(mEtCode.getText())) {
            showToast(CommonUtils.getStringById(R.string.empty_login));
            return;
        }
        final String phone = mEtPhone.getText().toString();
        String psw = mEtPsw.getText().toString();
        String verifyCode = mEtCode.getText().toString();
        String countryCode = StringUtil.clean(mTvCountry.getText().toString().substring(1));
        if (!validateInputs(phone, psw, verifyCode)) {
            return;
        }
        // The progress dialog is dismissed in both the success and error consumers, so every
        // outcome of the request closes it.
        showProgress(getString(R.string.registing));
        // The request runs on the IO scheduler and its results arrive on the main thread, so the
        // consumers can touch views. bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        apiService.register(phone, verifyCode, psw, countryCode)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<FastLoginData>() {
                    @Override
                    public void accept(FastLoginData data) {
                        dismissProgress();
                        // Only a response with code "0" counts as success. Anything else,
                        // including a null response, goes to the failure toast branch.
                        if (data != null && data.code != null && data.code.equals("0")) {
                            showToast(CommonUtils.getStringById(R.string.register_suc));
                            // The access token and session id are stored on the app instance
                            // before any later screen or service started below runs.
                            CaiboApp.getInstance().setUserPasswd(data.accesstoken);
                            CaiboApp.getInstance().setSessionId(data.sessionId);
                            UserInfo userInfo = data.userInfo;
                            // A missing or empty activityGold is skipped. Otherwise it must be
                            // numeric text, because Integer.parseInt throws on non-numeric values.
                            if (!TextUtils.isEmpty(data.activityGold) && Integer.parseInt(data.activityGold) > 0) {
                                EventBus.getDefault().post(new ValueHolder(data.activityGold));
                            }
                            // When the server sends no userInfo, the success toast and credentials
                            // stay in place, but no account is saved, no screen opens and no
                            // result is set.
                            if (userInfo != null) {
                                Log.e("RegisterAcitivity", "-注册-userInfo.nick_name--" + userInfo.nick_name);
                                Account account = new Account();
                                account.image = userInfo.image;
                                account.big_img = userInfo.big_image;
                                account.mid_image = userInfo.mid_image;
                                account.small_image = userInfo.sma_image;
                                account.trueName = userInfo.true_name;
                                account.identitynumber = userInfo.id_number;
                                account.userId = userInfo.id;
                                account.userName = userInfo.user_name;
                                account.nickName = userInfo.nick_name;
                                account.unionStatus = userInfo.unionStatus;
                                // Falls back to the phone number typed here when the server
                                // returns no mobile.
                                if (!TextUtils.isEmpty(userInfo.mobile)) {
                                    account.mobile = userInfo.mobile;
                                } else {
                                    account.mobile = phone;
                                }
                                account.register_source = userInfo.register_source;
                                account.authentication = userInfo.authentication;
                                account.isBindMobile = userInfo.isbindmobile;
                                account.sex = userInfo.sex;
                                //下面是更新缓存数据
                                dataRepository.saveAccount(account);

                                // These preference entries record the logged-in user; "logintype"
                                // is set to "0" for this phone registration path.
                                PreferenceUtil.putString(RegisterAcitivity.this, "user_sex", userInfo.sex);
                                PreferenceUtil.putString(RegisterAcitivity.this, "current_account", account.userId);
                                PreferenceUtil.putString(RegisterAcitivity.this, "lastAccout_loginname", account.nickName);
                                PreferenceUtil.putString(RegisterAcitivity.this, "logintype", "0");


                                // 判断用户性别
                                if (TextUtils.isEmpty(userInfo.sex) || (!userInfo.sex.equals("1") && !userInfo.sex.equals("2"))) {

                                    // Only a sex value other than "1" or "2" (empty included)
                                    // leads to the avatar and gender screen, which is passed the
                                    // profile fields below.
                                    Intent intent = new Intent(RegisterAcitivity.this, AvatarAndGenderActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("loginSource", "");
                                    bundle.putString("nickname", userInfo.nick_name);
                                    bundle.putString("sex", userInfo.sex);
                                    bundle.putString("image", userInfo.mid_image);
                                    bundle.putString("userId", userInfo.id);
                                    bundle.putString("userName", userInfo.user_name);
                                    // A non-empty nickname sends oldUser "0" and an empty one
                                    // sends "3" to the next screen.
                                    if (!TextUtils.isEmpty(userInfo.nick_name)) {
                                        bundle.putString("oldUser", "0");
                                    } else {
                                        bundle.putString("oldUser", "3");
                                    }
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                } else {
                                    // A user whose sex is already set goes straight to the home
                                    // screen.
                                    Intent intent = IntentFactory.createHomeIntent(RegisterAcitivity.this);
                                    startActivity(intent);
                                }

                                // The services below start after navigation begins, and they run
                                // whichever screen was chosen.
                                Intent intent2 = new Intent(RegisterAcitivity.this, LoginSaveIntentService.class);
                                startService(intent2);

                                Intent intent3 = new Intent(RegisterAcitivity.this, BackgroundService.class);
                                startService(intent3);

                                //启动live
                                Intent intent4 = new Intent(RegisterAcitivity.this, LiveLoginIntentService.class);
                                startService(intent4);
                                // Posted between the live-login and login services, so subscribers
                                // hear of the login after the token and account are stored.
                                EventBus.getDefault().post(new LoginEvent());
                                Intent intent5 = new Intent(RegisterAcitivity.this, LoginIntentService.class);
                                startService(intent5);

                                // The activity does not finish itself here; it closes on back or
                                // on a FinishEvent.
                                setResult(RESULT_OK);
                            }
                        } else {
                            // A server message is preferred over the generic failure text.
                            if (data != null && !TextUtils.isEmpty(data.msg)) {
                                showToast(data.msg);
                            } else {
                                showToast(CommonUtils.getStringById(R.string.register_fail));

                            }
                        }

                    }
                }, new ErrorToastConsumer(this) {
                    @Override
                    public void accept(Throwable throwable) {
                        // The parent consumer reports the error first, then the progress dialog
                        // opened in doRegister is closed.
                        super.accept(throwable);
                        dismissProgress();
                    }
                });


    }

    /**
     * Enables the submit button as soon as all three fields have text, and disables it with the
     * inactive background otherwise.
     */
    private void updateGoButton() {
        if (StringUtil.isEmpty(mEtPhone.getText()) || StringUtil.isEmpty(mEtPsw.getText()) || StringUtil.isEmpty(mEtCode.getText())) {
            mTvGo.setEnabled(false);
            mTvGo.setBackgroundResource(R.drawable.login_app_btn_bg);
            return;
        }
        mTvGo.setEnabled(true);
        mTvGo.setBackgroundResource(R.drawable.ic_login_go_ok);
    }

    /**
     * Stricter test than updateGoButton: phone non-empty, password at least 6 characters and code
     * exactly 6 characters. It returns without change when any part fails.
     */
    public void enableGoIfValid() {
        if (mEtPhone.getText().length() == 0 || mEtPsw.getText().length() < 6 || mEtCode.getText().length() != 6) {
            return;
        }
        mTvGo.setEnabled(true);
        mTvGo.setBackgroundResource(R.drawable.ic_login_go_ok);
    }

    /**
     * Shows a non-cancelable wait dialog for the length of the request, so the user can't fire a
     * second request until it ends.
     */
    private void requestVerifyCode(final String mobile, final String countryCode) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(RegisterAcitivity.this);
        builder.setMessage(CommonUtils.getStringById(R.string.please_wait));
        builder.setCancelable(false);
        // The returned dialog is kept so both the success and error consumers can dismiss it.
        final AlertDialog show = builder.show();
        apiService.getVerifyCode(mobile, countryCode).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetVerifiCodeData>() {
            @Override
            public void accept(GetVerifiCodeData data) {
                dismissProgress();
                show.dismiss();
                // Status "0000" is the success value here, unlike the "0" code used by the
                // register response.
                if (data != null && data.getStatus().equals("0000")) {
                    // Counts down 60 000 ms in 1 000 ms steps. GetCodeTimer keeps the get-code
                    // view unclickable until it finishes.
                    new GetCodeTimer(60 * 1000, 1000).start();
                    if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                        showToast(data.getMessage());
                    } else {
                        showToast(CommonUtils.getStringById(R.string.success));
                    }
                } else {
                    if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                        showToast(data.getMessage());
                    } else {
                        showToast(CommonUtils.getStringById(R.string.fail));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // A network failure only closes the wait dialog, with no toast and no countdown, so
            // the user can tap again at once.
            @Override
            public void accept(Throwable throwable) {
                show.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 3 clears all three inputs, whatever the result code.
        if (requestCode == 3) {
            mEtPhone.setText(null);
            mEtPsw.setText(null);
            mEtCode.setText(null);
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // 123 is the request code used when opening SelectCountryActivity from the country view.
        if (resultCode == RESULT_OK && requestCode == 123) {
            Bundle extras = intent.getExtras();
            // Falls back to "+86" when the result has no "code" extra, which turns the mainland
            // phone checks back on.
            String code = extras.getString("code", "+86");
            mTvCountry.setText(code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        bindListeners();
    }

    /**
     * Closes this screen when a FinishEvent is posted on EventBus.
     */
    @Subscribe
    public void onEvent(FinishEvent event) {
        finish();
    }

    /**
     * One handler for all clickable views; the view id picks the action.
     */
    @OnClick({R.id.tv_country, R.id.tv_go, R.id.iv_back, R.id.tv_protocol, R.id.ic_phone_clear,R.id.tv_get_code,R.id.ic_eye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_protocol:
                // The Chinese agreement page and title are the default. Only a stored language of
                // "en" switches both to English, and any other value keeps Chinese.
                String webUrl = com.sylevo.cp365.api.CaiboApi.server() + "xieyi/aold.shtml?name=Ch";
                String productName = "用户服务协议";
                String language = PreferenceUtil.getString(this, "key_language", "cn");
                if ("cn".equalsIgnoreCase(language)) {
                    productName = "用户服务协议";
                } else if ("en".equalsIgnoreCase(language)) {
                    productName = "Agreements";
                    webUrl = com.sylevo.cp365.api.CaiboApi.server() + "xieyi/aold.shtml?name=En";
                }
                startActivity(CustomWebActivity.createWebIntent(this, webUrl, productName));
                break;
            case R.id.tv_country:
                // The chosen country code returns through onActivityResult with request code 123.
                startActivityForResult(
                        new Intent(this, SelectCountryActivity.class), 123);
                break;
            case R.id.ic_phone_clear:
                mEtPhone.setText("");
                break;
            case R.id.tv_get_code:
                onGetCodeClicked();
                break;
            case R.id.tv_go:
                doRegister();
                break;
            case R.id.ic_eye:
                // Swaps between revealing and masking the password and changes the eye icon to
                // match.
                if (passwordVisible) {
                    mIvEye.setBackgroundResource(R.drawable.ic_login_eye_open);
                    passwordVisible = false;
                    mEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置密码可见
                } else {
                    mIvEye.setBackgroundResource(R.drawable.ic_login_eye_close);
                    passwordVisible = true;
                    mEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密码不可见
                }

                mEtPsw.setSelection(mEtPsw.getText().length());//保持光标在尾部

                break;
            default:
                break;
        }
    }

    /**
     * Inner class so it can read isFinishing and the get-code view of the enclosing activity.
     */
    class GetCodeTimer extends CountDownTimerBase {

        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Skips view updates once the activity is finishing, then makes the get-code view
            // clickable again with its "reacquire" text.
            if (!isFinishing()) {
                mTvGetCode.setText(R.string.reacquire);
                mTvGetCode.setClickable(true);
                mTvGetCode.setBackgroundResource(0);

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // While ticking, the view stays unclickable. Once the activity is finishing, the timer
            // cancels itself instead of updating views.
            if (!isFinishing()) {
                mTvGetCode.setClickable(false);
                mTvGetCode.setBackgroundResource(0);
                // Whole seconds remain, followed by a double-quote mark; e.g. 42 000 ms left shows
                // 42".
                mTvGetCode.setText(millisUntilFinished / 1000 + "\"");
            } else {
                cancel();
            }

        }


    }

}
