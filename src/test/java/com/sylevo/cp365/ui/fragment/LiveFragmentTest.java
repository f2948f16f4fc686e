/*
 * Drives the live page inside a LiveTabActivity under Robolectric, against the harness's test
 * server. Each test logs in and adds a fresh LiveFragment through liveFragmentIn. It then taps a
 * button, builds the activity the tap started from its recorded intent, and polls with runUntil
 * until the screen or the server reaches the expected state. The random-match test replaces the
 * RxJava computation scheduler with a frozen TestScheduler, so the After hook must reset the
 * plugins before the next test runs.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.ui.activity.CallActivity;
import com.sylevo.cp365.ui.activity.LatestNewsActivity;
import com.sylevo.cp365.ui.activity.LiveTabActivity;
import com.sylevo.cp365.ui.activity.NewsListActivity;
import com.sylevo.server.CaiboServer;
import com.tencent.callsdk.ILVCallManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The live page (LiveFragment, added by an activity through its constructor): random match and the news button. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @BeforeClass
    public static void server() {
        // Runs once before both tests rather than before each one.
        AppHarness.startServer();
    }

    @After
    public void realTimers() {
        // Restores RxJava's default schedulers; without this, the TestScheduler installed by one
        // test would stay in place for later tests in the same JVM.
        RxJavaPlugins.reset();
    }

    private static LiveTabActivity liveFragmentIn() throws Exception {
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found by id as soon
        // as this method returns.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveFragment()).commitNow();
        AppHarness.idle();
        return home;
    }

    @Test
    public void randomMatchCallsAWaitingHost() throws Exception {
        TestScheduler clock = new TestScheduler();
        // The TestScheduler is never advanced in this test, so any delayed work placed on the
        // computation scheduler stays pending and never fires during the match.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AppHarness.logIn("13900000101", "123456");
        LiveTabActivity home = liveFragmentIn();
        home.findViewById(R.id.matching_button).performClick();
        // Robolectric only records the intent of a started activity, so the call screen is built
        // by hand from that intent.
        Intent match = AppHarness.started(CallActivity.class);
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, match).setup();
        CallActivity call = screen.get();
        assertTrue(call.findViewById(R.id.matching_call).isShown());

        // Retries until delivering the peer's "accept" returns a positive value.
        assertTrue(AppHarness.runUntil(() -> ILVCallManager.deliverFromPeer("小鹿", "accept", 1, "") > 0));
        // Both conditions must hold in the same check: the success view is shown and the server
        // balance of user101 has reached the asserted figure.
        assertTrue(AppHarness.runUntil(() -> call.findViewById(R.id.call_success).isShown()
                && CaiboServer.beans("user101") == 4990));
        assertEquals("小鹿", ((TextView) call.findViewById(R.id.success_user_name)).getText().toString());
        // Takes the call screen through its teardown so it does not outlive the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void newsButtonShowsTheLatestNoticeThatOpensTheList() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveTabActivity home = liveFragmentIn();
        // The tap starts LatestNewsActivity, which the harness then opens for the test to inspect.
        home.findViewById(R.id.message).performClick();
        LatestNewsActivity latest = AppHarness.open(LatestNewsActivity.class);
        TextView unread = latest.findViewById(R.id.unread_count_text);
        assertTrue(AppHarness.runUntil(() -> latest.findViewById(R.id.news_layout).isShown() && "2".contentEquals(unread.getText())));

        // Ignoring the notice must hide the unread count, while the news layout stays tappable and
        // leads to NewsListActivity.
        latest.findViewById(R.id.ignore_button).performClick();
        assertTrue(AppHarness.runUntil(() -> !unread.isShown()));
        latest.findViewById(R.id.news_layout).performClick();
        AppHarness.started(NewsListActivity.class);
    }
}
