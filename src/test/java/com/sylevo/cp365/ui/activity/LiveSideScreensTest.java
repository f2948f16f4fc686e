/*
 * Starts screens that the app itself never opens, one at a time with a plain explicit intent or
 * their own newIntent, for a seeded user on the local server. Each test waits until the server's
 * data shows in the screen's texts, and some drive the screen further: claiming a task after a
 * profile save, flipping gift and record tabs, toggling blocks, or taking shares of a goods issue.
 * The server is started once for the class and nothing is torn down after a test. Where a screen
 * refreshes on return, the test pauses and resumes its controller to make it reload, and settle
 * stands in for the frames a pager's smooth scroll would need.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The live-side screens that nothing in the app opens, each started as its own screen for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class LiveSideScreensTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class; screens built here are not closed after each test.
        AppHarness.startServer();
    }

    private static <T extends Activity> T start(Class<T> type) {
        // A plain explicit intent with no extras, as a launcher would send.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Robolectric draws no frames, so the pager's smooth scroll to the chosen page is stepped as drawing would. */
    static void settle(ViewPager pager) {
        // Twenty steps of 50 ms give the scroll one second; computeScroll advances the pager's
        // scroller on each step as a drawn frame would.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pager.computeScroll();
        }
    }

    @Test
    public void billShowsTheHostsGiftsAndTheBetsInTheRoom() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        LiveBillActivity bill = start(LiveBillActivity.class);
        // 680 showing marks the bill as loaded; the gift count and 3300 are then checked in the
        // same texts.
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(bill.findViewById(android.R.id.content)).contains("680")));
        List<String> texts = AppHarness.texts(bill.findViewById(android.R.id.content));
        assertTrue(texts.toString(), texts.containsAll(List.of("收到礼物（6个）", "3300")));
    }

    @Test
    public void profileTaskIsClaimedOnceTheSignatureIsSaved() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        // The controller is kept so the screen can be paused and resumed once the profile is
        // saved.
        ActivityController<LiveMyTaskActivity> controller = Robolectric.buildActivity(LiveMyTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveMyTaskActivity.class)).setup();
        LiveMyTaskActivity tasks = controller.get();
        TextView task1 = tasks.findViewById(R.id.task1_button);
        // Both tasks start unclaimed, with their own claim labels.
        assertTrue(AppHarness.runUntil(() -> "上传领取".equals(task1.getText().toString())));
        assertEquals("充值领取", ((TextView) tasks.findViewById(R.id.task2_button)).getText().toString());

        // The profile task opens the profile screen, and saving a signature finishes that screen.
        tasks.findViewById(R.id.task1_layout).performClick();
        CompleteInforActivity profile = AppHarness.open(CompleteInforActivity.class);
        AppHarness.type(profile, R.id.signature_et, "每天都开心");
        profile.findViewById(R.id.save_btn).performClick();
        assertTrue(AppHarness.runUntil(profile::isFinishing));

        // Pausing and resuming lets the task screen reload, after which the first task shows as
        // claimed.
        controller.pause().resume();
        assertTrue(AppHarness.runUntil(() -> "已领取".equals(task1.getText().toString())));
    }

    @Test
    public void giftTabsListWhatTheUserReceivedAndSent() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        // An empty chosenUserName is passed; the next test opens the screen without the extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class).putExtra("chosenUserName", "");
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, intent).setup().get();
        ViewPager pager = gifts.findViewById(R.id.view_pager);
        // The first tab, gifts received, is empty for this user.
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(pager).contains("暂无礼物记录")));
        ((TabLayout) gifts.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The second tab is gifts sent; its page only comes into view after the scroll settles.
        settle(pager);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(pager).containsAll(List.of("さくら", "跑车 × 2", "2000金豆"))));
        List<String> sent = AppHarness.texts(pager); // newest first: today's gift to さくら, then Emily's of two days ago
        // Newest first: さくら must come before Emily; both are present, so neither indexOf returns
        // -1.
        assertTrue(sent.toString(), sent.indexOf("さくら") < sent.indexOf("Emily"));
    }

    @Test
    public void giftRecordsOpenWithoutAChosenUser() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        GiftActivity gifts = start(GiftActivity.class);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(gifts.findViewById(R.id.view_pager)).contains("暂无礼物记录")));
    }

    @Test
    public void gameRecordsShowTheHorseBetsByDayAndTheBallGuesses() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        // index 0 opens the horse bets tab first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameRecordActivity.class).putExtra("index", 0);
        GameRecordActivity records = Robolectric.buildActivity(GameRecordActivity.class, intent).setup().get();
        ViewPager pager = records.findViewById(R.id.mViewPager);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(pager).containsAll(List.of("1208场", "+560金豆", "未中奖", "待开奖"))));
        // Exactly two headers start with 星期, one for each day with bets.
        assertEquals(2, AppHarness.texts(pager).stream().filter(t -> t.startsWith("星期")).count());
        ((TabLayout) records.findViewById(R.id.recordtab)).getTabAt(1).select();
        // The second tab holds the ball guesses.
        settle(pager);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(pager).containsAll(List.of("广州队 VS 上海队", "胜平负 主胜", "+570金豆"))));
    }

    @Test
    public void officialAccountPageNamesTheAccountAndCopiesIt() {
        LiveWeChatOfficialActivity page = start(LiveWeChatOfficialActivity.class);
        // The page names the account, and its copy button puts the account id on the clipboard
        // with the 已复制 toast.
        assertTrue(AppHarness.texts(page.findViewById(android.R.id.content)).contains("请关注SampleChannel微信公众号"));
        page.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("samplechannel", clipboard.getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    /** Blocks the user, or unblocks a blocked one, through the app's own server call. */
    private static void toggleBlock(String nick) throws Exception {
        // A one-element array lets the subscriber lambda set the flag, since a local boolean
        // cannot be assigned inside it.
        boolean[] done = new boolean[1];
        // The same blockUser call both blocks and unblocks, so calling it twice restores the
        // seeded state.
        CaiboApp.getInstance().getDataManager().blockUser(CaiboApp.getInstance().getCurrentAccount().userName, nick)
                .subscribe(reply -> done[0] = true);
        assertTrue(AppHarness.runUntil(() -> done[0]));
    }

    @Test
    public void fansListsWhoFollowsTheHost() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        FansActivity fans = start(FansActivity.class);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(fans.findViewById(R.id.recycler_view)).containsAll(List.of("阿杰", "大海"))));
        assertEquals("我的粉丝", ((TextView) fans.findViewById(R.id.treasuretitle)).getText().toString());
    }

    @Test
    public void shieldListShowsTheUsersThisAccountBlocked() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        toggleBlock("Nok");
        try {
            // The settings screen's blacklist row opens the shield list.
            Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.rl_blacklist).performClick();
            ShieldMerchantActivity shielded = AppHarness.open(ShieldMerchantActivity.class);
            assertTrue(AppHarness.runUntil(() -> AppHarness.texts(shielded.mRecyclerView).contains("Nok")));
        } finally {
            // Unblocks again even if the test fails, so later tests see the seeded state.
            toggleBlock("Nok");
        }
    }

    @Test
    public void followBetPlanHandsBackTheChosenCommissionAndPublicityOnceTheTermsAreAgreed() {
        ActivityController<GenDanAcitivity> controller = Robolectric.buildActivity(GenDanAcitivity.class,
                GenDanAcitivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        GenDanAcitivity plan = controller.get();
        // The first tap on shifoutongyi leaves the terms unagreed, as the refusal below shows, so
        // the next step is refused.
        for (int id : new int[]{R.id.tv_rate_5, R.id.rb_half_public, R.id.shifoutongyi, R.id.btn_next_step}) {
            plan.findViewById(id).performClick();
            AppHarness.idle();
        }
        // The 5% choice is shown even though the next step was refused.
        assertEquals("提成比例：5%", ((TextView) plan.findViewById(R.id.tv_trate)).getText().toString());
        assertEquals("请先同意跟单协议", ShadowToast.getTextOfLatestToast());
        assertFalse(plan.isFinishing());

        // A second tap agrees to the terms, and the next step then finishes the screen with a
        // result.
        plan.findViewById(R.id.shifoutongyi).performClick();
        AppHarness.idle();
        plan.findViewById(R.id.btn_next_step).performClick();
        assertTrue(plan.isFinishing());
        Intent result = shadowOf(plan).getResultIntent();
        // The result carries the chosen rate, 5, and publicType "2" for the half-public choice.
        assertEquals(5, result.getIntExtra("rate", -1));
        assertEquals("2", result.getStringExtra("publicType"));
    }

    @Test
    public void goodsDetailsJoinTakesSharesUntilTheIssueIsDrawnThenShowsTheNextIssue() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        ActivityController<GoodsDetailsActivity> controller = Robolectric.buildActivity(GoodsDetailsActivity.class,
                GoodsDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), "G02")).setup();
        GoodsDetailsActivity goods = controller.get();
        TextView tips = goods.findViewById(R.id.tv_bottom_tips);
        // Issue 1001 starts with 0 of 3 shares taken, and the list holds two rows.
        assertTrue(AppHarness.runUntil(() -> tips.getText().toString().startsWith("第1001期 已参与0/3人次")
                && goods.mRecyclerView.getAdapter().getItemCount() == 2));
        for (int share = 1; share <= 3; share++) {
            // Each join passes through the payment success screen; the pause and resume then make
            // the details reload the share count.
            goods.findViewById(R.id.tv_join_immidiate).performClick();
            AppHarness.open(PaySuccessActivity.class);
            controller.pause().resume();
            // Resets the click guard so the next join tap is not dropped.
            AppHarness.releaseClickGuard();
            // After the first share the tips read 1/3, and the button changes to 追加参与.
            if (share == 1) {
                assertTrue(AppHarness.runUntil(() -> tips.getText().toString().startsWith("第1001期 已参与1/3人次")));
                assertEquals("您已参与1人次", ((TextView) goods.findViewById(R.id.tv_zhuijia)).getText().toString());
                assertEquals("追加参与", ((TextView) goods.findViewById(R.id.tv_join_immidiate)).getText().toString());
            }
        }
        // The third share fills the issue, so the row leading to the next issue shows.
        assertTrue(AppHarness.runUntil(() -> goods.findViewById(R.id.rl_go_to_next).isShown()));
        goods.findViewById(R.id.rl_go_to_next).performClick();
        // The next issue, 1002, already shows 0/3 right after the tap, with no wait.
        assertTrue(tips.getText().toString().startsWith("第1002期 已参与0/3人次"));
    }
}
