/*
 * Walks a signed-in account through the treasure draws under Robolectric, each test starting from
 * AppHarness's server and a fresh log-in in the @Before step. The first test checks that the
 * person centre shows the name and 800, then takes three shares of the football draw's issue 1001
 * from the draw list, checking CaiboServer's bean count after each. It gathers the three
 * PaySuccessActivity intents the purchases start, then follows the one whose surplusCount is 0 to
 * the numbers, the win record and the next issue. The second test takes one share of another draw,
 * then checks the wealth screen, the recharge link, the first gold-ledger entry's details and
 * adding an address.
 */
package com.sylevo.cp365.ui.sports;

import static com.sylevo.cp365.AppHarness.screen;
import static com.sylevo.cp365.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.caibodata.GoldFlow;
import com.sylevo.cp365.ui.activity.GoodsIntroduceActivity;
import com.sylevo.cp365.ui.activity.LiveChangeBeanActivity;
import com.sylevo.cp365.ui.activity.LiveMyRechargeActivity;
import com.sylevo.cp365.ui.activity.MyWealthActivity;
import com.sylevo.cp365.ui.activity.PaySuccessActivity;
import com.sylevo.cp365.ui.activity.RewardDetailsActivity;
import com.sylevo.cp365.ui.activity.TreasureAddressListActivity;
import com.sylevo.cp365.ui.activity.TreasureNewActivity;
import com.sylevo.cp365.ui.activity.TreasureNumberActivity;
import com.sylevo.cp365.ui.activity.TreasureRecordActivity;
import com.sylevo.cp365.ui.activity.TreasureWinRecordActivity;
import com.sylevo.cp365.ui.fragment.PersonCenterFragment;
import com.sylevo.server.CaiboServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** O12: the treasure centre, a draw taken in shares until it is drawn, the records, numbers, addresses, the gold ledger. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1600dp")
public class TreasureTest {

    @Before
    public void server() throws Exception {
        AppHarness.startServer();
        AppHarness.logIn("13900000102", "123456");
    }

