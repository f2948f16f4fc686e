/*
 * Base screen that the app's activities extend. In onCreate it builds a per-activity injection
 * component that fills apiService, dataRepository and app, registers with EventBus, and records
 * channel and push start events. setContentView then wires the toolbar, the optional title view
 * and the ButterKnife bindings, and onDestroy undoes the EventBus registration and the bindings
 * and frees the logo wait dialog. An identity check runs from verifyAndProceed to
 * requestAuthentication, through either the gesture lock screen (answered in onActivityResult) or
 * a password dialog. The check's result goes to the onAuthSuccess hook or to proceedAfterAuth,
 * which picks the identity screen to open. The rest are shared helpers for dialogs, toasts,
 * loading indicators, analytics events and the logged-in account; the account getters return an
 * empty string when nobody is logged in.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Optional;
import com.switter.fk.R;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ConfirmIdentityActivity;
import com.sylevo.caibo.activity.GestureLockScreenActivity;
import com.sylevo.caibo.activity.MyIdentityInfoActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.BooleanFlagBean;
import com.sylevo.cp365.caibodata.GetAuthenticationData;
import com.sylevo.cp365.di.component.ActivityComponent;
import com.sylevo.cp365.di.component.ActivityComponentBuilder;
import com.sylevo.cp365.di.component.ComponentHolder;
import com.sylevo.cp365.di.module.ActivityModule;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.sylevo.cp365.suixinbo.utils.LiveConstants;
import com.sylevo.cp365.suixinbo.utils.LiveLogger;
import com.sylevo.cp365.util.DataRepository;
import com.windo.common.ChannelUtil;
import com.windo.common.logging.core.AppLogger;
import com.windo.common.util.DisplayHelper;
import com.windo.common.util.LoadingHelper;
import com.windo.common.util.ObjectUtils;
import com.windo.widget.LogoWaitDialog;
import com.youle.corelib.customview.LoadingDialog;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.LogUtil;
import com.youle.corelib.util.callback.ConfirmCallback;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ComponentHolder, so code that holds only the activity can reach its injection
 * component through getComponent.
 */
public class BaseActivity extends RxAppCompatActivity implements ComponentHolder {

    /**
     * Filled by initComponent during onCreate, like app below; they are null until then, so
     * subclasses must not read them from field initialisers.
     */
    @Inject
    public CaiboApi apiService;
    @Inject
    public DataRepository dataRepository;
    /** The same server api under the names some screens use. */
    protected CaiboApi appClient = CaiboApp.getInstance().getDataManager();
    protected CaiboApi ApiClient = appClient;
    /** Builds the coloured, sized texts some screens show. */
    protected DisplayHelper htmlHelper = new DisplayHelper();
    private static final String logTag = LogUtil.makeLogTag(BaseActivity.class);
    private ActivityComponent activityComponent;
    Unbinder unbinder;
    private Toast toast;
    private LoadingDialog progressDialog;
    TextView titleView;

    /**
     * Kind of identity check in progress: -1 until verifyAndProceed or showCompleteInfoDialog sets
     * it, then passed on to MyIdentityInfoActivity by proceedAfterAuth.
     */
    public byte authType = -1;

    public LoadingHelper loading;

    /**
     * Created lazily by showLogoWaitDialog and released in onDestroy; showLogoWait and
     * hideLogoWait do nothing while it is null.
     */
    LogoWaitDialog loadingDialog;

    /**
     * Holds the latest authentication request so the password dialog's cancel listener can dispose
     * it; each new request overwrites it.
     */
    Disposable disposable;
    /**
     * Optional views bound by ButterKnife in setContentView; they stay null when the layout lacks
     * the id, so every use must check for null.
     */
    @Nullable
    @BindView(R.id.include_recyclerview)
    public RecyclerView mRecyclerView;
    @Inject
    CaiboApp app;
    @Nullable
    @BindView(R.id.include_ll_loading)
    public LinearLayout ll_loading;
    @Nullable
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Cached by initToolbar after the first successful lookup.
     */
    private Toolbar toolbar;

