/*
 * Refreshes the logged-in user's server-side state each time an intent is handled by sending three
 * independent requests: login save data, blacklist and user level. Each request is skipped when no
 * user is logged in, and every result is handled on the main thread. The login save reply either
 * logs the user out and opens CrazyLiveHomeActivity, or stores account fields, may start
 * WechatHeaderIntentService and posts a LoginEvent. Blacklist nicknames and level details go into
 * preferences, and the level also goes into the messaging profile signature.
 */
package com.sylevo.cp365.service;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.switter.fk.R;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.LoginEvent;
import com.sylevo.cp365.caibodata.LoginSaveData;
import com.sylevo.cp365.caibodata.LoginUserLevel;
import com.sylevo.cp365.caibodata.MyConcernListData;
import com.sylevo.cp365.caibodata.UserLevelInfo;
import com.sylevo.cp365.ui.activity.CrazyLiveHomeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LoginSaveIntentService extends BaseIntentService {
    public LoginSaveIntentService() {
        super("loginsave");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both calls only subscribe and return; each result is delivered later through
        // observeOn(mainThread), so onHandleIntent finishes before any reply is processed, and the
        // Disposables are not kept, so nothing cancels the requests.
        loadUserData();
        loadUserLevel();

    }

    private void loadUserLevel() {
        if (CaiboApp.getInstance().isLoggedIn()) {
            // No subscribeOn is applied here, unlike the other requests, so the subscription
            // starts on the thread that calls onHandleIntent.
            dataManager.getFLUserLevelInfo(CaiboApp.getInstance().getCurrentAccount().userName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginUserLevel>() {
                        @Override
                        public void accept(LoginUserLevel r) throws Exception {
                            // Only a response code of "0000" stores anything; other codes and
                            // errors, which are swallowed below, leave earlier preference values
                            // in place.
                            if ("0000".equals(r.getCode())) {
                                PreferenceUtil.put(CaiboApp.getInstance(), "userlevel", r.getData().getUser_level_image());
                                PreferenceUtil.put(CaiboApp.getInstance(), "recharge", r.getData().getExperience_value());
                                // Readers must use this key exactly as written, including its
                                // trailing space.
                                PreferenceUtil.put(CaiboApp.getInstance(), "official ", r.getData().getOfficial());
                                // The signature is the toString of a UserLevelInfo built from the
                                // level image and official flag; both callbacks are empty, so a
                                // failed update is ignored.
                                TIMFriendshipManager.getInstance().setSelfSignature(new UserLevelInfo(r.getData().getUser_level_image(), r.getData().getOfficial()).toString(),
                                        new TIMCallBack() {
                                            @Override
                                            public void onError(int i, String s) {
                                            }

                                            @Override
                                            public void onSuccess() {
                                            }
                                        });
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    private void loadUserData() {
        if (!CaiboApp.getInstance().isLoggedIn()) {
            return;
        }

        final String userName = CaiboApp.getInstance().getCurrentAccount().userName;
        dataManager.getLoginSaveData(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginSaveData>() {
                    @Override
                    public void accept(LoginSaveData r) throws Exception {
                        // A null or empty user_status takes the else branch, so only the exact
                        // value "0" logs the user out.
                        if (!TextUtils.isEmpty(r.user_status) && r.user_status.equals("0")) {
                            CaiboApp.getInstance().logoutSilently();
                            Intent i = new Intent(LoginSaveIntentService.this, CrazyLiveHomeActivity.class);
                            // 从 Service 启动 Activity 需要新任务栈
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            Toast.makeText(LoginSaveIntentService.this, R.string.log_question, Toast.LENGTH_SHORT).show();
                        } else {
                            CaiboApp.getInstance().saveLoginData(r);

                            PreferenceUtil.put(LoginSaveIntentService.this, "iso2oversion", r.isO2OVersion);
                            PreferenceUtil.put(LoginSaveIntentService.this, "addictSwitch", r.addictSwitch);
                            PreferenceUtil.put(LoginSaveIntentService.this, "issetpwd", r.isForgetPD);
                            PreferenceUtil.put(LoginSaveIntentService.this, "isanchor", r.anchor_status);
                            CaiboApp.getInstance().setUserPasswd(r.accesstoken);
                            PreferenceUtil.put(LoginSaveIntentService.this, "key_contactNumber", r.contactNumber);
                            // When mid_image_state is "0", WechatHeaderIntentService may upload a
                            // head image and, on success, start this service again; it clears its
                            // stored token first, which ends that loop on its next run.
                            if (!TextUtils.isEmpty(r.mid_image_state) && r.mid_image_state.equals("0")) {
                                Intent wechatHeader = new Intent(LoginSaveIntentService.this, WechatHeaderIntentService.class);
                                startService(wechatHeader);
                            }
                            // Posted only after the preferences above are written, so LoginEvent
                            // subscribers read the refreshed values.
                            EventBus.getDefault().post(new LoginEvent());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
        // Runs in parallel with the login save request; neither waits for the other, so the
        // blacklist may be stored even when the user is about to be logged out.
        dataManager.getBlacklist(userName, 200, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyConcernListData>() {

                    @Override
                    public void accept(@NonNull MyConcernListData myConcernListData) throws Exception {
                        // A null response or a code other than "0000" keeps the previously saved
                        // list, while an empty data list overwrites it with an empty list.
                        if (myConcernListData != null && "0000".equals(myConcernListData.getCode())) {
                            ArrayList<String> names = new ArrayList<>();
                            if (myConcernListData.getData().size() > 0) {
                                for (MyConcernListData.DataBean dataBean : myConcernListData.getData()) {
                                    names.add(dataBean.getNickName());
                                }
                            }
                            // The key is prefixed with the user name, so each account keeps its
                            // own list; for example, user "abc" uses "abckey_blacklist".
                            PreferenceUtil.saveObject(LoginSaveIntentService.this, names, userName + "key_blacklist");

                        }
                    }
                }, new ErrorToastConsumer(this));
    }
}
