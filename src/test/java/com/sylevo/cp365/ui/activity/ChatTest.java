/*
 * Drives the conversation screen and the messages tab in Robolectric. The harness's server holds
 * bean balances and blocks, and TIMManager's deliverFromPeer plays the peer's messages. The first
 * test runs one chat from a paid first text through the host's reply, emojis, a gift and the game
 * web view. It then opens the chat's settings screen, whose block, report and clear actions act on
 * that same conversation. The second test checks that delivered messages raise both the row's
 * unread count and the tab badge, and that a left swipe reveals a delete action that removes the
 * conversation from the list and from TIMManager.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.switter.fk.R;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.fragment.ConversationFragment;
import com.sylevo.server.CaiboServer;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chatting with a host from her homepage (a paid text, her reply, a gift, the in-chat game, then the chat's settings: block, report, clear); the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @BeforeClass
    public static void server() {
        // Runs once for the class, so the server is up before any test logs in.
        AppHarness.startServer();
    }

    private static ConversationActivity chatWith(String nick) throws Exception {
        // The homepage's letter button opens the conversation with that host.
        Screens.homepage(nick).findViewById(R.id.homepage_go_letter).performClick();
        return AppHarness.open(ConversationActivity.class);
    }

    @Test
    public void paidTextReplyGiftGameAndSettings() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        long beans = CaiboServer.beans("user101");
        ConversationActivity chat = chatWith("小雨");
        EditText input = chat.findViewById(R.id.conversation_input_edit);
        // The hint is set after the chat opens, so the test waits until it shows the one-coin
        // price string.
        assertTrue(AppHarness.runUntil(() -> chat.getString(R.string.send_message_1_coin).contentEquals(input.getHint())));

        // The host's part: Robolectric's activity reports a focused view only when told which one (a device tracks it).
        input.requestFocus();
        shadowOf(chat).setCurrentFocus(input);
        input.setText("你好呀");
        // Sending this text raises a payment dialog, and needpay_send_tv confirms it.
        chat.findViewById(R.id.conversation_send_tv).performClick();
        AppHarness.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.needpay_send_tv).performClick();
        // The text costs 1 bean. From a starting balance b, the server shows b − 1, and the text
        // appears in the list.
        assertTrue(AppHarness.runUntil(() -> CaiboServer.beans("user101") == beans - 1
                && AppHarness.texts(chat.findViewById(R.id.conversation_listView)).contains("你好呀")));

        // The reply is a single text element, delivered with 小雨 as both of the identifiers the
        // call takes.
        TIMMessage reply = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("欢迎来聊");
        reply.addElement(text);
        TIMManager.getInstance().deliverFromPeer(TIMConversationType.C2C, "小雨", "小雨", reply);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(chat.findViewById(R.id.conversation_listView)).contains("欢迎来聊")));

        chat.findViewById(R.id.conversation_emoji).performClick();
        ViewPager emojis = chat.findViewById(R.id.conversation_emoji_viewpager);
        // The emoji panel must be shown and hold at least one page.
        assertTrue(AppHarness.runUntil(() -> emojis.isShown() && emojis.getChildCount() > 0));

        chat.findViewById(R.id.conversation_gift).performClick();
        ViewPager gifts = chat.findViewById(R.id.conversation_gift_viewpager);
        assertTrue(AppHarness.runUntil(() -> gifts.isShown() && gifts.getChildCount() > 0));
        ((RecyclerView) gifts.getChildAt(0)).getChildAt(0).performClick();
        // The first gift on the first page is selected and sent.
        chat.findViewById(R.id.conversation_gift_send_tv).performClick();
        // Worked numbers: b − 1 − 10 means the gift costs 10 beans on top of the 1 for the text.
        // The gift's name "玫瑰" then appears in the chat.
        assertTrue(AppHarness.runUntil(() -> CaiboServer.beans("user101") == beans - 1 - 10
                && AppHarness.texts(chat.findViewById(R.id.conversation_listView)).contains("玫瑰")));

        WebView game = chat.findViewById(R.id.game_web_view);
        chat.findViewById(R.id.conversation_game).performClick();
        assertTrue(AppHarness.runUntil(game::isShown));
        // The loaded URL is checked for the game page and query as they stand, and printed if the
        // check fails.
        assertTrue(shadowOf(game).getLastLoadedUrl(), shadowOf(game).getLastLoadedUrl().contains("files/game_24.html?issender=2"));
        // Back first hides the game view; the chat stays open.
        chat.onBackPressed();
        assertFalse(game.isShown());

        chat.findViewById(R.id.setting_button).performClick();
        ConversationSettingActivity settings = AppHarness.open(ConversationSettingActivity.class);
        TextView block = settings.findViewById(R.id.setting_block);
        block.performClick();
        // Blocking turns the label into homepage_block_remove. The server then holds a block from
        // user101 to host001.
        assertTrue(AppHarness.runUntil(() -> settings.getString(R.string.homepage_block_remove).contentEquals(block.getText())));
        assertTrue(CaiboServer.blocks("user101", "host001"));

        settings.findViewById(R.id.setting_report).performClick();
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The report dialog's third entry, index 2, is chosen. The success toast arrives
        // asynchronously.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        assertTrue(AppHarness.runUntil(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast())));

        settings.findViewById(R.id.setting_clear).performClick();
        // Confirming the clear empties the chat screen's list, which is still alive behind
        // settings.
        AppHarness.confirm();
        assertTrue(AppHarness.texts(chat.findViewById(R.id.conversation_listView)).isEmpty());
    }

    /** A finger swiping the view from its right edge leftwards by that many pixels. */
    private static void swipeLeft(View view, int pixels) {
        // Worked numbers with pixels 200: the finger goes down 10 px in from the right edge at
        // mid-height. It then makes five moves, each 40 px further left, 20 ms apart, and lifts at
        // x − 200 after 120 ms. idle lets the list settle before the caller reads it.
        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() - 10;
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - pixels * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - pixels, y, 0));
        AppHarness.idle();
    }

    @Test
    public void deliveredMessagesListWithTheirUnreadBadgeBesideCustomerServiceAndSwipeToDelete() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        // tab3 opens the messages tab, whose fragment holds the list of conversations.
        home.findViewById(R.id.tab3).performClick();
        RecyclerView rows = Screens.tab(home, ConversationFragment.class).getView().findViewById(R.id.recyclerView);
        TextView badge = home.findViewById(R.id.unread_count_text);
        // The test waits for the 客服 row so the list has loaded before the badge is read.
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(rows).contains("客服")));
        // A hidden badge counts as 0 unread messages.
        int before = badge.isShown() ? Integer.parseInt(badge.getText().toString()) : 0;

        for (String words : new String[]{"在吗", "今晚来看我直播"}) {
            TIMMessage message = new TIMMessage();
            TIMTextElem text = new TIMTextElem();
            text.setText(words);
            message.addElement(text);
            // Two messages from the same peer build one conversation with two unread messages.
            TIMManager.getInstance().deliverFromPeer(TIMConversationType.C2C, "さくら", "さくら", message);
        }
        // The badge must rise by exactly two, for example from 3 to 5, and the newest text must
        // show in the list.
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(rows).contains("今晚来看我直播")
                && String.valueOf(before + 2).contentEquals(badge.getText())));
        View row = Screens.row(rows, "さくら");
        // The row's own unread count reads "2"; its texts are printed if it does not.
        assertTrue(AppHarness.texts(row).toString(), AppHarness.texts(row).contains("2"));

        // A 200 px left swipe must uncover the row's "删除" action.
        swipeLeft(row, 200);
        assertTrue(AppHarness.texts(row).contains("删除"));
        Screens.tap(row, "删除");
        // Tapping the action raises a dialog, and tv_delete in it confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        AppHarness.idle();
        assertFalse(AppHarness.texts(rows).contains("さくら"));
        // The conversation must be gone from TIMManager's list as well as from the screen.
        assertTrue(TIMManager.getInstance().getConversionList().stream().noneMatch(c -> "さくら".equals(c.getPeer())));
    }
}