    @Test
    public void drawIsTakenInSharesUntilItIsDrawnAndShowsInTheRecords() throws Exception {
        PersonCenterFragment centre = PersonCenterFragment.newInstance();
        FragmentActivity host = AppHarness.host(centre);
        // The 800 shown here is the balance the share loop below counts down from, 20 per share.
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(centre.getView()).contains("大海")
                && AppHarness.texts(centre.getView()).contains("800")));
        centre.getView().findViewById(R.id.personcenter_tv_exchange).performClick();
        // Only the target class of the exchange click is checked; that activity is never built.
        assertEquals(LiveChangeBeanActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        TreasureNewActivity draws = Robolectric.buildActivity(TreasureNewActivity.class).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(draws).contains("第1001期 足球")));
        row(draws.findViewById(R.id.include_recyclerview), "第1001期 足球").performClick();
        GoodsIntroduceActivity goods = Robolectric.buildActivity(GoodsIntroduceActivity.class,
                shadowOf(draws).getNextStartedActivity()).setup().get();
        // Only the number of rows in the goods screen's list is checked; the purchases below are
        // made from the draw list, not from this screen.
        assertTrue(AppHarness.runUntil(() -> ((android.support.v7.widget.RecyclerView) goods.findViewById(R.id.include_recyclerview))
                .getAdapter().getItemCount() == 2));
        // Each pass clicks the action button on the draw's row and waits for the balance to drop
        // by 20 before the next click: 780, then 760, then 740.
        for (int i = 1; i <= 3; i++) {
            final long left = 800 - 20 * i;
            row(draws.findViewById(R.id.include_recyclerview), "第1001期 足球").findViewById(R.id.row_action).performClick();
            assertTrue(AppHarness.runUntil(() -> CaiboServer.beans("user102") == left));
        }
        List<Intent> paid = new ArrayList<>();
        assertTrue(AppHarness.runUntil(() -> {
            // Drains Robolectric's started-activity queue on each poll until it returns null,
            // keeping only PaySuccessActivity intents; paid lives outside the lambda, so intents
            // found on earlier polls still count toward the three.
            for (Intent started; (started = shadowOf(draws).getNextStartedActivity()) != null; ) {
                if (PaySuccessActivity.class.getName().equals(started.getComponent().getClassName())) {
                    paid.add(started);
                }
            }
            return paid.size() == 3;
        }));
        // The replies may come back in any order: the share that filled the draw has none left.
        Intent last = paid.stream().filter(i -> "0".equals(i.getStringExtra("surplusCount"))).findFirst().get();
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, last).setup().get();
        assertTrue(screen(success).contains("您已成功参与夺宝，即刻开奖"));
        success.findViewById(R.id.tv_number).performClick();
        TreasureNumberActivity numbers = Robolectric.buildActivity(TreasureNumberActivity.class,
                shadowOf(success).getNextStartedActivity()).setup().get();
        // The numbers screen is built from the intent that the tv_number click started on the
        // success screen, and it must list 10000003.
        assertTrue(AppHarness.runUntil(() -> screen(numbers).contains("10000003")));

        // The win-record screen is held in a TreasureRecordActivity variable, which compiles only
        // because TreasureWinRecordActivity is assignable to that type.
        TreasureRecordActivity won = Robolectric.buildActivity(TreasureWinRecordActivity.class).setup().get();
        // The winner shown must be the name the person centre showed at the start of this test.
        assertTrue(AppHarness.runUntil(() -> screen(won).contains("获奖者：大海")));
        TreasureNewActivity next = Robolectric.buildActivity(TreasureNewActivity.class).setup().get();
        // A freshly built draw list must now offer the next issue of the same draw.
        assertTrue(AppHarness.runUntil(() -> screen(next).contains("第1002期 足球")));
    }

    @Test
    public void ledgerDetailAddressesAndRecharge() throws Exception {
        TreasureNewActivity draws = Robolectric.buildActivity(TreasureNewActivity.class).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(draws).contains("第1001期 运动手环")));
        row(draws.findViewById(R.id.include_recyclerview), "第1001期 运动手环").findViewById(R.id.row_action).performClick();
        // The balance must reach 790 after one share, and the wealth screen below must show a -10
        // entry, so this share costs 10.
        assertTrue(AppHarness.runUntil(() -> CaiboServer.beans("user102") == 790));

        // The wealth screen is started by hand, with an empty type extra and the expected balance
        // passed in as the goldnum string.
        Intent wealthIntent = new Intent(draws, MyWealthActivity.class).putExtra("type", "").putExtra("goldnum", "790");
        MyWealthActivity wealth = Robolectric.buildActivity(MyWealthActivity.class, wealthIntent).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(wealth).contains("-10金豆") && screen(wealth).contains("余额790金豆")));
        wealth.findViewById(R.id.btn_recharge).performClick();
        assertEquals(LiveMyRechargeActivity.class.getName(), shadowOf(wealth).getNextStartedActivity().getComponent().getClassName());

        List<GoldFlow> flow = new ArrayList<>();
        // The ledger is fetched straight from the app's data manager for user102; subscribe adds
        // each emitted page to flow, and the wait ends once any page arrives.
        CaiboApp.getInstance().getDataManager().getGoldFlow("", "user102", "5", "1", "").subscribe(flow::add);
        assertTrue(AppHarness.runUntil(() -> !flow.isEmpty()));
        // The first entry of the first page is handed to the detail screen as its goldflow extra;
        // that screen must show the entry's order id and the expense label.
        GoldFlow.IntegralListBean entry = flow.get(0).getIntegralList().get(0);
        RewardDetailsActivity detail = Robolectric.buildActivity(RewardDetailsActivity.class,
                new Intent(wealth, RewardDetailsActivity.class).putExtra("goldflow", entry)).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(detail).contains(entry.getOrder_id()) && screen(detail).contains("支出")));

        TreasureAddressListActivity addresses = Robolectric.buildActivity(TreasureAddressListActivity.class).setup().get();
        // The address form is filled by typing into its three fields before add is clicked; the
        // list must then show the detail line.
        AppHarness.type(addresses, R.id.address_name, "大海");
        AppHarness.type(addresses, R.id.address_phone, "13900000102");
        AppHarness.type(addresses, R.id.address_detail, "广州市天河区体育西路1号");
        addresses.findViewById(R.id.address_add).performClick();
        assertTrue(AppHarness.runUntil(() -> screen(addresses).contains("广州市天河区体育西路1号")));
    }
}
