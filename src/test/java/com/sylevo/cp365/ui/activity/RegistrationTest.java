/*
 * Walks a new user from the login screen through SMS-code registration to the profile screen.
 * There it picks a gallery picture, runs it through the crop activity, sets a nickname and sex,
 * and finishes. The results of started activities are fed back by hand with receiveResult, in the
 * order the profile screen asks for them: first the pick, then the crop. The test ends on the home
 * screen and checks the saved account: its nickname, and a picture path that came from the upload.
 */
package com.sylevo.cp365.ui.activity;

import static com.sylevo.cp365.AppHarness.idle;
import static com.sylevo.cp365.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.AppHarness;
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

/** Registration with an SMS code and the profile that follows, with a cropped picture. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    /**
     * Runs AppHarness.releaseClickGuard before each test, ahead of the first click.
     */
    @Before
    public void releaseClickGuard() throws Exception {
        AppHarness.releaseClickGuard();
    }

    @Test
    public void newUserRegistersAndCompletesProfileWithCroppedPicture() throws Exception {
        CrazyLiveHomeActivity login = Robolectric.buildActivity(CrazyLiveHomeActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterAcitivity register = AppHarness.open(RegisterAcitivity.class);
        // typeCode takes the phone number and the get-code button; the password is typed after it.
        AppHarness.typeCode(register, R.id.tv_get_code, "13912340002");
        type(register, R.id.et_psw, "qwe_357");
        register.findViewById(R.id.tv_go).performClick();
        // The app reports a logged-in account once registration succeeds, and only then is the
        // profile screen expected.
        assertTrue(AppHarness.runUntil(() -> CaiboApp.getInstance().isLoggedIn()));
        AvatarAndGenderActivity profile = AppHarness.open(AvatarAndGenderActivity.class);

        // Writes a real PNG into the cache directory, and grants read permission so the gallery
        // path is not stopped by a permission request.
        File picture = new File(profile.getCacheDir(), "me.png");
        AppHarness.writePng(profile, picture.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Returns the picked file as the gallery result. The profile screen answers by starting
        // the crop activity, which is read next.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropping = shadowOf(profile).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).setup().get();
        // Runs the crop activity on the intent the profile screen sent, then passes back its
        // result code and data, as the system would on return.
        shadowOf(profile).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The nickname and the first sex confirmed: home opens and stays, with the nickname set.
        type(profile, R.id.et_name, "新朋友乙");
        profile.findViewById(R.id.tv_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        // The nickname is typed and the sex dialog confirmed before this click. AppHarness.confirm
        // then accepts the confirmation step that follows.
        profile.findViewById(R.id.tv_go).performClick();
        AppHarness.confirm();
        assertTrue(AppHarness.runUntil(profile::isFinishing));
        AppHarness.runStartedServices();
        // Clears the flag, so waiting for "1" proves the home screen set it after opening.
        PreferenceUtil.putString(profile, "issetpwd", "");
        LiveTabActivity home = AppHarness.open(LiveTabActivity.class);
        assertTrue(AppHarness.runUntil(() -> "1".equals(PreferenceUtil.getString(home, "issetpwd"))));
        assertFalse(home.isFinishing());
        assertEquals("新朋友乙", CaiboApp.getInstance().getCurrentAccount().nickName);
        // The avatar path contains "files/up_", so the picture went through the server upload.
        assertTrue(CaiboApp.getInstance().getCurrentAccount().mid_image.contains("files/up_"));
    }
}
