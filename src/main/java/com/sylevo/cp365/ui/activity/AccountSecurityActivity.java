/*
 * Shows the account's security status and lets the user bind or unbind a phone number and QQ,
 * WeChat and Weibo logins. onCreate sets up the three SDKs, then initComponent asks the server for
 * each provider's bind status and keeps the bound flag, unionid and login source in fields.
 * refreshPhoneBindView works out the phone state from the current account, falling back to
 * preferences. Tapping a provider row either starts that SDK's authorization or, when the provider
 * is already bound, calls bindOrUnbind with the stored values. Successful authorizations come back
 * through listener classes, onActivityResult or event-bus events and end in bindOrUnbind, which
 * re-runs initComponent on success.
 */
package com.sylevo.cp365.ui.activity;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.switter.fk.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.common.wxapi.MyConstants;
import com.sylevo.cp365.caibodata.BindOrUnbindData;
import com.sylevo.cp365.caibodata.CheckAccountBindData;
import com.sylevo.cp365.beans.NameHolder;
import com.sylevo.cp365.beans.TokenHolder;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号安全
 */
public class AccountSecurityActivity extends BaseActivity {

    /**
     * Views injected through the BindView annotations; initComponent and refreshPhoneBindView
     * restyle the provider and phone text views to show bound or unbound.
     */
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.rl_weibo)
    RelativeLayout rlWeibo;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_phone_bind)
    TextView tvPhoneBind;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_change_psw)
    RelativeLayout rlChangePsw;
    /**
     * SDK handles created in onCreate; the Weibo token is first loaded from storage and later
     * replaced by a fresh token after a successful authorization.
     */
    private IWXAPI wxApi;
    private Tencent tencent;
    private AuthInfo weiboAuthInfo;
    private SsoHandler ssoHandler;
    private Oauth2AccessToken weiboAccessToken;
    /**
     * Provider identifiers from the server check. They are overwritten only with non-empty values,
     * so an earlier value survives a later empty reply, and they are sent back as the unionid when
     * unbinding.
     */
    private String wechatUnionid;
    private String qqUnionid;
    private String weiboUnionid;
    /**
     * Login source codes as the server reports them, passed unchanged as the loginsource argument
     * of bindOrUnbind.
     */
    private String wechatLoginSource;
    private String qqLoginSource;
    private String weiboLoginSource;
    /**
     * Created in loginQq and also passed to the QQ SDK in onActivityResult, so it stays null until
     * the first QQ login attempt.
     */
    private QqLoginListener qqListener;
    private String phoneNumber;
    /**
     * Bound flags that mirror the last known server and account state; hasSingleBinding reads all
     * four to decide whether unbinding is allowed.
     */
    private boolean isWeiboBound;
    private boolean isWechatBound;
    private boolean isQqBound;
    private boolean isPhoneBound;
    /**
     * Built once when the class loads, as a random UUID plus a fixed suffix, and sent as the state
     * of every WeChat auth request.
     */
    public static final String wechatLoginState = UUID.randomUUID() + "wechat_login_byCp365";
    /**
     * "1" means a phone is bound. If neither the account nor preferences supply a value,
     * refreshPhoneBindView keeps whatever was set before, for example by onEvent.
     */
    private String bindMobileFlag;
    BroadcastReceiver receiver;

    /**
     * The SDKs are initialised before initComponent, so they exist before any row can be tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        setTitle("");
        initWechat();
        initTencent();
        initWeiboSdk();
        initComponent();
    }

    @Override
    protected void onDestroy() {
        sendUmengEventSimple("event_accountsecurity_finish");
        // The receiver is unregistered only if one was assigned; otherwise unregistering would
        // throw.
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
    /**
     * Event-bus handler for a completed phone binding: the holder's token is the new phone number.
     * The account is updated with "key,value" strings, so the next refresh reads the number from
     * the account instead of preferences.
     */
    @Subscribe
    public void onEvent(TokenHolder holder) {
        phoneNumber = holder.getToken();
        isPhoneBound = true;
        bindMobileFlag = "1";
        app.updateAccountFields(new String[]{"mobile," + holder.getToken(), "isbindmobile,1"});
        refreshPhoneBindView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        refreshPhoneBindView();
        // The info row shows the completed text only when the account is both authenticated and
        // has a bound mobile; if either is missing, it shows the incomplete text.
        if (CaiboApp.getInstance().getCurrentAccount().isAuthentication() && CaiboApp.getInstance().getCurrentAccount().isBindMobile()) {
            tvInfo.setText(R.string.account_security_completed);
        } else {
            tvInfo.setText(R.string.account_security_incomplete);
        }
    }

    /**
     * 初始化页面
     */
    private void initComponent() {
        // The change-password row appears only when the "issetpwd" preference is exactly "1"; an
        // absent preference defaults to "" and hides it.
        if (PreferenceUtil.getString(this, "issetpwd", "").equals("1")) {
            //若设置密码,显示改密码入口
            rlChangePsw.setVisibility(View.VISIBLE);
        } else {
            rlChangePsw.setVisibility(View.GONE);
        }
        refreshPhoneBindView();
        // Asynchronous status check, run on the io scheduler with results delivered on the main
        // thread. Each provider with bindstatus "Y" gets the unbind styling and a true flag, and
        // any other value gets the bind styling. A code other than "0000" only shows the server
        // message and leaves all flags unchanged.
        apiService.checkAccountBind(getUserName2(), getUserId2()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CheckAccountBindData>() {
            @Override
            public void accept(CheckAccountBindData data) throws Exception {
                if (data != null) {
                    if (data.getCode().equals("0000")) {
                        //qq
                        if (data.getData().getQq().getBindstatus().equals("Y")) {
                            isQqBound = true;
                            tvQq.setBackgroundResource(R.drawable.bg_safe_unbind);
                            tvQq.setText(R.string.account_security_delete);
                            tvQq.setTextColor(getResources().getColor(R.color.color_f95133));
                        } else {
                            isQqBound = false;
                            tvQq.setBackgroundResource(R.drawable.bg_safe_bind);
                            tvQq.setText(R.string.account_security_connect);
                            tvQq.setTextColor(getResources().getColor(R.color.white));
                        }
                        // Stored only when non-empty, so the value returned by a previous check is
                        // not lost.
                        if (!TextUtils.isEmpty(data.getData().getQq().getUnionid())) {
                            qqUnionid = data.getData().getQq().getUnionid();
                        }
                        if (!TextUtils.isEmpty(data.getData().getQq().getLoginsource())) {
                            qqLoginSource = data.getData().getQq().getLoginsource();
                        }

                        //微信
                        if (data.getData().getWeixin().getBindstatus().equals("Y")) {
                            tvWechat.setBackgroundResource(R.drawable.bg_safe_unbind);
                            tvWechat.setText(R.string.account_security_delete);
                            isWechatBound = true;
                            tvWechat.setTextColor(getResources().getColor(R.color.color_f95133));
                        } else {
                            isWechatBound = false;
                            tvWechat.setBackgroundResource(R.drawable.bg_safe_bind);
                            tvWechat.setText(R.string.account_security_connect);
                            tvWechat.setTextColor(getResources().getColor(R.color.white));
                        }
                        if (!TextUtils.isEmpty(data.getData().getWeixin().getUnionid())) {
                            wechatUnionid = data.getData().getWeixin().getUnionid();
                        }
                        if (!TextUtils.isEmpty(data.getData().getWeixin().getLoginsource())) {
                            wechatLoginSource = data.getData().getWeixin().getLoginsource();
                        }


                        //微博
                        if (data.getData().getWeibo().getBindstatus().equals("Y")) {
                            tvWeibo.setBackgroundResource(R.drawable.bg_safe_unbind);
                            tvWeibo.setText(R.string.account_security_delete);
                            isWeiboBound = true;
                            tvWeibo.setTextColor(getResources().getColor(R.color.color_f95133));
                        } else {
                            isWeiboBound = false;
                            tvWeibo.setBackgroundResource(R.drawable.bg_safe_bind);
                            tvWeibo.setText(R.string.account_security_connect);
                            tvWeibo.setTextColor(getResources().getColor(R.color.white));
                        }
                        if (!TextUtils.isEmpty(data.getData().getWeibo().getUnionid())) {
                            weiboUnionid = data.getData().getWeibo().getUnionid();
                        }
                        if (!TextUtils.isEmpty(data.getData().getWeibo().getLoginsource())) {
                            weiboLoginSource = data.getData().getWeibo().getLoginsource();
                        }
                    } else {
                        showToast(data.getMessage());
                    }
                }
            }
        }, new ErrorToastConsumer(this));
    }

    /**
     * 绑定，解绑
     */
    private void bindOrUnbind(String loginsource, String unionid, String bindstatus) {
        //loginsource	是	String	第三方标识，1-新浪，3-腾讯，10-微信
        apiService.bindOrUnbindAccount(getUserName2(), getUserId2(), loginsource, unionid, bindstatus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BindOrUnbindData>() {
            @Override
            public void accept(BindOrUnbindData data) throws Exception {
                if (data != null) {
                    if (data.getCode().equals("0000")) {
                        showToast(data.getMessage());
                        initComponent();
                        // The codes compared here follow the loginsource mapping noted above; any
                        // other source leaves every flag unchanged.
                        if (loginsource.equals("1")) {
                            isWeiboBound = isWeiboBound ? false : true;
                        } else if (loginsource.equals("3")) {
                            isQqBound = isQqBound ? false : true;
                        } else if (loginsource.equals("10")) {
                            isWechatBound = isWechatBound ? false : true;
                        }

                    } else {
                        showToast(data.getMessage());
                    }
                }
            }
        }, new ErrorToastConsumer(this));
    }


    /**
     * 初始化手机显示
     */
    private void refreshPhoneBindView() {
        // The account field takes precedence over the preference, for both the bind flag and the
        // number; if both are empty, the earlier field value is kept.
        String bindMobileStr = PreferenceUtil.getString(this, "isbindmobile_str", "");
        if (!TextUtils.isEmpty(app.getCurrentAccount().isBindMobile)) {
            bindMobileFlag = app.getCurrentAccount().isBindMobile;
        } else if (!TextUtils.isEmpty(bindMobileStr)) {
            bindMobileFlag = bindMobileStr;
        }
        if ("1".equals(bindMobileFlag)) {
            isPhoneBound = true;
        } else {
            isPhoneBound = false;
        }
        String mobileStr = PreferenceUtil.getString(this, "mobilephonenum", "");
        String mobile = app.getCurrentAccount().mobile;
        if (!TextUtils.isEmpty(mobile)) {
            phoneNumber = mobile;
        } else if (!TextUtils.isEmpty(mobileStr)) {
            phoneNumber = mobileStr;
        }
        if (isPhoneBound) {
            tvPhoneBind.setVisibility(View.GONE);
            tvPhone.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(phoneNumber)) {
                // Masks all but the first three and last four characters, so "13812345678" shows
                // as "138****5678". The number must have at least four characters for the
                // substrings to be valid.
                tvPhone.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
                // Disabling the row stops a tap from opening the phone-binding screen again. It is
                // disabled only when a number is known; a bound account with no number leaves the
                // enabled state as it was.
                rlPhone.setEnabled(false);
            }
        } else {
            tvPhoneBind.setVisibility(View.VISIBLE);
            tvPhoneBind.setText(R.string.account_security_connect);
            tvPhoneBind.setBackgroundResource(R.drawable.bg_safe_bind);
            tvPhone.setVisibility(View.GONE);
            // With no bound phone, the row stays tappable and leads to BindMobileActivity.
            rlPhone.setEnabled(true);
        }
    }

    /**
     * 弹出解绑对话框
     */
    private void showUnbindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.account_security_unbind_hint);
        builder.setNegativeButton(CommonUtils.getStringById(R.string.common_cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(CommonUtils.getStringById(R.string.common_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AccountSecurityActivity.this.startActivity(new Intent(AccountSecurityActivity.this, BindMobileActivity.class));
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 如果只有单一绑定,则弹出解绑提示弹窗
     */
    private boolean hasSingleBinding() {
        boolean isSigle1 = isPhoneBound && !isWechatBound && !isWeiboBound && !isQqBound;
        boolean isSigle2 = !isPhoneBound && isWechatBound && !isWeiboBound && !isQqBound;
        boolean isSigle3 = !isPhoneBound && !isWechatBound && isWeiboBound && !isQqBound;
        boolean isSigle4 = !isPhoneBound && !isWechatBound && !isWeiboBound && isQqBound;
        return isSigle1 || isSigle2 || isSigle3 || isSigle4;
    }

    /**
     * The provider branches share a pattern: if bound and it is the only binding, show the dialog;
     * if bound alongside others, unbind with the stored identifiers and "1"; if unbound, start the
     * SDK authorization, which binds with "0" once it succeeds.
     */
    @OnClick({R.id.rl_info, R.id.rl_wechat, R.id.rl_weibo, R.id.rl_qq, R.id.rl_phone, R.id.rl_change_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_change_psw:
                sendUmengEventSimple("event_accountsecurity_change_pwd");
                startActivity(new Intent(AccountSecurityActivity.this, ChangePswActivity.class));
                break;
            case R.id.rl_phone:
                sendUmengEventSimple("event_accountsecurity_phone_band");
                startActivity(new Intent(this, BindMobileActivity.class));
                break;
            case R.id.rl_wechat:
                if (isWechatBound) {
                    if (hasSingleBinding()) {
                        showUnbindDialog();
                    } else {
                        sendUmengEventSimple("event_accountsecurity_weixin_unband");
                        bindOrUnbind(wechatLoginSource, wechatUnionid, "1");
                    }
                } else {
                    sendUmengEventSimple("event_accountsecurity_weixin_band");
                    sendWechatAuth();
                }
                break;
            case R.id.rl_weibo:
                if (isWeiboBound) {
                    if (hasSingleBinding()) {
                        showUnbindDialog();
                    } else {
                        sendUmengEventSimple("event_accountsecurity_weibo_unband");
                        bindOrUnbind(weiboLoginSource, weiboUnionid, "1");
                    }
                } else {
                    sendUmengEventSimple("event_accountsecurity_weibo_band");
                    authWeibo();
                }
                break;
            case R.id.rl_qq:
                if (isQqBound) {
                    if (hasSingleBinding()) {
                        showUnbindDialog();
                    } else {
                        sendUmengEventSimple("event_accountsecurity_qq_unband");
                        bindOrUnbind(qqLoginSource, qqUnionid, "1");
                    }
                } else {
                    // Without the QQ app installed, the SDK login is skipped and a separate
                    // binding screen opens, with loginsource "3" passed as an extra.
                    boolean b = isQqInstalled();
                    if (b) {
                        //手机安装qq，调用腾讯的接口
                        sendUmengEventSimple("event_accountsecurity_qq_band");
                        loginQq();
                    } else {
                        Intent intent = new Intent(this, BindSinaActivity.class);
                        intent.putExtra("key_loginsource", "3");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_info:
                startActivity(new Intent(this, RealNameCompleteActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 初始腾讯
     */
    private void initTencent() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    /**
     * 初始化微信
     */
    private void initWechat() {
        // registerApp must run before sendReq in sendWechatAuth, so it is called right after the
        // API object is created.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 发送微信登录授权请求
     */
    private void sendWechatAuth() {
        // When the WeChat app is missing or the API was not created, no request is sent and only a
        // toast is shown.
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // The reply to this request is not handled here. The authorization code arrives later
            // as a NameHolder event and is handled by onWechatLoginEvent.
            req.scope = "snsapi_userinfo";
            req.state = wechatLoginState;
            wxApi.sendReq(req);
        } else {
            showToast(CommonUtils.getStringById(R.string.accountsecurity_unstall_wechat));
        }
    }

    /**
     * The holder's name is used as the authorization code: it becomes params[0] and then the code
     * query parameter of the token request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLoginEvent(NameHolder holder) {
        new WechatTokenTask().execute(new String[]{holder.getName()});
    }

    /**
     * Raw AsyncTask: the token request runs on a background thread, and the parsing and binding
     * run in onPostExecute on the main thread.
     */
    public class WechatTokenTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return requestWechatToken((String[]) params);
        }

        /**
         * Returns the response body with its lines joined without separators, "error" for any
         * status other than 200, or "exception" when the request throws.
         */
        protected String requestWechatToken(String... params) {
            String result = "";
            // The token endpoint path is appended to the app's own server base URL, with the
            // authorization code placed in the query string.
            final String wechatUrl = CaiboApi.server() + "sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + params[0] + "&grant_type=authorization_code";
            InputStream is = null;
            BufferedReader rd = null;
            HttpGet httpRequest = new HttpGet(wechatUrl);
            httpRequest.getParams().getParameter("true");
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpResponse httpResponse = httpclient.execute(httpRequest);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    is = httpResponse.getEntity().getContent();
                    rd = new BufferedReader(new InputStreamReader(is));
                    String line = "";
                    while ((line = rd.readLine()) != null) {
                        result += line;
                    }
                    is.close();
                    rd.close();
                } else {
                    result = "error";
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                result = "exception";
            } catch (IOException e) {
                e.printStackTrace();
                result = "exception";
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            handleWechatToken((String) o);
        }

        /**
         * The check amounts to "results is not error". An "exception" result, or an empty body,
         * reaches JSONObject and throws JSONException, which is caught, so no bind happens in
         * those cases. optString returns "" for missing keys, so a reply without an openid would
         * bind with an empty identifier.
         */
        protected void handleWechatToken(String results) {
            super.onPostExecute(results);
            if (!results.equals("error") || results.equals("exception")) {
                JSONObject json;
                try {
                    json = new JSONObject(results);
                    String token = json.optString("access_token");
                    String openId = json.optString("openid");
                    // The openid is written to preferences and read back, then used as the unionid
                    // when binding with status "0".
                    PreferenceUtil.putString(AccountSecurityActivity.this, "wechatopenid", openId);
                    PreferenceUtil.putString(AccountSecurityActivity.this, "wechattoken", token);
                    String wechatOpenId = PreferenceUtil.getString(AccountSecurityActivity.this, "wechatopenid");
                    if (isWechatBound) {
                        bindOrUnbind(wechatLoginSource, wechatUnionid, "1");
                    } else {
                        bindOrUnbind(wechatLoginSource, wechatOpenId, "0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 判断手机有没有安装QQ
     */
    private boolean isQqInstalled() {
        PackageManager pm = getApplicationContext().getPackageManager();
        if (pm != null) {
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            for (PackageInfo pkgInfo : packageInfos) {
                String pkgName = pkgInfo.packageName.toLowerCase(Locale.ENGLISH);
                if ("com.tencent.mobileqq".equals(pkgName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 调取腾讯接口
     */
    private void loginQq() {
        qqListener = new QqLoginListener();
        // Login starts only when the SDK has no valid session; with a valid session nothing
        // happens and no listener callback fires.
        if (!tencent.isSessionValid()) {
            tencent.login(AccountSecurityActivity.this, "all", qqListener);
        }
    }

    /**
     * Receives the QQ login result, either from the SDK directly or through onActivityResult. On
     * success it binds or unbinds using the returned openid.
     */
    private class QqLoginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // The success toast appears before parsing, so it shows even if a later getString
            // throws and nothing is bound.
            showToast(CommonUtils.getStringById(R.string.accountsecurity_success));
            JSONObject jsonObj = (JSONObject) response;
            try {
                String openId = jsonObj.getString("openid");
                String token = jsonObj.getString("access_token");
                // getString throws JSONException when the key is missing, which the catch absorbs,
                // and then no bind call is made.
                jsonObj.getString("expires_in");

                // These are the same preference keys the WeChat and Weibo flows write, so the most
                // recent login of any provider overwrites them.
                PreferenceUtil.putString(AccountSecurityActivity.this, "wechatopenid", openId);
                PreferenceUtil.putString(AccountSecurityActivity.this, "wechattoken", token);
                if (isQqBound) {
                    bindOrUnbind(qqLoginSource, qqUnionid, "1");
                } else {
                    bindOrUnbind(qqLoginSource, openId, "0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            showToast(CommonUtils.getStringById(R.string.accountsecurity_faile));
        }

        @Override
        public void onCancel() {
            showToast(CommonUtils.getStringById(R.string.accountsecurity_cancel));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are passed neither to the superclass nor to either SDK.
        if (resultCode == android.app.Activity.RESULT_OK) {
            // QQ login request code
            if (requestCode == 11101) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
            }
            super.onActivityResult(requestCode, resultCode, data);
            // ssoHandler exists only after authWeibo has run at least once, so Weibo results
            // before that are ignored.
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 授权微博
     */
    private void authWeibo() {
        // A new handler is created on each attempt, and onActivityResult forwards results to the
        // most recent one.
        ssoHandler = new SsoHandler(this);
        ssoHandler.authorize(new WeiboAuthListener());
    }

    private class WeiboAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // Work is posted to the UI thread because the callback touches views and starts the
            // bind request.
            AccountSecurityActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    weiboAccessToken = token;
                    // An invalid session ends the flow silently, with no toast and no bind. A
                    // valid token is saved through AccessTokenKeeper and its uid becomes the
                    // unionid.
                    if (weiboAccessToken.isSessionValid()) {
                        AccessTokenKeeper.writeAccessToken(AccountSecurityActivity.this, weiboAccessToken);
                        showToast(CommonUtils.getStringById(R.string.accountsecurity_success));
                        PreferenceUtil.putString(AccountSecurityActivity.this, "wechatopenid", token.getUid());
                        PreferenceUtil.putString(AccountSecurityActivity.this, "wechattoken", token.getToken());
                        if (isWeiboBound) {
                            bindOrUnbind(weiboLoginSource, weiboUnionid, "1");
                        } else {
                            bindOrUnbind(weiboLoginSource, token.getUid(), "0");
                        }
                    }
                }
            });
        }

        @Override
        public void cancel() {
            showToast(CommonUtils.getStringById(R.string.accountsecurity_cancel));
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            showToast(errorMessage.getErrorMessage());
        }
    }

    /**
     * 初始化授权SDK
     */
    private void initWeiboSdk() {
        // Loads any previously saved Weibo token and registers the SDK with the app key, redirect
        // URL and scope before any authorization can start.
        weiboAccessToken = AccessTokenKeeper.readAccessToken(this);
        weiboAuthInfo = new AuthInfo(this, MyConstants.WeiBo_APP_ID, "https://api.weibo.com/oauth2/default.html", MyConstants.WeiBo_SCOPE);
        WbSdk.install(this, weiboAuthInfo);
    }
}
