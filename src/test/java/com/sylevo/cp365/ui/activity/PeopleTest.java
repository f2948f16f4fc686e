/*
 * Drives the people screens end to end under Robolectric, against the server that AppHarness
 * starts before the class runs. Each test logs in an account, builds or opens a real activity, and
 * fires clicks or key events. It then waits with AppHarness.runUntil until the server's
 * asynchronous reply shows in the views, and only then asserts. Some tests also query CaiboServer
 * directly, to prove the change reached the server and not only the screen. Steps inside a test
 * depend on the server state left by earlier steps, so their order matters: the follow comes
 * before the block, and the block before the menu offers its removal.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.fragment.ConversationFragment;
import com.sylevo.server.CaiboServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** Finding people: search by keyword, a homepage's photos and visitors, following, blocking and reporting from it, follow lists, the customer-service notices. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * Runs once for the whole class, so every test below logs in and searches against a server
     * that is already up.
     */
    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    /**
     * Submits by sending an Enter key-down to the search box, so the screen must act on that key.
     * The text is set first, so the handler reads the new keyword rather than the previous one.
     */
    private static void search(SearchPeopleActivity screen, String keyword) {
        EditText box = screen.findViewById(R.id.search_order_et);
        box.setText(keyword);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchListsMatchingHostsAndSaysWhenNoneMatches() throws Exception {
        // setup() moves the activity through create, start and resume, so its views exist before
        // findViewById is called.
        SearchPeopleActivity screen = Robolectric.buildActivity(SearchPeopleActivity.class).setup().get();
        View results = screen.findViewById(R.id.search_game_rcyclerview);
        // "小" should match two users but not 糖糖, so the assertions check both inclusion and
        // exclusion on the same list.
        search(screen, "小");
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(results).containsAll(List.of("小雨", "小鹿"))));
        assertFalse(AppHarness.texts(results).contains("糖糖"));

        // A keyword that matches nobody must replace the list with the empty layout, not leave the
        // previous results showing.
        search(screen, "无此人");
        assertTrue(AppHarness.runUntil(() -> screen.findViewById(R.id.empty_layout).isShown()));

        // An empty keyword is rejected with a toast before any request is made, so the toast can
        // be read at once without waiting.
        search(screen, "");
        assertEquals(screen.getString(R.string.search_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homepageShowsPhotosAndTheVisitorsOfThatUser() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        LiveHomepageActivity page = Screens.homepage("小雨");
        ViewGroup photos = page.findViewById(R.id.photo_container);
        // The homepage is expected to hold two photos. The second one is clicked, to show that any
        // photo opens the preview and not only the first.
        assertTrue(AppHarness.runUntil(() -> photos.getChildCount() == 2));
        photos.getChildAt(1).findViewById(R.id.item_homepage_pic_iv).performClick();
        AppHarness.started(PreviewActivity.class);

        // The empty view is hidden once the visitors have loaded. idle() then drains queued
        // main-thread work, so the click on the visitor row lands on a settled screen.
        assertTrue(AppHarness.runUntil(() -> page.findViewById(R.id.visitor_empty_view).getVisibility() == View.GONE));
        AppHarness.idle();
        page.findViewById(R.id.visitor_ll).performClick();
        VisitorActivity list = AppHarness.open(VisitorActivity.class);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(list.findViewById(R.id.recycler_view)).containsAll(List.of("阿杰", "さくら"))));

        // The same homepage screen, opened through createIntent for another user who has no
        // visitors, must show the empty view instead.
        LiveHomepageActivity own = Robolectric.buildActivity(LiveHomepageActivity.class, LiveHomepageActivity.createIntent(page, "大海")).setup().get();
        assertTrue(AppHarness.runUntil(() -> own.findViewById(R.id.visitor_empty_view).isShown()));
    }

    @Test
    public void homepageFollowsThenBlocksThenReportsThatUser() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveHomepageActivity page = Screens.homepage("糖糖");
        TextView follow = page.findViewById(R.id.about_attention_iv);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        assertTrue(AppHarness.runUntil(() -> "已关注".contentEquals(follow.getText())));
        // A fresh homepage for the same user shows the followed label too, so the follow was
        // stored on the server and not just drawn on the first view.
        assertEquals("已关注", ((TextView) Screens.homepage("糖糖").findViewById(R.id.about_attention_iv)).getText().toString());

        page.findViewById(R.id.homepage_more_iv).performClick();
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑");
        assertTrue(AppHarness.runUntil(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast())));
        // Confirms on the server that the block was recorded, beyond the toast the app showed.
        assertTrue(CaiboServer.blocks("user101", "host002"));

        // After the block, the same menu offers removal of the block, so the menu reflects the
        // current block state. Choosing report then opens a second dialog of reasons, and the test
        // must wait for it before tapping a reason.
        page.findViewById(R.id.homepage_more_iv).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.find(menu, page.getString(R.string.homepage_block_remove)) != null);
        Screens.tap(menu, "举报");
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("广告骚扰")));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.report_recyclerView), "广告骚扰");
        assertTrue(AppHarness.runUntil(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void emptyFollowListSuggestsHostsToFollowAndAFanIsFollowedBack() throws Exception {
        // Before the test account logs in, another account logs in elsewhere and uses its token to
        // follow the test account. This gives the fans list a row to follow back later.
        String fan = AppHarness.loginElsewhere("13900000102", "123456").get("accesstoken").getAsString();
        AppHarness.otherDevice("toggleFollow", "user102", fan, "userName", "user102", "targetNick", "Emily");
        AppHarness.logIn("13800000003", "123456");
        // The follow list starts empty, so it offers recommended hosts. Choosing one host and
        // tapping one-click follow must fill the follow list and hide the recommendations.
        LiveMyAttentionActivity follows = Screens.fromMeTab(R.id.attention_view, LiveMyAttentionActivity.class);
        RecyclerView hosts = follows.findViewById(R.id.master_recycler_view);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(hosts).contains("糖糖")));
        Screens.row(hosts, "糖糖").findViewById(R.id.chosen_icon).performClick();
        Screens.tap(follows.findViewById(R.id.self_layout), "一键关注");
        View list = follows.findViewById(R.id.attention_recycler_view);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(list).contains("糖糖") && !hosts.isShown()));

        LiveMyFansActivity fans = Screens.fromMeTab(R.id.fans_view, LiveMyFansActivity.class);
        View rows = fans.findViewById(R.id.fans_recycler_view);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(rows).containsAll(List.of("大海", "+ 关注"))));
        Screens.tap(rows, "+ 关注");
        // Following a fan back turns the row's label into the mutual-follow text. The server check
        // after it confirms the follow in that direction.
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(rows).contains("互相关注")));
        assertTrue(CaiboServer.follows("Emily", "大海"));
    }

    @Test
    public void customerServiceRowOpensTheNoticesAndANoticeOpensItsPage() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        // tab3 hosts the conversation fragment, whose list contains the customer-service row.
        home.findViewById(R.id.tab3).performClick();
        RecyclerView rows = Screens.tab(home, ConversationFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(rows).contains("客服")));
        // Drains pending work so the row's click listener is bound before the click.
        AppHarness.idle();
        Screens.row(rows, "客服").findViewById(R.id.rl_content).performClick();

        NewsListActivity news = AppHarness.open(NewsListActivity.class);
        RecyclerView list = news.findViewById(R.id.include_recyclerview);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(list).contains("有问题？点击联系在线客服")));
        List<String> texts = AppHarness.texts(list);
        // The contact-service notice must appear above the level-up notice. The whole list text is
        // the failure message, so a wrong order can be read from the report.
        assertTrue(texts.toString(), texts.indexOf("有问题？点击联系在线客服") < texts.indexOf("恭喜你升级为伯爵，点击查看等级特权"));
        AppHarness.idle();
        list.getChildAt(0).performClick();
        AppHarness.started(CustomWebActivity.class);
    }

    @Test
    public void maleUsersFirstVisitToMessagesPlaysTheServersPromoVideoThenOffersRecharge() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        // Advances the main looper one second, so delayed start-up work runs before the messages
        // tab is opened.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        home.findViewById(R.id.tab3).performClick();
        Intent promo = AppHarness.started(FalseVideoActivity.class);
        String url = promo.getStringExtra("videoUrl");
        // Fetches the promo URL for real and expects more than 1000 bytes back, proving the server
        // serves an actual file and not an empty or error body.
        try (java.io.InputStream video = new java.net.URL(url).openStream()) {
            assertTrue(video.readAllBytes().length > 1000);
        }
        // Registers a 3000 ms duration for that exact source. Robolectric's shadow media player
        // needs such info for every data source it is given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        FalseVideoActivity call = Robolectric.buildActivity(FalseVideoActivity.class, promo).setup().get();
        // Accepting the call plays the video; afterwards a dialog offers recharge, and its confirm
        // button must open the recharge screen.
        call.findViewById(R.id.receive_call_accept).performClick();
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        AppHarness.started(LiveMyRechargeActivity.class);
    }
}
