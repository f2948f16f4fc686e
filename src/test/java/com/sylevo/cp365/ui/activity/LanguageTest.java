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

/** Choosing English in the Me tab restarts the app in English. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    private static List<String> meTab(LiveTabActivity home) {
        home.findViewById(R.id.tab4).performClick();
        AppHarness.idle();
        return AppHarness.texts(home.getWindow().getDecorView());
    }

    @Test
    public void englishChosenInTheMeTabRestartsTheAppInEnglish() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        List<String> chinese = meTab(home);
        assertTrue(chinese.toString(), chinese.contains("签到") && chinese.contains("粉丝"));
        home.findViewById(R.id.language_view).performClick();
        ChangeLangueActivity language = AppHarness.open(ChangeLangueActivity.class);
        language.findViewById(R.id.english_option).performClick();
        List<String> english = meTab(AppHarness.open(LiveTabActivity.class));
        assertTrue(english.toString(), english.containsAll(Arrays.asList("Check in", "Following", "Fans", "My wallet", "My level")));
    }
}
