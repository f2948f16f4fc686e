/*
 * Reads the seeded users once per class and keeps the nicknames of those marked as hosts, then
 * drives the home screen without a session. The recommend tab must show at least two of those
 * hosts. The ranking tab must show at least one, with its values never rising from top to bottom.
 * Each of the last two tabs must start the login screen while the ranking tab stays selected.
 * hostsIn reduces any list of on-screen texts to known host nicknames, so labels and other users'
 * names never satisfy a wait.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.switter.fk.R;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.fragment.LiveRecommendFragment;
import com.sylevo.cp365.ui.fragment.RankFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The home screen for a guest: hosts on tab 0, their ranking on tab 1, the login screen for tabs 2 and 3. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabActivityTest {
    /**
     * Filled only by server() before the tests run. A user goes in when its anchor field is the
     * string "1", and it is stored by nickname, so two hosts sharing a nickname count once.
     */
    private static final Set<String> HOSTS = new HashSet<>();

    @BeforeClass
    public static void server() {
        AppHarness.startServer();
        for (JsonElement user : new JsonParser().parse(new InputStreamReader(LiveTabActivityTest.class
                .getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("users")) {
            // getAsString compares the anchor as text, so a seed value of "1" and a numeric 1 both
            // match here.
            if ("1".equals(user.getAsJsonObject().get("anchor").getAsString())) {
                HOSTS.add(user.getAsJsonObject().get("nickName").getAsString());
            }
        }
    }

    /**
     * Keeps the order and duplicates of texts, dropping each text that is not exactly a host
     * nickname. An empty or host-free screen yields an empty list.
     */
    private static List<String> hostsIn(List<String> texts) {
        List<String> hosts = new ArrayList<>();
        for (String text : texts) {
            if (HOSTS.contains(text)) {
                hosts.add(text);
            }
        }
        return hosts;
    }

    @Test
    public void guestSeesHostsAndRankingAndIsSentToLoginFromMessagesAndMine() throws Exception {
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        Fragment recommend = Screens.tab(home, LiveRecommendFragment.class);
        // Requiring two or more host names means a screen showing a single host keeps the wait
        // going.
        assertTrue(AppHarness.runUntil(() -> hostsIn(AppHarness.texts(recommend.getView())).size() >= 2));

        home.findViewById(R.id.tab2).performClick();
        Fragment rank = Screens.tab(home, RankFragment.class);
        // Cleared and refilled on every poll, so once the wait ends it holds only the texts of the
        // screen that met the condition, not those of earlier polls.
        List<String> ranking = new ArrayList<>();
        assertTrue(AppHarness.runUntil(() -> {
            ranking.clear();
            ranking.addAll(AppHarness.texts(rank.getView()));
            return !hostsIn(ranking).isEmpty();
        }));
        // Starting at Long.MAX_VALUE lets the first value pass. Each later value must not exceed
        // the one before: 500, 300, 300 passes, while 300, 500 fails with the whole ranking as the
        // message.
        long previous = Long.MAX_VALUE;
        for (String text : ranking) {
            if (text.startsWith("魅力值 ")) {
                // substring(4) drops the four-character prefix, three characters plus the space,
                // leaving only the digits for parseLong.
                long amount = Long.parseLong(text.substring(4));
                assertTrue(ranking.toString(), amount <= previous);
                previous = amount;
            }
        }

        for (int tab : new int[]{R.id.tab3, R.id.tab4}) {
            home.findViewById(tab).performClick();
            // getNextStartedActivity removes the intent it returns, so the second tab's check sees
            // only what its own tap started.
            Intent login = shadowOf(home).getNextStartedActivity();
            assertEquals(CrazyLiveHomeActivity.class.getName(), login.getComponent().getClassName());
            // The guest's tap must not move the selection off the ranking tab.
            assertTrue(home.findViewById(R.id.tab2).isSelected());
            Robolectric.buildActivity(CrazyLiveHomeActivity.class, login).setup();
        }
    }
}
