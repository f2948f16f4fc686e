/*
 * Hosts the main four-tab screen: recommend, rank, conversation and mine fragments in a ViewPager
 * driven by a CustomTabLayout. onCreate also starts the app's start-up work: a login-info refresh
 * or anonymous-id request, an update check, stored and pushed red-packet dialogs, IM login setup,
 * and the repair-status and video-url fetches. A LoginHelper built in onCreate is used by onStart,
 * which chooses between relogin, a direct login or LiveLoginIntentService, coordinating through
 * shared live-login flags on CaiboApp. EventBus subscribers switch tabs, update the unread badge
 * and send call records into IM chats, while isResumed and currentTabIndex control the
 * login-required tab redirect.
 */
package com.sylevo.cp365.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.switter.fk.R;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.ActivityLiveTabBinding;
import com.sylevo.caibo.service.AppUpdater;
import com.sylevo.caibo.service.BackgroundService;
import com.sylevo.caibo.service.ForegroundSurvivesService;
import com.sylevo.cp365.beans.BooleanFlagBean;
import com.sylevo.cp365.beans.ChatRefreshEvent;
import com.sylevo.cp365.beans.CountHolder;
import com.sylevo.cp365.beans.IntHolder;
import com.sylevo.cp365.beans.LabelOnlyHolder;
import com.sylevo.cp365.beans.MatchTuple;
import com.sylevo.cp365.beans.NumberHolder;
import com.sylevo.cp365.beans.RankHolder;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.caibodata.LoginSaveData;
import com.sylevo.cp365.caibodata.LoginUserLevel;
import com.sylevo.cp365.caibodata.UnLoginData;
import com.sylevo.cp365.caibodata.UserLevelInfo;
import com.sylevo.cp365.customview.CustomTabLayout;
import com.sylevo.cp365.customview.ResultDialog;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.service.KeepService;
import com.sylevo.cp365.service.LiveLoginIntentService;
import com.sylevo.cp365.suixinbo.chat2.ChatMessageNotifier;
import com.sylevo.cp365.suixinbo.chat2.LoginHelper;
import com.sylevo.cp365.suixinbo.common.CustomMessage;
import com.sylevo.cp365.suxinchat.core.event.MessageDispatcher;
import com.sylevo.cp365.ui.fragment.ConversationFragment;
import com.sylevo.cp365.ui.fragment.LiveMineFragment;
import com.sylevo.cp365.ui.fragment.LiveRecommendFragment;
import com.sylevo.cp365.ui.fragment.RankFragment;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.sylevo.cp365.suixinbo.utils.DelayUtils;
import com.sylevo.cp365.suixinbo.chat2.InitBusinessHelper;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveMessageCallback;
import com.sylevo.cp365.suxinchat.presenter.business.ConversationManager;
import com.sylevo.cp365.util.IntentFactory;
import com.windo.common.core.tools.DeviceInfo;
import com.windo.common.core.tools.Logger;
import com.windo.common.util.ObjectUtils;
import com.windo.control.HongbaoDialog;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.youle.corelib.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;

public class LiveTabActivity extends BaseActivity implements LiveMineFragment.OnFragmentInteractionListener {

    /**
     * Tab index that an IntHolder event must carry for onEvent(IntHolder) to select it after a
     * delay; it is static and not final, so it is shared by every instance and any code can change
     * it.
     */
    public static int targetTabIndex = 4;
    LiveRecommendFragment recommendFragment;
    /**
     * True only between onResume and onPause; the tab listener redirects logged-out users only
     * while this is true, so tab selections made during onCreate, before the first resume, pass
     * through unchanged.
     */
    boolean isResumed;
    private ConversationFragment conversationFragment;
    /**
     * Counts IM login retries after failures; onStart resets it to 0 before a fresh login and
     * onLoginFailed stops retrying once it reaches 3, giving at most four attempts per fresh
     * login.
     */
    int loginRetryCount = 0;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * on tab 0 always show the toast instead of exiting.
     */
    private long lastBackPressTime = 0;
    /**
     * Last tab the listener accepted; used to put the selection back when a logged-out user taps a
     * tab that needs login.
     */
    private int currentTabIndex = 0;
    RankFragment rankFragment;
    /**
     * Stays null until loadVideoUrl gets a successful answer, and showFalseVideoIfNeeded does
     * nothing while it is empty.
     */
    private String videoUrl;
    /**
     * Asynchronous fetch; a failed request is ignored and leaves videoUrl as it was, so the video
     * simply never shows.
     */
    private void loadVideoUrl() {
        apiService.getVideoUrl(this, videoUrlBean -> {
            // Only the code "0000", compared case-insensitively, counts as success; the data is
            // trimmed before it is stored.
            if ("0000".equalsIgnoreCase(videoUrlBean.getCode())) {
                videoUrl = videoUrlBean.getData().trim();
                LogUtil.d("video url:" + videoUrl);
            }
        }, e -> {

        });

    }

