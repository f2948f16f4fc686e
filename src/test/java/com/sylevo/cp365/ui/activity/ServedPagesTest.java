/*
 * Opens each web page the app shows in its WebViews, starting from the screen and control that
 * lead to it. The server is set up and closed around each test by LiveRoomTest's own methods.
 * webPage takes the URL from the last CustomWebActivity the app started and fetches that page from
 * the server. Asserting on the fetched HTML proves that the page exists where the app points, not
 * only that a screen opened.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.Screens;
import com.sylevo.server.CaiboServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pages the app opens in its WebViews: each is at the app's one server address, which serves it. */
@RunWith(RobolectricTestRunner.class)
public class ServedPagesTest {

    /**
     * Reuses LiveRoomTest's setup per test, so each test starts with a fresh server and logs in
     * itself.
     */
    @Before
    public void server() {
        new LiveRoomTest().server();
    }

    @After
    public void close() {
        new LiveRoomTest().close();
    }

    /**
     * Reads only the latest CustomWebActivity start, so it must be called once per click and in
     * click order.
     */
    private static String webPage() throws Exception {
        return AppHarness.page(AppHarness.started(CustomWebActivity.class).getStringExtra("URL"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void agreementsOpenFromTheLoginRegisterAndAboutScreens() throws Exception {
        // Pairs each screen class with the view id of its agreement link. The cast of the class
        // entry is unchecked, which is why the warning is suppressed.
        Object[][] screens = {{LoginActivity.class, R.id.login_tv_agreement}, {CrazyLiveHomeActivity.class, R.id.tv_protocol},
                {RegisterAcitivity.class, R.id.tv_protocol}, {AboutActivity.class, R.id.tv_protocol}};
        for (Object[] s : screens) {
            // Called again before each screen's click, ahead of that click.
            AppHarness.releaseClickGuard();
            Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get().findViewById((Integer) s[1]).performClick();
            assertTrue(webPage().contains("账号不得转让"));
        }
        TextView terms = Robolectric.buildActivity(AccountLoginActivity.class).setup().get().findViewById(R.id.tv_protocol);
        // The terms text carries clickable spans, and the test expects two of them, each opening a
        // page. Both pages are fetched in order and joined, so the check passes whichever span
        // comes first.
        for (ClickableSpan span : ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)) {
            span.onClick(terms);
        }
        String both = webPage() + webPage();
        assertTrue(both.contains("<h1>服务条款</h1>") && both.contains("<h1>隐私条款</h1>"));
    }

    @Test
    public void meTabPagesShowTheUsersLevelAndTheExchangeRules() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        View me = Screens.meTab(Screens.home());
        me.findViewById(R.id.my_level_view).performClick();
        // The level page is built per user: it names the logged-in account and its level.
        assertTrue(webPage().contains("阿杰，您当前的等级：Lv5 伯爵"));
        me.findViewById(R.id.wallet_view).performClick();
        AppHarness.open(LiveMyMoneyPacketActivity.class).findViewById(R.id.profit_layout).performClick();
        AppHarness.open(LiveMyMoneyProfitActivity.class).findViewById(R.id.profit_rule).performClick();
        // The exchange rule says 1 yuan of earnings buys 10 coins; WalletTest's exchange relies on
        // the same ratio.
        assertTrue(webPage().contains("1元收益可兑换10金豆"));
    }

    @Test
    public void rechargeWaysOpenTheWebRechargeWithAnUnpaidOrderTheRemittanceAndTheShop() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveMyRechargeActivity recharge = Robolectric.buildActivity(LiveMyRechargeActivity.class,
                LiveMyRechargeActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView pay = recharge.findViewById(R.id.recharge_button);
        // Waits until the loaded price, 98, fills the pay button's label; before that the button
        // is not ready.
        assertTrue(AppHarness.runUntil(() -> recharge.getString(R.string.charge_pay_comfirm, "98").contentEquals(pay.getText())));
        Screens.tap(recharge.getWindow().getDecorView(), "京东支付");
        pay.performClick();
        String order = webPage();
        assertTrue(order, order.contains("98 元，1000 金豆"));
        // The web pay way leaves exactly one unpaid order on the server, for the 98-yuan,
        // 1000-coin package.
        assertEquals(1, CaiboServer.orders("user101").size());
        Screens.tap(recharge.getWindow().getDecorView(), "银行汇款");
        pay.performClick();
        assertTrue(webPage().contains("收款账号"));
        Screens.tap(recharge.getWindow().getDecorView(), "淘宝充值");
        pay.performClick();
        // The shop way opens an external view intent instead of CustomWebActivity, so its data URI
        // is fetched.
        assertTrue(AppHarness.page(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString()).contains("充值卡"));
    }

    @Test
    public void becomingAHostAndTheRaceRankingOpenFromTheLiveSide() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveRoomTest.lists().findViewById(R.id.live).performClick();
        AppHarness.idle();
        // Accepts the dialog shown after entering the live side, which then leads to the
        // become-a-host page.
        AppHarness.confirm();
        assertTrue(webPage().contains("我要成为红人"));
        LiveActivity live = LiveRoomTest.enter("晚安电台，陪你聊天");
        LiveRoomTest.binding(live).flowerIv.performClick();
        // The flower icon loads the ranking into the room's own WebView, so the page is fetched
        // from that view's last loaded URL.
        assertTrue(AppHarness.page(shadowOf(LiveRoomTest.binding(live).liveWebView).getLastLoadedUrl()).contains("阿杰：300"));
    }
}
