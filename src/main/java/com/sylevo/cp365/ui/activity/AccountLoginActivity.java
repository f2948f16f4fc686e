/*
 * Account-and-password login screen. Leaving the name field triggers a server check that offers
 * registration when the name is unknown. The login button validates the input, calls the login API
 * off the main thread and, on success, stores tokens, the account and several preferences. It then
 * starts background services and posts login events. Finally it routes to profile completion,
 * home, or back to the caller. The same "sex" extra that createIntent sets decides that last
 * choice.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.service.BackgroundService;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.AccountChangedEvent;
import com.sylevo.cp365.beans.LoginSuccessEvent;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.LoginCheckNickNameData;
import com.sylevo.cp365.caibodata.LoginData;
import com.sylevo.cp365.caibodata.UserInfo;
import com.sylevo.cp365.service.LiveLoginIntentService;
import com.sylevo.cp365.service.LoginIntentService;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.sylevo.cp365.util.ActivityStackUtils;
import com.sylevo.cp365.util.IntentFactory;
import com.windo.common.util.ObjectUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号密码登录页面
 */
public class AccountLoginActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.til_name)
    TextInputLayout tilName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.til_psw)
    TextInputLayout tilPsw;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    /**
     * When true, a successful login with a complete profile just finishes, returning to the caller
     * instead of opening home.
     */
    boolean finishAfterLogin;

    /**
     * Sets the "sex" extra to true, so screens launched through this factory get finishAfterLogin
     * and are returned to after login.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("sex", true);
        intent.putExtras(b);
        return intent;
    }

    private void initComponent() {
        tilName.setHint("输入手机号/昵称");
        tilPsw.setHint("输入密码");
        // Without LinkMovementMethod the ClickableSpans below would not receive taps.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString clickStr = new SpannableString("注册即代表同意 AppName 服务条款和隐私条款");
        View.OnClickListener serverListene = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUmengEventSimple("live_login_fwtk");
                Intent toDide = CustomWebActivity.createSimpleIntent(AccountLoginActivity.this, com.sylevo.cp365.api.CaiboApi.server() + "xieyi/yhxy.shtml");
                startActivity(toDide);
            }
        };
        View.OnClickListener priListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUmengEventSimple("live_login_ystk");
                Intent toDide = CustomWebActivity.createSimpleIntent(AccountLoginActivity.this, com.sylevo.cp365.api.CaiboApi.server() + "xieyi/ystk.shtml");
                startActivity(toDide);
            }
        };

        // "服务条款" and "隐私条款" in the text above
        clickStr.setSpan(new ClickListenerSpan(serverListene),
                16, 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Span ends are exclusive: characters 16–19 are "服务条款" and 21–24 are "隐私条款". Editing the
        // sentence means recounting these offsets.
        clickStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)),
                16, 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        clickStr.setSpan(new ClickListenerSpan(priListener),
                21, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        clickStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)),
                21, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(clickStr);

        // Checked only when the name field loses focus. Empty input shows a toast. A name starting
        // with "1" must be exactly 11 characters before checkNickName runs; for example
        // "13800000000" is checked, while "1380000" gets the wrong-length toast. Other non-empty
        // input also goes to checkNickName.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (etName.getText().toString().trim().length() != 0) {

                        if (etName.getText().toString().trim().startsWith("1")) {
                            if (etName.getText().toString().trim().length() == 11) {
                                checkNickName();
                            } else {
                                showToast("手机号位数不对，请重输~");
                            }
                        } else if (!etName.getText().toString().trim().startsWith("\\d")
                                && !TextUtils.isEmpty(etName.getText().toString())) {
                            checkNickName();
                        }

                    } else {
                        showToast("手机号/昵称不能为空哦~");
                    }
                }
            }
        });

    }

    /**
     * Shows the server's message with a cancel button and a button that opens registration.
     */
    private void showForceLogoutDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("去注册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(AccountLoginActivity.this, RegisterAcitivity.class));
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        initComponent();
        // The extra is read after initComponent; it is false when absent.
        if (getIntent().getExtras() != null)
            finishAfterLogin = getIntent().getExtras().getBoolean("sex", false);

        //默认填入上次的登录名
        String lastUseNumber = PreferenceUtil.getString(this, "lastAccout_loginname");
        // Prefills only when a previous login name was saved. Login saves the typed name and, on
        // success, overwrites it with the nickname.
        if (!TextUtils.isEmpty(lastUseNumber)) {
            etName.setText(lastUseNumber);
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_register, R.id.btn_login, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                sendUmengEventSimple("live_login_back");
                finish();
                break;
            case R.id.tv_register:
                sendUmengEventSimple("live_login_register");
                startActivity(new Intent(this, RegisterAcitivity.class));
                break;
            case R.id.btn_login:
                sendUmengEventSimple("live_login_login");
                login();
                break;
            case R.id.tv_forget:
                sendUmengEventSimple("live_login_forget");
                startActivity(new Intent(this, ForgetPassWordActivity.class));
                break;
        }
    }

    /**
     * Both arguments come from getText().toString(), so first is never null here.
     */
    private boolean isSameText(String first, String second) {
        return first.equals(second);
    }

    /**
     * "[0-9]*" also matches the empty string.
     */
    private boolean isDigits(String text) {
        return text.matches("[0-9]*");
    }

    /**
     * ClickableSpan and View.OnClickListener declare the same onClick(View) signature, so one
     * method satisfies both by forwarding to the wrapped listener.
     */
    class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener l) {
            this.listener = l;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }
    }


    /**
     * Any non-null response whose code is not "0000" opens the registration dialog. The server's
     * message is used when present, otherwise a fixed text. A null response does nothing, and
     * request errors go to ErrorToastConsumer. The request runs on the io scheduler, its result is
     * handled on the main thread, and it is tied to the activity's lifecycle.
     */
    private void checkNickName() {
        String nickName = etName.getText().toString().trim();
        apiService.checkNickName(nickName).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginCheckNickNameData>() {
            @Override
            public void accept(LoginCheckNickNameData loginCheckNickNameData) throws Exception {
                if (loginCheckNickNameData != null && !loginCheckNickNameData.getCode().equals("0000")) {
                    if (!TextUtils.isEmpty(loginCheckNickNameData.getMessage())) {
                        showForceLogoutDialog(loginCheckNickNameData.getMessage());
                    } else {
                        showForceLogoutDialog("该手机号（昵称）还没有注册过哦~");
                    }
                }
            }
        }, new ErrorToastConsumer(this));
    }

    /**
     * Returns true once validation passes and the request is sent, not when login succeeds. The
     * outcome is handled only in the callbacks.
     */
    private boolean login() {

        if (validateInput()) {

            final String loginName = ObjectUtils.normalize(etName.getText().toString());
            final String password = ObjectUtils.normalize(etPassword.getText().toString());

            // Saved before the request, so the typed name is remembered even if login fails.
            PreferenceUtil.putString(this, "lastAccout_loginname", loginName);
            showProgress("正在登录");

            apiService.login(loginName, password, "")
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginData>() {
                        @Override
                        public void accept(LoginData loginData) throws Exception {
                            dismissProgress();
                            // Success requires a non-null response with code "0". On failure the
                            // server message is preferred over the default wrong-password toast.
                            if (loginData == null || !loginData.code.equals("0")) {
                                if (loginData != null && !TextUtils.isEmpty(loginData.msg)) {
                                    showToast(loginData.msg);
                                } else {
                                    showToast("密码有误，请重试~");
                                }
                                return;
                            }

                            // The access token is stored through setUserPasswd.
                            CaiboApp.getInstance().setUserPasswd(loginData.accesstoken);
                            CaiboApp.getInstance().setSessionId(loginData.sessionId);
                            UserInfo userinfo = loginData.userInfo;
                            // If userInfo is null, only the token and session id are stored. The
                            // progress is gone, but the screen stays open with no toast or
                            // navigation.
                            if (userinfo != null) {
                                Account account = new Account();
                                account.image = userinfo.image;
                                account.big_img = userinfo.big_image;
                                account.mid_image = userinfo.mid_image;
                                account.small_image = userinfo.sma_image;
                                account.trueName = userinfo.true_name;
                                account.identitynumber = userinfo.id_number;
                                account.userId = userinfo.id;
                                account.userName = userinfo.user_name;
                                account.nickName = userinfo.nick_name;
                                account.unionStatus = userinfo.unionStatus;
                                account.mobile = userinfo.mobile;
                                account.register_source = userinfo.register_source;
                                account.authentication = userinfo.authentication;
                                account.isBindMobile = userinfo.isbindmobile;
                                account.sex = userinfo.sex;

                                PreferenceUtil.putString(AccountLoginActivity.this,
                                        "user_sex", userinfo.sex);
                                PreferenceUtil.putString(AccountLoginActivity.this, "isbindmobile_str", userinfo.isbindmobile);
                                PreferenceUtil.putString(AccountLoginActivity.this, "gender", userinfo.sex);
                                dataRepository.saveAccount(account);
                                PreferenceUtil.putString(AccountLoginActivity.this,
                                        "current_account",
                                        userinfo.id);
                                // Replaces the typed login name with the nickname, so the next
                                // prefill shows the nickname.
                                PreferenceUtil.putString(AccountLoginActivity.this,
                                        "lastAccout_loginname",
                                        userinfo.nick_name);

                                PreferenceUtil.putString(AccountLoginActivity.this,
                                        "logintype",
                                        "0");


                                // Both services start after the account and preferences above are
                                // written.
                                Intent intent = new Intent(AccountLoginActivity.this, LoginSaveIntentService.class);
                                startService(intent);
                                Intent itn = new Intent(AccountLoginActivity.this, BackgroundService.class);
                                startService(itn);

                                showToast("登录成功");

                                EventBus.getDefault().post(new LoginSuccessEvent());
                                EventBus.getDefault().post(new AccountChangedEvent());
                                Intent i = new Intent(AccountLoginActivity.this, LoginIntentService.class);
                                // LiveLoginIntentService starts only when no LiveActivity is in
                                // the activity stack. LoginIntentService always starts.
                                if (!ActivityStackUtils.containsActivity(LiveActivity.class)) {
                                    Intent i_live = new Intent(AccountLoginActivity.this, LiveLoginIntentService.class);
                                    startService(i_live);
                                }
                                startService(i);
                                setResult(RESULT_OK);

                                // Uses the raw field text, not the normalized values. It warns
                                // when the password is all digits or equal to the login name, but
                                // it does not block navigation.
                                if (isDigits(etPassword.getText().toString()) || isSameText(etName.getText().toString(), etPassword.getText().toString())) {
                                    showToast("需要修改密码");
                                }
                                // The profile counts as incomplete when the nickname, image or sex
                                // is empty, or sex is "0". Such users go to
                                // AvatarAndGenderActivity instead of home, and finishAfterLogin is
                                // ignored.
                                if (TextUtils.isEmpty(userinfo.nick_name)
                                        || TextUtils.isEmpty(userinfo.image)
                                        || TextUtils.isEmpty(userinfo.sex)
                                        || userinfo.sex.equals("0")
                                        ) {
                                    Intent it = new Intent(AccountLoginActivity.this, AvatarAndGenderActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("nickname", userinfo.nick_name);
                                    bundle.putString("image", userinfo.mid_image);
                                    bundle.putString("sex", userinfo.sex);
                                    bundle.putString("userId", userinfo.id);
                                    bundle.putString("userName", userinfo.user_name);
                                    bundle.putString("loginSource", "");
                                    // oldUser is "0" when a nickname exists and "3" when it is
                                    // empty.
                                    if (!TextUtils.isEmpty(userinfo.nick_name)) {
                                        bundle.putString("oldUser", "0");
                                    } else {
                                        bundle.putString("oldUser", "3");
                                    }
                                    it.putExtras(bundle);
                                    startActivity(it);
                                    finish();
                                } else {
                                    if (finishAfterLogin) {
                                        finish();
                                    } else {
                                        Intent it = IntentFactory.createHomeIntent(AccountLoginActivity.this);
                                        startActivity(it);
                                        finish();
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The progress is dismissed on errors too, so the dialog does not stay
                            // up.
                            dismissProgress();
                            new ErrorToastConsumer(AccountLoginActivity.this).accept(throwable);
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * Checks only emptiness, without trimming, so whitespace-only input passes. A single toast
     * covers both fields.
     */
    private boolean validateInput() {

        final String loginName = etName.getText().toString();
        final String password = etPassword.getText().toString();

        boolean isOK = true;
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)) {
            showToast("用户名和密码不能为空");
            isOK = false;
        }
        return isOK;
    }
}
