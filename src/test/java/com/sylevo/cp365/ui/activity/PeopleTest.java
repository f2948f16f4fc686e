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
import com.sylevo.cp365.ui.fragment.ConversationFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        LiveHomepageActivity page = Robolectric.buildActivity(LiveHomepageActivity.class,
                LiveHomepageActivity.createIntent(RuntimeEnvironment.getApplication(), "小雨")).setup().get();
        ViewGroup photos = page.findViewById(R.id.photo_container);
        assertTrue(AppHarness.runUntil(() -> photos.getChildCount() == 2));
        photos.getChildAt(1).findViewById(R.id.item_homepage_pic_iv).performClick();
        AppHarness.started(PreviewActivity.class);

        assertTrue(AppHarness.runUntil(() -> page.findViewById(R.id.visitor_empty_view).getVisibility() == View.GONE));
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.visitor_ll).performClick();
        Intent visitors = AppHarness.started(VisitorActivity.class);
        VisitorActivity list = Robolectric.buildActivity(VisitorActivity.class, visitors).setup().get();
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(list.findViewById(R.id.recycler_view)).containsAll(List.of("阿杰", "さくら"))));
    }

    @Test
    public void customerServiceRowOpensTheNoticesAndANoticeOpensItsPage() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        home.findViewById(R.id.tab3).performClick();
        ConversationFragment messages = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            messages = f instanceof ConversationFragment ? (ConversationFragment) f : messages;
        }
        RecyclerView rows = messages.getView().findViewById(R.id.recyclerView);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(rows).contains("客服")));
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(0).findViewById(R.id.rl_content).performClick();
        Intent open = AppHarness.started(NewsListActivity.class);

        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class, open).setup().get();
        RecyclerView list = news.findViewById(R.id.include_recyclerview);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(list).contains("有问题？点击联系在线客服")));
        List<String> texts = AppHarness.texts(list);
        assertTrue(texts.toString(), texts.indexOf("有问题？点击联系在线客服") < texts.indexOf("恭喜你升级为伯爵，点击查看等级特权"));
        shadowOf(Looper.getMainLooper()).idle();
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
