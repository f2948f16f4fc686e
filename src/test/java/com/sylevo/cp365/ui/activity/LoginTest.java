/*
 * Covers each way into an account and each way a session ends, with every wait done by polling app
 * state through AppHarness rather than sleeping. Login screens are built with Robolectric and
 * filled through type or typeCode. Success is judged by the login screen finishing, by the
 * activity started next and by CaiboApp's current account. Ended sessions are produced by
 * loginElsewhere, a second login for the same number. The app must then notice the ended session
 * on the home screen's requests, on the IM offline callback and on a data-manager call. The last
 * test makes background services turn follow and go-live events on the server into notifications.
 */
package com.sylevo.cp365.ui.activity;

import static com.sylevo.cp365.AppHarness.confirm;
import static com.sylevo.cp365.AppHarness.idle;
import static com.sylevo.cp365.AppHarness.loginElsewhere;
import static com.sylevo.cp365.AppHarness.type;
import static com.sylevo.cp365.AppHarness.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.switter.fk.R;
import com.switter.fk.wxapi.WXEntryActivity;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.IntentFactory;
import com.sylevo.server.CaiboServer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Every way into an account and back out: SMS code, password, account name, reset password, country, stale sessions. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    @Before
    public void releaseClickGuard() throws Exception {
        AppHarness.releaseClickGuard();
    }

    @Test
    public void smsCodeLogsInAndOpensHome() throws Exception {
        // The code request and code entry are left to typeCode, which gets the send-code view's
        // id. The older screen's test below does these steps by hand.
        CrazyLiveHomeActivity login = Robolectric.buildActivity(CrazyLiveHomeActivity.class).setup().get();
        typeCode(login, R.id.tv_time_count, "13900000102");
        login.findViewById(R.id.tv_go).performClick();
        // The login screen finishing is the success signal. The nickname then ties the new session
        // to the seeded owner of that number.
        assertTrue(AppHarness.runUntil(login::isFinishing));
        assertEquals("大海", CaiboApp.getInstance().getCurrentAccount().nickName);
        AppHarness.open(LiveTabActivity.class);
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndOpensHomeWithTheRightOne() throws Exception {
        CrazyLiveHomeActivity login = Robolectric.buildActivity(CrazyLiveHomeActivity.class).setup().get();
        // Switches the screen to password login. idle lets the switch take effect before the phone
        // and password fields are typed into.
        login.findViewById(R.id.tv_login_type).performClick();
        idle();
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_psw, "654321");
        login.findViewById(R.id.tv_go).performClick();
        // A wrong password must show the error toast and leave no session. The same screen then
        // takes the right password on a second tap.
        assertTrue(AppHarness.runUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(CaiboApp.getInstance().isLoggedIn());
        type(login, R.id.et_psw, "123456");
        login.findViewById(R.id.tv_go).performClick();
        assertTrue(AppHarness.runUntil(login::isFinishing));
        AppHarness.open(LiveTabActivity.class);
    }

    @Test
    public void accountLoginOffersRegistrationForAnUnknownNameAndLogsInByNickname() throws Exception {
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        home.startActivity(IntentFactory.createLoginIntent(home));
        AccountLoginActivity login = AppHarness.open(AccountLoginActivity.class);
        // With both fields empty, the refusal is read without any wait, so it must happen within
        // the click itself.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_name, "无名氏");
        // Moving focus from the name field to the password field sets off the check of the typed
        // name. An unknown name must bring up an AlertDialog, and confirming it must start
        // registration.
        login.findViewById(R.id.et_name).requestFocus();
        login.findViewById(R.id.et_password).requestFocus();
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        confirm();
        AppHarness.open(RegisterAcitivity.class);

        // The same login screen is used again after registration was offered. A nickname logs in
        // here, and the account it yields has the seeded userName, not the typed text.
        type(login, R.id.et_name, "小雨");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppHarness.runUntil(login::isFinishing));
        // The screen reports RESULT_OK to whoever started it, as well as finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("host001", CaiboApp.getInstance().getCurrentAccount().userName);
    }

    @Test
    public void weChatSignInDeliveredToWXEntryActivityLogsInANewUserToCompleteTheProfile() throws Exception {
        CrazyLiveHomeActivity login = Robolectric.buildActivity(CrazyLiveHomeActivity.class).setup().get();
        // With no WeChat app present the button only shows a toast. The approval is then handed to
        // WXEntryActivity along with the state value the login screen stored.
        login.findViewById(R.id.iv_wechat).performClick();
        assertEquals(login.getString(R.string.not_install_wechat), ShadowToast.getTextOfLatestToast());
        AppHarness.weChatApproves("wx-code-alice", CrazyLiveHomeActivity.wechatLoginState);
        AppHarness.open(WXEntryActivity.class);
        AvatarAndGenderActivity profile = AppHarness.open(AvatarAndGenderActivity.class);
        // A first-time WeChat user must land on the profile screen with a name bearing the
        // expected prefix and with loginSource passed in its intent.
        assertTrue(((EditText) profile.findViewById(R.id.et_name)).getText().toString().startsWith("微信"));
        assertEquals("10", profile.getIntent().getStringExtra("loginSource"));
    }

    @Test
    public void olderLoginScreenLogsInWithACodeOnceTheAgreementIsAccepted() throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        type(login, R.id.login_et_phone, "13900000101");
        login.findViewById(R.id.login_btn_getCode).performClick();
        // Waits until the server has issued a code for this number, then types that exact code.
        assertTrue(AppHarness.runUntil(() -> CaiboServer.lastCode("13900000101") != null));
        type(login, R.id.login_et_verification, CaiboServer.lastCode("13900000101"));
        ((CheckBox) login.findViewById(R.id.cb_shifoutongyi1)).setChecked(false);
        login.findViewById(R.id.btn_login1).performClick();
        // The code is valid, yet with the agreement unchecked the login is refused with a toast.
        // Only after checking the box does the same button log in.
        assertEquals("请先同意用户服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_shifoutongyi1)).setChecked(true);
        login.findViewById(R.id.btn_login1).performClick();
        assertTrue(AppHarness.runUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("user101", CaiboApp.getInstance().getCurrentAccount().userName);
        // setup left the screen resumed, so it is taken through pause, stop and destroy before the
        // clock moves on. Any tick still scheduled then runs after destroy.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // the code's countdown stops with the screen
    }

    @Test
    public void forgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() throws Exception {
        CrazyLiveHomeActivity login = Robolectric.buildActivity(CrazyLiveHomeActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_psw).performClick();
        // The forgotten-password tap first shows a dialog, and confirm accepts it before the reset
        // screen can be opened.
        confirm();
        ForgetPassWordActivity reset = AppHarness.open(ForgetPassWordActivity.class);
        typeCode(reset, R.id.tv_get_code, "13800000003");
        type(reset, R.id.et_psw, "rose_24");
        reset.findViewById(R.id.tv_go).performClick();
        // A successful reset also logs the user in. logInAgain is then given the number, the new
        // password and the old one.
        assertTrue(AppHarness.runUntil(() -> CaiboApp.getInstance().isLoggedIn()));
        AppHarness.logInAgain("13800000003", "rose_24", "123456");
    }

    @Test
    public void countryPickedFromTheListReplacesTheAreaCode() throws Exception {
        CrazyLiveHomeActivity login = Robolectric.buildActivity(CrazyLiveHomeActivity.class).setup().get();
        login.findViewById(R.id.tv_country).performClick();
        // The country list is started for a result. The same intent goes back into receiveResult
        // so the login screen matches the reply to its request.
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        SelectCountryActivity countries = Robolectric.buildActivity(SelectCountryActivity.class, pick).setup().get();
        ListView list = countries.findViewById(R.id.city_list);
        assertTrue(AppHarness.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3));
        // A null view at position 1 with id 1 picks the second row. The assertion below requires
        // that row's area code to replace the one shown.
        list.performItemClick(null, 1, 1);
        shadowOf(login).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+1", ((TextView) login.findViewById(R.id.tv_country)).getText().toString());
    }

    @Test
    public void sessionEndedByALoginElsewhereLandsOnTheLoginScreen() throws Exception {
        // The second login for the same account ends this device's session on the server. A
        // freshly built home screen must find this out by itself, clear the login and start the
        // login screen with RELOGIN set.
        AppHarness.logIn("13800000004", "123456");
        loginElsewhere("13800000004", "123456");
        Robolectric.buildActivity(LiveTabActivity.class).setup();
        assertTrue(AppHarness.runUntil(() -> !CaiboApp.getInstance().isLoggedIn()));
        assertTrue(AppHarness.open(CrazyLiveHomeActivity.class).getIntent().getBooleanExtra("RELOGIN", false));
    }

    @Test
    public void confirmingTheForcedOfflineNoticeOpensTheLoginScreenOnce() throws Exception {
        AppHarness.logIn("13800000007", "123456");
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        // Drains every activity already started by logIn and the home screen, so the check at the
        // end sees only what the offline notice starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Calls the home screen's IM listener directly with a code and an empty message. idle lets
        // the resulting alert appear before its positive button is tapped.
        home.imStatusListener.onForceOffline(8050, "");
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.started(CrazyLiveHomeActivity.class);
        // After the one expected login screen, nothing else may be started within the 2000 passed
        // to runUntil. A second notice or handler starting the screen again would fail here.
        assertFalse(AppHarness.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 2000));
    }

    @Test
    public void binaryCallWhoseReloginIsRefusedLandsOnTheLoginScreen() throws Exception {
        AppHarness.logIn("13800000005", "123456");
        loginElsewhere("13800000005", "123456");
        // The request goes out on the session that loginElsewhere ended. The test requires the
        // re-login it triggers to be refused and the app to drop the session, with
        // ErrorToastConsumer handling the error.
        CaiboApp.getInstance().getDataManager().getAccountSkimInfo("host005").observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> { }, new ErrorToastConsumer());
        assertTrue(AppHarness.runUntil(() -> !CaiboApp.getInstance().isLoggedIn()));
        AppHarness.open(CrazyLiveHomeActivity.class);
    }

    @Test
    public void servicesAfterLoginSyncPushSwitchesAndNotifyANewFollowerAndAFollowedHostGoingLiveEveryMinute() throws Exception {
        AppHarness.logIn("13800000006", "123456");
        // Waits for the switch sync run after login to store zj as true.
        assertTrue(AppHarness.runUntil(() -> PreferenceUtil.getBoolean(CaiboApp.getInstance(), "zj")));
        // The fan logs in on another device, and its token is used to toggle its follow of the
        // logged-in account.
        String fan = loginElsewhere("13900000101", "123456").get("accesstoken").getAsString();
        AppHarness.otherDevice("toggleFollow", "user101", fan, "userName", "user101", "targetNick", "host006");
        // Advancing the main looper by one minute lets the per-minute check come due.
        // runStartedServices then runs the services that were started, and exactly one
        // notification must result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        AppHarness.runStartedServices();
        NotificationManager notifications = (NotificationManager) CaiboApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHarness.runUntil(() -> shadowOf(notifications).size() == 1));
        // Its text must name the fan, and tapping it must open a LiveHomepageActivity.
        Notification followed = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("阿杰关注了你", followed.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(LiveHomepageActivity.class.getName(),
                shadowOf(followed.contentIntent).getSavedIntent().getComponent().getClassName());

        // The logged-in account, using its own token, follows the nickname 小雨, so the host001
        // broadcast below concerns it.
        AppHarness.otherDevice("toggleFollow", "host006", CaiboApp.getInstance().getAccessToken(), "userName", "host006",
                "targetNick", "小雨");
        String host = loginElsewhere("13800000001", "123456").get("accesstoken").getAsString();
        // The room id returned here must be carried in the roomid extra of the go-live notice that
        // follows startLiveRoom.
        String room = AppHarness.otherDevice("getLiveRoomId", "host001", host, "userName", "host001", "startTime", "now",
                "type", "entertainment", "title", "唱歌给你听").getAsJsonObject("data").get("roomID").getAsString();
        AppHarness.otherDevice("startLiveRoom", "host001", host, "roomID", room);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        AppHarness.runStartedServices();
        // The count rises to two, so the follow notice stays and the go-live notice is added
        // beside it.
        assertTrue(AppHarness.runUntil(() -> shadowOf(notifications).size() == 2));
        Notification live = shadowOf(notifications).getNotification(0);
        assertEquals("小雨开播了：唱歌给你听", live.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(room, shadowOf(live.contentIntent).getSavedIntent().getStringExtra("roomid"));
    }
}
