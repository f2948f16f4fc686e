/*
 * Exercises the one-to-one call screen in Robolectric. It covers outgoing video calls started from
 * a host's homepage, a call started with no host chosen, and an invite arriving through the Call
 * SDK. ILVCallManager.deliverFromPeer plays the peer's side, and CaiboServer holds bean balances
 * and the server clock. The app's RxJava computation timers run on a TestScheduler installed
 * before each test, so call time moves only when a test advances both clocks together. Every
 * CallActivity is built through callScreen, which records its controller so the After hook can
 * tear it down and restore the real schedulers.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.Screens;
import com.sylevo.server.CaiboServer;
import com.tencent.callsdk.ILVCallManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** 1-to-1 calls from a homepage: connect, billing, hang-up, rating and the record in the chat; a rejected call; a short balance; an incoming call; a matched call. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /** The app's timers (RxJava's computation scheduler): the call's time passes when a test says so. */
    private final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    @Before
    public void timers() {
        // Every request for the computation scheduler now gets this TestScheduler. Call timers
        // therefore fire only on advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    /** The call screens of a test are destroyed after it, as a device does once they finish: the Call SDK keeps its listeners. */
    private static final List<ActivityController<CallActivity>> CALLS = new ArrayList<>();

    @After
    public void realTimers() {
        // Each screen is walked through pause, stop and destroy in that order, as a device would,
        // before the list is emptied for the next test.
        for (ActivityController<CallActivity> call : CALLS) {
            call.pause().stop().destroy();
        }
        CALLS.clear();
        // reset removes the computation handler installed in timers, along with any other RxJava
        // plugin hooks.
        RxJavaPlugins.reset();
    }

    private static CallActivity callScreen(Intent intent) {
        // setup takes the screen through create, start and resume with the intent the app asked
        // for. The controller is kept so the screen can be destroyed later.
        ActivityController<CallActivity> call = Robolectric.buildActivity(CallActivity.class, intent).setup();
        CALLS.add(call);
        return call.get();
    }

    private static String text(android.app.Activity screen, int id) {
        // The id must name a TextView, or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the homepage's video call button and opens the call screen it asks for. */
    private static CallActivity videoCall(String nick) throws Exception {
        // The homepage tap only requests the call. idle lets that request run, and
        // AppHarness.started returns the intent it started, which callScreen builds into a tracked
        // screen.
        Screens.homepage(nick).findViewById(R.id.video_call_layout).performClick();
        AppHarness.idle();
        return callScreen(AppHarness.started(CallActivity.class));
    }

    @Test
    public void videoCallConnectsBillsEachMinuteAndEndsWithItsRating() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        long beans = CaiboServer.beans("user101");
        CallActivity call = videoCall("小雨");
        // The outgoing screen shows its requesting view before any answer from the peer.
        assertTrue(AppHarness.runUntil(() -> call.findViewById(R.id.requset_call).isShown()));
        // The peer 小雨 accepts, and the assertion requires deliverFromPeer to return a positive
        // value.
        assertTrue(ILVCallManager.deliverFromPeer("小雨", "accept", 1, "") > 0);
        // Connecting charges 30 beans. If the balance started at b, the success view appears and
        // the server shows b − 30.
        assertTrue(AppHarness.runUntil(() -> call.findViewById(R.id.call_success).isShown() && CaiboServer.beans("user101") == beans - 30));

        // Both clocks move one minute: the server's clock for billing and the scheduler for the
        // screen's timer. Afterwards the balance is b − 60, that is 30 more, and the timer reads
        // 00:01:00.
        CaiboServer.advanceClock(60000);
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        assertTrue(AppHarness.runUntil(() -> CaiboServer.beans("user101") == beans - 60));
        assertEquals("00:01:00", text(call, R.id.success_time));

        // Hanging up asks for confirmation. confirm accepts it, and the rating screen opens next.
        call.findViewById(R.id.success_finish).performClick();
        AppHarness.confirm();
        CallFinishActivity rating = AppHarness.open(CallFinishActivity.class);
        // The rating screen shows the call's total charge, 30 + 30 = 60 beans, as "-60".
        assertTrue(AppHarness.runUntil(() -> "-60".equals(text(rating, R.id.call_finish_gold))));
        // Only the prefix "00:01:0" is checked, leaving the last seconds digit free. The actual
        // text is printed if the check fails.
        assertTrue(text(rating, R.id.call_finish_time), text(rating, R.id.call_finish_time).startsWith("00:01:0"));
        assertEquals("小雨", text(rating, R.id.call_finish_user_name));
        // Committing stays disabled until a rating is set.
        assertFalse(rating.findViewById(R.id.btn_commit).isEnabled());
        ((RatingBar) rating.findViewById(R.id.ratingBar_comment)).setRating(4);
        assertTrue(rating.findViewById(R.id.btn_commit).isEnabled());
        rating.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHarness.runUntil(rating::isFinishing));

        // The call's record in the chat with her.
        ConversationActivity.start(home, "小雨");
        // The chat's list must hold a row that starts with call_duration and shows the call's
        // length.
        ConversationActivity chat = AppHarness.open(ConversationActivity.class);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(chat.findViewById(R.id.conversation_listView)).stream()
                .anyMatch(t -> t.startsWith(chat.getString(R.string.call_duration)) && t.contains("00:01:0"))));

        // Seeded: one answered and one missed call, rated 5 stars; now one more answered, rated 4.
        LiveHomepageActivity page = Screens.homepage("小雨");
        // Worked numbers: two answered calls out of three gives 66%, and ratings of 5 and 4
        // average to 4.5.
        assertTrue(AppHarness.runUntil(() -> text(page, R.id.stats_tv).contains("66%") && text(page, R.id.stats_tv).contains("4.5")));
    }

    @Test
    public void ratingScreenClosesWhenItsShareQuestionIsDismissed() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        // dial opens a room on the server and returns its two identifiers. These are passed as the
        // rating screen's room arguments.
        String[] room = CaiboServer.dial("user101", "host004", "1");
        // The rating screen is launched from a bare activity rather than from a call.
        CallFinishActivity.launch(Robolectric.buildActivity(android.app.Activity.class).setup().get(), true, "user101", "host004",
                room[0], room[1], 1);
        CallFinishActivity rating = AppHarness.open(CallFinishActivity.class);
        ((RatingBar) rating.findViewById(R.id.ratingBar_comment)).setRating(5);
        // Tapping the WeChat share button, then idling, sets up the share question that commit
        // raises.
        rating.findViewById(R.id.btn_wechat).performClick();
        AppHarness.idle();
        rating.findViewById(R.id.btn_commit).performClick();
        // Cancelling that latest dialog must be enough to close the rating screen. This wait is
        // given a longer bound than the others.
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(AppHarness.runUntil(rating::isFinishing, 10000));
    }

    @Test
    public void rejectedCallEndsWithoutCharge() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        long beans = CaiboServer.beans("user102");
        CallActivity call = videoCall("糖糖");
        assertTrue(AppHarness.runUntil(() -> call.findViewById(R.id.requset_call).isShown()));
        // The peer 糖糖 rejects while the call is still being requested.
        ILVCallManager.deliverFromPeer("糖糖", "reject", 1, "");
        assertTrue(AppHarness.runUntil(call::isFinishing));
        assertEquals(call.getString(R.string.call_declined_by_user), ShadowToast.getTextOfLatestToast());
        // The balance is unchanged, so none of the 30 beans for connecting was taken.
        assertEquals(beans, CaiboServer.beans("user102"));
    }

    @Test
    public void shortBalanceOffersRechargeInsteadOfCalling() throws Exception {
        AppHarness.logIn("13800000006", "123456");
        CallActivity call = videoCall("小雨");
        // This account's balance is too short for the call, so a dialog appears instead of the
        // requesting view.
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null));
        // Accepting the dialog opens recharge, and the call screen finishes.
        AppHarness.confirm();
        AppHarness.started(LiveMyRechargeActivity.class);
        assertTrue(call.isFinishing());
    }

    @Test
    public void matchedCallOutlastsTheTenMinutesOfMatching() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        // No host is given, so the call screen starts without a chosen peer.
        CallActivity.startCallActivity(home);
        CallActivity call = callScreen(AppHarness.started(CallActivity.class));
        // The accept from 小鹿 is delivered inside the wait, again and again, until it returns a
        // positive value.
        assertTrue(AppHarness.runUntil(() -> ILVCallManager.deliverFromPeer("小鹿", "accept", 1, "") > 0));
        assertTrue(AppHarness.runUntil(() -> call.findViewById(R.id.call_success).isShown()));
        // Both clocks move 601 seconds, one more than ten minutes. The connected call must still
        // be on screen afterwards.
        CaiboServer.advanceClock(601000);
        clock.advanceTimeBy(601, TimeUnit.SECONDS);
        AppHarness.idle();
        assertFalse(call.isFinishing());
        assertTrue(call.findViewById(R.id.call_success).isShown());
        call.findViewById(R.id.success_finish).performClick();
        AppHarness.confirm();
        AppHarness.started(CallFinishActivity.class);
    }

    @Test
    public void incomingInviteOpensTheCalleeScreenAndAcceptingConnects() throws Exception {
        AppHarness.logIn("13800000004", "123456");
        String[] room = CaiboServer.dial("user102", "host004", "1");
        // The invite's JSON names the room from dial: room[0] as the room id, and room[1] as both
        // group and place.
        String param = "{\"AVRoomGroupID\":\"" + room[1] + "\",\"AVRoomPlaceID\":\"" + room[1] + "\",\"AVRoomRoomId\":\"" + room[0]
                + "\",\"AVRoomUserName\":\"user102\",\"AVRoomUserId\":\"1010010\",\"user_level\":\"\",\"AVRoomUserIcon\":\"\"}";
        // A dial from 大海 opens the call screen on the callee's side, with the receiving view and
        // the caller's name.
        ILVCallManager.deliverFromPeer("大海", "dial", 1, param);
        CallActivity call = callScreen(AppHarness.started(CallActivity.class));
        assertTrue(call.findViewById(R.id.receive_call).isShown());
        assertEquals("大海", text(call, R.id.receive_user_name));

        call.findViewById(R.id.receive_call_accept).performClick();
        assertTrue(AppHarness.runUntil(() -> call.findViewById(R.id.call_success).isShown()));
        // Eight seconds of app time pass after accepting, and the connected view must still be
        // shown.
        clock.advanceTimeBy(8, TimeUnit.SECONDS);
        AppHarness.idle();
        assertTrue(call.findViewById(R.id.call_success).isShown());
    }
}
