/*
 * Signs a user in with a phone number plus SMS code, a phone number plus password, a QQ
 * authorization or a WeChat authorization, then records the account and starts post-login
 * services. Text watchers on the phone, code and password fields combine three emptiness flags
 * with passwordLoginMode to decide whether the go button is clickable, and a click on it
 * dispatches to loginWithPassword or loginWithCode. Each successful path copies the server's user
 * data into an Account, saves it through dataRepository, writes preference keys such as
 * current_account and logintype, and opens either the home screen or AvatarAndGenderActivity. QQ
 * results reach qqLoginListener through onActivityResult, and WeChat codes arrive as a TitleHolder
 * event handled by WechatTokenTask; both paths end in ssoUnionLogin. Network calls subscribe on
 * the io scheduler, deliver results on the main thread and are bound to the activity lifecycle.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.service.BackgroundService;
import com.sylevo.cp365.beans.AfterLoginEvent;
import com.sylevo.cp365.beans.LoginSuccessEvent;
import com.sylevo.cp365.beans.TitleHolder;
import com.sylevo.cp365.beans.ValueHolder;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.FastLoginData;
import com.sylevo.cp365.caibodata.GetVerifiCodeData;
import com.sylevo.cp365.caibodata.LoginData;
import com.sylevo.cp365.caibodata.SSOUnionLoginData;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.util.IntentFactory;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.LoginStateManager;
import com.sylevo.cp365.service.LiveLoginIntentService;
import com.sylevo.cp365.service.LoginIntentService;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.sylevo.cp365.service.SessionIdIntentService;
import com.sylevo.cp365.suxinchat.core.event.MessageDispatcher;
import com.windo.common.util.ObjectUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Consumer;

/**
 * Login screen with two modes, code login and password login, which share one phone field and one
 * go button; passwordLoginMode decides which second field is shown and which login method the go
 * button calls.
 */
