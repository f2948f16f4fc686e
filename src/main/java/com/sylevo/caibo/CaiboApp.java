package com.sylevo.caibo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.LoginSaveData;
import com.sylevo.cp365.di.component.AppComponent;
import com.sylevo.cp365.di.component.DaggerAppComponent;
import com.sylevo.cp365.di.module.AppModule;
import com.sylevo.cp365.service.LiveLoginIntentService;
import com.sylevo.cp365.beans.MatchingEvent;
import com.sylevo.cp365.ui.activity.CallActivity;
import com.sylevo.cp365.util.ActivityStackUtils;
import com.sylevo.cp365.suixinbo.chat2.InitBusinessHelper;
import com.sylevo.cp365.util.PatchFileUtil;
import com.tencent.callsdk.ILVCallConfig;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVIncomingListener;
import com.windo.common.ChannelUtil;
import com.windo.common.core.tools.DeviceInfo;
import com.youle.corelib.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * The application. It is the root of the Dagger graph and holds the session: the current account
 * (its id in the "current_account" preference, its record in DataRepository), the session id, the
 * access token, the guest id, and the live/IM login flags.
 */
public class CaiboApp extends Application {

    private static CaiboApp instance;
    private static String sessionId;

    private AppComponent appComponent;
    private int startedActivities;

    private volatile boolean liveLoggedIn;
    private volatile boolean liveLoggingIn;
    private volatile boolean liveReloginActive;
    private volatile boolean liveReloginDone;

    /**
     * Takes the calls that other users start. The caller's custom parameter (the AVRoom* keys that
     * CallActivity sends) fills the callee extras of CallActivity; while the call page is matching,
     * the call goes to it as a MatchingEvent instead.
     */
    private static final ILVIncomingListener INCOMING_CALLS = (callId, callType, notification) -> {
        JSONObject param;
        try {
            param = new JSONObject(notification.getCustomParam());
        } catch (JSONException e) {
            param = new JSONObject();
        }
        if (CallActivity.callMode == 2 && ActivityStackUtils.containsActivity(CallActivity.class)) {
            EventBus.getDefault().post(new MatchingEvent(notification.getSponsorId(), callType, callId,
                    param.optString("AVRoomRoomId"), param.optString("AVRoomGroupID"), param.optString("AVRoomPlaceID"),
                    param.optString("AVRoomUserIcon"), param.optString("user_level"), param.optString("AVRoomUserName"),
                    param.optString("AVRoomUserId")));
            return;
        }
        instance.startActivity(new Intent(instance, CallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("call_type", 1).putExtra("HostId", notification.getSponsorId()).putExtra("CallId", callId)
                .putExtra("CallType", callType).putExtra("PlaceId", param.optString("AVRoomPlaceID"))
                .putExtra("call_otherroomid", param.optString("AVRoomRoomId"))
                .putExtra("call_other_tencent_roomid", param.optString("AVRoomGroupID"))
                .putExtra("call_otherusername", param.optString("AVRoomUserName"))
                .putExtra("call_otheruserid", param.optString("AVRoomUserId"))
                .putExtra("call_othericon", param.optString("AVRoomUserIcon"))
                .putExtra("call_otherlevel", param.optString("user_level")));
    };

    /**
     * The instance is known from construction on: the manifest's providers and receivers may be
     * created before onCreate runs, and HuaweiPushRevicer reads the package name as it loads.
     */
    public CaiboApp() {
        instance = this;
    }

    /**
     * Stand-in for the hot-fix engine that applies the downloaded patch (PatchFileUtil.getPatchFile):
     * this build carries no engine, so the patch is only reported, not applied.
     */
    public void loadPatch() {
        LogUtil.log("patch", "downloaded " + PatchFileUtil.getPatchFile(this) + ", not applied: no hot-fix engine");
    }

    public static CaiboApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sessionId = PreferenceUtil.getString(this, "session_id", "");
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        ILVCallManager.getInstance().addIncomingListener(INCOMING_CALLS);
        // The IM and live SDKs start with the app, so a room hears its group whichever way its user logged in.
        InitBusinessHelper.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * The one CaiboApi of the app; every screen and service reaches the server through it.
     */
    public CaiboApi getDataManager() {
        return appComponent.dataManager();
    }

    /**
     * The logged-in account, or null when nobody is logged in.
     */
    public Account getCurrentAccount() {
        String userId = PreferenceUtil.getString(this, "current_account", "");
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return appComponent.dataRepository().getAccount(userId);
    }

    public boolean isLoggedIn() {
        return getCurrentAccount() != null;
    }

    /**
     * Each argument is "column,value", for example "mobile,13800000000" or "isbindmobile,1"; the
     * columns are those of the accounts table. Only the current account is changed.
     */
    public void updateAccountFields(String... fields) {
        String userId = PreferenceUtil.getString(this, "current_account", "");
        if (!TextUtils.isEmpty(userId)) {
            appComponent.dataRepository().updateAccount(userId, fields);
        }
    }

    /**
     * Copies the profile fields of a getLoginSaveData/getLoginInfo reply into the current account.
     */
    public void saveLoginData(LoginSaveData data) {
        Account account = getCurrentAccount();
        if (account == null || data == null) {
            return;
        }
        account.mobile = data.mobile;
        account.usertype = data.usertype;
        account.sex = data.sex;
        account.isBindMobile = data.isbindmobile;
        account.trueName = data.realName;
        account.identitynumber = data.card_number;
        account.document_type = data.document_type;
        account.document_name = data.document_name;
        account.area_code = data.area_code;
        account.register_source = data.register_source;
        account.unionStatus = data.untion_status;
        account.authentication = data.authentication;
        account.mid_image = data.mid_image;
        appComponent.dataRepository().saveAccount(account);
    }

    public static String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String id) {
        sessionId = id;
        PreferenceUtil.putString(this, "session_id", id);
    }