    /**
     * Called when tab 2 is selected. It opens FalseVideoActivity only when the URL is loaded, the
     * user is logged in, the boolean preference keyed by the user's name is true and the stored
     * "user_sex" is "1".
     */
    private void showFalseVideoIfNeeded() {
        LogUtil.d("sex is" + PreferenceUtil.getString(LiveTabActivity.this, "user_sex"));
        if (TextUtils.isEmpty(videoUrl)) {

        } else {
            if (isLoggedIn()) {
                if (PreferenceUtil.getBoolean(this, getUserName2())
                        && "1".equalsIgnoreCase(PreferenceUtil.getString(LiveTabActivity.this, "user_sex"))) {
                    // The per-user flag is cleared before the activity starts, so later selections
                    // of tab 2 do not open the video again.
                    PreferenceUtil.put(this, getUserName2(), false);
                    FalseVideoActivity.start(this, videoUrl);
                }
            }
        }
    }

    /**
     * Walks the running-process list and returns true only when an entry has this process's pid
     * and a process name equal to the package name, i.e. the app's default process rather than a
     * named secondary one.
     */
    private boolean isMainProcess() {
        String packageName = getPackageName();
        int myPid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == myPid && packageName.equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Root of the inflated guide overlay; while it is non-null and visible, back presses are
     * swallowed.
     */
    private View guideView;

    /**
     * Two-step guide: the first image shows, tapping it swaps to the second, and tapping the
     * second hides the whole overlay and stores false under "guide_onevone".
     */
    private void showGuide() {
        ViewStub guideStub = (ViewStub) findViewById(R.id.guide_splash_root);
        if (guideStub != null) {
            guideView = guideStub.inflate();
            ImageView guide1 = (ImageView) guideView.findViewById(R.id.guide_1v1_1);
            ImageView guide2 = (ImageView) guideView.findViewById(R.id.guide_1v1_2);
            guide1.setVisibility(View.VISIBLE);
            guide2.setVisibility(View.GONE);
            // setOnClickListener makes the view clickable even with a null listener, so taps on
            // the overlay outside the two images are consumed and do not reach the tabs beneath.
            guideView.setOnClickListener(null);
            guide1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guide1.setVisibility(View.GONE);
                    guide2.setVisibility(View.VISIBLE);
                }
            });
            guide2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView.setVisibility(View.GONE);
                    PreferenceUtil.put(v.getContext(), "guide_onevone", false);
                }
            });
        }
    }

    /**
     * Builds the launch intent whose extras onCreate reads: "position" picks the first tab, and
     * "isFromNotify" together with "jmsId" makes a logged-in user's screen fetch that message.
     */
    public static Intent createIntent(Context context, int position, boolean isFromNotify, String
            jmsId) {

        Intent intent = new Intent(context, LiveTabActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("isFromNotify", isFromNotify);
        intent.putExtra("jmsId", jmsId);
        return intent;
    }

    /**
     * Set in onCreate; the tab listener, back handling and EventBus handlers all read the views
     * through it.
     */
    ActivityLiveTabBinding binding;
    LiveMineFragment mineFragment;

    /**
     * Created in onCreate and reused by onStart and the retry path in onLoginFailed; released in
     * onDestroy.
     */
    LoginHelper liveLoginManager;

    /**
     * Callback from LiveMineFragment that shows the guide overlay on this activity.
     */
    @Override
    public void onShowGuide() {
        showGuide();
    }

    /**
     * Pager adapter over a fixed fragment list; list order equals tab index order, which the tab
     * listener and selectTab calls depend on.
     */
    static class LiveTabAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public LiveTabAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Steps run in order: a visible guide blocks back entirely; any tab other than 0 returns to
     * tab 0; on tab 0 a second press within 2000 ms exits. For example, presses at 10000 ms and
     * 11500 ms are 1500 apart and exit, while a second press at 12500 ms is 2500 apart and only
     * shows the toast again, resetting the timestamp.
     */
    @Override
    public void onBackPressed() {
        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (binding.viewPager.getCurrentItem() != 0) {
            binding.tabLayout.selectTab(0, false);
            return;
        }
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast(getString(R.string.pressonemoreforexit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // The first exit goes through the shortcut prompt while "isfirstquit" is true; after
            // that, exits go straight to DummyActivity.
            if (PreferenceUtil.getBoolean(this, "isfirstquit")) {
                initComponent();
            } else {
                gotoDummyActivity();
            }

        }

    }

    /**
     * Requests the message for this user and jmsId on the io scheduler and delivers results on the
     * main thread; bindToLifecycle ties the subscription to this activity, and failures go to
     * ErrorToastConsumer.
     */
    private void showForceLogoutDialog(String jmsId) {
        apiService.getJmsMessage(getUserName2(), jmsId).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseStatus>() {
                    @Override
                    public void accept(BaseStatus baseStatus) {

                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Posts a LabelOnlyHolder with the show_invite value and stores "key_sophix" as true only when
     * is_repair equals "1"; on error it stores false and posts "0", so subscribers get a value
     * either way.
     */
    private void checkRepairStatus() {
        apiService.getRepairStatus(this, data -> {
                EventBus.getDefault().post(new LabelOnlyHolder(data.getShow_invite()));
                if ("1".equalsIgnoreCase(data.getIs_repair())) {
                    PreferenceUtil.put(this, "key_sophix", true);
                } else {
                    PreferenceUtil.put(this, "key_sophix", false);
                }
        }, throwable -> {
            PreferenceUtil.put(this, "key_sophix", false);
            EventBus.getDefault().post(new LabelOnlyHolder("0"));
        });

    }

    /**
     * Shared exit path for both back-press branches: it posts BooleanFlagBean, opens DummyActivity
     * and finishes this activity.
     */
    private void gotoDummyActivity() {
        EventBus.getDefault().post(new BooleanFlagBean());
        Intent intent = new Intent(LiveTabActivity.this, DummyActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * On a "0000" answer, stores the level image, experience value and official flag through the
     * application instance, then publishes UserLevelInfo built from the image and official flag,
     * as a string, as the IM self-signature. Results are observed on the main thread, and failures
     * are ignored.
     */
    private void updateUserLevel() {
        apiService.getUserLevel(CaiboApp.getInstance().getCurrentAccount().userName).observeOn(AndroidSchedulers.mainThread()).subscribe
                (new Consumer<LoginUserLevel>() {
            @Override
            public void accept(LoginUserLevel loginUserLevel) {
                if ("0000".equals(loginUserLevel.getCode())) {
                    PreferenceUtil.put(CaiboApp.getInstance(), "userlevel", loginUserLevel.getData()
                            .getUser_level_image());
                    PreferenceUtil.put(CaiboApp.getInstance(), "recharge", loginUserLevel.getData()
                            .getExperience_value());
                    PreferenceUtil.put(CaiboApp.getInstance(), "official ", loginUserLevel.getData()
                            .getOfficial());
                    TIMFriendshipManager.getInstance().setSelfSignature(new UserLevelInfo
                            (loginUserLevel.getData()
                                    .getUser_level_image(), loginUserLevel.getData()
                                    .getOfficial()).toString(), new TIMCallBack() {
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

    /**
     * Refreshes the account and branches three ways. A user_status of "0" logs out silently and
     * opens the login screen with a toast. A logged-in user with a missing sex, a sex of "0" or an
     * empty nickname is sent to AvatarAndGenderActivity and this screen finishes. Otherwise an
     * optional result dialog and red-packet dialog are shown.
     */
    private void fetchLoginInfo() {
        String name = CaiboApp.getInstance().getCurrentAccount().userName;
        apiService.getLoginInfo(name)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginSaveData>() {
                    @Override
                    public void accept(LoginSaveData loginSaveData) {
                        if (!TextUtils.isEmpty(loginSaveData.user_status) && loginSaveData
                                .user_status.equals("0")) {
                            CaiboApp.getInstance().logoutSilently();
                            Intent intent = IntentFactory.createLoginIntent(LiveTabActivity.this);
                            startActivity(intent);

                            showToast(CommonUtils.getStringById(R.string.log_question));
                        } else {


                            // Login data, flags, token and contact number are stored before the
                            // profile check, which reads the nickname afterwards through
                            // getNickName2.
                            CaiboApp.getInstance().saveLoginData(loginSaveData);
                            PreferenceUtil.put(LiveTabActivity.this, "iso2oversion",
                                    loginSaveData
                                            .isO2OVersion);
                            PreferenceUtil.put(LiveTabActivity.this, "addictSwitch",
                                    loginSaveData
                                            .addictSwitch);
                            PreferenceUtil.put(LiveTabActivity.this, "issetpwd", loginSaveData
                                    .isForgetPD);
                            PreferenceUtil.put(LiveTabActivity.this, "isanchor", loginSaveData
                                    .anchor_status);
                            CaiboApp.getInstance().setUserPasswd(loginSaveData.accesstoken);
                            PreferenceUtil.put(LiveTabActivity.this, "key_contactNumber",
                                    loginSaveData.contactNumber);

                            String nickName = getNickName2();
                            String loginType = PreferenceUtil.getString
                                    (LiveTabActivity.this, "logintype", "");
                            if (isLoggedIn() && (TextUtils.isEmpty(loginSaveData.sex)
                                    || loginSaveData.sex.equals("0") || TextUtils.isEmpty
                                    (nickName))) {
                                Intent intent = new Intent(LiveTabActivity.this,
                                        AvatarAndGenderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("nickname", getNickName2());
                                bundle.putString("image", getMidImage());
                                bundle.putString("sex", "0");
                                bundle.putString("userId", getUserId2());
                                bundle.putString("userName", getUserName2());
                                bundle.putString("loginSource", loginType);
                                // The bundle always sends sex "0"; oldUser is "3" when the
                                // nickname is empty and "0" otherwise.
                                if (TextUtils.isEmpty(nickName)) {
                                    bundle.putString("oldUser", "3");
                                } else {
                                    bundle.putString("oldUser", "0");
                                }
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else {

                                // ResultDialog shows resultMsg only when result is exactly "0".
                                if ("0".equals(loginSaveData.result)) {
                                    ResultDialog dialog;
                                    dialog = new ResultDialog(LiveTabActivity.this, loginSaveData
                                            .resultMsg);
                                    dialog.show();
                                }


                                // The show type "1" becomes a constructor flag and "2" pins the
                                // dialog to the top center, with everything else centered. Message
                                // 3 is posted to the dialog's handler one second after showing.
                                // When the return type is "2", both buttons are overridden.
                                if ((loginSaveData.hongbaoMsg != null)) {
                                    final HongbaoDialog dialog;
                                    dialog = new HongbaoDialog(LiveTabActivity.this,
                                            loginSaveData.hongbaoMsg
                                                    .getAwardInfo(), loginSaveData
                                            .hongbaoMsg.getButtonInfo(),
                                            ObjectUtils.isEmpty(loginSaveData.hongbaoMsg
                                                            .getButtonInfo()) == false,
                                            loginSaveData.hongbaoMsg.getShowtype().equals("1"),
                                            loginSaveData.hongbaoMsg.getFunction()
                                                    .getReturnType(),
                                            loginSaveData.hongbaoMsg.getFunction().getTopicID(),
                                            loginSaveData.hongbaoMsg.getFunction().getLotteryID()
                                    );
                                    if (loginSaveData.hongbaoMsg.getShowtype().equals("2")) {
                                        dialog.getWindow().setGravity(Gravity.TOP | Gravity
                                                .CENTER_HORIZONTAL);
                                    } else {
                                        dialog.getWindow().setGravity(Gravity.CENTER);
                                    }
                                    dialog.show();
                                    dialog.handler.sendEmptyMessageDelayed(3, 1000);
                                    if (loginSaveData.hongbaoMsg.getFunction().getReturnType()
                                            .equals("2")) {

                                        // Both buttons behave the same: a logged-out user gets the
                                        // login screen, while a logged-in user triggers
                                        // verifyAndProceed with authType 51; the dialog is
                                        // dismissed in both cases.
                                        dialog.confirmButton.setOnClickListener(new View
                                                .OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!isLoggedIn()) {
                                                    Intent intent = IntentFactory
                                                            .createLoginIntent
                                                                    (LiveTabActivity.this);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                } else {
                                                    // authType is an inherited field, set here before
                                                    // the call that receives it.
                                                    authType = 51;

                                                    verifyAndProceed(authType, false);
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                        dialog.closeButton.setOnClickListener(new View
                                                .OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!isLoggedIn()) {
                                                    Intent intent = IntentFactory
                                                            .createLoginIntent
                                                                    (LiveTabActivity.this);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                } else {
                                                    authType = 51;

                                                    verifyAndProceed(authType, false);
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }

                });
    }

    /**
     * Asks once whether to add a home-screen shortcut. Both buttons set "isfirstquit" to false and
     * exit through gotoDummyActivity, and only the positive button creates the shortcut.
     * Cancelling with back runs neither listener, so the flag stays true and the question returns
     * on the next exit.
     */
    public void initComponent() {
        new AlertDialog.Builder(this).setMessage(R.string.createshortcut).setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // 不再提示
                        createShortcut();
                        PreferenceUtil.put(LiveTabActivity.this, "isfirstquit", false);
                        gotoDummyActivity();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                PreferenceUtil.put(LiveTabActivity.this, "isfirstquit", false);
                gotoDummyActivity();
            }
        }).show();

    }

    /**
     * Sends the launcher INSTALL_SHORTCUT broadcast with the app name, icon resource and this
     * package's launch intent as the target.
     */
    public void createShortcut() {
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        String shortCutName = getResources().getString(CommonUtils.getAppName());
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this, CommonUtils.getAppIcon()));
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);

        Intent startActivIntent = getPackageManager().getLaunchIntentForPackage
                (getPackageName());
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startActivIntent);
        sendBroadcast(addShortcutIntent);
    }

    /**
     * Falls back to the current time in milliseconds as a decimal string when DeviceInfo returns
     * null, so the fallback differs on every call.
     */
    public String getDeviceId2() {
        String deviceID = DeviceInfo.getUniqueId();
        if (deviceID == null) {
            deviceID = "";
            deviceID += System.currentTimeMillis();
        }
        return deviceID;
    }

    /**
     * onCreate calls this only for logged-out users with no stored unlogin id; the id is stored
     * only when the response code is "1", and errors are toasted.
     */
    public void requestUnLogin() {
        apiService.getUnLoginData(getDeviceId2()).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UnLoginData>() {
                    @Override
                    public void accept(UnLoginData unLoginData) {
                        if (unLoginData.code.equals("1")) {
                            CaiboApp.getInstance().setUnLoginId(unLoginData.unloginid);
                            return;
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Runs the stored red packet at most once: "checkhongbao" blocks reruns. The stored string
     * holds six &-separated fields in the same order the login-info dialog uses: award info, show
     * type, button info, return type, topic id and lottery id.
     */
    public void showStoredHongbao() {

        if (!(PreferenceUtil.getBoolean(LiveTabActivity.this, "checkhongbao"))) {
            String s = PreferenceUtil.getString(LiveTabActivity.this, "initmachongbao");
            // A negative limit keeps trailing empty fields, so "a&1&&&&" yields 6 parts and
            // passes the length check below.
            String hongbaomsg[] = s.split("&", -1);
            Logger.d("HONGBAOMSG", "hongbaomsg.length = " + hongbaomsg.length);
            // Blank fields become the text "null", so the equals checks and the dialog never
            // receive an empty string.
            for (int i = 0; i < hongbaomsg.length; i++) {
                if (ObjectUtils.isEmpty(hongbaomsg[i])) {
                    hongbaomsg[i] = "null";
                }
            }
            // Any other field count is skipped; for example "a&1&x&2&t" splits into 5 parts and
            // shows nothing, but it is still cleared below.
            if (hongbaomsg.length == 6) {
                final HongbaoDialog dialog;
                dialog = new HongbaoDialog(LiveTabActivity.this, hongbaomsg[0], hongbaomsg[2],
                        ObjectUtils.isEmpty(hongbaomsg[2]) == false, hongbaomsg[1].equals("1"),
                        hongbaomsg[3], hongbaomsg[4], hongbaomsg[5]);
                if (hongbaomsg[1].equals("2")) {
                    dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                } else {
                    dialog.getWindow().setGravity(Gravity.CENTER);
                }
                dialog.show();
                dialog.handler.sendEmptyMessageDelayed(3, 1000);
                if (hongbaomsg[3].equals("2")) {

                    dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isLoggedIn()) {
                                Intent intent = IntentFactory.createLoginIntent(LiveTabActivity
                                        .this);
                                startActivity(intent);
                                dialog.dismiss();
                            } else {
                                authType = 51;

                                verifyAndProceed(authType, false);
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isLoggedIn()) {
                                Intent intent = IntentFactory.createLoginIntent(LiveTabActivity
                                        .this);
                                startActivity(intent);
                                dialog.dismiss();
                            } else {
                                authType = 51;

                                verifyAndProceed(authType, false);
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        }
        // The stored string is cleared and the flag set whether or not a dialog was shown, so a
        // malformed value is discarded rather than retried.
        PreferenceUtil.put(LiveTabActivity.this, "initmachongbao", "");
        PreferenceUtil.put(LiveTabActivity.this, "checkhongbao", true);//不再重复请求
    }

    /**
     * Order matters here: the binding and pager must exist before the tab listener and selectTab
     * run, and liveLoginManager must be created before onStart, which follows onCreate, calls
     * login on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInstance is called for its side effect of creating the dispatcher before any chat
        // work starts.
        MessageDispatcher.getInstance();
        LogUtil.d("用户名为：" + getUserName2() + "...userId:" + getUserId2() + "...level:" + CaiboApp
                .getInstance()
                .getHuaweiEmuiApiLevel() + "...hwId:" + CaiboApp.getInstance().getHuaweiHwidVersion());
        LogUtil.d("model:" + Build.MODEL + "...." + Build.BRAND);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_livetab);
        // Tab labels are switched on for the default language and off otherwise.
        if (CommonUtils.isDefaultLanguage(this)) {
            binding.tabLayout.setTabText(true);
        } else {
            binding.tabLayout.setTabText(false);
        }
        recommendFragment = LiveRecommendFragment.newInstance();
        conversationFragment = ConversationFragment.newInstance();
        rankFragment = RankFragment.newInstance();
        mineFragment = LiveMineFragment.newInstance();

        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(recommendFragment);
        fragments.add(rankFragment);
        fragments.add(conversationFragment);
        fragments.add(mineFragment);
        LiveTabAdapter liveTabAdapter = new LiveTabAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(liveTabAdapter);
        // A limit equal to the fragment count keeps all four fragments alive, so switching tabs
        // never recreates them.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Tabs 2 and 3 need login. When a logged-out user taps one while the activity is resumed,
        // CrazyLiveHomeActivity slides up and the previous tab is restored silently, without a
        // second callback. Otherwise the tab is accepted, logged through sendUmengEventSimple and,
        // for tab 2, may trigger the one-time video.
        binding.tabLayout.setOnTabSelectedListener(new CustomTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int position) {
                if ((position == 3 || position == 2) && !isLoggedIn() && isResumed) {
                    startActivity(new Intent(LiveTabActivity.this, CrazyLiveHomeActivity.class));
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                    binding.tabLayout.selectTabSilently(currentTabIndex, false);
                } else {
                    currentTabIndex = position;
                    switch (position) {
                        case 0:
                            sendUmengEventSimple("live_tab_home");
                            break;
                        case 1:
                            sendUmengEventSimple("live_tab_rank");
                            break;
                        case 2:
                            sendUmengEventSimple("live_tab_conversation");
                            break;
                        case 3:
                            sendUmengEventSimple("live_tab_mine");
                            break;
                    }
                    if (position == 2) {
                        showFalseVideoIfNeeded();
                    }

                }
            }
        });
        // BackgroundService is started on every create.
        startService(new Intent(LiveTabActivity.this, BackgroundService.class));
        // Logged-in users refresh their login data and level; logged-out users request an
        // anonymous id only when none is stored yet.
        if (isLoggedIn()) {
            fetchLoginInfo();
            updateUserLevel();
        } else {
            if (TextUtils.isEmpty(CaiboApp.getInstance().getUnLoginId())) {
                requestUnLogin();
            }
        }

        // Test accounts skip the silent update check.
        if (!isTestAccount()) {
            AppUpdater.getInstance().startSilentCheck(true, this);
        }
        showStoredHongbao();  //在第一个页面显示App启动前就存储好了的红包


        //首页显示推送获得的新红包
        if (!(ObjectUtils.isEmpty((PreferenceUtil.getString(LiveTabActivity.this,
                "hongbaochecknewmsg"))))) {
            String s = PreferenceUtil.getString(LiveTabActivity.this, "hongbaochecknewmsg");
            String hongbaomsg[] = s.split("&", -1);
            for (int i = 0; i < hongbaomsg.length; i++) {
                if (ObjectUtils.isEmpty(hongbaomsg[i])) {
                    hongbaomsg[i] = "null";
                }
            }
            if (hongbaomsg.length == 6) {
                final HongbaoDialog dialog;
                dialog = new HongbaoDialog(LiveTabActivity.this, hongbaomsg[0], hongbaomsg[2],
                        ObjectUtils.isEmpty(hongbaomsg[2]) == false, hongbaomsg[1].equals("1"),
                        hongbaomsg[3], hongbaomsg[4], hongbaomsg[5]);
                dialog.show();
                dialog.handler.sendEmptyMessageDelayed(3, 1000);

            }
            PreferenceUtil.put(LiveTabActivity.this, "hongbaochecknewmsg", "");
        }

        //im 登录
        liveLoginManager = new LoginHelper(this, new LiveMessageCallback() {
            @Override
            public void onLoginSuccess() {
                CaiboApp.getInstance().setLiveLoggedIn(true);
                CaiboApp.getInstance().setLiveLoggingIn(false);
                EventBus.getDefault().post(new ChatRefreshEvent());
            }

            @Override
            public void onLoginFailed(String module, int errCode, String errMsg) {
                if (loginRetryCount < 3) {
                    ++loginRetryCount;
                    liveLoginManager.login(LiveUserManager.getInstance().getUserId(), LiveUserManager
                            .getInstance().getUserSig());
                } else {
                    CaiboApp.getInstance().setLiveLoggedIn(false);
                    CaiboApp.getInstance().setLiveLoggingIn(false);
                }
            }
        });

        // Selects the tab from the intent, defaulting to 0; this runs before onResume, so
        // isResumed is false and no login redirect happens.
        binding.tabLayout.selectTab(getIntent().getIntExtra("position", 0), false);
        if (getIntent().getBooleanExtra("isFromNotify", false)) {
            if (isLoggedIn()) {
                showForceLogoutDialog(getIntent().getStringExtra("jmsId"));
            }
        }
        startService(new Intent(this, ForegroundSurvivesService.class));
        checkRepairStatus();
        // KeepService starts only for one specific channel id.
        if ("27001900142".equalsIgnoreCase(CaiboApp.getInstance().getChannelId())) {
            KeepService.start(this);
        }
        loadVideoUrl();
    }

    /**
     * Releases the login helper and updater, clears the IM user-status listener and Glide's memory
     * cache, and resets the saved "key_filtercondition" map to an empty Hashtable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveLoginManager != null) {
            liveLoginManager.release();
        }
        ILiveLoginManager.getInstance().setUserStatusListener(null);
        AppUpdater.getInstance().release();
        Glide.get(CaiboApp.getInstance()).clearMemory();
        PreferenceUtil.saveObject(LiveTabActivity.this, new Hashtable<String, String>(), "key_filtercondition");
    }

    /**
     * How a call that this user placed ended (CallActivity's MatchTuple: call type 1 video or 2
     * voice, the text, the peer's IM id, the peer's and this user's head images) goes into the
     * chat with the peer as a video or voice record, which both sides' chats show.
     */
    @Subscribe
    public void onEvent(MatchTuple record) {
        // A position of 1 maps to a video record and any other value to voice. The message is
        // passed to the notifier immediately so the local chat shows it before sending completes,
        // and on success the notifier is called again with null.
        TIMMessage message = new CustomMessage(record.getPosition() == 1 ? CustomMessage.ActionType.VIDEO
                : CustomMessage.ActionType.VOICE, record.getName(), record.getExtra(), record.getDetail()).getMessage();
        // record.getCode() is used as the peer id for the one-to-one conversation.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, record.getCode()).sendMessage(message,
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        ChatMessageNotifier.getInstance().notifyMessage(null);
                    }
                });
        ChatMessageNotifier.getInstance().notifyMessage(message);
    }

    /**
     * Runs after each IM login success: it initializes ConversationManager and registers Xiaomi
     * push on Xiaomi devices, but only from the main process, so secondary processes do not
     * register.
     */
    @Subscribe
    public void onEvent(ChatRefreshEvent event) {
        ConversationManager.initialize();
        //推送
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer.equals("Xiaomi") && isMainProcess()) {
            MiPushClient.registerPush(getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        } else if (manufacturer.equals("HUAWEI")) {

        }
    }

    /**
     * Only an event whose count equals targetTabIndex has an effect; that tab is selected 300 ms
     * later.
     */
    @Subscribe
    public void onEvent(IntHolder holder) {
        if (holder.getCount() == targetTabIndex) {
            DelayUtils.runDelayed(300, aLong -> {
                binding.tabLayout.selectTab(targetTabIndex, false);
            });
        }

    }

    /**
     * Only quantity 0 acts: 300 ms later it selects tab 0 and posts CountHolder(1), which this
     * handler ignores, so the repost cannot loop.
     */
    @Subscribe
    public void onEvent(CountHolder holder) {
        if (holder.getQuantity() == 0) {
            DelayUtils.runDelayed(300, aLong -> {
                binding.tabLayout.selectTab(0, false);
                EventBus.getDefault().post(new CountHolder(1));
            });

        }

    }

    /**
     * A non-zero rank is shown as the unread badge text, and zero hides the badge.
     */
    @Subscribe
    public void onEvent(RankHolder holder) {
        if (holder.getRank() != 0) {
            binding.unreadCountText.setVisibility(View.VISIBLE);
            binding.unreadCountText.setText(String.valueOf(holder.getRank()));
        } else {
            binding.unreadCountText.setVisibility(View.GONE);
        }
    }

    /**
     * The null check covers events delivered before setContentView has set the binding.
     */
    @Subscribe
    public void onEvent(NumberHolder holder) {
        if (binding != null) {
            binding.tabLayout.selectTab(0, false);
        }

    }

    /**
     * Only calls super; getIntent still returns the intent that created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Registers this activity with LiveUserManager on every start. With an IM user id: a logged-in
     * user whose id differs from the nickname, with no login in progress, is relogged through
     * CaiboApp; otherwise, if the SDK has no AV context, retries are reset, the flags are marked
     * logging-in and a direct login starts. Without an id, LiveLoginIntentService starts unless a
     * login is already in progress; the flags set first stop repeated starts from launching it
     * twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LiveUserManager.getInstance().addCallback(this);
        if (!TextUtils.isEmpty(LiveUserManager.getInstance().getUserId())) {
            if (isLoggedIn() && !TextUtils.equals(LiveUserManager.getInstance().getUserId(),
                    getNickName2()) && !CaiboApp.getInstance().isLiveLoggingIn()) {
                CaiboApp.getInstance().reLoginLive();
            } else {
                if (ILiveSDK.getInstance().getAVContext() == null) {
                    loginRetryCount = 0;
                    CaiboApp.getInstance().setLiveLoggedIn(false);
                    CaiboApp.getInstance().setLiveLoggingIn(true);
                    InitBusinessHelper.initialize(getApplicationContext());
                    liveLoginManager.login(LiveUserManager.getInstance().getUserId(), LiveUserManager
                            .getInstance().getUserSig());
                }
            }
        } else {
            if (!CaiboApp.getInstance().isLiveLoggingIn()) {
                CaiboApp.getInstance().setLiveLoggedIn(false);
                CaiboApp.getInstance().setLiveLoggingIn(true);
                startService(new Intent(LiveTabActivity.this, LiveLoginIntentService.class));
            }

        }
    }


}
