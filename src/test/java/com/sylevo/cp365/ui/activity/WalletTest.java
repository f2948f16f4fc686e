/*
 * Exercises the wallet screens against a server that is started before every test, so a test that
 * stops it does not affect the next one. Helpers open the wallet and earnings screens from the Me
 * tab, and authenticate passes the real-name check through the data manager directly. bindCard
 * binds a card from the withdrawal screen and returns to it. The money checks trace
 * server-computed figures: 98 yuan buys 1000 coins, a 100-yuan withdrawal arrives as 93.00, and 1
 * yuan of earnings exchanges for 10 coins. Screens reload after pause and resume, which the tests
 * use to see server changes.
 */
package com.sylevo.cp365.ui.activity;

import static com.sylevo.cp365.AppHarness.screen;
import static com.sylevo.cp365.AppHarness.type;
import static com.sylevo.cp365.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.switter.fk.R;
import com.switter.fk.wxapi.WXPayEntryActivity;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.Screens;
import com.sylevo.server.CaiboServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The wallet from the Me tab: recharge, a host's earnings, withdrawal and its records, exchange, the flows. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void server() {
        AppHarness.startServer();
    }

    private static LiveMyMoneyPacketActivity wallet() throws Exception {
        return Screens.fromMeTab(R.id.wallet_view, LiveMyMoneyPacketActivity.class);
    }

    private static LiveMyMoneyProfitActivity earnings() throws Exception {
        LiveMyMoneyPacketActivity wallet = wallet();
        wallet.findViewById(R.id.profit_layout).performClick();
        return AppHarness.open(LiveMyMoneyProfitActivity.class);
    }

    /** The real-name check that recharge and withdrawal ask for, done before (its own screen is another job's). */
    private static void authenticate(String phone) throws Exception {
        // Subscribes on the io scheduler and collects the result into a list. Waiting until the
        // list is non-empty blocks until the server has answered.
        List<Object> done = new ArrayList<>();
        CaiboApp.getInstance().getDataManager().authenticate("110101199001011234", CaiboApp.getInstance().getCurrentAccount().userId,
                "张三", phone, "86", "1").subscribeOn(Schedulers.io()).subscribe(done::add);
        assertTrue(AppHarness.runUntil(() -> !done.isEmpty()));
    }

    private static boolean shows(Activity screen, String text) throws Exception {
        return AppHarness.runUntil(() -> screen(screen).contains(text));
    }

    /** Binds 张三's ICBC card from the withdrawal screen's account row; back on the screen, it shows the card. */
    private static void bindCard(ActivityController<LiveWithdrawalActivity> controller) throws Exception {
        LiveWithdrawalActivity withdrawal = controller.get();
        withdrawal.findViewById(R.id.account_state).performClick();
        BindBankCardActivity card = AppHarness.open(BindBankCardActivity.class);
        type(card, R.id.real_name, "张三");
        type(card, R.id.card_number, "6222021234567890123");
        // Clicks select_bank again on each poll until a dialog with an OK button is showing; OK
        // then takes the bank the dialog offers.
        assertTrue(AppHarness.runUntil(() -> {
            card.findViewById(R.id.select_bank).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null;
        }));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        card.findViewById(R.id.bind_card).performClick();
        assertTrue(AppHarness.runUntil(card::isFinishing));
        // Pause and resume stand for the return from the card screen. After it, the withdrawal
        // screen shows the bank and the last four digits of the card.
        controller.pause().resume();
        assertTrue(shows(withdrawal, "(中国工商银行 尾号0123)"));
    }

    @Test
    public void walletShowsCoinsAndEarningsAndOpensTheGamePage() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        LiveMyMoneyPacketActivity wallet = wallet();
        // This host starts with 0 coins and 165.00 of earnings; later tests build on those
        // figures.
        assertTrue(shows(wallet, "0 " + wallet.getString(R.string.app_bean)));
        assertTrue(screen(wallet).contains("165.00 " + wallet.getString(R.string.app_money_unit)));
        wallet.findViewById(R.id.game_layout).performClick();
        Intent game = AppHarness.started(CustomWebActivity.class);
        assertEquals("游戏大厅", game.getStringExtra("TITLE"));
        assertTrue(game.getStringExtra("URL").endsWith("files/game_2.html"));
    }

    @Test
    public void weChatRechargeRaisesTheBalanceOnlyOnceTheOrderIsConfirmed() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        authenticate("13900000101");
        LiveMyMoneyPacketActivity wallet = wallet();
        wallet.findViewById(R.id.recharge_layout).performClick();
        ActivityController<LiveMyRechargeActivity> controller = Robolectric.buildActivity(LiveMyRechargeActivity.class,
                AppHarness.started(LiveMyRechargeActivity.class)).setup();
        LiveMyRechargeActivity recharge = controller.get();
        TextView gold = (TextView) recharge.findViewById(R.id.gold_amount_text);
        assertTrue(AppHarness.runUntil(() -> "5000".contentEquals(gold.getText())));
        assertTrue(AppHarness.runUntil(() -> recharge.getString(R.string.charge_pay_comfirm, "98")
                .contentEquals(((TextView) recharge.findViewById(R.id.recharge_button)).getText())));
        recharge.findViewById(R.id.recharge_button).performClick();
        // The click creates exactly one order on the server.
        assertTrue(AppHarness.runUntil(() -> CaiboServer.orders("user101").size() == 1));
        // Resuming before the order is confirmed must keep 5000, and the server agrees, so the
        // balance does not rise on the click alone.
        controller.pause().resume();
        assertTrue(AppHarness.runUntil(() -> "5000".contentEquals(gold.getText())));
        assertEquals(5000, CaiboServer.beans("user101"));

        // Confirms the order on the server, then builds the pay reply the entry activity receives:
        // errCode 0 and the order id as prepayId, packed into a bundle.
        assertTrue(CaiboServer.confirmRecharge(CaiboServer.orders("user101").get(0)));
        PayResp paid = new PayResp();
        paid.errCode = 0;
        paid.prepayId = CaiboServer.orders("user101").get(0);
        Bundle bundle = new Bundle();
        paid.toBundle(bundle);
        MMessageActV2.Args back = new MMessageActV2.Args();
        back.targetPkgName = "com.switter.fk";
        back.targetClassName = WXPayEntryActivity.class.getName();
        back.bundle = bundle;
        // Sends the reply to the app's pay entry activity. The test adds the token extra to the
        // started intent before running the activity.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), back));
        Intent fromWeChat = AppHarness.started(WXPayEntryActivity.class).putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        assertEquals(entry.getString(R.string.wxpay_success), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        controller.pause().resume();
        // After confirmation and a resume the balance reads 6000, that is 5000 plus the 1000 coins
        // of the 98-yuan package.
        assertTrue(AppHarness.runUntil(() -> "6000".contentEquals(gold.getText())));
    }

    @Test
    public void hostSeesTheDetailOfTheEarningsFromGifts() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        LiveMyMoneyProfitActivity earnings = earnings();
        assertTrue(AppHarness.runUntil(() -> ((TextView) earnings.findViewById(R.id.profit_money)).getText().toString().startsWith("165.00")));
        earnings.findViewById(R.id.profit_detail).performClick();
        BrickFlowActivity detail = AppHarness.open(BrickFlowActivity.class);
        // The flow lists a 15.00 entry and a 150.00 gift entry, and the balance they lead to,
        // 165.00.
        assertTrue(shows(detail, "+15.00元"));
        String shown = screen(detail);
        assertTrue(shown, shown.contains("收入 · 收到礼物 香吻") && shown.contains("+150.00元") && shown.contains("余额165.00元"));
    }

    @Test
    public void hostSetsAPayPasswordBindsACardWithdrawsAndReadsTheRecord() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        authenticate("13800000001");
        LiveMyMoneyProfitActivity earnings = earnings();
        assertTrue(AppHarness.runUntil(() -> earnings.findViewById(R.id.profit_withdraw).isShown()));
        earnings.findViewById(R.id.profit_withdraw).performClick();
        ActivityController<SetupSecretActivity> secret = Robolectric.buildActivity(SetupSecretActivity.class,
                AppHarness.started(SetupSecretActivity.class)).setup();
        type(secret.get(), R.id.password_view_input, "123456");
        // The setup screen starts itself again to ask for the password a second time; newIntent
        // delivers that start to the same instance.
        secret.newIntent(AppHarness.started(SetupSecretActivity.class));
        assertTrue(screen(secret.get()).contains(secret.get().getString(R.string.setup_pay_hint_again)));
        type(secret.get(), R.id.password_view_input, "123456");
        // Commit is enabled only once the second entry matches the first.
        assertTrue(secret.get().findViewById(R.id.password_view_commit).isEnabled());
        secret.get().findViewById(R.id.password_view_commit).performClick();
        assertTrue(AppHarness.runUntil(() -> secret.get().isFinishing()));

        Thread.sleep(800);
        earnings.findViewById(R.id.profit_withdraw).performClick();
        ActivityController<LiveWithdrawalActivity> controller = Robolectric.buildActivity(LiveWithdrawalActivity.class,
                AppHarness.started(LiveWithdrawalActivity.class)).setup();
        LiveWithdrawalActivity withdrawal = controller.get();
        assertTrue(shows(withdrawal, "到账金额0元"));
        bindCard(controller);

        type(withdrawal, R.id.amount_input, "100");
        // Typing 100 shows an arrival of 93.00. The detail screen later shows the 7.00 kept from
        // it.
        assertTrue(screen(withdrawal).contains("到账金额93.00元"));
        withdrawal.findViewById(R.id.withdraw_button).performClick();
        WithDrawalSecretActivity pay = AppHarness.open(WithDrawalSecretActivity.class);
        type(pay, R.id.password_view_input, "654321");
        // A wrong password shows the error layout, and retry clears it for a second try; only the
        // right password reaches the success layout with ¥93.00.
        assertTrue(AppHarness.runUntil(() -> pay.findViewById(R.id.layout_password_error).isShown()));
        pay.findViewById(R.id.btn_retry).performClick();
        type(pay, R.id.password_view_input, "123456");
        assertTrue(AppHarness.runUntil(() -> pay.findViewById(R.id.layout_success).isShown()));
        assertEquals("¥93.00", ((TextView) pay.findViewById(R.id.tv_charge_amount)).getText().toString());

        controller.pause().resume();
        EditText amount = (EditText) withdrawal.findViewById(R.id.amount_input);
        // After resume the hint shows the remaining earnings: 165.00 minus 100 gives 65.00.
        assertTrue(AppHarness.runUntil(() -> (withdrawal.getString(R.string.withdraw_balance) + "65.00").contentEquals(amount.getHint())));
        withdrawal.findViewById(R.id.withdraw_record).performClick();
        WithdrawalRecordActivity records = AppHarness.open(WithdrawalRecordActivity.class);
        assertTrue(shows(records, "-100.00元"));
        tap(records.getWindow().getDecorView(), "-100.00元");
        WithDrawalDetailsActivity detail = AppHarness.open(WithDrawalDetailsActivity.class);
        assertTrue(shows(detail, "¥100.00"));
        String shown = screen(detail);
        // The record detail shows gross 100.00, net 93.00, fee 7.00, the pending status and the
        // cardholder name.
        assertTrue(shown, shown.contains("¥93.00") && shown.contains("¥7.00") && shown.contains("审核中") && shown.contains("张三"));
    }

    @Test
    public void withdrawalShowsTheArrivalTheServerPaysForAHalfCent() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        authenticate("13800000001");
        LiveWithdrawalActivity withdrawal = Robolectric.buildActivity(LiveWithdrawalActivity.class).setup().get();
        assertTrue(shows(withdrawal, "到账金额0元"));
        type(withdrawal, R.id.amount_input, "10.5");
        // For 10.5 the server's arrival is 7.98, and the screen must show that value rather than
        // compute its own.
        assertTrue(screen(withdrawal), screen(withdrawal).contains("到账金额7.98元"));
    }

    @Test
    public void anAmountTypedAfterTheWithdrawalInfoFailedShowsNoArrival() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        CaiboServer.stop();
        LiveWithdrawalActivity withdrawal = Robolectric.buildActivity(LiveWithdrawalActivity.class).setup().get();
        // With the server stopped, loading the withdrawal info fails with the network-error toast.
        assertTrue(AppHarness.runUntil(() -> withdrawal.getString(R.string.neterror).equals(ShadowToast.getTextOfLatestToast())));
        type(withdrawal, R.id.amount_input, "100");
        // After that failure, typing 100 must not show an arrival figure starting with 9, such as
        // the 93.00 shown when the info has loaded.
        assertFalse(screen(withdrawal).contains("到账金额9"));
    }

    @Test
    public void withdrawalAfterTheServersRateChangedGoesOnAtTheNewRate() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        authenticate("13800000001");
        ActivityController<LiveWithdrawalActivity> controller = Robolectric.buildActivity(LiveWithdrawalActivity.class).setup();
        LiveWithdrawalActivity withdrawal = controller.get();
        assertTrue(shows(withdrawal, "到账金额0元"));
        bindCard(controller);
        type(withdrawal, R.id.amount_input, "100");
        assertTrue(screen(withdrawal).contains("到账金额93.00元"));
        // Changes the rate on the server after the screen has shown 93.00. The withdraw click is
        // then refused with the rate-changed toast, and the screen takes the new rate.
        CaiboServer.setWithdrawalRate("0.9");
        withdrawal.findViewById(R.id.withdraw_button).performClick();
        assertTrue(AppHarness.runUntil(() -> "税率已变动，到账金额有变化".equals(ShadowToast.getTextOfLatestToast())));
        type(withdrawal, R.id.amount_input, "100");
        // At the new rate, 100 arrives as 88.00, and that figure is what the password screen
        // receives as "real".
        assertTrue(screen(withdrawal), screen(withdrawal).contains("到账金额88.00元"));
        Thread.sleep(800);
        withdrawal.findViewById(R.id.withdraw_button).performClick();
        assertEquals("88.00", AppHarness.started(WithDrawalSecretActivity.class).getStringExtra("real"));
    }

    @Test
    public void hostExchangesEarningsForCoinsAtTheServersRatioButNotMoreThanTheEarnings() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        LiveMyMoneyProfitActivity earnings = earnings();
        assertTrue(AppHarness.runUntil(() -> ((TextView) earnings.findViewById(R.id.profit_money)).getText().toString().startsWith("165.00")));
        earnings.findViewById(R.id.profit_exchange).performClick();
        LiveChangeBeanActivity exchange = AppHarness.open(LiveChangeBeanActivity.class);
        String trade = exchange.getString(R.string.trade_coins_trade);
        String unit = exchange.getString(R.string.trade_coins_unit);
        // At 10 coins per yuan, the 165.00 of earnings show a maximum of 1650.0 coins.
        assertTrue(shows(exchange, trade + "1650.0" + unit));
        type(exchange, R.id.count_input, "200");
        // 200 yuan is more than the 165.00 earned, so the screen says not enough and disables the
        // button.
        assertTrue(screen(exchange).contains(exchange.getString(R.string.trade_coins_notenough)));
        assertFalse(exchange.findViewById(R.id.exchange_button).isEnabled());
        type(exchange, R.id.count_input, "10");
        // 10 yuan buys 100.0 coins, and after the exchange the server balance has risen by exactly
        // 100.
        assertTrue(screen(exchange).contains(trade + "100.0" + unit));
        long before = CaiboServer.beans("host001");
        exchange.findViewById(R.id.exchange_button).performClick();
        assertTrue(AppHarness.runUntil(exchange::isFinishing));
        assertEquals(before + 100, CaiboServer.beans("host001"));
    }

    @Test
    public void coinFlowAndCashFlowOfEachType() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        authenticate("13800000001");
        LiveTabActivity home = Screens.home();
        TextView signIn = (TextView) Screens.meTab(home).findViewById(R.id.sign_in_tv);
        assertTrue(AppHarness.runUntil(() -> home.getString(R.string.mine_check_in).contentEquals(signIn.getText())));
        signIn.performClick();
        // Signing in disables the button once it succeeds. That adds the +10-coin reward row the
        // flow shows below.
        assertTrue(AppHarness.runUntil(() -> !signIn.isEnabled()));
        Screens.meTab(home).findViewById(R.id.wallet_view).performClick();
        LiveMyMoneyPacketActivity wallet = AppHarness.open(LiveMyMoneyPacketActivity.class);
        wallet.findViewById(R.id.recharge_layout).performClick();
        LiveMyRechargeActivity recharge = AppHarness.open(LiveMyRechargeActivity.class);
        assertTrue(AppHarness.runUntil(() -> ((TextView) recharge.findViewById(R.id.gold_amount_text)).length() > 0));
        recharge.findViewById(R.id.account_detail_view).performClick();
        CashFlowActivity all = AppHarness.open(CashFlowActivity.class);
        assertTrue(shows(all, "+10金豆"));
        String shown = screen(all);
        // The full flow mixes coin rows (the sign-in reward) and cash rows (+150.00).
        assertTrue(shown, shown.contains("签到奖励") && shown.contains("+150.00元"));

        // Type "0" limits the flow to coins: the reward stays and the cash row is gone.
        CashFlowActivity coins = Robolectric.buildActivity(CashFlowActivity.class, CashFlowActivity.createIntent(home, "0")).setup().get();
        assertTrue(shows(coins, "+10金豆"));
        assertFalse(screen(coins).contains("+150.00元"));
    }
}
