/*
 * Runs the game and match rooms end to end under Robolectric against the local server that
 * LiveRoomTest starts. Each test logs a seeded account in and reaches a room through the live
 * lists or the host's set-up screen. It then polls the screen until the server's data, a delivered
 * group message or a call into the page bridge has shown up. Setup and teardown go through
 * LiveRoomTest, so every screen opened with its open helper is closed after each test.
 * AppHarness.runUntil returns whether its condition came true in time, and that result is what the
 * tests assert.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.switter.fk.R;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.suixinbo.customviews.LiveGameHorseChatInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game room: its game page from the server and its chat group; a host's match room with its match page and text commentary. */
@RunWith(RobolectricTestRunner.class)
public class LiveGameTest {

    @Before
    public void server() {
        // A new LiveRoomTest instance is enough here, because its server start and its list of
        // opened screens are static, so this class shares their state.
        new LiveRoomTest().server();
    }

    @After
    public void close() {
        // Destroys each screen that LiveRoomTest.open built during this test, so no room or list
        // page runs on into the next test.
        new LiveRoomTest().close();
    }

    /** Taps the hot list's room with that title, which sits at the list's end. */
    private static void tapInHotList(String title) throws Exception {
        // Each call adds a new lists page, so the hot list is loaded from the server afresh.
        RecyclerView list = LiveRoomTest.lists().findViewById(R.id.recyclerview_hot);
        assertTrue(AppHarness.runUntil(() -> {
            // Scrolling to the last position on every poll makes the recycler bind the rows at the
            // end, where the room sits, so Screens.find can see its title once the list has
            // loaded.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Screens.find(list, title) != null;
        }));
        Screens.tap(list, title);
    }

    @Test
    public void gameRoomOpensFromTheListWithItsPageAndChatGroup() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        tapInHotList("赛马大厅");
        // The tap only starts the room; open builds the activity from the intent that
        // AppHarness.started reports for that class.
        LiveGameActivity room = LiveRoomTest.open(LiveGameActivity.class);
        WebView game = room.findViewById(R.id.game_web_view);
        // String.valueOf keeps the check from failing on null while nothing has loaded yet; the
        // game room loads the game page with isGameRoom=0.
        assertTrue(AppHarness.runUntil(() -> String.valueOf(shadowOf(game).getLastLoadedUrl()).endsWith("files/game_12.html?isGameRoom=0")));

        View messages = room.findViewById(R.id.message_list_view);
        assertTrue(AppHarness.runUntil(() -> {
            // The message is sent again on every poll until it shows, so a delivery that arrives
            // before the room listens to group game_1003 does not fail the test.
            LiveRoomTest.deliver("game_1003", "路人乙", "押一号马", 0);
            return Screens.find(messages, "押一号马") != null;
        }));

        room.findViewById(R.id.hide_game_view).performClick();
        LiveGameHorseChatInput input = room.findViewById(R.id.chat_input);
        ((EditText) input.findViewById(R.id.horse_input_text)).setText("我也押一号");
        input.findViewById(R.id.horse_input_send).performClick();
        // Runs the main looper's pending work after the send before polling the message list.
        AppHarness.idle();
        assertTrue(AppHarness.runUntil(() -> Screens.find(messages, "我也押一号") != null));

