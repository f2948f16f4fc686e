/*
 * Switches the app's language from the Me tab and checks the texts that home and settings show
 * afterwards, in Robolectric. meTab opens the fourth tab and returns every text in home's window;
 * settings goes on from there to the settings screen and returns its text. Each language choice
 * restarts home, so the test reads the new LiveTabActivity that AppHarness.open returns rather
 * than the old one.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertTrue;

import com.switter.fk.R;
import com.sylevo.cp365.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Choosing English in the Me tab restarts the app in English, and choosing Chinese brings Chinese back. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    private static List<String> meTab(LiveTabActivity home) {
        // tab4 is the Me tab. idle lets it draw before its texts are collected.
        home.findViewById(R.id.tab4).performClick();
        AppHarness.idle();
        return AppHarness.texts(home.getWindow().getDecorView());
    }

    private static String settings(LiveTabActivity home) throws Exception {
        meTab(home);
        home.findViewById(R.id.setting_view).performClick();
        // The settings screen's whole text comes back as one string for contains checks.
        return AppHarness.screen(AppHarness.open(SettingActivity.class));
    }

    @Test
    public void englishChosenInTheMeTabRestartsTheAppInEnglish() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        List<String> chinese = meTab(home);
        // Chinese labels are shown before any choice is made.
        assertTrue(chinese.toString(), chinese.contains("签到") && chinese.contains("粉丝"));
        home.findViewById(R.id.language_view).performClick();
        ChangeLangueActivity language = AppHarness.open(ChangeLangueActivity.class);
        language.findViewById(R.id.english_option).performClick();
        // Choosing English starts a new home, and its Me tab must show the English labels.
        LiveTabActivity englishHome = AppHarness.open(LiveTabActivity.class);
        List<String> english = meTab(englishHome);
        assertTrue(english.toString(), english.containsAll(Arrays.asList("Check in", "Following", "Fans", "My wallet", "My level")));
        String englishSettings = settings(englishHome);
        assertTrue(englishSettings, englishSettings.contains("Account and security"));
        englishHome.findViewById(R.id.language_view).performClick();
        // Choosing Chinese also starts a new home, and its settings must read "账号与安全" again.
        AppHarness.open(ChangeLangueActivity.class).findViewById(R.id.chinese_option).performClick();
        String chineseSettings = settings(AppHarness.open(LiveTabActivity.class));
        assertTrue(chineseSettings, chineseSettings.contains("账号与安全"));
    }
}
