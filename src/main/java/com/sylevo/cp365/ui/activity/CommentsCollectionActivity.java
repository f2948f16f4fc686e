/*
 * Loads up to 50 comments for the intent's post id into a list shared with a TextRowAdapter, and
 * marks rows whose comment id is among the liked ids passed in. Writing a comment goes through
 * CrazyWriteCommentActivity for a result; a RESULT_OK for REQUEST_WRITE reloads the list and
 * replaces its contents. Of the sharing extras, only the share title and the like count are
 * displayed.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.TextRowAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseResultData;
import com.sylevo.cp365.caibodata.CrazyComment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The comments of one post, newest first, under the post's title and like count; comments whose
 * ids the user liked are marked. The write button adds one and the list reloads.
 */
public class CommentsCollectionActivity extends BaseActivity {

    /**
     * Request code that ties the write screen's result back to a reload.
     */
    private static final int REQUEST_WRITE = 302;

    /**
     * The adapter holds this same list, so load clears and refills it in place and then notifies,
     * rather than swapping in a new list.
     */
    private final ArrayList<CrazyComment> comments = new ArrayList<>();
    private TextRowAdapter<CrazyComment> adapter;
    private String postId;

    /**
     * likedIds: the ids of the comments the user liked; type, shareTitle, href and picUrl describe
     * the post for sharing.
     */
    public static Intent newIntent(Context context, String postId, String[] likedIds, String type, String clickLike,
                                   String shareTitle, String href, String picUrl) {
        Intent intent = new Intent(context, CommentsCollectionActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("liked_ids", likedIds);
        intent.putExtra("type", type);
        intent.putExtra("click_like", clickLike);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("href", href);
        intent.putExtra("pic_url", picUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        setTitle("评论");
        postId = getIntent().getStringExtra("post_id");
        String[] liked = getIntent().getStringArrayExtra("liked_ids");
        // A missing extra becomes an empty list, so no row is marked; Arrays.asList gives a
        // fixed-size view, which is enough because the list is only read.
        final List<String> likedIds = liked == null ? new ArrayList<String>() : Arrays.asList(liked);
        ((TextView) findViewById(R.id.comments_post)).setText(getIntent().getStringExtra("share_title")
                + "  赞" + getIntent().getStringExtra("click_like"));
        adapter = new TextRowAdapter<CrazyComment>(comments) {
            @Override
            protected void bind(Holder holder, CrazyComment comment, int position) {
                holder.title.setText(comment.getNick_name() + "：" + comment.getContent());
                holder.detail.setText(comment.getCreate_time());
                // A row the user liked reads 已赞; every other row gets an empty string, so a reused
                // holder does not keep an old mark.
                holder.action.setText(likedIds.contains(comment.getComment_id()) ? "已赞" : "");
            }
        };
        mRecyclerView.setAdapter(adapter);
        findViewById(R.id.comments_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(CrazyWriteCommentActivity.newIntent(v.getContext(), postId), REQUEST_WRITE);
            }
        });
        load();
    }

    private void load() {
        // Only the first 50 comments are requested, so a post with more comments shows just those
        // 50.
        apiService.getCommentList(postId, 1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResultData<List<CrazyComment>>>bindToLifecycle())
                .subscribe(new Consumer<BaseResultData<List<CrazyComment>>>() {
                    @Override
                    public void accept(BaseResultData<List<CrazyComment>> list) {
                        // A null reply, or any code other than "0000", leaves the current list
                        // untouched and shows nothing.
                        if (list != null && "0000".equals(list.getCode())) {
                            comments.clear();
                            comments.addAll(list.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled write returns another result code and causes no reload.
        if (requestCode == REQUEST_WRITE && resultCode == Activity.RESULT_OK) {
            load();
        }
    }
}
