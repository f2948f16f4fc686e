/*
 * Shows one post fetched by id and keeps its like, collect and comment controls in step with the
 * server. onCreate first calls getNewsState and loads the post only when that call succeeds; for a
 * logged-in user, the collect state loads alongside. The loaded post is kept in a field that the
 * author and comment handlers read, so until it arrives an author tap does nothing and a comment
 * tap opens login. A successful like and a RESULT_OK from the write screen both reload the whole
 * post, which refreshes its counts.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.CrazyInfoIsCollection;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.util.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * One post: title, author (opening his posts), time, text and first picture, with like, collect and
 * comment. Opening it counts a read. A post without comments opens the write screen, one with
 * comments their list; both need a logged-in user. A comment written from here (REQUEST_CODE)
 * reloads the post.
 */
public class CrazyInfoDetailsActivity extends BaseActivity {

    /**
     * Request code for the write-comment screen; its RESULT_OK reloads the post.
     */
    public static final int REQUEST_CODE = 301;

    private String postId;
    /**
     * First entry of the last successful post reply; null until one arrives.
     */
    private SportsHomeInfo.DataEntity post;
    /**
     * Last collect state shown, where "1" means collected. It starts at "0", so a tap before the
     * state arrives asks to add.
     */
    private String collectState = "0";

    public static Intent newIntent(Context context, String postId) {
        Intent intent = new Intent(context, CrazyInfoDetailsActivity.class);
        intent.putExtra("post_id", postId);
        return intent;
    }

