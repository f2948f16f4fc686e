/*
 * Checks two parts of push handling: the click dispatcher activity, and the Huawei push receiver.
 * click builds HuaweiPushActivity from a push's fields and asserts that it finishes itself. It
 * then returns the next activity the application was asked to start, so each assertion reads what
 * one push click opened. The chat test registers the instance on EventBus and counts
 * TextOnlyHolder events as requests to close the open chat. The token test sends two broadcasts,
 * then reads back the stored preference and the app's own update broadcasts.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.android.pushagent.PushReceiver;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.beans.TextOnlyHolder;
import com.sylevo.cp365.util.ActivityStackUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Push: the click dispatcher opens the screen each message type names and always closes; the Huawei
 * receiver keeps the token and tells the app of the token and the connection state.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** How often the open chat was told to close (it closes for a chat push of another peer). */
    private int closeChat;

    /**
     * Counts only while the instance is registered on EventBus, which happens only inside the
     * chat-push test.
     */
    @Subscribe
    public void onEvent(TextOnlyHolder holder) {
        closeChat++;
    }

    /** Clicks a push of that content; returns the screen it opened, or null. */
    private static Intent click(String type, String url, String nick, String appType) {
        Application app = RuntimeEnvironment.getApplication();
        // Clears pending starts, so a null return means this very click started nothing, not that
        // an earlier start is left over.
        shadowOf(app).clearNextStartedActivities();
        // "J9" is the jmsId that type "1" must pass on to the home screen; the two trailing fields
        // stay empty in every call.
        HuaweiPushActivity dispatcher = Robolectric.buildActivity(HuaweiPushActivity.class,
                HuaweiPushActivity.newIntent(app, type, url, nick, appType, "J9", "", "")).setup().get();
        assertTrue(dispatcher.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachTypeOpensItsScreen() {
        // Type "1" opens home, flagged as coming from a notification and carrying the jmsId.
        Intent home = click("1", "", "", "");
        assertEquals(LiveTabActivity.class.getName(), screen(home));
        assertTrue(home.getBooleanExtra("isFromNotify", false));
        assertEquals("J9", home.getStringExtra("jmsId"));

        Intent web = click("3", "http://127.0.0.1/notice", "", "");
        assertEquals(CustomWebActivity.class.getName(), screen(web));
        assertEquals("http://127.0.0.1/notice", web.getStringExtra("URL"));
        // Type "3" with no URL starts nothing, so the dispatcher only closes.
        assertNull(click("3", "", "", ""));

        // For type "4" the url slot carries a nickname, which arrives as chosenNickName on the
        // homepage.
        Intent homepage = click("4", "小雨", "", "");
        assertEquals(LiveHomepageActivity.class.getName(), screen(homepage));
        assertEquals("小雨", homepage.getStringExtra("chosenNickName"));

        assertEquals(LiveTabActivity.class.getName(), screen(click("", "", "", "")));
        // A dispatcher started with no push extras at all also falls back to home. Its start is
        // read directly, because click was not used here.
        Robolectric.buildActivity(HuaweiPushActivity.class).setup();
        assertEquals(LiveTabActivity.class.getName(), screen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    @Test
    public void chatPushOpensTheConversationAndClosesTheOpenChatOfAnotherPeer() {
        EventBus.getDefault().register(this);
        // Clears the stored chat peer, so no chat counts as open before the first push and no
        // close is posted.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "push_nickname", "");
        Intent chat = click("", "", "阿杰", "3");
        assertEquals(ConversationActivity.class.getName(), screen(chat));
        assertEquals("阿杰", chat.getStringExtra("arg_identify"));
        assertEquals(0, closeChat);

        // A second push for the same peer starts nothing and posts no close. A push for another
        // peer opens that chat and posts exactly one close, so the counter reads 1.
        assertNull(click("", "", "阿杰", "3"));
        assertEquals("大海", click("", "", "大海", "3").getStringExtra("arg_identify"));
        assertEquals(1, closeChat);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aPushDuringACallLeavesTheCallOnScreen() {
        // Only built, not set up. It is registered on the activity stack so the dispatcher sees a
        // call in progress, and the finally block removes it again so later tests do not see a
        // call.
        CallActivity call = Robolectric.buildActivity(CallActivity.class).get();
        ActivityStackUtils.addActivity(call, CallActivity.class);
        try {
            assertNull(click("", "", "", ""));
        } finally {
            ActivityStackUtils.removeActivity(call);
        }
    }

    @Test
    public void huaweiTokenIsKeptAndTheTokenAndStateAreBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // The token arrives as UTF-8 bytes and is stored with a "huawei_" prefix: "T0K3N" becomes
        // "huawei_T0K3N".
        app.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN).putExtra("device_token", "T0K3N".getBytes(StandardCharsets.UTF_8))
                .putExtra("belongId", "1"));
        app.sendBroadcast(new Intent(PushReceiver.ACTION_PUSH_STATE).putExtra("push_state", true));
        // Delivers the queued broadcasts to the receiver before anything is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("huawei_T0K3N", PreferenceUtil.getString(app, "huaweiorxiaomotoken", ""));
        List<Intent> updates = new ArrayList<>();
        // The recorded broadcasts include the test's own two. Only "action.updateUI" intents are
        // kept, and the token update must come before the state update.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("action.updateUI".equals(sent.getAction())) {
                updates.add(sent);
            }
        }
        assertEquals(2, updates.size());
        assertEquals("T0K3N", updates.get(0).getStringExtra("token"));
        assertTrue(updates.get(1).getBooleanExtra("pushState", false));
    }
}
