package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.AppHarness;
import com.sylevo.server.CaiboServer;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Registration with an SMS code, the profile that follows (with and without a picture), and the reset password. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    @Before
    public void releaseClickGuard() throws Exception {
        AppHarness.releaseClickGuard();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Asks for a code on the screen and types the one the server sent to the phone. */
    private static void typeCode(Activity screen, int button, String phone) throws Exception {
        type(screen, R.id.et_phone, phone);
        screen.findViewById(button).performClick();
        assertTrue(AppHarness.runUntil(() -> CaiboServer.lastCode(phone) != null));
        type(screen, R.id.et_code, CaiboServer.lastCode(phone));
    }

    /** Registers a new phone from the login screen's link; returns the profile screen that follows. */
    private static AvatarAndGenderActivity register(String phone) throws Exception {
        CrazyLiveHomeActivity login = Robolectric.buildActivity(CrazyLiveHomeActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterAcitivity register = AppHarness.open(RegisterAcitivity.class);
        typeCode(register, R.id.tv_get_code, phone);
        type(register, R.id.et_psw, "qwe_357");
        idle();
        register.findViewById(R.id.tv_go).performClick();
        assertTrue(AppHarness.runUntil(() -> CaiboApp.getInstance().isLoggedIn()));
        return AppHarness.open(AvatarAndGenderActivity.class);
    }

    /** Types the nickname, picks the first sex and confirms; home opens and stays, with the nickname set. */
    private static void completeProfile(AvatarAndGenderActivity profile, String nick) throws Exception {
        type(profile, R.id.et_name, nick);
        profile.findViewById(R.id.tv_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        profile.findViewById(R.id.tv_go).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.runUntil(profile::isFinishing));
        AppHarness.runStartedServices();
        PreferenceUtil.putString(profile, "issetpwd", "");
        LiveTabActivity home = AppHarness.open(LiveTabActivity.class);
        assertTrue(AppHarness.runUntil(() -> "1".equals(PreferenceUtil.getString(home, "issetpwd"))));
        assertFalse(home.isFinishing());
        assertEquals(nick, CaiboApp.getInstance().getCurrentAccount().nickName);
    }

    @Test
    public void newUserRegistersAndCompletesProfileWithoutPicture() throws Exception {
        AvatarAndGenderActivity profile = register("13912340001");
        completeProfile(profile, "新朋友甲");
    }

    @Test
    public void newUserCompletesProfileWithCroppedPicture() throws Exception {
        AvatarAndGenderActivity profile = register("13912340002");
        File picture = new File(profile.getCacheDir(), "me.png");
        AppHarness.writePng(profile, picture.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropping = shadowOf(profile).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).setup().get();
        shadowOf(profile).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        completeProfile(profile, "新朋友乙");
        assertTrue(CaiboApp.getInstance().getCurrentAccount().mid_image.contains("files/up_"));
    }
}