        WebView intro = room.findViewById(R.id.intro_web_view);
        // The intro and rank views are checked by the content of the page behind the URL each one
        // last loaded, since no page is rendered here.
        assertTrue(AppHarness.page(shadowOf(intro).getLastLoadedUrl()).contains("赛马玩法"));
        room.findViewById(R.id.rank_button3).performClick();
        WebView rank = room.findViewById(R.id.rank_web_view);
        assertTrue(AppHarness.page(shadowOf(rank).getLastLoadedUrl()).contains("阿杰：350<br>大海：180"));
    }

    @Test
    public void gamePageShowsTheRoomsWinnersAndOffersAWinnerTheGiftsItsBonusCovers() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        tapInHotList("赛马竞猜");
        LiveActivity live = LiveRoomTest.open(LiveActivity.class);
        WebView game = LiveRoomTest.binding(live).liveH5gameWebView;
        assertTrue(AppHarness.runUntil(() -> String.valueOf(shadowOf(game).getLastLoadedUrl()).endsWith("files/game_12.html")));
        // The game page's script calls its bridge (no script runs here): it shows the winners, then this user's won order.
        Object page = shadowOf(game).getJavascriptInterface("gamebet");
        // The bridge object's class is only known at run time, so its methods are called by
        // reflection; showWinner takes no arguments.
        page.getClass().getMethod("showWinner").invoke(page);
        assertTrue(AppHarness.runUntil(() -> AppHarness.screen(live).contains("大海赢了300金豆")));
        // showReward gets a won order's id; the dialog that follows must list 香吻 but not 跑车, which
        // shows that only gifts within the bonus are offered.
        page.getClass().getMethod("showReward", String.class).invoke(page, "H1209");
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("香吻")));
        assertFalse(AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("跑车"));
    }

    @Test
    public void hostSetsUpAMatchRoomWhoseMatchPageShowsTheMatch() throws Exception {
        // The host's own view of the room set up by matchRoom.
        LiveActivity live = matchRoom();
        LiveRoomTest.binding(live).backIv.performClick();
        // Team names and the score 1 : 0 come from the server's first match.
        assertTrue(AppHarness.runUntil(() -> AppHarness.screen(live).contains("阿森纳")
                && AppHarness.screen(live).contains("切尔西") && AppHarness.screen(live).contains("1 : 0")));
    }

    @Test
    public void viewerOfAMatchRoomReadsItsTextCommentaryAndSeesItsEventsInTheChat() throws Exception {
        // The host's match room must exist before the viewer logs in on the same server, so that
        // it appears in the viewer's followed list.
        matchRoom();
        AppHarness.logIn("13900000101", "123456");
        android.support.v7.app.AppCompatActivity lists = LiveRoomTest.lists();
        Screens.tap(lists.findViewById(R.id.tablayout), "关注");
        View followed = lists.findViewById(R.id.recyclerview_living);
        assertTrue(AppHarness.runUntil(() -> Screens.find(followed, "阿森纳 VS 切尔西") != null));
        Screens.tap(followed, "阿森纳 VS 切尔西");
        LiveActivity live = LiveRoomTest.open(LiveActivity.class);
        LiveRoomTest.binding(live).backIv.performClick();
        // leagueRbText switches to the text commentary, whose lines carry the minute before the
        // event.
        LiveRoomTest.binding(live).leagueRbText.performClick();
        assertTrue(AppHarness.runUntil(() -> AppHarness.screen(live).contains("58'  进球！阿森纳禁区外远射破门，1:0")
                && AppHarness.screen(live).contains("1'  比赛开始，阿森纳开球")));
        // The full-time event reaches the chat with the 赛事直播 prefix; it gets its own wait because
        // it may show after the commentary has.
        assertTrue(AppHarness.runUntil(() -> AppHarness.screen(live).contains("赛事直播：全场结束，阿森纳1:0战胜切尔西")));
    }

    /** Host 小雨 sets up a match room over the server's first match (阿森纳 VS 切尔西) and opens it. */
    private static LiveActivity matchRoom() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        ReleaseLiveActivity release = LiveRoomTest.open(ReleaseLiveActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ReleaseLiveActivity.class));
        // Picks the match kind of room before the match and time rows are filled in.
        release.findViewById(R.id.tv_race).performClick();
        // Each row opens a picker dialog, and its default choice is confirmed; for the match row
        // that gives the server's first match.
        for (int row : new int[]{R.id.tv_live_race, R.id.tv_live_time}) {
            // Resets the app's click guard so this click is not dropped as following too soon
            // after the last one.
            AppHarness.releaseClickGuard();
            // The dialog shown before the click, possibly null, is kept so the wait can tell when
            // a new one has appeared.
            Dialog before = ShadowDialog.getLatestDialog();
            release.findViewById(row).performClick();
            assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != before));
            Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        }
        // The guard is reset again, because the last picker's confirm came just before this click.
        AppHarness.releaseClickGuard();
        release.findViewById(R.id.btn_live).performClick();
        // Going live starts LiveActivity, which is opened here with the intent the app used.
        return LiveRoomTest.open(LiveActivity.class);
    }
}
