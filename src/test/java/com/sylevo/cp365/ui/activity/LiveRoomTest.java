/*
 * Runs the live rooms end to end under Robolectric against a local server: going live, the lists
 * and ranking, watching, chat, gifts, sharing, the red packet and the user cards. Every test logs
 * a seeded account in, opens screens through open, which records each controller in OPENED, and
 * polls the UI with AppHarness.runUntil until server replies or group messages have shown up.
 * Group traffic is made with deliver, which hands a text or a JSON room command to TIMManager as
 * if a group member had sent it. The @After method closes every recorded screen, and LiveGameTest
 * reuses these static helpers along with this setup and teardown.
 */
package com.sylevo.cp365.ui.activity;

import static com.sylevo.cp365.AppHarness.screen;
import static com.sylevo.cp365.Screens.find;
import static com.sylevo.cp365.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.switter.fk.R;
import com.switter.fk.wxapi.WXEntryActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.ui.fragment.NewLiveFragment;
import com.sylevo.server.CaiboServer;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Live rooms: going live as a host, the room lists and ranking, watching, chatting, gifts, the host's supporters, sharing,
 * the red packet, and the user cards (silencing, following, reporting, blacklisting).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /** The screens a test opened; they are closed after it, as the system would, so none lives on into the next test. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @Before
    public void server() {
        // Starts the local server the app talks to before every test.
        AppHarness.startServer();
        // A room loads its cover for sharing in the background and waits on it (Glide's get); closing the room
        // before it arrives leaves that wait for ever. Such tasks get threads of their own here, so the app's
        // shared task queue stays free for the tests that follow.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
    }

    @After
    public void close() {
        // Each screen is paused, stopped and destroyed in the order it was opened, as the system
        // would end it.
        for (ActivityController<?> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        // Clearing the list keeps controllers from one test from being destroyed a second time
        // after the next.
        OPENED.clear();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible; the
        // controller is recorded so close can end it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    static <T extends Activity> T open(Class<T> type) throws Exception {
        // AppHarness.started gives the intent the app used to start this class, so the screen
        // opens with the extras the app put in it.
        return open(type, AppHarness.started(type));
    }

    /** The live lists page as a host activity adds it. */
    static AppCompatActivity lists() throws Exception {
        // A bare AppCompatActivity hosts the fragment; commitNow adds it at once, so its views can
        // be looked up on the next line.
        AppCompatActivity host = open(AppCompatActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewLiveFragment()).commitNow();
        return host;
    }

    /** Taps the row of the hot list that shows the title, and opens the room it starts. */
    static LiveActivity enter(String title) throws Exception {
        AppCompatActivity host = lists();
        // The hot list fills only after the server's reply, so the row is waited for before it is
        // tapped.
        assertTrue(AppHarness.runUntil(() -> find(host.findViewById(R.id.recyclerview_hot), title) != null));
        tap(host.findViewById(R.id.recyclerview_hot), title);
        return open(LiveActivity.class);
    }

    static ActivityLiveBinding binding(Activity live) {
        // The layout's root is the first child of the content frame; DataBindingUtil returns the
        // binding attached to that view.
        return DataBindingUtil.getBinding(((ViewGroup) live.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** A member of the room's group (the IM stand-in's hook) says something, or sends a room command. */
    static void deliver(String room, String sender, String text, int command) {
        TIMMessage message = new TIMMessage();
        // Command 0 sends plain text; any other value becomes a custom element whose JSON names
        // the action, for example {"userAction":4,"actionParam":""} for command 4.
        if (command == 0) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            message.addElement(elem);
        } else {
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(("{\"userAction\":" + command + ",\"actionParam\":\"\"}").getBytes());
            message.addElement(elem);
        }
        // The message reaches the app as if that sender had posted it in that group.
        TIMManager.getInstance().deliverFromPeer(TIMConversationType.Group, room, sender, message);
    }

    /** host001 logs in and goes live from the lists with that title: the room, once it shows its charm. */
    private static LiveActivity goLive(String title) throws Exception {
        AppHarness.logIn("13800000001", "123456");
        // the login's own service learns from the server that this user is a host
        assertTrue(AppHarness.runUntil(() -> "1".equals(PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "isanchor", ""))));
        // The lists page's live button leads to the release screen, where the title is typed.
        lists().findViewById(R.id.live).performClick();
        ReleaseLiveActivity release = open(ReleaseLiveActivity.class);
        ((EditText) release.findViewById(R.id.et_live_title)).setText(title);
        release.findViewById(R.id.btn_live).performClick();
        LiveActivity live = open(LiveActivity.class);
        // The room counts as open once it shows the host's charm, 魅力, which needs the server's
        // reply.
        assertTrue(AppHarness.runUntil(() -> screen(live).contains("魅力")));
        return live;
    }

    @Test
    public void hostGoesLiveFromTheListsShowsLiveInListAndRankingAndClosesWithTheSummary() throws Exception {
        LiveActivity live = goLive("唱歌给你听");
        AppCompatActivity lists = lists();
        // A new lists page must show the new room in its hot list.
        assertTrue(AppHarness.runUntil(() -> find(lists.findViewById(R.id.recyclerview_hot), "唱歌给你听") != null));

        LiveTabActivity home = open(LiveTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveTabActivity.class));
        // tab2 shows the ranking; tapping the host there starts LiveActivity, whose roomid extra
        // must equal the room the host is running.
        home.findViewById(R.id.tab2).performClick();
        assertTrue(AppHarness.runUntil(() -> find(home.getWindow().getDecorView(), "小雨") != null));
        tap(home.getWindow().getDecorView(), "小雨");
        assertEquals(String.valueOf(com.sylevo.cp365.suixinbo.common.LiveRoomState.getRoomId()),
                AppHarness.started(LiveActivity.class).getExtras().getString("roomid"));

        // Closing goes through a prompt: idle lets it show before AppHarness.confirm answers it.
        binding(live).closeIv.performClick();
        AppHarness.idle();
        AppHarness.confirm();
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直播结束") != null));
        // The summary's duration begins with 00:00: because the room lived for under a minute.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "00:00:"));
        AppCompatActivity after = lists();
        // Waiting for another room first proves the list has loaded, so the closed room's absence
        // below means something.
        assertTrue(AppHarness.runUntil(() -> find(after.findViewById(R.id.recyclerview_hot), "晚安电台") != null));
        assertEquals(null, find(after.findViewById(R.id.recyclerview_hot), "唱歌给你听"));
    }

    @Test
    public void viewerEntersFromTheListChatsHearsOthersAndLeavesWithTheSummaryWhenTheHostCloses() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveActivity live = enter("晚安电台，陪你聊天");
        ActivityLiveBinding b = binding(live);
        // The room is ready once the rules notice shows and the member strip has at least one
        // member.
        assertTrue(AppHarness.runUntil(() -> screen(live).contains("直播间严禁发布违规内容")
                && b.liveMemberHeadRv.getAdapter().getItemCount() > 0));

        b.inviteIv.performClick();
        AppHarness.idle();
        Dialog input = ShadowDialog.getLatestDialog();
        // Sending with an empty input only shows the 请输入内容 toast.
        input.findViewById(R.id.confrim_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.input_message)).setText("主播好");
        Thread.sleep(1100);
        // Sent more than a second after the empty attempt; it must show in the chat as
        // sender：text.
        input.findViewById(R.id.confrim_btn).performClick();
        assertTrue(AppHarness.runUntil(() -> screen(live).contains("阿杰：主播好")));

        // 1001 is the group of the room entered above; a delivered text shows as sender：text.
        deliver("1001", "路人甲", "大家好", 0);
        assertTrue(AppHarness.runUntil(() -> screen(live).contains("路人甲：大家好")));

        // Command 4 in the room's group ends the room for viewers: the summary screen opens with
        // the host's name and the room finishes.
        deliver("1001", "さくら", "", 4);
        Activity summary = open(LiveOverMemberActivity.class);
        assertTrue(screen(summary), screen(summary).contains("直播已结束") && screen(summary).contains("さくら"));
        assertTrue(live.isFinishing());
    }

    @Test
    public void aMemberWhoJoinsWithLessRechargeThanEveryoneListedStillShowsInTheStrip() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveActivity live = enter("晚安电台，陪你聊天");
        RecyclerView strip = binding(live).liveMemberHeadRv;
        assertTrue(AppHarness.runUntil(() -> strip.getAdapter().getItemCount() > 0));
        // Polls a condition that never comes true for 1000 ms, which only lets the strip settle
        // before its count is read.
        AppHarness.runUntil(() -> false, 1000);
        int before = strip.getAdapter().getItemCount();
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // Command 1 carries a member's profile as JSON escaped into actionParam, with recharge 0,
        // below every member already listed.
        elem.setData(("{\"userAction\":1,\"actionParam\":\"{\\\"nick_name\\\":\\\"路人乙\\\",\\\"imageURL\\\":\\\"\\\","
                + "\\\"user_level\\\":\\\"1\\\",\\\"recharge\\\":\\\"0\\\"}\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        message.addElement(elem);
        TIMManager.getInstance().deliverFromPeer(TIMConversationType.Group, "1001", "路人乙", message);
        assertTrue(AppHarness.runUntil(() -> screen(live).contains("路人乙")));
        // Exactly one row more: the new member is added even though its recharge ranks it last.
        assertEquals(before + 1, strip.getAdapter().getItemCount());
    }

    private static void send(View gifts, String gift) throws Exception {
        assertTrue(AppHarness.runUntil(() -> find(gifts, gift) != null));
        tap(gifts, gift);
        gifts.findViewById(R.id.live_gift_send_tv).performClick();
    }

    @Test
    public void giftLowersTheBalanceRaisesTheHostAndAShortBalanceOffersRecharge() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        LiveActivity live = enter("晚安电台，陪你聊天");
        ActivityLiveBinding b = binding(live);
        // The host's earnings before the gift, to compare with afterwards.
        long earnings = CaiboServer.earnings("host004");
        b.giftBtnIv.performClick();
        // The gift popup is read from its private field, since the activity gives no other access
        // to it.
        Field field = LiveActivity.class.getDeclaredField("giftPopup");
        field.setAccessible(true);
        View gifts = ((PopupWindow) field.get(live)).getContentView();
        send(gifts, "香吻");
        assertTrue(AppHarness.runUntil(() -> screen(live).contains("我送了1个香吻")));
        // The seeded balance of 800 drops by the 100 that 香吻 costs, which leaves 700.
        assertEquals(800 - 100, CaiboServer.beans("user102"));
        assertTrue(CaiboServer.earnings("host004") > earnings);

        Thread.sleep(600);
        send(gifts, "城堡");
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "余额不足") != null));
        // 城堡 costs more than the 700 left, so the recharge offer shows and nothing is charged.
        assertEquals(700, CaiboServer.beans("user102"));
        ShadowDialog.getLatestDialog().dismiss();

        // the host's supporters: the gift just sent ranks in the day's list
        b.giftCountTv.performClick();
        FansSupportActivity fans = open(FansSupportActivity.class);
        ((android.support.v4.view.ViewPager) fans.findViewById(R.id.viewPager)).setCurrentItem(0, false);
        // The day's supporters list must show the giver with the 100 beans just spent;
        // setCurrentItem with false above switches to that page without a smooth scroll.
        assertTrue(AppHarness.runUntil(() -> screen(fans).contains("大海") && screen(fans).contains("100金豆")));
    }

    @Test
    public void viewerSharesTheRoomByCopyingItsLinkAndToWeChatWhichTheRoomHears() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        // entered from the charm ranking: the room fetches its details and shows its host
        LiveTabActivity home = open(LiveTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveTabActivity.class));
        // tab2 is the charm ranking; a room entered from it must fetch its details, so the host
        // name is waited for.
        home.findViewById(R.id.tab2).performClick();
        assertTrue(AppHarness.runUntil(() -> find(home.findViewById(R.id.nestView), "さくら") != null));
        tap(home.findViewById(R.id.nestView), "さくら");
        LiveActivity live = open(LiveActivity.class);
        assertTrue(AppHarness.runUntil(() -> "さくら".equals(binding(live).liveHostnameTv.getText().toString())));
        // Tapping followTv shows the share popup, which is read from the private sharePopup field.
        binding(live).followTv.performClick();
        Field field = LiveActivity.class.getDeclaredField("sharePopup");
        field.setAccessible(true);
        PopupWindow share = (PopupWindow) field.get(live);
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.live_share_copy_tv).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) live.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied link is the room's page, with the host's name passed as homename.
        assertTrue(String.valueOf(clipboard.getText()).contains("jczb.jsp?homename="));
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // Copying closes the popup, so it is opened again before the WeChat share.
        assertFalse(share.isShowing());

        binding(live).followTv.performClick();
        share.getContentView().findViewById(R.id.live_share_wechat_tv).performClick();
        // The WeChat reply is queued before WXEntryActivity opens, so the entry screen can hand it
        // back and the room announces the share.
        AppHarness.weChatAnswers(new SendMessageToWX.Resp());
        open(WXEntryActivity.class);
        assertTrue(AppHarness.runUntil(() -> screen(live).contains("阿杰分享了直播间")));
    }

    @Test
    public void followedHostsRecordedShowOpensItsReplayFromTheFollowedList() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        AppCompatActivity host = lists();
        tap(host.findViewById(R.id.tablayout), "关注");
        View list = host.findViewById(R.id.recyclerview_living);
        // The followed list shows the recorded show with its 回放 mark once both have loaded.
        assertTrue(AppHarness.runUntil(() -> find(list, "昨晚的歌会") != null && find(list, "回放") != null));
        tap(list, "昨晚的歌会");
        LivePlayBackActivity replay = open(LivePlayBackActivity.class);
        // The replay's video URL points at a recorded file on the local server.
        assertTrue(replay.getIntent().getStringExtra("videoUrl").startsWith(CaiboServer.baseUrl() + "files/record_"));
        assertTrue(screen(replay).contains("小雨") && screen(replay).contains("2人看过"));
    }

    @Test
    public void viewerGrabsAShareOfTheRedPacketUntilItIsEmpty() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveActivity live = enter("吃货聊美食");
        ActivityLiveBinding b = binding(live);
        // The packet's open button shows only after the room has loaded a packet with shares left.
        assertTrue(AppHarness.runUntil(() -> b.packetOpenTv.isShown()));
        b.ruleLl.performClick();
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "20") != null));
        // The share of 20 is credited on top of the seeded 5000.
        assertEquals(5000 + 20, CaiboServer.beans("user101"));

        AppHarness.logIn("13900000102", "123456");
        LiveActivity second = enter("吃货聊美食");
        assertTrue(AppHarness.runUntil(() -> screen(second).contains("直播间严禁发布违规内容")));
        // For the second viewer ruleLl never shows within 15 s because the packet is empty, so
        // runUntil returns false.
        assertFalse(AppHarness.runUntil(() -> binding(second).ruleLl.isShown(), 15000));
    }

    /** The user card that a tap in the room opened, once it shows that text. */
    private static View card(String text) throws Exception {
        assertTrue(AppHarness.runUntil(() -> {
            // The card is the latest popup the app showed; it counts once it is showing and
            // contains the text, which arrives with the member's profile.
            PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return card != null && card.isShowing() && find(card.getContentView(), text) != null;
        }));
        // The popup is read again, since the lambda's local cannot be returned.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void hostSilencesAMemberFromTheCardBeforeItsProfileHasArrived() throws Exception {
        LiveActivity hosting = goLive("早点睡");
        // LiveRoomState holds the id of the room just opened; the member speaks in that room's
        // group.
        deliver(LiveRoomState.getRoomIdText(), "阿杰", "晚上好", 0);
        RecyclerView chat = binding(hosting).chatRecyclerView;
        // Exactly one chat line, the member's, before it is tapped.
        assertTrue(AppHarness.runUntil(() -> chat.getChildCount() == 1));
        chat.getChildAt(0).performClick();
        // the card opens on the group's answer; 禁言 is tapped before the profile's reply is handled
        long end = System.currentTimeMillis() + 45000;
        PopupWindow card;
        while (((card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) == null || !card.isShowing())
                && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        // 禁言 is tapped on the card while the profile is still on its way.
        card.getContentView().findViewById(R.id.info_silence_tv).performClick();
        // The room announces the silence, and the card, once filled in, offers to lift it.
        assertTrue(AppHarness.runUntil(() -> screen(hosting).contains("被禁言了") && find(card("杭州"), "取消禁言") != null));
        // lets the member speak again: the IM groups outlive the test, and the next host's room takes the same number
        tap(card("杭州"), "取消禁言");
        // The room announces that the silence is lifted, which leaves the member able to speak in
        // the next test.
        assertTrue(AppHarness.runUntil(() -> screen(hosting).contains("被解除禁言")));
    }

    @Test
    public void hostSilencesAMemberWhoThenCannotChatAndTheViewerFollowsReportsAndBlacklistsTheHostFromItsCard() throws Exception {
        LiveActivity hosting = goLive("一起聊聊");
        deliver(LiveRoomState.getRoomIdText(), "阿杰", "主播好", 0);
        // the line's text waits for 阿杰's level badge, which an earlier test's server may have given: taps its row
        RecyclerView chat = binding(hosting).chatRecyclerView;
        assertTrue(AppHarness.runUntil(() -> chat.getChildCount() == 1));
        chat.getChildAt(0).performClick();
        // The host silences the member from the filled-in card.
        tap(card("杭州"), "禁言");
        assertTrue(AppHarness.runUntil(() -> screen(hosting).contains("被禁言了") && find(card("杭州"), "取消禁言") != null));

        AppHarness.logIn("13900000101", "123456");
        LiveActivity live = enter("一起聊聊");
        ActivityLiveBinding b = binding(live);
        assertTrue(AppHarness.runUntil(() -> screen(live).contains("直播间严禁发布违规内容")));
        b.inviteIv.performClick();
        AppHarness.idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_message)).setText("我还能说话吗");
        input.findViewById(R.id.confrim_btn).performClick();
        // The silenced viewer's send is refused with the 您已被禁言 toast.
        assertTrue(AppHarness.runUntil(() -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast())));
        // The dialog is dismissed, but the reference is kept so the later wait can tell the report
        // dialog apart from it.
        input.dismiss();
        // The refused line never reaches the chat.
        assertFalse(screen(live).contains("我还能说话吗"));

        // The host's head opens the host's card, the one showing 广州.
        b.liveHeadIv.performClick();
        View host = card("广州");
        tap(host, "已关注"); // the seed's 阿杰 follows 小雨: unfollows, then follows again, which the room hears
        assertTrue(AppHarness.runUntil(() -> find(host, "+关注") != null));
        tap(host, "+关注");
        assertTrue(AppHarness.runUntil(() -> find(host, "已关注") != null && screen(live).contains("阿杰关注了主播")));
        tap(host, "举报");
        // The report dialog is the newest one other than the input, listing reasons such as 广告骚扰.
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != input
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告骚扰") != null));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告骚扰");
        // Picking a reason sends the report and confirms it with a toast.
        assertTrue(AppHarness.runUntil(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast())));

        tap(host, "拉黑");
        // After blacklisting, the card offers to undo it.
        assertTrue(AppHarness.runUntil(() -> find(host, "取消拉黑") != null));
        tap(host, "主页");
        LiveHomepageActivity page = open(LiveHomepageActivity.class);
        // The card's 主页 opens the host's homepage, which shows the host's name.
        assertTrue(AppHarness.runUntil(() -> screen(page).contains("小雨")));
    }
}
