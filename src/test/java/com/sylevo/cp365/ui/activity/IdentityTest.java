/*
 * Checks the identity step the app puts before paying a red packet, confirming an account, passing
 * a gesture lock and opening a withdrawal, in Robolectric against the harness's server. openHome
 * clears the stored issetpwd flag and waits for home to store "1" again, so each reading of the
 * red packet dialog follows a fresh home start. enterPassword fills the password dialog, confirms
 * it, and waits for the latest dialog to change. Results are read from the screens, the
 * server-backed account and the finished activities' result codes.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ConfirmIdentityActivity;
import com.sylevo.caibo.activity.GestureLockScreenActivity;
import com.sylevo.caibo.activity.MyIdentityInfoActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.AppHarness;
import com.windo.control.HongbaoDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The identity check before a sensitive action: the red packet on home, the password, the identity screens, the gesture lock. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    /** Opens home and waits until it has its login info; returns the red packet it shows, or null. */
    private static HongbaoDialog openHome() throws Exception {
        // Blanking issetpwd first makes the wait below prove that this opening of home wrote it,
        // not an earlier one.
        PreferenceUtil.putString(CaiboApp.getInstance(), "issetpwd", "");
        Robolectric.buildActivity(LiveTabActivity.class).setup();
        assertTrue(AppHarness.runUntil(() -> "1".equals(PreferenceUtil.getString(CaiboApp.getInstance(), "issetpwd"))));
        // Two more seconds pass on the main looper before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog latest = ShadowDialog.getLatestDialog();
        // Only a HongbaoDialog that is showing counts; any other latest dialog gives null.
        return latest instanceof HongbaoDialog && latest.isShowing() ? (HongbaoDialog) latest : null;
    }

    /** Types the password into the identity check's dialog and confirms. */
    private static void enterPassword(String password) throws Exception {
        // The latest dialog must be the password AlertDialog, or the cast fails.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.inputdialog_et_passwd)).setText(password);
        AppHarness.confirm();
        // The wait's result is not checked. It only gives the confirmation time to replace the
        // dialog.
        AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != ask);
    }

    @Test
    public void redPacketLeadsThroughThePasswordToTheIdentityScreenWhichPaysIt() throws Exception {
        AppHarness.logIn("13800000007", "123456");
        HongbaoDialog packet = openHome();
        // The packet's second text must show its amount, 8.88元.
        assertTrue(AppHarness.texts(packet.getWindow().getDecorView()).get(1).contains("8.88元"));
        packet.confirmButton.performClick();
        // A wrong password leaves an AlertDialog showing "您输入的密码不正确", and the identity screen is
        // not opened.
        enterPassword("000000");
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您输入的密码不正确")));

        // The packet shows again on a second home start, since it was not paid.
        openHome().confirmButton.performClick();
        enterPassword("123456");
        MyIdentityInfoActivity identity = AppHarness.open(MyIdentityInfoActivity.class);
        // The identity screen must be opened in TYPE_AUTHENTICATE mode; a missing extra would read
        // as 0.
        assertEquals(MyIdentityInfoActivity.TYPE_AUTHENTICATE, identity.getIntent().getIntExtra("type", 0));
        AppHarness.type(identity, R.id.et_name, "王小明");
        AppHarness.type(identity, R.id.et_id, "110101199001011234");
        // The certificates field fills in once the name and ID number are typed.
        assertTrue(AppHarness.runUntil(() -> ((TextView) identity.findViewById(R.id.certificates)).length() > 0));
        identity.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppHarness.runUntil(identity::isFinishing));
        // Services started by the submission are run so that the account's authentication flag can
        // change.
        AppHarness.runStartedServices();
        assertTrue(AppHarness.runUntil(() -> CaiboApp.getInstance().getCurrentAccount().isAuthentication()));
        RealNameCompleteActivity done = Robolectric.buildActivity(RealNameCompleteActivity.class).setup().get();
        // The completed screen masks the name: "王小明" shows as "王**".
        assertEquals("王**", ((TextView) done.findViewById(R.id.et_name)).getText().toString());
        // Once the account is authenticated, home shows no red packet.
        assertNull(openHome());

        // Now complete, the identity is only confirmed (the dialog the recharge screen shows leads there too).
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        // The complete-info dialog now leads, after the password, to ConfirmIdentityActivity
        // instead of the entry form.
        home.showCompleteInfoDialog();
        AppHarness.confirm();
        enterPassword("123456");
        ConfirmIdentityActivity confirm = AppHarness.open(ConfirmIdentityActivity.class);
        assertTrue(AppHarness.screen(confirm).contains("真实姓名：王小明"));
        confirm.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppHarness.runUntil(confirm::isFinishing));
        // Confirming finishes that screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }

    @Test
    public void gestureLockRefusesAWrongDrawingAndPassesTheStoredOne() throws Exception {
        AppHarness.logIn("13800000008", "123456");
        // The stored gesture value is set before home starts the lock.
        PreferenceUtil.putString(CaiboApp.getInstance(), "key_gesturelockpassword", "host008,159");
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        // verifyAndProceed starts the gesture lock for a result, and that intent builds the lock
        // screen.
        home.verifyAndProceed((byte) 1, true);
        GestureLockScreenActivity lock = Robolectric.buildActivity(GestureLockScreenActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        // The layout's root holds the message text at child 0 and the nine points at child 1;
        // point n is child n − 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);
        for (int point : new int[]{1, 2, 3, 1, 5, 9}) {
            ((ViewGroup) root.getChildAt(1)).getChildAt(point - 1).performClick();
            if (point == 3) {
                // The first drawing, 1-2-3, is judged after its third point and refused, with four
                // attempts left.
                assertEquals("手势密码错误，还可以再绘制4次", ((TextView) root.getChildAt(0)).getText().toString());
            }
        }
        // The second drawing, 1-5-9, passes and finishes the lock with RESULT_OK.
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void cashIncomeShowsTheEarningsAndOpensTheWithdrawalOnlyAfterThePassword() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        // The screen is opened with the type extra "1", as it stands.
        CashIncomeActivity income = Robolectric.buildActivity(CashIncomeActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), CashIncomeActivity.class).putExtra("type", "1")).setup().get();
        // The earnings are shown as 165.00元 once loaded.
        assertTrue(AppHarness.runUntil(() -> AppHarness.screen(income).contains("165.00元")));
        income.findViewById(R.id.tv_pullcash).performClick();
        // The withdrawal screen opens only after the password dialog is confirmed.
        enterPassword("123456");
        AppHarness.open(LiveWithdrawalActivity.class);
    }
}
