/*
 * Signs the current user, or a guest, in to the Tencent live/IM service. If the live service holds
 * a different user id, it logs that user out first. Progress is reported through two flags on
 * CaiboApp: the relogin-active flag is set to true at the start and false when the attempt ends,
 * and the relogin-done flag is true only after a successful login. A failed login is retried three
 * times before it gives up.
 */
package com.sylevo.cp365.service;

import android.content.Intent;
import android.text.TextUtils;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.UnLoginData;
import com.sylevo.cp365.beans.ChatRefreshEvent;
import com.sylevo.cp365.suixinbo.chat2.LoginHelper;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveMessageCallback;
import com.sylevo.cp365.suixinbo.chat2.callback.TxLogoutCallback;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.windo.common.base.device.DeviceIdHelper;
import com.youle.corelib.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class LiveLoginIntentService extends BaseIntentService {

    private LoginHelper txLoginHelper;

    public LiveLoginIntentService() {
        super("LiveLogin");
    }

    /**
     * A non-empty id logs in at once. An empty id for a user who is not logged in first asks the
     * server for a guest id with the device id. A server code of "1" stores that id and logs in;
     * any other code or an error clears the active flag.
     */
    private void loginTencent() {

        if (!TextUtils.isEmpty(getCurrentUserId())) {
            //登录IM
            txLoginHelper.login();

        } else {
            //游客直接登录将获取unloginid
            if (!CaiboApp.getInstance().isLoggedIn()) {
                dataManager.unLogin(getUniqueId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<UnLoginData>() {
                            @Override
                            public void accept(@NonNull UnLoginData unLoginData) throws Exception {
                                if (unLoginData.code.equals("1")) {
                                    CaiboApp.getInstance().setUnLoginId(unLoginData.unloginid);
                                    txLoginHelper.login();
                                } else {
                                    CaiboApp.getInstance().setLiveReloginActive(false);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                CaiboApp.getInstance().setLiveReloginActive(false);
                            }
                        });
            }
        }
    }

    /**
     * Falls back to the current time in milliseconds as a string when no device id is available,
     * so the value may differ between calls.
     */
    public String getUniqueId() {
        String uniqueAdId = DeviceIdHelper.getDeviceId();
        if (uniqueAdId == null) {
            uniqueAdId = "" + System.currentTimeMillis();
        }
        return uniqueAdId;
    }

    /**
     * A logged-in user is identified by nickName. A guest is identified by the stored "unloginid"
     * prefixed with 游客. The method returns "" when neither exists.
     */
    public String getCurrentUserId() {
        String currentUserId = "";
        if (CaiboApp.getInstance().isLoggedIn()) {
            currentUserId = CaiboApp.getInstance().getCurrentAccount().nickName;
        } else {
            String unloginId = PreferenceUtil.getString(this, "unloginid", "");
            if (!TextUtils.isEmpty(unloginId)) {
                currentUserId = "游客" + unloginId;
            }
        }
        return currentUserId;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        LiveUserManager.getInstance().init(getApplicationContext());
        // Reset for every intent so each login attempt starts with the full three retries.
        retryCount = 0;
        CaiboApp.getInstance().setLiveReloginActive(true);
        CaiboApp.getInstance().setLiveReloginDone(false);
        txLoginHelper = new LoginHelper(this, new LiveMessageCallback() {
            @Override
            public void onLoginSuccess() {
                LogUtil.d("login tx success");
                EventBus.getDefault().post(new ChatRefreshEvent());
                txLoginHelper.release();
                CaiboApp.getInstance().setLiveReloginActive(false);
                CaiboApp.getInstance().setLiveReloginDone(true);
            }

            @Override
            public void onLoginFailed(String module, int errCode, String errMsg) {
                LogUtil.d("login tx faile");
                // retryCount counts retries after the first attempt, so the login is tried at most
                // 4 times before the helper is released and both flags end false.
                if(retryCount<3) {
                    retryCount++;
                    loginTencent();
                }
                else {
                    txLoginHelper.release();

                    CaiboApp.getInstance().setLiveReloginActive(false);
                    CaiboApp.getInstance().setLiveReloginDone(false);
                }
            }
        });

        // After a successful logout it logs in as the current user. A failed logout ends the
        // attempt with both flags false and no login.
        LoginHelper logoutHelper = new LoginHelper(this, new TxLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                LogUtil.d("logout tx success...");
                loginTencent();
            }

            @Override
            public void onLogoutFailed() {
                LogUtil.d("logout tx faile...");
                CaiboApp.getInstance().setLiveReloginActive(false);
                CaiboApp.getInstance().setLiveReloginDone(false);

            }
        });

        // a different user is still signed in to the live service: log out first
        if (!TextUtils.isEmpty(LiveUserManager.getInstance().getUserId())
                && !TextUtils.equals(LiveUserManager.getInstance().getUserId(), getCurrentUserId())) {
            logoutHelper.logout(0);
        }

        else {
            loginTencent();

        }
    }
    /**
     * Shared by onLoginFailed across retries and reset in onHandleIntent.
     */
    int retryCount = 0;
}