    /**
     * 腾讯IM状态监听接口
     */
    public ILiveLoginManager.TILVBStatusListener imStatusListener = new ILiveLoginManager.TILVBStatusListener() {
        @Override
        public void onForceOffline(int errorCode, String message) {
            switch (errorCode) {
                case 8051:
                    LiveLogger.log(logTag, "onUserSigExpired->entered!");
                    showForceLogoutDialog("登录过期，请重新登录");
                    break;
                case 8050:
                    LiveLogger.log(logTag, "onForceOffline->entered!");
                    LiveLogger.logEvent(logTag, LiveConstants.LOG_ACTION + LiveConstants.SEPARATOR + LiveUserManager.getInstance().getUserId()
                            + LiveConstants.SEPARATOR + "on force off line");
                    showForceLogoutDialog(getString(R.string.str_offline_msg));
                    break;
            }
        }
    };

    /**
     * Skipped while the activity is finishing. Confirm and cancel both end in logoutToLiveHome, so
     * the dialog can't be dismissed without logging out.
     */
    private void showForceLogoutDialog(String message) {
        if (!isFinishing()) {
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.common_tips)
                    .setMessage(message)
                    .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            logoutToLiveHome();
                        }
                    }).create();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    logoutToLiveHome();
                }
            });
            dialog.show();
        }
    }

    /**
     * Clears the living flag in the private data preferences, logs out of the live session, then
     * opens the live home screen.
     */
    protected void logoutToLiveHome() {
        SharedPreferences.Editor editor = getSharedPreferences("data", 0).edit();
        editor.putBoolean("living", false);
        editor.apply();
        LiveUserManager.getInstance().logout(getBaseContext());
        CrazyLiveHomeActivity.start(this);
    }

    /**
     * True only for one fixed channel id.
     */
    public boolean isTestAccount() {
        return CaiboApp.getInstance().getChannelId().equals("27001100019");
    }

    /**
     * These compare the installed package name with fixed names to tell builds apart.
     */
    public boolean isCaiboPackage() {
        return getPackageName().equals("com.sylevo.caibo");
    }

    public boolean isO2oCustomerPackage() {
        return getPackageName().equals("com.sylevo.o2o.customer");
    }

    /**
     * Reports the install channel as an analytics event id; skipped when no channel can be read.
     */
    protected void sendChannelEvent() {
        String channelId = ChannelUtil.getChannel(this);
        if (!TextUtils.isEmpty(channelId)) {
            MobclickAgent.onEvent(this, channelId);
        }
    }

    /**
     * Shows the progress dialog, then calls the authentication endpoint on a new thread and
     * handles the reply on the main thread; bindToLifecycle ties the subscription to the
     * activity's lifecycle. Type "0" carries the typed password and type "1" an empty one.
     */
    private void requestAuthentication(String cardPassword, String type, boolean jumpTrue) {
        showProgress("请稍后");
        disposable = apiService.getAuthenticationData(cardPassword, type)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetAuthenticationData>() {
                    @Override
                    public void accept(GetAuthenticationData data) throws Exception {
                        dismissProgress();
                        // Code 0 means verified: with jumpTrue the subclass hook onAuthSuccess
                        // runs, otherwise proceedAfterAuth routes to an identity screen. Code 1 is
                        // a wrong password, and any other code shows a generic failure toast.
                        if (data.code==0) {
                            if (jumpTrue) {
                                onAuthSuccess(data);
                            } else {
                                proceedAfterAuth(data);
                            }
                        } else if (data.code==1) {
                            showMessageDialog("您输入的密码不正确", getString(R.string.common_tips));
                        } else {
                            showToast("提交失败");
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

    /**
     * Expects the map built by toAuthMap; a null map gives empty strings for all four extras. The
     * bundle keys differ from the map keys, e.g. map key nick_name goes out as username.
     */
    protected Intent createConfirmIdentityIntent(Hashtable hashtable) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), ConfirmIdentityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("username", hashtable == null ? "" : hashtable.get("nick_name").toString());
        bundle.putString("truename", hashtable == null ? "" : hashtable.get("true_name").toString());
        bundle.putString("idcard", hashtable == null ? "" : hashtable.get("user_id_card").toString());
        bundle.putString("phonenum", hashtable == null ? "" : hashtable.get("mobile").toString());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Confirm starts the check with authType 51 and jumpTrue false, so the gesture screen is never
     * offered and a code 0 reply always reaches proceedAfterAuth rather than onAuthSuccess.
     */
    public void showCompleteInfoDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("为了更好的保护您的账户信息，请先完善您的个人信息");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                authType = 51;
                verifyAndProceed(authType, false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Hashtable rejects null values, so each nullable field becomes an empty string; the code is
     * stored as text, e.g. 0 becomes "0". Null data gives an empty map, not null.
     */
    public Hashtable<String, String> toAuthMap(GetAuthenticationData data) {
        Hashtable<String, String> hashtable = new Hashtable<>();
        if (data != null) {
            hashtable.put("code", String.valueOf(data.code));
            hashtable.put("true_name", Optional.fromNullable(data.true_name).or(""));
            hashtable.put("user_id_card", Optional.fromNullable(data.user_id_card).or(""));
            hashtable.put("mobile", Optional.fromNullable(data.mobile).or(""));
            hashtable.put("nick_name", Optional.fromNullable(data.nick_name).or(""));
            hashtable.put("bankNo", Optional.fromNullable(data.bankNo).or(""));
            hashtable.put("bankName", Optional.fromNullable(data.bankName).or(""));
            hashtable.put("bankBindStatus", Optional.fromNullable(data.bankBindStatus).or(""));
            hashtable.put("bank_address", Optional.fromNullable(data.bank_address).or(""));
        }
        return hashtable;
    }

    /**
     * Stores the check type, then branches on the saved login type. For login type "0", an enabled
     * gesture lock with jumpTrue opens the gesture screen with request code 1000, and
     * onActivityResult reports the success; otherwise a password dialog is shown. Any other login
     * type, including an empty one when nothing is saved, requests authentication at once with
     * type "1" and no password.
     */
    public void verifyAndProceed(byte initAutyType, boolean jumpTrue) {
        this.authType = initAutyType;
        if (getLoginType().equals("0")) {
            if (getGestureLockState() == 2&&jumpTrue) {//设置了并开启
                startActivityForResult(new Intent(this, GestureLockScreenActivity.class), 1000);
                overridePendingTransition(R.anim.gesturelock_show, R.anim.gesturelock_gone);
            } else {
                android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
                View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_inputpasswd, null);
                final EditText input = (EditText) dialogview.findViewById(R.id.inputdialog_et_passwd);
                dialog.setView(dialogview);
                dialog.setNegativeButton(getString(R.string.common_cancle), null);
                dialog.setTitle(R.string.common_tips);
                dialog.setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String cardPassword = input.getText().toString();
                        // An empty password sends nothing, and the dialog closes without feedback.
                        if (!TextUtils.isEmpty(cardPassword)) {
                            requestAuthentication(cardPassword, "0", jumpTrue);
                        }
                    }
                });
                dialog.setCancelable(true);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling aborts a request still in flight; the cancel button has no
                        // listener and closes the dialog without firing this.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
                dialog.show();
            }
        } else {
            requestAuthentication("", "1", jumpTrue);
        }
    }

    /**
     * Hook for subclasses, empty here. It is called after a code 0 reply when jumpTrue was set,
     * and after a passed gesture unlock, where only code is filled in.
     */
    protected void onAuthSuccess(GetAuthenticationData data) {
    }

    /**
     * Picks the next screen from two flags. Mobile binding is needed when the current account
     * isn't bound. For login type "0", authentication follows the account flag; for other types it
     * is needed when the reply lacks a real name or an id card. Example: a type "1" reply with an
     * empty user_id_card on an account with a bound mobile gives needAuthentication true and
     * needBindMobile false, so the authenticate screen opens with the map. When both are needed,
     * no map is passed.
     */
    protected void proceedAfterAuth(GetAuthenticationData data) {
        boolean needAuthentication = false;
        Hashtable<String, String> hashtable = toAuthMap(data);
        boolean needBindMobile = !CaiboApp.getInstance().getCurrentAccount().isBindMobile();
        boolean notAuthenticated = !CaiboApp.getInstance().getCurrentAccount().isAuthentication();
        if (!getLoginType().equals("0")) {
            if (ObjectUtils.isEmpty((Object) data.true_name) || ObjectUtils.isEmpty((Object) data.user_id_card)) {
                needAuthentication = true;
            }
        } else {
            needAuthentication = notAuthenticated;
        }
        // Nothing is missing, so the user goes straight to confirming the identity.
        if (!needAuthentication && !needBindMobile) {
            startActivity(createConfirmIdentityIntent(hashtable));
        } else {
            new Intent();
            startActivity(!needAuthentication
                    ? MyIdentityInfoActivity.createIntent(this, MyIdentityInfoActivity.TYPE_BIND_MOBILE, hashtable, authType)
                    : !needBindMobile
                    ? MyIdentityInfoActivity.createIntent(this, MyIdentityInfoActivity.TYPE_AUTHENTICATE, hashtable, authType)
                    : MyIdentityInfoActivity.createIntent(this, MyIdentityInfoActivity.TYPE_AUTH_AND_BIND, null, authType));
        }
    }

    /**
     * The header is both the drawn view and the UI handler so it follows the pull; the
     * header-height ratio that triggers a refresh is set to 0.6.
     */
    public void initRefreshHeader(PtrFrameLayout ptrFrameLayout) {
        MaterialHeader header = new MaterialHeader(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(0.6f);
    }

    protected void sendUmengEvent(String eventLable, String svalue) {
        MobclickAgent.onEvent(this, eventLable, svalue);//用于发送 Event 唯一标识和对应一个 value
    }

    protected void sendUmengEventSimple(String eventLable) {
        MobclickAgent.onEvent(this, eventLable);//无参，用于发送 Event 唯一标识
    }

    /**
     * Confirm reports 1 and the cancel button reports 2; closing with back reports nothing because
     * no cancel listener is set.
     */
    public void showConfirmDialog(String message, String titleStr, final ConfirmCallback confirmCallback) {
        new android.support.v7.app.AlertDialog.Builder(this).setTitle(titleStr)
                .setMessage(message)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        confirmCallback.onResult(1);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.common_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        confirmCallback.onResult(2);
                        dialog.dismiss();
                    }
                })
                .show();

    }

    @Override
    public Object getComponent() {
        return getActivityComponent();
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    private void initComponent() {
        this.activityComponent = ActivityComponentBuilder.builder()
                .appComponent(CaiboApp.getInstance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
        this.activityComponent.inject(this);
    }

    /**
     * Re-registers the IM status listener on each resume while logged in; logged-out users get
     * none.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //判断登录态，已登录设置监听
        if (isLoggedIn()) {
            ILiveLoginManager.getInstance().setUserStatusListener(imStatusListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * initComponent runs straight after super, so injected fields already exist when a subclass's
     * onCreate continues after its super call. The EventBus registration pairs with the unregister
     * in onDestroy and is what delivers BooleanFlagBean events to onEvent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponent();
        EventBus.getDefault().register(this);
        loading = new LoadingHelper();

        sendChannelEvent();
        LogUtil.log("Enter in activity", getClass().getSimpleName());
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Mirrors setTitle into the custom title view when the layout has one.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Order matters: the custom title view is looked up before initToolbar, which hides the action
     * bar's own title only when that view exists. The toolbar's navigation icon finishes the
     * activity. ButterKnife binds after the layout is set so the optional views can be found. Only
     * this resource-id overload does this wiring.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        titleView = (TextView) findViewById(R.id.treasuretitle);
        if (initToolbar() != null) {
            initToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        unbinder = ButterKnife.bind(this);

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        }
    }

    /**
     * Undoes onCreate's EventBus registration, the ButterKnife bindings and the logo dialog before
     * super; unbinder is null when setContentView(int) was never called.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (loadingDialog != null) {
            loadingDialog.destroy();
            loadingDialog = null;
        }

        super.onDestroy();
    }

    /**
     * Only state 2 lets verifyAndProceed open the gesture screen. Example: a stored "-" returns 1,
     * "abc" returns 2, and nothing stored returns 3.
     */
    public int getGestureLockState() {
        String sPassWord = getGesturePassword();
        if (ObjectUtils.isEmpty((Object) sPassWord)) {//未设置
            return 3;
        } else if (sPassWord.equals("-")) {//已设置未开启
            return 1;
        } else if (!sPassWord.equals("-")) {//已设置已开启
            return 2;
        }
        return 3;
    }

    /**
     * The preference holds ";"-separated entries, each "name,value"; entries without a comma are
     * skipped, and a repeated name keeps its last value. It returns the value stored for the
     * current account's userName, or "" when there is none. Example: "u1,-;u2,xy" read for user u2
     * gives "xy".
     */
    protected String getGesturePassword() {
        String PreKey = "key_gesturelockpassword";
        String names = PreferenceUtil.getString(this, PreKey);
        String sPassWord = "";
        if (ObjectUtils.isEmpty((Object) names)) {
            return "";
        }
        Map<String, String> users = new HashMap<String, String>();
        String[] infos = names.split(";");
        for (String info : infos) {
            String[] userName = info.split(",");
            if (userName.length >= 2) {
                users.put(userName[0], userName[1]);
            }
        }
        sPassWord = users.get(CaiboApp.getInstance().getCurrentAccount().userName);
        if (ObjectUtils.isEmpty((Object) sPassWord)) {
            return "";
        }
        return sPassWord;
    }

    /**
     * 显示Logo等待框
     **/
    public void showLogoWaitDialog(boolean flag) {
        getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        // Creates the dialog once and reuses it; with flag false it is only prepared, not shown.
        if (loadingDialog == null) {
            loadingDialog = new LogoWaitDialog(this, this, 0);
        }
        if (flag) {
            showLogoWait();
        }
    }

    /**
     * 显示加载
     **/
    public void showLogoWait() {
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
    }

    public void hideLogoWait() {
        AppLogger.log("BaseActivity", "closeLogoWaitDialog");
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    /**
     * Any BooleanFlagBean posted on the default bus finishes each still-registered activity of
     * this type, except a LiveTabActivity when the flag is enabled.
     */
    @Subscribe
    public void onEvent(BooleanFlagBean event) {
        if(event.enabled&&this instanceof LiveTabActivity) return;
        finish();
    }

    /**
     * One Toast is reused, so rapid calls replace the text instead of queueing; gravity and the
     * 30dp offset are set only when it is first made. Empty messages are ignored.
     */
    public void showToast(final String message) {
        if (!TextUtils.isEmpty(message)) {
            if (toast == null) {
                toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, DensityUtil.dip2px(30));
            }
            toast.setText(message);
            toast.show();
        }
    }

    public void showMessageDialog(String message, String titleStr) {
        new android.support.v7.app.AlertDialog.Builder(this).setTitle(titleStr)
                .setMessage(message)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Logged in means only that the app has a current account; the getters below use it and turn a
     * null field into "".
     */
    public boolean isLoggedIn() {
        return CaiboApp.getInstance().getCurrentAccount() != null;
    }

    public String getOfficialFlag() {
        String s = "";
        if (isLoggedIn())
            s = PreferenceUtil.getString(CaiboApp.getInstance(), "official ", "");
        return s == null ? "" : s;
    }

    public String getUserId2() {
        return isLoggedIn() ? CaiboApp.getInstance().getCurrentAccount().userId : "";
    }

    public String getNickName2() {
        String s = "";
        if (isLoggedIn())
            s = CaiboApp.getInstance().getCurrentAccount().nickName;
        return s == null ? "" : s;
    }

    public String getUserName2() {
        String s = "";
        if (isLoggedIn())
            s = CaiboApp.getInstance().getCurrentAccount().userName;
        return s == null ? "" : s;
    }

    /**
     * Aliases with the same results as the methods they call.
     */
    public boolean isLogin() {
        return isLoggedIn();
    }

    public String getUserName() {
        return getUserName2();
    }

    public String getNickName() {
        return getNickName2();
    }

    protected void logEvent(String eventId) {
        sendUmengEventSimple(eventId);
    }

    public void showLoading() {
        showLogoWaitDialog(true);
    }

    public void hideLoading() {
        hideLogoWait();
    }

    public String getUserLevel() {
        String s = "";
        if (isLoggedIn())
            s = PreferenceUtil.getString(CaiboApp.getInstance(), "userlevel", "");
        return s == null ? "" : s;
    }

    /**
     * Read even when logged out; when unset, the empty value sends verifyAndProceed and
     * proceedAfterAuth down their non-"0" branches.
     */
    public String getLoginType() {
        return PreferenceUtil.getString(this, "logintype", "");
    }

    public String getMobile() {
        String s = "";
        if (isLoggedIn())
            s = CaiboApp.getInstance().getCurrentAccount().mobile;

        return s == null ? "" : s;
    }

    public String getMidImage() {
        String s = "";
        if (isLoggedIn())
            s = CaiboApp.getInstance().getCurrentAccount().mid_image;

        return s == null ? "" : s;
    }

    /**
     * Ignored while finishing or for an empty message. The dialog is made once and reused, and a
     * call while it is showing only updates the message. Back or a touch outside closes it without
     * stopping a running request.
     */
    public void showProgress(String message) {
        if (!isFinishing() && !TextUtils.isEmpty(message)) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
            }
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Does nothing if showProgress never made the dialog.
     */
    public void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * These toggle the optional loading layout and do nothing when the layout lacks it.
     */
    protected void showLoadingView() {
        if (ll_loading != null) {
            ll_loading.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadingView() {
        if (ll_loading != null) {
            ll_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the found toolbar the support action bar. When the layout has no toolbar it returns
     * null and searches again on the next call.
     */
    public Toolbar initToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                if (titleView != null) {
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
            }
        }
        return toolbar;
    }

    /**
     * Confirm reports 1. The cancel listener reports 2 whenever the dialog is cancelled.
     */
    public void showConfirmDialogWithCallback(String message,String titleStr, final ConfirmCallback confirmCallback){
        // Unlike showConfirmDialog, closing with back also reports 2.
        new android.support.v7.app.AlertDialog.Builder(this).setTitle(titleStr)
                .setMessage(message)
                .setPositiveButton(R.string.common_confirm,(dialog,whichButton)-> {
                        confirmCallback.onResult(1);
                        dialog.dismiss();
                })
                .setNegativeButton("",(dialog,whichButton)-> {
                       confirmCallback.onResult(2);
                        dialog.dismiss();
                }).setOnCancelListener((dialog)->{
                    confirmCallback.onResult(2);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Request 1000 is the gesture lock started by verifyAndProceed. An OK result counts as a
     * passed check, so a reply with only code 0 is built and handed to onAuthSuccess without a
     * server call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            GetAuthenticationData item = new GetAuthenticationData();
            item.code = 0;
            onAuthSuccess(item);
        }
    }

}
