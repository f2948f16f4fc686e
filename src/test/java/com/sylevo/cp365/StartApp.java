package com.sylevo.cp365;

import android.content.Intent;

import com.sylevo.cp365.ui.activity.LiveTabActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the replacement server, then CaiboApp and the launcher activity under
 * Robolectric; prints the texts that the home screen shows and writes target/home.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class, launch).setup().get();
        List<String> shown = new ArrayList<>();
        // The screen is ready once what it shows stops changing.
        AppHarness.runUntil(() -> {
            List<String> now = AppHarness.texts(home.getWindow().getDecorView());
            boolean same = now.equals(shown) && !now.isEmpty();
            shown.clear();
            shown.addAll(now);
            Thread.sleep(400);
            return same;
        });
        for (String text : shown) {
            System.out.println(text);
        }
        AppHarness.writePng(home, "target/home.png");
        System.out.println("picture: target/home.png");
    }
}
