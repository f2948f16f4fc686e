/*
 * Drives the account security screens in Robolectric against the harness's server. Each test logs
 * in with its own phone number and password "123456", and openAccountSecurity taps from the Me
 * tab's settings into account security. From there a test follows one flow: changing the password,
 * binding WeChat, or binding QQ. Only the password test changes its account's password, and no
 * other test logs into that account, so the others' logins with "123456" are not affected by it.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.switter.fk.R;
import com.switter.fk.wxapi.WXEntryActivity;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account security, reached from the Me tab's settings: change the password, bind WeChat, bind QQ through Weibo's authorization. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    /**
     * Runs once for the class, so the server is up before any test logs in.
     */
    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    /** Logs in, then home, the Me tab, settings and account security, as the user taps through them. */
    private static AccountSecurityActivity openAccountSecurity(String phone) throws Exception {
        AppHarness.logIn(phone, "123456");
        // Screens.fromMeTab hands back the settings screen. Tapping rl_safe there starts account
        // security, and AppHarness.open returns that started screen.
        Screens.fromMeTab(R.id.setting_view, SettingActivity.class).findViewById(R.id.rl_safe).performClick();
        return AppHarness.open(AccountSecurityActivity.class);
    }

    /**
     * The same new password goes into both new-password fields, so the confirmation always
     * matches. Only the old password and the form of the new one can decide the outcome.
     */
    private static void type(ChangePswActivity screen, String old, String fresh) {
        AppHarness.type(screen, R.id.et_old_psw, old);
        AppHarness.type(screen, R.id.et_new_psw, fresh);
        AppHarness.type(screen, R.id.et_new_psw_again, fresh);
        screen.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void passwordChangedWithTheOldOneLogsInFromThenOn() throws Exception {
        AccountSecurityActivity security = openAccountSecurity("13800000002");
        security.findViewById(R.id.rl_change_psw).performClick();
        ChangePswActivity change = AppHarness.open(ChangePswActivity.class);
        // The submissions must run in this order on the same screen. Each refused one leaves the
        // screen open for the next, and only the last is accepted and finishes it.
        type(change, "", "");
        assertEquals("请输入原密码和新密码", ShadowToast.getTextOfLatestToast());
        // "Tulip_47" differs from the accepted "tulip_47" only by its capital letter. With the
        // correct old password, the password_upper_case refusal can come only from that capital.
        type(change, "123456", "Tulip_47");
        assertEquals(change.getString(R.string.password_upper_case), ShadowToast.getTextOfLatestToast());
        type(change, "654321", "tulip_47");
        // This refusal arrives asynchronously, so the test waits for the toast rather than reading
        // the latest toast at once.
        assertTrue(AppHarness.runUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        type(change, "123456", "tulip_47");
        // The screen finishing is the sign that the change was accepted.
        assertTrue(AppHarness.runUntil(change::isFinishing));
        // The account is logged into again with the new password, with the old one passed as the
        // third argument.
        AppHarness.logInAgain("13800000002", "tulip_47", "123456");
    }

    @Test
    public void weChatApprovedFromAccountSecurityIsBoundToTheAccount() throws Exception {
        AccountSecurityActivity security = openAccountSecurity("13800000003");
        TextView wechat = security.findViewById(R.id.tv_wechat);
        // The row's label is set after the screen opens, so the test waits for
        // account_security_connect, the label of an unbound account.
        assertTrue(AppHarness.runUntil(() -> security.getString(R.string.account_security_connect).equals(wechat.getText().toString())));
        security.findViewById(R.id.rl_wechat).performClick();
        // The tap on the row ends in the accountsecurity_unstall_wechat toast instead of leaving
        // the screen.
        assertEquals(security.getString(R.string.accountsecurity_unstall_wechat), ShadowToast.getTextOfLatestToast());
        // The count is taken now so that the wait below notices any new toast, whatever its text.
        int toasts = ShadowToast.shownToastCount();
        // The approval carries the state AccountSecurityActivity kept for its request.
        // WXEntryActivity is then opened to receive the answer.
        AppHarness.weChatApproves("wx-code-bob", AccountSecurityActivity.wechatLoginState);
        AppHarness.open(WXEntryActivity.class);
        assertTrue(AppHarness.runUntil(() -> ShadowToast.shownToastCount() > toasts));
        // Account security opened again shows WeChat bound (earlier tests' screens, still alive here, hear the answer too).
        AccountSecurityActivity again = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        TextView bound = again.findViewById(R.id.tv_wechat);
        // A fresh screen's WeChat row must come to read account_security_delete once the binding
        // has been stored.
        assertTrue(AppHarness.runUntil(() -> again.getString(R.string.account_security_delete).equals(bound.getText().toString())));
    }

    @Test
    public void qqWithoutTheAppIsBoundThroughWeiboAuthorizationWhichTheUserCancels() throws Exception {
        AccountSecurityActivity security = openAccountSecurity("13800000004");
        // Tapping the QQ row leads to BindSinaActivity rather than to a QQ screen.
        security.findViewById(R.id.rl_qq).performClick();
        BindSinaActivity bind = AppHarness.open(BindSinaActivity.class);
        // The login-source extra is checked as the string "3", just as the row sends it.
        assertEquals("3", bind.getIntent().getStringExtra("key_loginsource"));
        bind.findViewById(R.id.tv_bind).performClick();
        // idle lets the bind tap's work finish before the toast is read.
        AppHarness.idle();
        assertEquals(bind.getString(R.string.accountsecurity_cancel), ShadowToast.getTextOfLatestToast());
        // After the cancelled authorization, the bind screen must stay open.
        assertTrue(!bind.isFinishing());
    }
}
