/*
 * Walks the community screens against a test server that is started before every test. A channel
 * list opens a post, the post opens its author's page, and a follow is then checked on the server.
 * Search refuses an empty word and matches posts by their text. A user's own posts can be deleted
 * only while they are not yet approved, and the topic list and channel picker show what the server
 * returns. A tap that starts an activity is followed by building the next screen from the recorded
 * intent, and row() finds a list row by its visible text.
 */
package com.sylevo.cp365.ui.sports;

import static com.sylevo.cp365.AppHarness.screen;
import static com.sylevo.cp365.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.switter.fk.R;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.sylevo.cp365.ui.activity.CrazySearchActivity;
import com.sylevo.cp365.ui.activity.MyPostActivity;
import com.sylevo.cp365.ui.activity.MyTopicActivity;
import com.sylevo.cp365.ui.activity.SelectChatBarActivity;
import com.sylevo.cp365.ui.fragment.CrazyInfoNormalFragment;
import com.sylevo.server.CaiboServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** O10: a channel's posts, the author's posts with follow, post search, own posts and topics, picking a channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1600dp")
public class CommunityTest {

    @Before
    public void server() {
        // Runs before each test rather than once for the class.
        AppHarness.startServer();
    }

    @Test
    public void channelPostLeadsToItsAuthorWhoIsFollowed() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        // "c1" is the channel id passed to the fragment.
        CrazyInfoNormalFragment channel = CrazyInfoNormalFragment.newInstance("c1");
        // Marked visible before it is hosted, as a pager would mark its current page.
        channel.setUserVisibleHint(true);
        FragmentActivity host = AppHarness.host(channel);
        // Waits for one known post so the list has loaded before a row is looked up.
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(channel.getView()).contains("英超转会窗口盘点")));

        // row() needs the row to be laid out; the tall screen set by the Config qualifier gives
        // the list room for it.
        row(channel.getView().findViewById(R.id.include_recyclerview), "中超前瞻：榜首之争一触即发").performClick();
        CrazyInfoDetailsActivity post = Robolectric.buildActivity(CrazyInfoDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(post).contains("本轮中超焦点战将在周六晚进行，两队积分相同。")));
        post.findViewById(R.id.details_author).performClick();
        // The author page is built from the intent recorded by the author tap; it must show "+关注"
        // before the follow tap.
        MyPostActivity author = Robolectric.buildActivity(MyPostActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(author).contains("+关注") && screen(author).contains("阿明")));
        author.findViewById(R.id.attention_btn).performClick();
        assertTrue(AppHarness.runUntil(() -> screen(author).contains("已关注")));
        // The follow must reach the server, not only change the button label.
        assertTrue(CaiboServer.follows("user101", "host006"));
    }

    @Test
    public void searchFindsPostsAndRefusesAnEmptyWord() throws Exception {
        // No login is done here, so the search is exercised without a user.
        CrazySearchActivity search = Robolectric.buildActivity(CrazySearchActivity.class).setup().get();
        EditText word = search.findViewById(R.id.search_edit);
        // Search is triggered through the keyboard action rather than a button; with the field
        // empty, only the toast appears.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        word.setText("中超");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHarness.runUntil(() -> screen(search).contains("今晚中超大家怎么看？")
                && screen(search).contains("中超前瞻：榜首之争一触即发")));
        // The search matches only posts that contain the word, so the post about another league
        // stays out of the results.
        assertFalse(screen(search).contains("英超转会窗口盘点"));
    }

    @Test
    public void ownPostsTopicsAndChannelChoice() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        // The intent names the same user id as the login above.
        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class,
                MyPostActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "user102")).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(mine).contains("求推荐靠谱的足球分析")));
        row(mine.findViewById(R.id.recycler_view), "今晚中超大家怎么看？").findViewById(R.id.delete_button).performClick();
        // An approved post cannot be deleted, and the refusal shows as a toast.
        assertTrue(AppHarness.runUntil(() -> "文章已通过审核，不可删除".equals(ShadowToast.getTextOfLatestToast())));
        row(mine.findViewById(R.id.recycler_view), "求推荐靠谱的足球分析").findViewById(R.id.delete_button).performClick();
        // The unapproved post disappears from the list once it is deleted.
        assertTrue(AppHarness.runUntil(() -> !screen(mine).contains("求推荐靠谱的足球分析")));

        MyTopicActivity topics = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(topics).contains("今晚中超大家怎么看？")));

        // Opens the channel picker with type "2"; the list then shows 中超 but not 篮球.
        Intent pick = new Intent(topics, SelectChatBarActivity.class).putExtra("type", "2");
        SelectChatBarActivity chatBar = Robolectric.buildActivity(SelectChatBarActivity.class, pick).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(chatBar).contains("中超")));
        assertFalse(screen(chatBar).contains("篮球"));
        row(chatBar.findViewById(R.id.include_recyclerview), "中超").performClick();
        // The pick returns RESULT_OK, with the chosen channel's id in the "chatbar" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(chatBar).getResultCode());
        assertEquals("c1.1", shadowOf(chatBar).getResultIntent().getStringExtra("chatbar"));
    }
}
