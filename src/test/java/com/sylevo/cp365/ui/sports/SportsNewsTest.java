/*
 * Drives the signed-in news flash feed through to a picture post under Robolectric, against the
 * server AppHarness starts before the test. The feed row opens PictureListActivity, where the like
 * and collect buttons are checked by the icon resource they switch to. The comment button's
 * started intent builds the comment writer, which must finish with RESULT_OK once the text is
 * sent. A second PictureListActivity built from the same feed intent must then show the new
 * comment count and the collect state. The comment list must hold the new comment, and the details
 * screen opened by the post's title must show the same count.
 */
package com.sylevo.cp365.ui.sports;

import static com.sylevo.cp365.AppHarness.screen;
import static com.sylevo.cp365.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.switter.fk.R;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.ui.activity.CommentsCollectionActivity;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.sylevo.cp365.ui.activity.CrazyWriteCommentActivity;
import com.sylevo.cp365.ui.activity.PictureListActivity;
import com.sylevo.cp365.ui.fragment.NewsFlashFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** O9: the news flash feed, a picture post (like, collect, comment) and the post's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1600dp")
public class SportsNewsTest {

    @Before
    public void server() {
        AppHarness.startServer();
    }

    /**
     * Reads back, through Robolectric's shadow of the drawable, the resource id the ImageView's
     * current drawable was made from, so like and collect states are told apart by icon resource;
     * the id must name an ImageView or the cast fails.
     */
    private static int drawableOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void flashFeedOpensPictureNewsThatIsLikedCollectedAndCommented() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        NewsFlashFragment flash = new NewsFlashFragment();
        flash.setUserVisibleHint(true);
        FragmentActivity host = AppHarness.host(flash);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(flash.getView()).contains("图集：德比大战精彩瞬间")));

        row(flash.getView().findViewById(R.id.recycler_view), "图集：德比大战精彩瞬间").performClick();
        // Takes the intent the row click started off Robolectric's queue; it is kept as open and
        // reused below, both to rebuild the picture screen and for its title extra.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(PictureListActivity.class.getName(), open.getComponent().getClassName());
        PictureListActivity pictures = Robolectric.buildActivity(PictureListActivity.class, open).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(pictures).contains("评论0")));
        assertTrue(screen(pictures).contains("1/3"));

        pictures.findViewById(R.id.picture_like).performClick();
        assertTrue(AppHarness.runUntil(() -> drawableOf(pictures, R.id.picture_like) == R.drawable.icon_crazy_like));
        // Searches every text in the window, so any view showing 1 satisfies this like-count
        // check.
        assertTrue(AppHarness.texts(pictures.getWindow().getDecorView()).contains("1"));
        pictures.findViewById(R.id.picture_collect).performClick();
        assertTrue(AppHarness.runUntil(() -> drawableOf(pictures, R.id.picture_collect) == R.drawable.icon_crazy_collect));

        pictures.findViewById(R.id.picture_comment).performClick();
        Intent write = shadowOf(pictures).getNextStartedActivity();
        CrazyWriteCommentActivity writer = Robolectric.buildActivity(CrazyWriteCommentActivity.class, write).setup().get();
        AppHarness.type(writer, R.id.crazy_write_comment_edit, "精彩的比赛");
        writer.findViewById(R.id.write_comment_send).performClick();
        assertTrue(AppHarness.runUntil(writer::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());

        // A new instance built from the same intent, so the comment count and collect icon it
        // shows cannot come from the first instance's views.
        PictureListActivity again = Robolectric.buildActivity(PictureListActivity.class, open).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(again).contains("评论1")
                && drawableOf(again, R.id.picture_collect) == R.drawable.icon_crazy_collect));
        again.findViewById(R.id.picture_comment).performClick();
        CommentsCollectionActivity comments = Robolectric.buildActivity(CommentsCollectionActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(comments).contains("阿杰：精彩的比赛")));
        Intent details = CrazyInfoDetailsActivity.newIntent(again, open.getExtras().getString("title"));
        CrazyInfoDetailsActivity post = Robolectric.buildActivity(CrazyInfoDetailsActivity.class, details).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(post).contains("评论1")));
    }
}
