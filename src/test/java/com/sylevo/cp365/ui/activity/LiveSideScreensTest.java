package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The live-side screens that nothing in the app opens, each started as its own screen for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class LiveSideScreensTest {

    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Waits until the app starts a screen of that type, then opens it as the system would. */
    static <T extends Activity> T opened(Class<T> type) throws Exception {
        assertTrue(type.getSimpleName(), AppHarness.runUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                    && !type.getName().equals(next.getComponent().getClassName())) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next != null;
        }));
        return AppHarness.open(type);
    }

    @Test
    public void billShowsTheHostsGiftsAndTheBetsInTheRoom() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        LiveBillActivity bill = start(LiveBillActivity.class);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(bill.findViewById(android.R.id.content)).contains("680")));
        List<String> texts = AppHarness.texts(bill.findViewById(android.R.id.content));
        assertTrue(texts.toString(), texts.containsAll(List.of("收到礼物（6个）", "3300")));
    }

    @Test
    public void profileTaskIsClaimedOnceTheSignatureIsSaved() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        ActivityController<LiveMyTaskActivity> controller = Robolectric.buildActivity(LiveMyTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveMyTaskActivity.class)).setup();
        LiveMyTaskActivity tasks = controller.get();
        TextView task1 = tasks.findViewById(R.id.task1_button);
        assertTrue(AppHarness.runUntil(() -> "上传领取".equals(task1.getText().toString())));
        assertEquals("充值领取", ((TextView) tasks.findViewById(R.id.task2_button)).getText().toString());

        tasks.findViewById(R.id.task1_layout).performClick();
        CompleteInforActivity profile = opened(CompleteInforActivity.class);
        ((EditText) profile.findViewById(R.id.signature_et)).setText("每天都开心");
        profile.findViewById(R.id.save_btn).performClick();
        assertTrue(AppHarness.runUntil(profile::isFinishing));

        controller.pause().resume();
        assertTrue(AppHarness.runUntil(() -> "已领取".equals(task1.getText().toString())));
    }
}