    /**
     * Stores the access token that the login replies return; CaiboApi sends it with every call.
     */
    public void setUserPasswd(String accessToken) {
        PreferenceUtil.putString(this, "accesstoken", accessToken);
    }

    public String getAccessToken() {
        return PreferenceUtil.getString(this, "accesstoken", "");
    }

    /**
     * Forgets the logged-in account, its session and its token. The account record itself stays.
     */
    public void logoutSilently() {
        PreferenceUtil.putString(this, "current_account", "");
        PreferenceUtil.putString(this, "accesstoken", "");
        setSessionId("");
    }

    public void logoutWithNotice() {
        logoutSilently();
        Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
    }

    public String getUnLoginId() {
        return PreferenceUtil.getString(this, "unloginid", "");
    }

    public void setUnLoginId(String unLoginId) {
        PreferenceUtil.putString(this, "unloginid", unLoginId);
    }

    public String getChannelId() {
        return ChannelUtil.getChannel(this);
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getDeviceId2() {
        return DeviceInfo.getUniqueId();
    }

    /**
     * The EMUI API level of a Huawei phone (system property ro.build.hw_emui_api_level), 0 elsewhere.
     */
    public int getHuaweiEmuiApiLevel() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            String level = (String) get.invoke(null, "ro.build.hw_emui_api_level", "0");
            return Integer.parseInt(level);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The version of the installed Huawei account service (com.huawei.hwid), "" when it is absent.
     */
    public String getHuaweiHwidVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Sets the ringing timeout, in seconds, of the 1-to-1 call SDK.
     */
    public void setTimeOut(long seconds) {
        ILVCallManager.getInstance().init(new ILVCallConfig().setTimeOut(seconds));
    }

    public void setLiveLoggedIn(boolean loggedIn) {
        liveLoggedIn = loggedIn;
    }

    public void setLiveLoggingIn(boolean loggingIn) {
        liveLoggingIn = loggingIn;
    }

    public boolean isLiveLoggingIn() {
        return liveLoggingIn;
    }

    public void setLiveReloginActive(boolean active) {
        liveReloginActive = active;
    }

    public boolean isLiveReloginActive() {
        return liveReloginActive;
    }

    public void setLiveReloginDone(boolean done) {
        liveReloginDone = done;
    }

    public boolean isLiveReloginDone() {
        return liveReloginDone;
    }

    /**
     * The live service still holds another user: LiveLoginIntentService logs that one out and
     * logs the current user in.
     */
    public void reLoginLive() {
        setLiveLoggedIn(false);
        setLiveLoggingIn(true);
        startLiveRelogin();
    }

    /**
     * Logs the live service in again as the current user (or guest).
     */
    public void startLiveRelogin() {
        startService(new Intent(this, LiveLoginIntentService.class));
    }

    /**
     * True while at least one of the app's activities is started (visible).
     */
    public boolean isInForeground() {
        return startedActivities > 0;
    }
}
