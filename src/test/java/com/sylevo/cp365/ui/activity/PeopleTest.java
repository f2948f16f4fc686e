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

import com.switter.fk.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.fragment.ConversationFragment;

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

/** Finding people: search by keyword, a homepage's photos and visitors, the customer-service notices. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    private static void search(SearchPeopleActivity screen, String keyword) {
        EditText box = screen.findViewById(R.id.search_order_et);
        box.setText(keyword);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchListsMatchingHostsAndSaysWhenNoneMatches() throws Exception {
        SearchPeopleActivity screen = Robolectric.buildActivity(SearchPeopleActivity.class).setup().get();
        View results = screen.findViewById(R.id.search_game_rcyclerview);
        search(screen, "小");
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(results).containsAll(List.of("小雨", "小鹿"))));
        assertFalse(AppHarness.texts(results).contains("糖糖"));

        search(screen, "无此人");
        assertTrue(AppHarness.runUntil(() -> screen.findViewById(R.id.empty_layout).isShown()));

        search(screen, "");
        assertEquals(screen.getString(R.string.search_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homepageShowsPhotosAndTheVisitorsOfThatUser() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        LiveHomepageActivity page = Screens.homepage("小雨");
        ViewGroup photos = page.findViewById(R.id.photo_container);
        assertTrue(AppHarness.runUntil(() -> photos.getChildCount() == 2));
        photos.getChildAt(1).findViewById(R.id.item_homepage_pic_iv).performClick();
        AppHarness.started(PreviewActivity.class);

        assertTrue(AppHarness.runUntil(() -> page.findViewById(R.id.visitor_empty_view).getVisibility() == View.GONE));
        AppHarness.idle();
        page.findViewById(R.id.visitor_ll).performClick();
        VisitorActivity list = AppHarness.open(VisitorActivity.class);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(list.findViewById(R.id.recycler_view)).containsAll(List.of("阿杰", "さくら"))));
    }

    @Test
    public void customerServiceRowOpensTheNoticesAndANoticeOpensItsPage() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        home.findViewById(R.id.tab3).performClick();
        RecyclerView rows = Screens.tab(home, ConversationFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(rows).contains("客服")));
        AppHarness.idle();
        rows.getChildAt(0).findViewById(R.id.rl_content).performClick();

        NewsListActivity news = AppHarness.open(NewsListActivity.class);
        RecyclerView list = news.findViewById(R.id.include_recyclerview);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(list).contains("有问题？点击联系在线客服")));
        List<String> texts = AppHarness.texts(list);
        assertTrue(texts.toString(), texts.indexOf("有问题？点击联系在线客服") < texts.indexOf("恭喜你升级为伯爵，点击查看等级特权"));
        AppHarness.idle();
        list.getChildAt(0).performClick();
        AppHarness.started(CustomWebActivity.class);
    }

    @Test
    public void maleUsersFirstVisitToMessagesPlaysTheServersPromoVideoThenOffersRecharge() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        home.findViewById(R.id.tab3).performClick();
        Intent promo = AppHarness.started(FalseVideoActivity.class);
        String url = promo.getStringExtra("videoUrl");
        try (java.io.InputStream video = new java.net.URL(url).openStream()) {
            assertTrue(video.readAllBytes().length > 1000);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        FalseVideoActivity call = Robolectric.buildActivity(FalseVideoActivity.class, promo).setup().get();
        call.findViewById(R.id.receive_call_accept).performClick();
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        AppHarness.started(LiveMyRechargeActivity.class);
    }
}