public class CrazyLiveHomeActivity extends BaseActivity {

    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ic_phone_clear)
    ImageView mIcPhoneClear;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_time_count)
    TextView mTvTimeCount;
    @BindView(R.id.rl_code)
    RelativeLayout mRlCode;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.ic_eye)
    ImageView mIvEye;
    @BindView(R.id.ll_psw)
    LinearLayout mLlPsw;
    @BindView(R.id.tv_go)
    TextView mTvGo;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.account_tv)
    TextView mAccountTv;
    /**
     * Listener for the QQ SDK. loginQq replaces it on every attempt, and onActivityResult passes
     * it to Tencent.onActivityResultData, so it is null until the first QQ login starts.
     */
    private qqLoginListener qqListener;
    private boolean passwordLoginMode = false;//登陆模式 true 密码登陆 false 验证码登陆
    private boolean passwordHidden = true;  //true隐藏 false显示
    /**
     * Set in onCreate when the launching intent carries RELOGIN=true. Only fastLogin reads it, to
     * decide where to go after a successful login.
     */
    boolean reLogin; //是否从安全问题点过来的
    /**
     * Assigned only after a verification-code request succeeds. VerifyCountDownTimer cancels
     * itself if the activity is finishing when a tick arrives.
     */
    private CountDownTimerBase countDownTimer;
    /**
     * Replaced each time a QQ token is installed, so it always wraps the most recent QQToken.
     */
    private UserInfo qqUserInfo;
    private IWXAPI wxApi;
    private Tencent tencent;
    /**
     * The random UUID is generated once when the class loads and is followed by a fixed suffix.
     * loginWechat sends it as the state of every WeChat authorization request made in this
     * process.
     */
    public static final String wechatLoginState = UUID.randomUUID() + "wechat_login_byApp";
    /**
     * Each of the three flags starts true and is cleared by its field's text watcher. The go
     * button is only made clickable when phoneEmpty is false and the flag for the current mode is
     * false too (pswEmpty in password mode, codeEmpty in code mode).
     */
    private boolean phoneEmpty = true;
    private boolean codeEmpty = true;
    private boolean pswEmpty = true;
    /**
     * Creates the Tencent instance with the application context. onCreate calls this before any
     * click can reach loginQq, which needs tencent to be non-null.
     */
    private void initTencent() {
        tencent = Tencent.createInstance("QQ_APP_ID", this.getApplicationContext());
    }

    /**
     * Creates the WeChat API object and registers the app id with it. loginWechat checks that
     * wxApi is non-null and WeChat is installed before it sends a request.
     */
    private void initComponent() {
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        wxApi.registerApp("WECHAT_APP_ID");
    }

    /**
     * Static entry point used to force a fresh login. It first logs out the current user silently,
     * then starts this screen with RELOGIN=true, so onCreate shows the safety toast and resets
     * LoginStateManager. FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity Context.
     */
    public static void start(Context context) {
        CaiboApp.getInstance().logoutSilently();
        Intent intent = new Intent(context, CrazyLiveHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("RELOGIN", true);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows a non-cancelable loading dialog while the code request runs. Both the success consumer
     * and the error consumer dismiss it, so it closes whatever the outcome.
     */
    private void requestVerifyCode(String phone, String area) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.loading_code);
        builder.setCancelable(false);
        // Create the AlertDialog object
        AlertDialog dialog = builder.show();

        // compose(bindToLifecycle()) ties the subscription to the activity lifecycle. The request
        // runs on the io scheduler and the consumers below run on the main thread, where they can
        // safely touch the views.
        apiService.getVerifyCode(phone, area).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetVerifiCodeData>() {
            @Override
            public void accept(GetVerifiCodeData getVerifiCodeData) throws Exception {
                dismissProgress();
                dialog.dismiss();
                // Only status "0000" counts as success. On success, and also on failure, a
                // non-empty server message is shown in preference to the generic success or fail
                // string.
                if ((getVerifiCodeData != null) && getVerifiCodeData.getStatus().equals("0000")) {
                    // Runs for 60 seconds with 1-second ticks. A tick with 42800 ms left shows 42"
                    // because onTick uses integer division by 1000. The timer is stored in
                    // countDownTimer.
                    countDownTimer = new VerifyCountDownTimer(60000,1000).start();
                    if ((getVerifiCodeData != null) && !TextUtils.isEmpty(getVerifiCodeData.getMessage())) {
                        showToast(getVerifiCodeData.getMessage());
                    } else {
                        showToast(CommonUtils.getStringById(R.string.success));
                    }
                } else {
                    if ((getVerifiCodeData != null) && !TextUtils.isEmpty(getVerifiCodeData.getMessage())) {
                        showToast(getVerifiCodeData.getMessage());
                    } else {
                        showToast(CommonUtils.getStringById(R.string.fail));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissProgress();
                dialog.dismiss();
                // Network errors and parse errors only produce the generic fail toast. The
                // countdown is not started, so the code button stays usable.
                showToast(CommonUtils.getStringById(R.string.fail));
            }
        });
    }

    /**
     * Signs in with a phone number, an SMS code and a country code without a digit prefix, such as
     * "86". An empty code shows code_empty and sends no request. Any non-empty code is sent as it
     * is, because the six-character rule lives only in the code field's watcher.
     */
    private void fastLogin(String phone, String code, String mobileCode) {
        if (code.length() > 0) {
            apiService.fastLogin(phone, code, mobileCode).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FastLoginData>() {
                @Override
                public void accept(FastLoginData fastLoginData) throws Exception {
                    dismissProgress();

                    // Success requires a non-null response whose code field is exactly "0". In
                    // every other case the server's msg is shown if present, otherwise login_fail,
                    // and nothing is stored.
                    if ((fastLoginData == null) || (
                            fastLoginData.code == null) || !fastLoginData.code.equals("0")) {
                        if ((fastLoginData != null) && !TextUtils.isEmpty(fastLoginData.msg)) {
                            showToast(fastLoginData.msg);
                        } else {
                            showToast(CommonUtils.getStringById(R.string.login_fail));
                        }
                        return;
                    }

                    // Stores the access token through setUserPasswd and then the session id on the
                    // application object. This happens before the userInfo null check, so both are
                    // set even when no account is saved.
                    CaiboApp.getInstance().setUserPasswd(fastLoginData.accesstoken);
                    CaiboApp.getInstance().setSessionId(fastLoginData.sessionId);
                    com.sylevo.cp365.caibodata.UserInfo user = fastLoginData.userInfo;
                    Log.e("LoginActivity", "++++fastLoginData.activityGold+++" + fastLoginData.activityGold);
                    // activityGold is parsed as an int. Only a positive value is posted as a
                    // ValueHolder; for example "0" posts nothing and "5" posts a ValueHolder
                    // carrying "5".
                    if (!TextUtils.isEmpty(fastLoginData.activityGold) && Integer.parseInt(fastLoginData.activityGold) > 0) {
                        EventBus.getDefault().post(new ValueHolder(fastLoginData.activityGold));
                    }

                    // When userInfo is null the method stops here: no account is saved, no service
                    // is started, no navigation happens and no success toast is shown.
                    if (user != null) {

                        Account account = new Account();

                        account.image = user.image;
                        account.big_img = user.big_image;
                        Log.e("LoginActivity", "-+-+userInfo.mid_image" + user.mid_image);
                        account.mid_image = user.mid_image;
                        account.small_image = user.sma_image;
                        account.trueName = user.true_name;
                        account.identitynumber = user.id_number;
                        account.userId = user.id;
                        account.userName = user.user_name;
                        account.nickName = user.nick_name;
                        account.unionStatus = user.unionStatus;

                        // Uses the server's mobile number if it has one, otherwise the phone
                        // number the user typed. This differs from loginWithPassword, which always
                        // copies the server value.
                        if (!TextUtils.isEmpty(user.mobile)) {
                            account.mobile = user.mobile;
                        } else {
                            account.mobile = phone;
                        }
                        account.register_source = user.register_source;
                        account.authentication = user.authentication;
                        account.isBindMobile = user.isbindmobile;
                        dataRepository.saveAccount(account);
                        // current_account stores the user id. lastAccout_loginname stores the
                        // nickname here, whereas loginWithPassword writes the typed phone number
                        // first and the nickname only on success.
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "current_account", account.userId);
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "lastAccout_loginname", account.nickName);
                        //手机号登陆 logintype = 0
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "logintype", "0");
                        // Starts the post-login services in a fixed order: LoginSaveIntentService,
                        // BackgroundService, then the two EventBus events, then LoginIntentService
                        // and LiveLoginIntentService.
                        Intent intentLoginSave = new Intent(CrazyLiveHomeActivity.this, LoginSaveIntentService.class);
                        CrazyLiveHomeActivity.this.startService(intentLoginSave);

                        Intent intent1 = new Intent(CrazyLiveHomeActivity.this, BackgroundService.class);
                        CrazyLiveHomeActivity.this.startService(intent1);
                        //发送通知消息
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        EventBus.getDefault().post(new AfterLoginEvent());
                        Intent intentLogin = new Intent(CrazyLiveHomeActivity.this, LoginIntentService.class);
                        CrazyLiveHomeActivity.this.startService(intentLogin);
                        Intent intent = new Intent(CrazyLiveHomeActivity.this, LiveLoginIntentService.class);
                        startService(intent);
                        // Reports RESULT_OK to any activity that started this one for a result.
                        setResult(RESULT_OK);
                        // Chooses the next screen. A forced relogin with a nickname goes to home.
                        // A user with no nickname goes to AvatarAndGenderActivity. Everyone else
                        // goes to home. Each branch finishes this screen.
                        if (reLogin && !TextUtils.isEmpty(user.nick_name)) {   //如果是从安全问题页过来
                            Intent phoneCenter = IntentFactory.createHomeIntent(CrazyLiveHomeActivity.this);
                            startActivity(phoneCenter);
                            finish();
                        } else if (TextUtils.isEmpty(user.nick_name)) {
                            Intent intent2 = new Intent(CrazyLiveHomeActivity.this, AvatarAndGenderActivity.class);
                            Bundle b = new Bundle();
                            b.putString("nickname", user.nick_name);
                            b.putString("image", user.mid_image);
                            b.putString("sex", user.sex);
                            b.putString("userId", user.id);
                            b.putString("userName", user.user_name);
                            b.putString("loginSource", "");
                            // Inside this branch nick_name is empty, so oldUser is always set to
                            // "3" here.
                            if (!TextUtils.isEmpty(user.nick_name)) {
                                b.putString("oldUser", "0");
                            } else {
                                b.putString("oldUser", "3");
                            }
                            intent2.putExtras(b);
                            startActivity(intent2);
                            finish();
                        } else {
                            Intent phoneCenter = IntentFactory.createHomeIntent(CrazyLiveHomeActivity.this);
                            startActivity(phoneCenter);
                            finish();
                        }
                        // The toast is shown after finish because finish does not destroy the
                        // activity straight away.
                        showToast(CommonUtils.getStringById(R.string.login_suc));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    dismissProgress();
                    showToast(CommonUtils.getStringById(R.string.login_fail));
                }
            });
        } else {
            // Reached when the trimmed-for-length check fails, meaning the code field is empty.
            showToast(CommonUtils.getStringById(R.string.code_empty));
        }
    }

    /**
     * Returns true when the text is made only of ASCII digits, and also for the empty string,
     * because "*" allows zero digits. For example "123456" gives true and "abc123" gives false.
     * loginWithPassword uses it to decide whether to show the change-password hint.
     */
    private boolean showForceLogoutDialog(String text) {
        return text.matches("[0-9]*");
    }

    /**
     * Exact, case-sensitive comparison. It is used to detect a password that equals the phone
     * number as typed.
     */
    private boolean isSameText(String text, String s1) {
        return text.equals(s1);
    }

    /**
     * Confirmation dialog. The negative button only closes it; the positive button opens
     * ForgetPassWordActivity and then closes it.
     */
    private void showForgotPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.forgot_password);
        builder.setNegativeButton(R.string.think_over, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.reset_password, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                CrazyLiveHomeActivity.this.startActivity(new Intent(CrazyLiveHomeActivity.this, ForgetPassWordActivity.class));
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Requests an SMS code. The country label such as "+86" has its first character removed,
     * giving "86" for the API.
     */
    private void requestCode() {
        String phoneNumber = ObjectUtils.normalize(mEtPhone.getText().toString());
        String countryCode = ObjectUtils.normalize(mTvCountry.getText().toString().substring(1));

        // For the +86 label the number must start with "1" and be exactly 11 characters long,
        // otherwise phone_error is shown and nothing is sent. Any other country code is sent with
        // no format check.
        if (mTvCountry.getText().toString().equals("+86")) {
            if (phoneNumber != null && phoneNumber.startsWith("1") && phoneNumber.length() == 11) {
                requestVerifyCode(phoneNumber, countryCode);
            } else {
                showToast(CommonUtils.getStringById(R.string.phone_error));
            }
        } else {
            requestVerifyCode(phoneNumber, countryCode);
        }

    }

    /**
     * Returns true once the request has been sent, and false when checkLoginInput rejects the
     * input, in which case empty_login has already been shown.
     */
    private boolean loginWithPassword() {
        if (checkLoginInput()) {
            final String phoneNumber = ObjectUtils.normalize(mEtPhone.getText().toString());
            String password = ObjectUtils.normalize(mEtPsw.getText().toString());
            String countryCode = ObjectUtils.normalize(mTvCountry.getText().toString().substring(1));
            // Saves the typed phone number as the last login name before the request. A successful
            // response replaces it with the nickname further down.
            PreferenceUtil.put(CrazyLiveHomeActivity.this, "lastAccout_loginname", phoneNumber);
            showProgress(CommonUtils.getStringById(R.string.loading_login));
            apiService.login(phoneNumber, password, countryCode).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginData>() {
                @Override
                public void accept(LoginData loginData) throws Exception {
                    dismissProgress();
                    // Success requires code "0". Otherwise the server msg is shown if present,
                    // else psw_error.
                    if (loginData == null || !loginData.code.equals("0")) {
                        if (loginData != null && !TextUtils.isEmpty(loginData.msg)) {
                            showToast(loginData.msg);
                        } else {
                            showToast(CommonUtils.getStringById(R.string.psw_error));
                        }
                        return;
                    }

                    CaiboApp.getInstance().setUserPasswd(loginData.accesstoken);
                    CaiboApp.getInstance().setSessionId(loginData.sessionId);
                    com.sylevo.cp365.caibodata.UserInfo user = loginData.userInfo;
                    if (user != null) {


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

                        // Copies the server's mobile number as it is, with no fallback to the
                        // typed number.
                        account.mobile = user.mobile;
                        account.register_source = user.register_source;
                        account.authentication = user.authentication;
                        account.isBindMobile = user.isbindmobile;
                        account.sex = user.sex;
                        // The same bind-mobile and gender values are also written by
                        // ssoUnionLogin, so later screens read them from preferences whichever
                        // login path ran.
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "isbindmobile_str", user.isbindmobile);//是否已手机号注册
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "gender", user.sex);//性别设置
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "user_sex", user.sex);
                        dataRepository.saveAccount(account);
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "current_account", user.id);
                        PreferenceUtil
                                .put(CrazyLiveHomeActivity.this, "lastAccout_loginname", user.nick_name);
                        //手机号登陆 logintype = 0
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "logintype", "0");
                        Intent intentLoginSave = new Intent(CrazyLiveHomeActivity.this, LoginSaveIntentService.class);
                        CrazyLiveHomeActivity.this.startService(intentLoginSave);
                        Intent intent = new Intent(CrazyLiveHomeActivity.this, LiveLoginIntentService.class);
                        startService(intent);

                        Intent intent1 = new Intent(CrazyLiveHomeActivity.this, BackgroundService.class);
                        CrazyLiveHomeActivity.this.startService(intent1);
                        showToast(CommonUtils.getStringById(R.string.login_suc));
                        //发送通知消息
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        EventBus.getDefault().post(new AfterLoginEvent());
                        Intent intentLogin = new Intent(CrazyLiveHomeActivity.this, LoginIntentService.class);
                        CrazyLiveHomeActivity.this.startService(intentLogin);

                        // RESULT_OK is set before navigation, so a caller waiting for a result
                        // sees success even when the user is sent on to AvatarAndGenderActivity.
                        setResult(RESULT_OK);
                        // 纯数字或与账号相同的密码提示修改
                        if (showForceLogoutDialog(mEtPsw.getText().toString())
                                || isSameText(mEtPhone.getText().toString(), mEtPsw.getText().toString())) {
                            showToast(CommonUtils.getStringById(R.string.change_psw));
                        }
                        // Unlike fastLogin this does not look at reLogin. No nickname leads to
                        // AvatarAndGenderActivity, and anything else leads to home.
                        if (TextUtils.isEmpty(user.nick_name)) {
                            Intent intent2 = new Intent(CrazyLiveHomeActivity.this, AvatarAndGenderActivity.class);
                            Bundle b = new Bundle();
                            b.putString("nickname", user.nick_name);
                            b.putString("image", user.mid_image);
                            b.putString("sex", user.sex);
                            b.putString("userId", user.id);
                            b.putString("userName", user.user_name);
                            b.putString("loginSource", "");
                            // nick_name is empty in this branch, so oldUser is always "3" here.
                            if (!TextUtils.isEmpty(user.nick_name)) {
                                b.putString("oldUser", "0");
                            } else {
                                b.putString("oldUser", "3");
                            }
                            intent2.putExtras(b);
                            startActivity(intent2);
                            finish();
                        } else {
                            Intent phoneCenter = IntentFactory.createHomeIntent(CrazyLiveHomeActivity.this);
                            startActivity(phoneCenter);
                            finish();
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    dismissProgress();
                    showToast(CommonUtils.getStringById(R.string.login_fail));
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证码获取时的倒数计时器
     */
    class VerifyCountDownTimer extends CountDownTimerBase {


        /**
         * millisInFuture is the total run time and countDownInterval is the tick spacing.
         * requestVerifyCode passes 60000 and 1000.
         */
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the code button clickable again with the reacquire text once the countdown
            // ends.
            mTvTimeCount.setText(R.string.reacquire);
            mTvTimeCount.setClickable(true);
            mTvTimeCount.setBackgroundResource(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // While the screen is active, each tick locks the button and shows the whole seconds
            // left. Once the activity is finishing the timer cancels itself instead of updating
            // the views.
            if (!isFinishing()) {
                mTvTimeCount.setClickable(false);
                mTvTimeCount.setBackgroundResource(0);
                mTvTimeCount.setText(millisUntilFinished / 1000 + "\"");
            } else {
                cancel();
            }
        }

    }

    /**
     * Checks the phone number and hands it, with the code and the stripped country code, to
     * fastLogin.
     */
    private void loginWithCode() {
        String phoneNumber = ObjectUtils.normalize(mEtPhone.getText().toString());
        String code = ObjectUtils.normalize(mEtCode.getText().toString());
        String countryCode = ObjectUtils.normalize(mTvCountry.getText().toString().substring(1));
        // For +86 this only requires a leading "1" and has no 11-digit length check, unlike
        // requestCode. Other countries go straight to fastLogin.
        if (mTvCountry.getText().toString().equals("+86")) {
            if (phoneNumber.startsWith("1")) {
                fastLogin(phoneNumber, code, countryCode);
            } else {
                showToast(CommonUtils.getStringById(R.string.phone_error));
            }
        } else {
            fastLogin(phoneNumber, code, countryCode);
        }

    }

    /**
     * 微信登陆
     */
    private void loginWechat() {
        //微信登陆
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            // Asks WeChat for snsapi_userinfo scope and sets state to wechatLoginState. The result
            // is not returned here; onWechatLoginEvent receives the authorization code later as a
            // TitleHolder.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = wechatLoginState;
            wxApi.sendReq(req);

        } else {
            //未安装微信
            showToast(CommonUtils.getStringById(R.string.not_install_wechat));
        }
    }

    /**
     * 判断手机中是否安装了qq
     */
    private boolean isQqInstalled() {
        // Walks every installed package and compares the lower-cased package name with the QQ
        // mobile package name. Returns false if there is no PackageManager or no package matches.
        PackageManager pm = getApplicationContext().getPackageManager();
        if (pm != null) {
            List<PackageInfo> paklist = pm.getInstalledPackages(0);

            for (int i = 0; i < paklist.size(); i++) {
                String pakName = paklist.get(i).packageName.toLowerCase(Locale.ENGLISH);
                if ("com.tencent.mobileqq".equals(pakName)) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * QQ登陆处理
     */
    private void loginQq() {

        // A new listener is created for each attempt. When a session is already valid the SDK is
        // logged out first, so every attempt goes through a fresh login.
        qqListener = new qqLoginListener();
        if (!tencent.isSessionValid()) {
            tencent.login(CrazyLiveHomeActivity.this, "all", qqListener);

        } else {
            tencent.logout(CrazyLiveHomeActivity.this);
            tencent.login(CrazyLiveHomeActivity.this, "all", qqListener);
        }
    }

    /**
     * Only checks that phone and password are non-empty, without trimming, so a password of a
     * single space passes. The minimum length is enforced only by the password watcher.
     */
    private boolean checkLoginInput() {
        String phoneNumber = mEtPhone.getText().toString();
        String pass = mEtPsw.getText().toString();
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(pass)) {
            showToast(CommonUtils.getStringById(R.string.empty_login));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 第三方登录
     *
     * @param loginSource 第三方来源 3 qq 10微信
     */
    public void ssoUnionLogin(final String loginSource, final String openID, final String token, final String nickname, final String sex, final String imageUrl) {
        // loginSource is "3" for QQ and "10" for WeChat, as passed by qqLoginListener and
        // handleTokenResponse. nickname, sex and imageUrl come from the third-party profile and
        // are used only when the server has no complete profile.
        apiService.ssoUnionLogin(loginSource, openID, token).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SSOUnionLoginData>() {
            @Override
            public void accept(SSOUnionLoginData ssoUnionLoginData) throws Exception {
                dismissProgress();
                // Stores the access token only when the server returned a non-empty one.
                if (!ObjectUtils.isEmpty((Object) ssoUnionLoginData.accesstoken)) {
                    CaiboApp.getInstance().setUserPasswd(ssoUnionLoginData.accesstoken);
                }

                // A complete profile needs a non-empty nickname and a sex other than "0". Within
                // that, only sex "1" or "2" saves the account and goes home; any other value, such
                // as "3", shows login_fail. A missing nickname, empty sex or sex "0" goes to
                // AvatarAndGenderActivity instead.
                if (!TextUtils.isEmpty(ssoUnionLoginData.nickName) && !TextUtils.isEmpty(ssoUnionLoginData.sex) && !ssoUnionLoginData.sex.equals("0")) {
                    if (!TextUtils.isEmpty(ssoUnionLoginData.nickName) && !TextUtils.isEmpty(ssoUnionLoginData.sex)
                            && (ssoUnionLoginData.sex.equals("1") || ssoUnionLoginData.sex.equals("2"))) {

                        //保存用户id
                        Account account = new Account();
                        account.userId = ssoUnionLoginData.userId;
                        account.nickName = ssoUnionLoginData.nickName;
                        account.unionStatus = ssoUnionLoginData.untion_status;
                        account.userName = ssoUnionLoginData.userName;
                        account.trueName = ssoUnionLoginData.trueName;
                        account.mid_image = ssoUnionLoginData.midImage;
                        account.isBindMobile = ssoUnionLoginData.isBindMobile;
                        dataRepository.saveAccount(account);
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "current_account", account.userId);
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "isbindmobile_str", account.isBindMobile);//是否已手机号注册
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "lastAccout_loginname", ssoUnionLoginData.nickName);
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "gender", ssoUnionLoginData.sex);//性别设置
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "user_sex", ssoUnionLoginData.sex);
                        PreferenceUtil.put(CrazyLiveHomeActivity.this, "logintype", loginSource);
                        // SessionIdIntentService is started only on this third-party path. The
                        // phone paths get their session id directly from the login response.
                        Intent intent = new Intent(CrazyLiveHomeActivity.this, SessionIdIntentService.class);
                        CrazyLiveHomeActivity.this.startService(intent);
                        Intent intentLoginSave = new Intent(CrazyLiveHomeActivity.this, LoginSaveIntentService.class);
                        CrazyLiveHomeActivity.this.startService(intentLoginSave);
                        showToast(CommonUtils.getStringById(R.string.login_suc));
                        // Opens home without finishing this screen and without posting
                        // LoginSuccessEvent, so this screen stays in the back stack.
                        Intent intent1 = IntentFactory.createHomeIntent(CrazyLiveHomeActivity.this);
                        startActivity(intent1);

                        Intent intentLogin = new Intent(CrazyLiveHomeActivity.this, LoginIntentService.class);
                        CrazyLiveHomeActivity.this.startService(intentLogin);
                    } else {
                        showToast(CommonUtils.getStringById(R.string.login_fail));
                    }
                } else {
                    //第三方登陆成功后，把参数带过去
                    Intent thirdLoginIntent = new Intent(CrazyLiveHomeActivity.this, AvatarAndGenderActivity.class);
                    Bundle b = new Bundle();
                    b.putString("loginSource", loginSource);
                    // A server nickname marks an existing user with oldUser "0". Without one, the
                    // nickname from QQ or WeChat is passed with oldUser "3". sex and image always
                    // come from the third-party profile.
                    if (!TextUtils.isEmpty(ssoUnionLoginData.nickName)) {
                        b.putString("nickname", ssoUnionLoginData.nickName);
                        b.putString("oldUser", "0");
                    } else {
                        b.putString("nickname", nickname);
                        b.putString("oldUser", "3");
                    }
                    b.putString("sex", sex);
                    b.putString("image", imageUrl);
                    b.putString("userId", ssoUnionLoginData.userId);
                    b.putString("userName", ssoUnionLoginData.userName);
                    thirdLoginIntent.putExtras(b);
                    // These preferences are written even though no Account is saved on this
                    // branch, so current_account points to the server user id before the profile
                    // is completed.
                    PreferenceUtil.put(CrazyLiveHomeActivity.this, "lastAccout_loginname", ssoUnionLoginData.nickName);
                    PreferenceUtil.put(CrazyLiveHomeActivity.this, "current_account", ssoUnionLoginData.userId);
                    PreferenceUtil.put(CrazyLiveHomeActivity.this, "gender", ssoUnionLoginData.sex);//性别设置
                    PreferenceUtil.put(CrazyLiveHomeActivity.this, "user_sex", ssoUnionLoginData.sex);
                    PreferenceUtil.put(CrazyLiveHomeActivity.this, "logintype", loginSource);
                    startActivity(thirdLoginIntent);
                }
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
        // Results with request code 11101 are handed to the QQ SDK together with qqListener, which
        // then receives onComplete, onError or onCancel.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code used when tv_country opens SelectCountryActivity. The picked
        // code replaces the label, with "+86" as the default when the extra is missing.
        if (resultCode == RESULT_OK && requestCode == 123) {
            Bundle bundle1 = data.getExtras();
            String countryCode = bundle1.getString("code", "+86");
            mTvCountry.setText(countryCode);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The WeChat and Tencent objects are created before the layout is set. The watchers below
        // use view fields, so they are attached only after setContentView.
        super.onCreate(savedInstanceState);
        initComponent();
        initTencent();
        setContentView(R.layout.activity_crazy_live_home);

        // A RELOGIN launch, such as one from start(), sets reLogin, shows the safety toast and
        // resets LoginStateManager.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("RELOGIN", false)) {
            reLogin = true;
            showToast(CommonUtils.getStringById(R.string.safety_factors));
            LoginStateManager.reset();

        }
        // The returned instance is discarded; the call is made only for its side effect.
        MessageDispatcher.getInstance();
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-blank phone shows the clear icon and clears phoneEmpty. The button is
                // then enabled only if the current mode's second field is also satisfied. A blank
                // phone only hides the clear icon.
                if (mEtPhone.getText().toString().trim().length() > 0) {
                    mIcPhoneClear.setVisibility(View.VISIBLE);
                    phoneEmpty = false;
                    if (passwordLoginMode) {
                        if (!pswEmpty) {
                            mTvGo.setBackgroundResource(R.drawable.ic_login_go_ok);
                            mTvGo.setClickable(true);
                        }else {
                            mTvGo.setClickable(false);
                            mTvGo.setBackgroundResource(R.drawable.login_app_btn_bg);
                        }
                    } else {
                        if (!codeEmpty) {
                            mTvGo.setBackgroundResource(R.drawable.ic_login_go_ok);
                            mTvGo.setClickable(true);
                        }else {
                            mTvGo.setClickable(false);
                            mTvGo.setBackgroundResource(R.drawable.login_app_btn_bg);
                        }
                    }
                } else {
                    mIcPhoneClear.setVisibility(View.GONE);
                }
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A code counts as entered only when its trimmed length is exactly 6, for example
                // "123456". Other lengths leave codeEmpty and the button as they are.
                if (mEtCode.getText().toString().trim().length() == 6){
                    codeEmpty = false;
                    if (!phoneEmpty) {
                        mTvGo.setBackgroundResource(R.drawable.ic_login_go_ok);
                        mTvGo.setClickable(true);
                    }else {
                        // Reached when a six-character code is typed before any phone number, so
                        // the button is kept disabled.
                        mTvGo.setClickable(false);
                        mTvGo.setBackgroundResource(R.drawable.login_app_btn_bg);
                    }
                }
            }
        });
        mEtPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A password needs at least 6 trimmed characters. For example "abc12" has 5, so it
                // sets pswEmpty back to true and disables the button right away.
                if (mEtPsw.getText().toString().trim().length() >= 6){
                    pswEmpty = false;
                    if (!phoneEmpty) {
                        mTvGo.setBackgroundResource(R.drawable.ic_login_go_ok);
                        mTvGo.setClickable(true);
                    }else {
                        mTvGo.setClickable(false);
                        mTvGo.setBackgroundResource(R.drawable.login_app_btn_bg);
                    }
                } else {
                    pswEmpty = true;
                    mTvGo.setClickable(false);
                    mTvGo.setBackgroundResource(R.drawable.login_app_btn_bg);
                }
            }
        });
    }

    /**
     * 登陆后 finish
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // Finishes the screen when a login succeeds, which also covers LoginSuccessEvent posted by
        // fastLogin and loginWithPassword.
        finish();
    }

    @OnClick({R.id.iv_close, R.id.tv_country, R.id.ic_phone_clear, R.id.tv_forget_psw, R.id.ic_eye, R.id.tv_time_count,
            R.id.tv_go, R.id.tv_register, R.id.tv_login_type, R.id.iv_wechat, R.id.iv_qq, R.id.tv_protocol})
    public void onViewClicked(View view) {

        // Routes every bound click. Each case handles one control and then breaks.
        switch (view.getId()) {
            case R.id.iv_close:
                // Close does not simply go back; it opens LiveTabActivity and finishes this
                // screen.
                startActivity(new Intent(this, LiveTabActivity.class));
                finish();
                break;
            case R.id.tv_country:
                // 123 is the request code that onActivityResult checks to read the chosen country
                // code.
                this.startActivityForResult(new Intent(this, SelectCountryActivity.class), 123);    //用来接收回传数据
                break;
            case R.id.tv_protocol:
                // The language preference defaults to "cn". "cn" gives the Ch agreement page with
                // a Chinese title, "en" gives En with "Agreements", and any other value keeps the
                // Chinese defaults set just above.
                String flag = PreferenceUtil.getString(this, "key_language", "cn");
                String url = CaiboApi.server() + "xieyi/aold.shtml?name=Ch";
                String mTitle = "用户服务协议";
                if ("cn".equalsIgnoreCase(flag)) {
                    url = CaiboApi.server() + "xieyi/aold.shtml?name=Ch";
                    mTitle = "用户服务协议";
                } else if ("en".equalsIgnoreCase((flag))) {
                    url = CaiboApi.server() + "xieyi/aold.shtml?name=En";
                    mTitle = "Agreements";
                }

                startActivity(CustomWebActivity.createWebIntent(this, url, mTitle));
                break;
            case R.id.ic_phone_clear:
                mEtPhone.setText("");
                break;

            case R.id.ic_eye:
                if (passwordHidden) {
                    //由隐藏变为现实
                    mIvEye.setBackgroundResource(R.drawable.ic_login_eye_open);
                    passwordHidden = false;
                    // Switches between plain and masked password text and keeps passwordHidden and
                    // the eye icon in step with that.
                    mEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //由现实变为隐藏
                    mIvEye.setBackgroundResource(R.drawable.ic_login_eye_close);
                    passwordHidden = true;
                    mEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end after the transformation changes.
                mEtPsw.setSelection(mEtPsw.getText().length());
                break;
            case R.id.tv_forget_psw:
                showForgotPasswordDialog();
                break;
            case R.id.tv_time_count:
                requestCode();
                break;
            case R.id.tv_go:
                // The same button serves both modes, and passwordLoginMode decides which login
                // runs.
                if (passwordLoginMode) {
                    loginWithPassword();
                } else {
                    loginWithCode();
                }
                break;
            case R.id.tv_login_type:
                // Switching to code mode hides the password row. Switching to password mode hides
                // and clears the code field. Titles swap in both cases and an event name is
                // reported through sendUmengEventSimple.
                if (passwordLoginMode) {
                    passwordLoginMode = false;
                    mLlPsw.setVisibility(View.GONE);
                    mRlCode.setVisibility(View.VISIBLE);
                    mTvLoginType.setText(R.string.account_login);
                    mTvTitle.setText(R.string.code_login);
                    sendUmengEventSimple("event_login_msg");
                } else {
                    passwordLoginMode = true;
                    mRlCode.setVisibility(View.GONE);
                    mEtCode.setText("");
                    mLlPsw.setVisibility(View.VISIBLE);
                    mTvTitle.setText(R.string.account_login);
                    mTvLoginType.setText(R.string.code_login);
                    sendUmengEventSimple("event_login_password");
                }
                break;
            case R.id.iv_wechat:
                loginWechat();
                sendUmengEventSimple("event_login_wechat");
                break;
            case R.id.iv_qq:
                // QQ login is attempted only when the QQ app is installed. The event is reported
                // either way.
                if (isQqInstalled()) {
                    loginQq();
                } else {
                    showToast(CommonUtils.getStringById(R.string.not_install_qq));
                }
                sendUmengEventSimple("event_login_qq");
                break;
            case R.id.tv_register:
                startActivity(new Intent(this,RegisterAcitivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * QQ登陆使用
     */
    private class qqLoginListener implements IUiListener {
        @Override
        public void onCancel() {
            // A cancelled QQ authorization only shows a toast; no loading indicator was shown at
            // that point.
            showToast(CommonUtils.getStringById(R.string.authorization_cancel));

        }

        @Override
        public void onComplete(Object response) {
            // Shows loading, then reads openid, access_token and expires_in from the SDK response.
            // Any missing key throws into the outer catch, which leaves the loading indicator
            // showing.
            showToast(CommonUtils.getStringById(R.string.authorization_suc));
            showLoading();
            JSONObject obj = (JSONObject) response;
            try {
                final String openID = obj.getString("openid");
                final String accessToken = obj.getString("access_token");
                final String expires = obj.getString("expires_in");
                // QQ credentials are stored under the same preference keys that the WeChat path
                // uses.
                PreferenceUtil.put(CrazyLiveHomeActivity.this, "wechatopenid", openID);
                PreferenceUtil.put(CrazyLiveHomeActivity.this, "wechattoken", accessToken);

                // The token must be set on tencent before getQQToken, so that the UserInfo request
                // is signed with it.
                tencent.setOpenId(openID);
                tencent.setAccessToken(accessToken, expires);
                QQToken qqToken = tencent.getQQToken();
                qqUserInfo = new UserInfo(getApplicationContext(), qqToken);
                qqUserInfo.getUserInfo(new IUiListener() {

                    @Override
                    public void onCancel() {


                    }

                    @Override
                    public void onComplete(Object response) {


                        try {
                            JSONObject json = (JSONObject) response;
                            int resultCode = json.getInt("ret");
                            //100030 需要重新授权
                            if (resultCode == 100030) {
                                Runnable mRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        tencent.reAuth(CrazyLiveHomeActivity.this, "all", new IUiListener() {
                                            @Override
                                            public void onComplete(Object response) {

                                                try {
                                                    JSONObject authObj = (JSONObject) response;
                                                    final String openID = authObj.getString("openid");
                                                    final String accessToken = authObj.getString("access_token");
                                                    final String expires = authObj.getString("expires_in");
                                                    PreferenceUtil.put(CrazyLiveHomeActivity.this, "wechatopenid",
                                                            openID);
                                                    PreferenceUtil.put(CrazyLiveHomeActivity.this, "wechattoken",
                                                            accessToken);

                                                    tencent.setOpenId(openID);
                                                    tencent.setAccessToken(accessToken, expires);
                                                    QQToken qqToken = tencent.getQQToken();
                                                    qqUserInfo = new UserInfo(getApplicationContext(), qqToken);
                                                    qqUserInfo.getUserInfo(new IUiListener() {
                                                        @Override
                                                        public void onCancel() {

                                                        }

                                                        @Override
                                                        public void onComplete(Object response) {
                                                            // Loading is hidden only when this nested profile
                                                            // request completes. If reAuth is cancelled or
                                                            // fails, this line is never reached.
                                                            hideLoading();
                                                            try {
                                                                JSONObject json = (JSONObject) response;
                                                                final String nickname = json.getString("nickname");
                                                                final String sex = json.getString("gender");
                                                                final String imageUrl = json.getString("figureurl_qq_2");
                                                                // This runs after reAuth with the new openID and
                                                                // access token, and with the profile from the
                                                                // renewed session.
                                                                ssoUnionLogin("3", openID, accessToken, nickname, sex, imageUrl);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(UiError uiError) {

                                                        }
                                                    });

                                                    final String nickname = authObj.getString("nickname");
                                                    final String sex = authObj.getString("gender");
                                                    final String imageUrl = authObj.getString("figureurl_qq_2");
                                                    ssoUnionLogin("3", openID, accessToken, nickname, sex, imageUrl);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onError(UiError uiError) {

                                            }
                                        });
                                    }
                                };
                                runOnUiThread(mRunnable);
                            } else {
                                // Normal path: hides loading and passes the QQ nickname, gender
                                // and figureurl_qq_2 to ssoUnionLogin with source "3".
                                hideLoading();
                                final String nickname = json.getString("nickname");
                                final String sex = json.getString("gender");
                                final String imageUrl = json.getString("figureurl_qq_2");
                                ssoUnionLogin("3", openID, accessToken, nickname, sex, imageUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        // A failed profile request hides loading and shows authorization_failed;
                        // ssoUnionLogin is not called.
                        hideLoading();
                        showToast(CommonUtils.getStringById(R.string.authorization_failed));
                    }

                });

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError arg0) {
            // A failed QQ authorization only shows a toast.
            showToast(CommonUtils.getStringById(R.string.authorization_failed));
        }
    }

    /**
     * wechat登陆使用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLoginEvent(TitleHolder holder) {
        // The TitleHolder title carries the WeChat authorization code. Delivery on the main thread
        // matters because an AsyncTask must be executed from the UI thread. Each event starts a
        // new task.
        WechatTokenTask tokenTask = new WechatTokenTask();
        tokenTask.execute(new String[]{holder.getTitle()});

    }

    /**
     * 请求接口获取相关参数
     */
    public class WechatTokenTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            // execute was given a String[] as its varargs array, so casting the parameter back to
            // String[] works.
            return fetchAccessToken((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object obj) {
            handleTokenResponse((String) obj);
        }

        /**
         * Exchanges the code for a token with a blocking GET. It returns the body joined without
         * line breaks on HTTP 200, "error" for any other status, and "exception" for protocol or
         * IO failures.
         */
        protected String fetchAccessToken(String... params) {
            String response = "";
            String url = CaiboApi.server() + "sns/oauth2/access_token?appid=WECHAT_APP_ID&secret=WECHAT_APP_SECRET&code=" + params[0] + "&grant_type=authorization_code";
            HttpGet tokenGet = new HttpGet(url);
            tokenGet.getParams().getParameter("true");

            HttpClient hc = new DefaultHttpClient();
            try {
                HttpResponse resp2 = hc.execute(tokenGet);
                if (resp2.getStatusLine().getStatusCode() == 200) {
                    HttpEntity he = resp2.getEntity();
                    InputStream is = he.getContent();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    try {
                        String line = "";
                        // Lines are joined with no separator. That is harmless for a single JSON
                        // object, but newlines in the body are lost.
                        while ((line = br.readLine()) != null) {
                            response = response + line;
                        }
                    } finally {
                        // The stream and the reader are both closed even if reading throws, before
                        // the IOException reaches the catch below.
                        is.close();
                        br.close();
                    }
                    return response;

                } else {
                    response = "error";
                }
            } catch (ClientProtocolException e) {
                response = "exception";
                e.printStackTrace();
            } catch (IOException e) {
                response = "exception";
                e.printStackTrace();
            }
            return response;
        }

        /**
         * The "error" and "exception" markers end the flow silently. Any other body is parsed as
         * JSON, and optString yields "" for a missing access_token or openid.
         */
        protected void handleTokenResponse(String result) {
            super.onPostExecute(result);
            if (result.equals("error") || result.equals("exception")) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                final String accessToken = jsonObject.optString("access_token");
                final String openID = jsonObject.optString("openid");
                PreferenceUtil.put(CrazyLiveHomeActivity.this, "wechatopenid", openID);
                PreferenceUtil.put(CrazyLiveHomeActivity.this, "wechattoken", accessToken);
                // Builds the profile URL from the token and openid that were just stored.
                String meurl = CaiboApi.server() + "sns/userinfo?access_token=" + accessToken + "&openid=" + openID;
                Call httpCall = new OkHttpClient().newCall(new Request.Builder().url(meurl).build());
                // OkHttp calls these methods on a background thread. A failure is ignored, so the
                // user sees nothing.
                httpCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException exception) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Reads nickname and headimgurl. sex may be a JSON number or a string,
                            // so it goes through toString and Integer.parseInt; for example a
                            // value of 1 becomes "1". Non-numeric sex throws into the catch below.
                            final JSONObject wechatJson = new JSONObject(response.body().string());
                            String nickname = wechatJson.getString("nickname");
                            String sex = wechatJson.get("sex").toString();
                            sex = Integer.parseInt(sex) + "";
                            String imageUrl = wechatJson.getString("headimgurl");
                            // Called from the OkHttp thread. ssoUnionLogin's consumers still run
                            // on the main thread because of its observeOn.
                            ssoUnionLogin("10", openID, accessToken, nickname, sex, imageUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
