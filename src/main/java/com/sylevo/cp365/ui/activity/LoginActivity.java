/*
 * Two login paths meet here. The account tab starts AccountLoginActivity for a result and passes a
 * success straight back to the caller. The code path asks the server for an SMS code for the typed
 * number, locking the button for a 60-second countdown on success, then logs in with the phone and
 * code. A successful login stores the session values and an Account built from the returned user,
 * and records the account in preferences. It then starts four services, posts LoginSuccessEvent
 * and finishes with RESULT_OK. A user without a nickname is also sent to the avatar and gender
 * screen.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.service.BackgroundService;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.LoginSuccessEvent;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.FastLoginData;
import com.sylevo.cp365.caibodata.GetVerifiCodeData;
import com.sylevo.cp365.caibodata.UserInfo;
import com.sylevo.cp365.customview.EditTextWithCloseIcon;
import com.sylevo.cp365.service.LiveLoginIntentService;
import com.sylevo.cp365.service.LoginIntentService;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.windo.common.util.ObjectUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * The older login, opened by web pages and screens that need a logged-in user: the dynamic tab
 * logs in with the phone number and an SMS code (a new number gets an account), the account tab
 * hands over to AccountLoginActivity. A login returns RESULT_OK to the caller.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Request code for the account login screen, matched in onActivityResult.
     */
    private static final int REQUEST_ACCOUNT_LOGIN = 1;

    TextView tv_dynamic;
    View view_dynamic;
    LinearLayout ll_dynamic;
    TextView tv_account;
    View view_account;
    LinearLayout ll_account;
    LinearLayout ll_dynamicEdit;
    LinearLayout ll_accountEdit;
    TextView tv_dynamic_notice;
    TextView tv_agreement;
    EditTextWithCloseIcon et_phone;
    Button btn_getCode;
    EditTextWithCloseIcon et_setCode;
    CheckBox shifoutongyi1;
    Button mbtnLogin1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.code_login);
        // Account login runs in its own screen, and its result is forwarded in onActivityResult.
        ll_account.setOnClickListener(v -> startActivityForResult(AccountLoginActivity.createIntent(this), REQUEST_ACCOUNT_LOGIN));
        tv_agreement.setOnClickListener(v -> startActivity(CustomWebActivity.createWebIntent(this,
                com.sylevo.cp365.api.CaiboApi.server() + "xieyi/aold.shtml?name=Ch", "用户服务协议")));
        // The number is normalized before requestCode checks its form.
        btn_getCode.setOnClickListener(v -> requestCode(ObjectUtils.normalize(et_phone.getText().toString())));
        mbtnLogin1.setOnClickListener(v -> {
            // Checks run in this order: the agreement box, then an empty code. The phone number's
            // form is checked only when asking for a code.
            if (!shifoutongyi1.isChecked()) {
                showToast("请先同意用户服务协议");
            } else if (TextUtils.isEmpty(et_setCode.getText())) {
                showToast(CommonUtils.getStringById(R.string.code_empty));
            } else {
                login(ObjectUtils.normalize(et_phone.getText().toString()), et_setCode.getText().toString());
            }
        });
    }

    private void requestCode(String phone) {
        // Accepts only "1" followed by ten more characters; a 10-digit number, or one starting
        // with 2, gets the phone error.
        if (!phone.startsWith("1") || phone.length() != 11) {
            showToast(CommonUtils.getStringById(R.string.phone_error));
            return;
        }
        // Disabled before the request so only one code request is in flight; each failure path
        // below enables the button again.
        btn_getCode.setEnabled(false);
        apiService.getVerifyCode(phone, "86").compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetVerifiCodeData>() {
            @Override
            public void accept(GetVerifiCodeData data) {
                showToast(data.getMessage());
                if ("0000".equals(data.getStatus())) {
                    // Counts down 60 s in 1 s steps and shows whole seconds left (millis / 1000,
                    // so 59999 shows 59).
                    new CountDownTimerBase(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Stops the timer once the screen is finishing, so ticks no longer
                            // write to a closing activity's button.
                            if (!isFinishing()) {
                                btn_getCode.setText(millisUntilFinished / 1000 + "\"");
                            } else {
                                cancel();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // After a sent code the button comes back only here, at the end of the
                            // countdown.
                            btn_getCode.setText(R.string.reacquire);
                            btn_getCode.setEnabled(true);
                        }
                    }.start();
                } else {
                    btn_getCode.setEnabled(true);
                }
            }
        }, new ErrorToastConsumer(this) {
            // The error consumer is subclassed so that a network error both shows the toast and
            // frees the button.
            @Override
            public void showError(Throwable throwable) {
                super.showError(throwable);
                btn_getCode.setEnabled(true);
            }
        });
    }

    private void login(String phone, String code) {
        // The progress dialog is dismissed on every outcome: first in the result handler, and in
        // the error handler.
        showProgress(CommonUtils.getStringById(R.string.loading_login));
        apiService.fastLogin(phone, code, "86").compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FastLoginData>() {
            @Override
            public void accept(FastLoginData data) {
                dismissProgress();
                // Success needs code "0", not the "0000" used by the code request, plus a user
                // object. Otherwise the server message is shown, or a generic failure text when
                // the message is empty.
                if (!"0".equals(data.code) || data.userInfo == null) {
                    showToast(TextUtils.isEmpty(data.msg) ? CommonUtils.getStringById(R.string.login_fail) : data.msg);
                    return;
                }
                // The access token and session id are set on the app object before any of the
                // services below are started.
                CaiboApp.getInstance().setUserPasswd(data.accesstoken);
                CaiboApp.getInstance().setSessionId(data.sessionId);
                UserInfo user = data.userInfo;
                Account account = new Account();
                account.image = user.image;
                account.big_img = user.big_image;
                account.mid_image = user.mid_image;
                account.small_image = user.sma_image;
                account.trueName = user.true_name;
                account.identitynumber = user.id_number;
                account.userId = user.id;
                account.userName = user.user_name;
                account.nickName = user.nick_name;
                account.unionStatus = user.unionStatus;
                // Falls back to the number just typed when the server returns no mobile.
                account.mobile = TextUtils.isEmpty(user.mobile) ? phone : user.mobile;
                account.register_source = user.register_source;
                account.authentication = user.authentication;
                account.isBindMobile = user.isbindmobile;
                account.sex = user.sex;
                // The account is saved and selected by user id, its nickname is stored as the last
                // login name, and the login type is recorded as "0".
                dataRepository.saveAccount(account);
                PreferenceUtil.put(LoginActivity.this, "current_account", account.userId);
                PreferenceUtil.put(LoginActivity.this, "lastAccout_loginname", account.nickName);
                PreferenceUtil.put(LoginActivity.this, "logintype", "0");
                // Started only after the account is saved and selected in preferences.
                startService(new Intent(LoginActivity.this, LoginSaveIntentService.class));
                startService(new Intent(LoginActivity.this, BackgroundService.class));
                startService(new Intent(LoginActivity.this, LoginIntentService.class));
                startService(new Intent(LoginActivity.this, LiveLoginIntentService.class));
                // Posted so that screens subscribed to the event can update for the logged-in
                // user.
                EventBus.getDefault().post(new LoginSuccessEvent());
                showToast(CommonUtils.getStringById(R.string.login_suc));
                // An empty nickname starts the profile screen before this one finishes, so that
                // screen appears above the caller.
                if (TextUtils.isEmpty(user.nick_name)) {
                    Bundle b = new Bundle();
                    b.putString("nickname", user.nick_name);
                    b.putString("image", user.mid_image);
                    b.putString("sex", user.sex);
                    b.putString("userId", user.id);
                    b.putString("userName", user.user_name);
                    b.putString("loginSource", "");
                    b.putString("oldUser", "3");
                    startActivity(new Intent(LoginActivity.this, AvatarAndGenderActivity.class).putExtras(b));
                }
                // The caller gets RESULT_OK whether or not the profile screen was opened.
                setResult(RESULT_OK);
                finish();
            }
        }, new ErrorToastConsumer(this) {
            @Override
            public void showError(Throwable throwable) {
                super.showError(throwable);
                dismissProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful account login is forwarded; a cancel leaves this screen open for the
        // code path.
        if (requestCode == REQUEST_ACCOUNT_LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
