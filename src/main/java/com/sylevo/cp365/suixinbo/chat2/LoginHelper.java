package com.sylevo.cp365.suixinbo.chat2;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.livesdk.ILVLiveManager;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveMessageCallback;
import com.sylevo.cp365.suixinbo.chat2.callback.TxLogoutCallback;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.sylevo.cp365.suixinbo.utils.LiveConstants;
import com.sylevo.cp365.suixinbo.utils.LiveLogger;

/**
 * Signs the current account, or the guest, in to and out of the IM/live service and reports the
 * result to the callback given. The IM identifier is the nickname; a guest's is "游客" plus the
 * unlogin id.
 */
public class LoginHelper {
    private static final String TAG = "LoginHelper";

    private Context context;
    private LiveMessageCallback loginCallback;
    private TxLogoutCallback logoutCallback;

    public LoginHelper(Context context, LiveMessageCallback loginCallback) {
        this.context = context.getApplicationContext();
        this.loginCallback = loginCallback;
    }

    public LoginHelper(Context context, TxLogoutCallback logoutCallback) {
        this.context = context.getApplicationContext();
        this.logoutCallback = logoutCallback;
    }

    /**
     * The identifier of the account in use: the nickname when logged in, otherwise "游客" plus the
     * stored unlogin id, or "" when there is none yet.
     */
    private String getCurrentIdentifier() {
        if (CaiboApp.getInstance().isLoggedIn()) {
            return CaiboApp.getInstance().getCurrentAccount().nickName;
        }
        String unloginId = PreferenceUtil.getString(context, "unloginid", "");
        return TextUtils.isEmpty(unloginId) ? "" : "游客" + unloginId;
    }

    /**
     * Signs in the account in use. No server hands out user signatures, so the one stored with the
     * last login is passed.
     */
    public void login() {
        login(getCurrentIdentifier(), LiveUserManager.getInstance().getUserSig());
    }

    public void login(final String identifier, final String userSig) {
        ILiveLoginManager.getInstance().iLiveLogin(identifier, userSig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                LiveUserManager.getInstance().setLoginInfo(context, identifier, userSig);
                LiveLogger.logEvent(TAG, LiveConstants.LOG_ACTION + LiveConstants.SEPARATOR + identifier
                        + LiveConstants.SEPARATOR + "login success");
                if (loginCallback != null) {
                    loginCallback.onLoginSuccess();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LiveLogger.logEvent(TAG, LiveConstants.LOG_ACTION + LiveConstants.SEPARATOR + identifier
                        + LiveConstants.SEPARATOR + "login failed " + errCode + " " + errMsg);
                if (loginCallback != null) {
                    loginCallback.onLoginFailed(module, errCode, errMsg);
                }
            }
        });
    }

    /**
     * Signs out and forgets the identifier. reason goes to the event log (0: the account was
     * switched or logged out).
     */
    public void logout(int reason) {
        final String identifier = LiveUserManager.getInstance().getUserId();
        LiveLogger.logEvent(TAG, LiveConstants.LOG_ACTION + LiveConstants.SEPARATOR + identifier
                + LiveConstants.SEPARATOR + "logout " + reason);
        ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                LiveUserManager.getInstance().clearLoginInfo(context);
                if (logoutCallback != null) {
                    logoutCallback.onLogoutSuccess();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (logoutCallback != null) {
                    logoutCallback.onLogoutFailed();
                }
            }
        });
    }

    /**
     * Leaves the live room the user is in.
     */
    public void quitRoom() {
        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LiveLogger.log(TAG, "quitRoom failed " + errCode + " " + errMsg);
            }
        });
    }

    /**
     * No callback is made after this.
     */
    public void release() {
        loginCallback = null;
        logoutCallback = null;
    }
}
