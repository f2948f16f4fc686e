/*
 * Covers the match centre, a competition's detail pages, the match list and a match page, the
 * champion guess with its gold charge, and the guide, ranking and about screens. Each screen is
 * built under Robolectric against a test server started before every test, and any screen started
 * by a tap is built from the intent that tap recorded. The champion tests share
 * guessOnBrazilFranceAndItaly, which picks three teams and returns the confirm screen. They read
 * the user's gold balance from the server before and after paying, and the tall-screen qualifier
 * gives lists room to lay out the rows that row() looks for.
 */
package com.sylevo.cp365.ui.sports;

import static com.sylevo.cp365.AppHarness.screen;
import static com.sylevo.cp365.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ForcastActivity;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.ui.activity.ChampionActivity;
import com.sylevo.cp365.ui.activity.FaqGuideActivity;
import com.sylevo.cp365.ui.activity.JingcaiConfirmActivity;
import com.sylevo.cp365.ui.activity.MatchCenterActivity;
import com.sylevo.cp365.ui.activity.MatchDetailActivity;
import com.sylevo.cp365.ui.activity.SockerBallListActivity;
import com.sylevo.cp365.ui.activity.SockerBallMatchActivity;
import com.sylevo.cp365.ui.activity.SportsAboutMeActivity;
import com.sylevo.cp365.ui.activity.SportsWinRankListActivity;
import com.sylevo.server.CaiboServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** O11: the match centre with a competition's schedule and standings, the match list, a match's page, guesses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1600dp")
public class MatchCentreTest {

    @Before
    public void server() {
        // Runs before each test, so the server stopped in the network-error test is started again
        // for the next one.
        AppHarness.startServer();
    }

