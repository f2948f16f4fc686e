/*
 * Hosts pages that no app screen embeds, each in a plain activity through AppHarness.host, and
 * checks their text and where their taps lead. The cover page takes its data as a parcelable
 * CarrouselBean.DataBean under the "coverbean" argument. A bean with team names and a play id
 * opens the football game, while a bean with a URL opens the web screen. The two invite tests open
 * InviteFriendActivity for two different users and poll until the server's draw state appears in
 * its fragment container.
 */
package com.sylevo.cp365.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.caibodata.CarrouselBean;
import com.sylevo.cp365.footballgame.FootballGameActivity;
import com.sylevo.cp365.ui.activity.InviteFriendActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Pages that nothing in the app hosts, each added to an activity as a host would add it. */
@RunWith(RobolectricTestRunner.class)
public class LiveSidePagesTest {

    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    /**
     * The arguments are set before the page is hosted, as Android requires for fragment arguments.
     */
    private static OverlapFragment cover(CarrouselBean.DataBean bean) {
        Bundle args = new Bundle();
        args.putParcelable("coverbean", bean);
        OverlapFragment page = new OverlapFragment();
        page.setArguments(args);
        return page;
    }

    @Test
    public void coverShowsAMatchAndOpensItsGameOrItsWebPage() {
        OverlapFragment match = cover(new CarrouselBean.DataBean("1", "皇马", "巴萨", "20:00", "", "2", "", "1013", "P77"));
        FragmentActivity host = AppHarness.host(match);
        // The match cover shows both team names around "VS", followed by the kick-off time taken
        // from the bean.
        assertTrue(AppHarness.texts(match.getView()).containsAll(List.of("皇马", "VS", "巴萨", "20:00")));
        match.getView().findViewById(R.id.cover_image).performClick();
        // getNextStartedActivity pops the intent that the tap recorded, so each call returns the
        // next start.
        Intent game = shadowOf(host).getNextStartedActivity();
        assertEquals(FootballGameActivity.class.getName(), game.getComponent().getClassName());
        // The play id from the bean's last field reaches the game screen as the "playId" extra.
        assertEquals("P77", game.getStringExtra("playId"));

        OverlapFragment web = cover(new CarrouselBean.DataBean("0", "", "", "", "", "1", "http://127.0.0.1/act", "", ""));
        host = AppHarness.host(web);
        // With empty team and time fields, the web cover shows no text at all.
        assertEquals(List.of(), AppHarness.texts(web.getView()));
        // The web cover is tapped on its layout rather than on its image.
        web.getView().findViewById(R.id.cover_layout).performClick();
        assertEquals(CustomWebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messagePageSaysThereAreNoMessages() {
        MessageFragment page = new MessageFragment();
        AppHarness.host(page);
        // With nothing loaded, the message page shows only its empty-state line.
        assertEquals(List.of("暂无消息"), AppHarness.texts(page.getView()));
    }

    @Test
    public void inviteDrawSpinsToThePrizeTheServerDrewAndListsItBesideTheFriend() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        ActivityController<InviteFriendActivity> controller = Robolectric.buildActivity(InviteFriendActivity.class,
                InviteFriendActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        InviteFriendActivity screen = controller.get();
        View page = screen.findViewById(R.id.fragment_container);
        // Polls the draw page until the success title, two remaining chances and the 88元 prize all
        // show.
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(page).containsAll(List.of("恭喜您邀请好友成功!", "您还有2次机会", "88元"))));
        RecyclerView list = screen.findViewById(R.id.include_recyclerview);
        // Scrolling lets the RecyclerView bind its lower rows, so the friend names and the
        // pending-draw label are among the collected texts; if the check fails, its message lists
        // what was found.
        list.scrollBy(0, 2000);
        assertTrue(AppHarness.texts(list).toString(), AppHarness.texts(list).containsAll(List.of("大海", "小鹿", "待抽奖")));

        screen.findViewById(R.id.btn).performClick();
        TextView title = screen.findViewById(R.id.tv_receive_title1);
        assertTrue(AppHarness.runUntil(() -> title.getText().toString().startsWith("恭喜您获得")));
        // Rebuilds the prize from the title by keeping only its digits and adding 元; a title
        // ending in 66元 gives "66元", which must then appear in the list.
        String prize = title.getText().toString().replaceAll("\\D", "") + "元";
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(list).contains(prize)));
        // One draw has been used, so the count drops from two to one.
        assertEquals("您还有1次机会", ((TextView) screen.findViewById(R.id.tv_receive_times)).getText().toString());
        controller.pause();
    }

    @Test
    public void withoutDrawsTheButtonInvitesThroughTheServersInvitePage() throws Exception {
        // This user has no draws, so the button invites friends instead of spinning.
        AppHarness.logIn("13900000102", "123456");
        ActivityController<InviteFriendActivity> controller = Robolectric.buildActivity(InviteFriendActivity.class,
                InviteFriendActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        InviteFriendActivity screen = controller.get();
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(screen.findViewById(R.id.fragment_container)).contains("您还没有抽奖机会!")));
        screen.findViewById(R.id.btn).performClick();
        Intent page = AppHarness.started(CustomWebActivity.class);
        // The web screen's URL is fetched through the harness, and the page must report zero
        // invited friends.
        assertTrue(AppHarness.page(page.getStringExtra("URL")).contains("已邀请好友：0 人"));
        controller.pause();
    }
}
