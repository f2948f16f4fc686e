package com.sylevo.cp365.suixinbo.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * The account signed in to the IM/live service: its identifier (the nickname, or "游客" plus the
 * unlogin id for a guest) and user signature, kept in the "live_user" preferences between runs,
 * and its role in the live room it is in.
 */
public class LiveUserManager {

    public enum LogLevel {
        OFF,
        WARN,
        INFO,
        DEBUG,
    }

    private static final String PREFS = "live_user";
    private static LiveUserManager instance;

    private String identifier = "";
    private String userSig = "";
    private LogLevel logLevel = LogLevel.WARN;
    /**
     * Role in the current room: 1 host, 0 member.
     */
    private int idStatus;
    private boolean host;

    public static synchronized LiveUserManager getInstance() {
        if (instance == null) {
            instance = new LiveUserManager();
        }
        return instance;
    }

    /**
     * Loads the last signed-in identifier, its signature and the SDK log level.
     */
    public void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        identifier = prefs.getString("identifier", "");
        userSig = prefs.getString("userSig", "");
        logLevel = LogLevel.valueOf(prefs.getString("logLevel", LogLevel.WARN.name()));
    }

    /**
     * Stores the identifier and signature that just signed in.
     */
    public void setLoginInfo(Context context, String identifier, String userSig) {
        this.identifier = identifier;
        this.userSig = userSig;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("identifier", identifier)
                .putString("userSig", userSig)
                .apply();
    }

    /**
     * Forgets the signed-in identifier and signature.
     */
    public void clearLoginInfo(Context context) {
        setLoginInfo(context, "", "");
    }

    public String getUserId() {
        return identifier;
    }

    public String getUserSig() {
        return userSig;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setRole(int role) {
        this.idStatus = role;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    /**
     * 1 when the user hosts the current room, 0 otherwise.
     */
    public int getUserType() {
        return host ? 1 : 0;
    }

    /**
     * The activity in front handles forced-offline and expired-signature notices from now on.
     */
    public void addCallback(BaseActivity activity) {
        ILiveLoginManager.getInstance().setUserStatusListener(activity.imStatusListener);
    }

    /**
     * Signs out of the IM/live service and forgets the identifier.
     */
    public void logout(final Context context) {
        final Context appContext = context.getApplicationContext();
        ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                clearLoginInfo(appContext);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                clearLoginInfo(appContext);
            }
        });
    }
}