    @Test
    public void competitionScheduleAndStandingsFollowTheRounds() throws Exception {
        MatchCenterActivity centre = Robolectric.buildActivity(MatchCenterActivity.class).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(centre).contains("英超")));
        // The row's id is passed on as the "id" extra, from which the detail screen is built.
        row(centre.findViewById(R.id.matchcenter), "中超").performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals("101", open.getStringExtra("id"));
        MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class, open).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(detail).contains("山东泰山  VS  北京国安")));
        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.matchdetail_vp)).setCurrentItem(1, false);
        // Page 1 of the detail pager holds the standings, which are polled for the leader's rank
        // line and its points.
        assertTrue(AppHarness.runUntil(() -> screen(detail).contains("1  山东泰山") && screen(detail).contains("6分")));
    }

    @Test
    public void competitionsThatCouldNotBeFetchedShowTheNetworkError() throws Exception {
        // With the server down, the competition fetch fails and the network-error string appears
        // as a toast.
        CaiboServer.stop();
        MatchCenterActivity centre = Robolectric.buildActivity(MatchCenterActivity.class).setup().get();
        assertTrue(AppHarness.runUntil(() -> centre.getString(R.string.neterror).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void matchListAndAMatchPageWithItsNewsAndForecast() throws Exception {
        SockerBallListActivity list = Robolectric.buildActivity(SockerBallListActivity.class).setup().get();
        // Waits for a score line so the list has loaded before the match page is opened.
        assertTrue(AppHarness.runUntil(() -> screen(list).contains("1 : 0")));

        // The match page takes its ids and team names from these extras.
        Bundle match = new Bundle();
        match.putString("PLAYID", "P2001");
        match.putString("EVENTID", "E1001");
        match.putString("hostname", "山东泰山");
        match.putString("guestname", "北京国安");
        SockerBallMatchActivity page = Robolectric.buildActivity(SockerBallMatchActivity.class,
                new Intent(list, SockerBallMatchActivity.class).putExtras(match)).setup().get();
        // The result is not asserted: this only waits for the pager to land on page 1, so that the
        // switch to page 0 comes after that move.
        AppHarness.runUntil(() -> ((android.support.v4.view.ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem() == 1);
        ((android.support.v4.view.ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        // Page 0 holds the match's news.
        assertTrue(AppHarness.runUntil(() -> screen(page).contains("赛前：山东泰山 VS 上海海港 首发阵容")));
        page.findViewById(R.id.forecast_btn).performClick();
        ForcastActivity forecast = Robolectric.buildActivity(ForcastActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The forecast screen shows a home-win label together with a percentage from the server.
        assertTrue(AppHarness.runUntil(() -> screen(forecast).contains("主胜") && screen(forecast).contains("49%")));
    }

    /** The confirm screen of a champion guess on 巴西, 法国 and 意大利 (4 gold a time), chosen in the champion list. */
    private static JingcaiConfirmActivity guessOnBrazilFranceAndItaly() throws Exception {
        ChampionActivity champion = Robolectric.buildActivity(ChampionActivity.class,
                ChampionActivity.newChampionIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Waits until the list has loaded before any rows are tapped.
        assertTrue(AppHarness.runUntil(() -> screen(champion).contains("1 巴西")));
        row(champion.findViewById(R.id.include_recyclerview), "1 巴西").performClick();
        row(champion.findViewById(R.id.include_recyclerview), "3 法国").performClick();
        row(champion.findViewById(R.id.include_recyclerview), "4 意大利").performClick();
        // The condition is true at once, so this lets the harness run one round before the total
        // is read after the three taps.
        AppHarness.runUntil(() -> true);
        // The stake shown for the three picks, which the charges in the tests multiply.
        assertEquals("4", ((android.widget.TextView) champion.findViewById(R.id.jclottery_tv_money)).getText().toString());
        champion.findViewById(R.id.jclottery_selOK).performClick();
        return Robolectric.buildActivity(JingcaiConfirmActivity.class,
                shadowOf(champion).getNextStartedActivity()).setup().get();
    }

    @Test
    public void championGuessIsPaidInGoldUnlessItIsShort() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        long gold = CaiboServer.beans("user101");
        JingcaiConfirmActivity confirm = guessOnBrazilFranceAndItaly();
        // A multiple of 100000 asks for 400000 gold; the refusal shows as a toast, and the balance
        // must not move.
        AppHarness.type(confirm, R.id.confirm_multiple, "100000");
        confirm.findViewById(R.id.confirm_ok).performClick();
        assertTrue(AppHarness.runUntil(() -> "金豆不足，请先充值".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(gold, CaiboServer.beans("user101"));
        // A multiple of 3 costs 4 × 3 = 12 gold, measured against the balance read before the
        // guess.
        AppHarness.type(confirm, R.id.confirm_multiple, "3");
        confirm.findViewById(R.id.confirm_ok).performClick();
        assertTrue(AppHarness.runUntil(() -> CaiboServer.beans("user101") == gold - 12));
    }

    @Test
    public void aSecondTapWhileTheGuessIsSentIsNotChargedAgain() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        long gold = CaiboServer.beans("user101");
        JingcaiConfirmActivity confirm = guessOnBrazilFranceAndItaly();
        AppHarness.type(confirm, R.id.confirm_multiple, "3");
        View ok = confirm.findViewById(R.id.confirm_ok);
        ok.performClick();
        // The second tap is made only if the button is still enabled; either way, the balance must
        // fall by 12 just once.
        if (ok.isEnabled()) {
            ok.performClick();
        }
        // Waits for the first charge to appear on the server.
        assertTrue(AppHarness.runUntil(() -> CaiboServer.beans("user101") < gold));
        // The condition never holds, so this waits out the full 2000 limit, giving any duplicate
        // charge time to arrive before the balance is checked.
        AppHarness.runUntil(() -> false, 2000);
        assertEquals(gold - 12, CaiboServer.beans("user101"));
    }

    @Test
    public void guessGamesAndRankings() throws Exception {
        FaqGuideActivity faq = Robolectric.buildActivity(FaqGuideActivity.class).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(faq).contains("金豆赛马")));
        faq.findViewById(R.id.tv_2).performClick();
        // The second guide entry starts a web screen, whose "URL" extra is read here.
        String page = shadowOf(faq).getNextStartedActivity().getStringExtra("URL");
        // The "\\A" delimiter makes the Scanner return the whole response as one token; the URL
        // must lie on the test server, and the page must carry the FAQ title.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8")) {
            assertTrue(page, page.startsWith(CaiboServer.baseUrl()) && in.useDelimiter("\\A").next().contains("快乐夺宝常见问题"));
        }
        SportsWinRankListActivity rank = Robolectric.buildActivity(SportsWinRankListActivity.class,
                SportsWinRankListActivity.createIntent(faq, true)).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(rank).contains("1  阿杰") && screen(rank).contains("2  大海")));
        SportsAboutMeActivity about = Robolectric.buildActivity(SportsAboutMeActivity.class).setup().get();
        // The about screen shows the app's version name, prefixed with V.
        assertTrue(AppHarness.runUntil(() -> screen(about).contains("V" + CaiboApp.getInstance().getVersionName())));
    }
}