    /**
     * Builds the same intent as newIntent under another name.
     */
    public static Intent createIntent(Context context, String postId) {
        return newIntent(context, postId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crazyinfo_details);
        setTitle("资讯详情");
        postId = getIntent().getStringExtra("post_id");
        findViewById(R.id.details_author).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post != null) {
                    startActivity(MyPostActivity.createIntent(v.getContext(), post.getUser_name()));
                }
            }
        });
        findViewById(R.id.details_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking makes no login check, unlike collecting and commenting.
                like();
            }
        });
        findViewById(R.id.details_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoggedIn()) {
                    startActivity(new Intent(v.getContext(), LoginActivity.class));
                } else {
                    // Toggles: a state of "1" cancels the collection, and any other state adds it.
                    collect(!"1".equals(collectState));
                }
            }
        });
        findViewById(R.id.details_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing post also leads to the login screen, so a tap before the post loads
                // opens login even for a logged-in user.
                if (!isLoggedIn() || post == null) {
                    startActivity(new Intent(v.getContext(), LoginActivity.class));
                } else if ("0".equals(post.getComment_number())) {
                    startActivityForResult(CrazyWriteCommentActivity.newIntent(v.getContext(), postId), REQUEST_CODE);
                } else {
                    // Liked comment ids come from the comment_like_id_news preference as one
                    // "#"-joined string. The split gives the array, so an empty preference yields
                    // one empty id.
                    startActivity(CommentsCollectionActivity.newIntent(v.getContext(), postId,
                            PreferenceUtil.getString(v.getContext(), "comment_like_id_news", "").split("#"), "",
                            post.getClick_like(), post.getTitle(), "", ""));
                }
            }
        });
        // Counts the read first; the post loads only after this call succeeds, so the read number
        // it shows already includes this read. loadPost sets its own schedulers, so calling it
        // from this io-thread consumer is enough.
        apiService.getNewsState(postId).subscribeOn(Schedulers.io()).subscribe(new Consumer<CrazyState>() {
            @Override
            public void accept(CrazyState state) {
                loadPost();
            }
        }, new ErrorToastConsumer(this));
        loadCollectState();
    }

    private void loadPost() {
        // The fixed arguments, with postId last, ask for this one post; only the first returned
        // entry is used.
        apiService.getSportsHomeInfo("1", "", "1", 1, 1, postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SportsHomeInfo>bindToLifecycle())
                .subscribe(new Consumer<SportsHomeInfo>() {
                    @Override
                    public void accept(SportsHomeInfo info) {
                        // A null reply, an error code or an empty data list stops here, shows the
                        // message if there is one, and keeps the previous post.
                        if (info == null || !"0000".equals(info.getCode()) || info.getData().isEmpty()) {
                            showToast(info == null ? null : info.getMessage());
                            return;
                        }
                        post = info.getData().get(0);
                        ((TextView) findViewById(R.id.details_title)).setText(post.getTitle());
                        ((TextView) findViewById(R.id.details_author)).setText(post.getNick_name());
                        ((TextView) findViewById(R.id.details_time)).setText(
                                getString(R.string.str_time_read, post.getCreate_time(), post.getRead_number()));
                        String text = post.getContent();
                        if (post.getType_flag() == 3) {
                            // A picture post's content is its pictures; their titles and explanations are its text.
                            StringBuilder pictures = new StringBuilder();
                            for (SportsHomeInfo.Beans.PicListBean picture : post.getContents().getPicList()) {
                                pictures.append(picture.getpTitle()).append("：").append(picture.getpExpla()).append('\n');
                            }
                            // For example, two pictures give "A：x\nB：y", because trim drops the
                            // final newline.
                            text = pictures.toString().trim();
                        }
                        ((TextView) findViewById(R.id.details_content)).setText(text);
                        ((TextView) findViewById(R.id.details_like_count)).setText(post.getClick_like());
                        ((TextView) findViewById(R.id.details_comment)).setText("评论" + post.getComment_number());
                        ImageView pic = (ImageView) findViewById(R.id.details_pic);
                        // The picture is hidden when the post has no picture list or an empty one;
                        // otherwise only the first picture is loaded.
                        pic.setVisibility(post.getPic() == null || post.getPic().isEmpty() ? View.GONE : View.VISIBLE);
                        if (pic.getVisibility() == View.VISIBLE) {
                            ImageLoader.loadImage(CrazyInfoDetailsActivity.this, post.getPic().get(0), pic, -1, -1);
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    private void loadCollectState() {
        // Without a login, the collect icon keeps its layout image and collectState stays "0".
        if (!isLoggedIn()) {
            return;
        }
        apiService.getCollectionState(postId, getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CrazyInfoIsCollection>bindToLifecycle())
                .subscribe(new Consumer<CrazyInfoIsCollection>() {
                    @Override
                    public void accept(CrazyInfoIsCollection state) {
                        if (state != null && "0000".equals(state.getCode())) {
                            // Stores and displays the state exactly as the server reports it.
                            showCollectState(state.getData().getIs_collection());
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    private void showCollectState(String state) {
        collectState = state;
        ((ImageView) findViewById(R.id.details_collect)).setImageResource(
                "1".equals(state) ? R.drawable.icon_crazy_collect : R.drawable.icon_crazy_collect_off);
    }

    /**
     * add picks addCollection or cancelCollection. On success the local state becomes "1" or "0"
     * without asking the server again; a failed reply only shows its message.
     */
    private void collect(final boolean add) {
        (add ? apiService.addCollection(postId, getUserName2()) : apiService.cancelCollection(postId, getUserName2()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CrazyState>bindToLifecycle())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState state) {
                        if (state != null && "0000".equals(state.getCode())) {
                            showCollectState(add ? "1" : "0");
                        } else if (state != null) {
                            showToast(state.getMessage());
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    private void like() {
        apiService.likeNews(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CrazyState>bindToLifecycle())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState state) {
                        // Success sets the liked icon and reloads the post to show the new like
                        // count; nothing here sets the icon back.
                        if (state != null && "0000".equals(state.getCode())) {
                            ((ImageView) findViewById(R.id.details_like)).setImageResource(R.drawable.icon_crazy_like);
                            loadPost();
                        } else if (state != null) {
                            showToast(state.getMessage());
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled write returns another result code and leaves the post as it is.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadPost();
        }
    }
}
