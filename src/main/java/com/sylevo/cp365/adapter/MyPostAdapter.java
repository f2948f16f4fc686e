/*
 * Lists the user's own posts through BaseRecyclerAdapter with item_mypost; a post can be opened,
 * and in manageMode "0" deleted from its swipe layout. Every row's SwipeLayout reports to one
 * shared listener, which records open layouts in openLayouts and closes them all when another
 * starts opening. Deletion calls CaiboApi.deleteInfoByPostId on an IO thread, handles the reply on
 * the main thread and removes the post through removePost. Tapping the content opens
 * CrazyInfoDetailsActivity for the post id.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.switter.fk.R;
import com.sylevo.caibo.data.ItemMypostBinding;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.DeleteInfoByPostId;
import com.sylevo.cp365.caibodata.MyPostData;
import com.sylevo.cp365.customview.SwipeLayout;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;

import java.util.HashSet;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyPostAdapter extends BaseRecyclerAdapter<ItemMypostBinding> {

    /**
     * Layouts currently swiped open; filled by onOpen and emptied by onClose and closeOpenLayouts.
     */
    HashSet<SwipeLayout> openLayouts = new HashSet<>();
    List<MyPostData.MyPostBean> posts;
    private Context context;
    private String manageMode;
    SwipeLayout.OnSwipingListener swipeListener = new SwipeLayout.OnSwipingListener() {
        @Override
        public void onOpen(SwipeLayout layout) {
            openLayouts.add(layout);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openLayouts.remove(layout);
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            // Closing the others first leaves the row about to open as the only one revealed.
            closeOpenLayouts();
        }
    };
    private CaiboApi postApi;


    public MyPostAdapter(CaiboApi postApi, Context context, List<MyPostData.MyPostBean> posts, String manageMode) {
        super(R.layout.item_mypost);
        this.posts = posts;
        this.manageMode = manageMode;
        this.context = context;
        this.postApi = postApi;
    }


    public void closeOpenLayouts() {
        for (SwipeLayout layout : openLayouts) {
            layout.close();
        }
        // Cleared after the loop too, so the set is empty even if a layout does not report
        // onClose.
        openLayouts.clear();
    }

    public void removePost(int pos) {
        posts.remove(pos);
        notifyItemRemoved(pos);
        // Later rows shift up and are rebound so the position each delete button holds as its tag
        // is refreshed; e.g. removing position 2 of 6 leaves 5 posts and rebinds 5 - 2 = 3 rows,
        // positions 2 to 4.
        notifyItemRangeChanged(pos, posts.size() - pos);
    }

    @Override
    protected void onBindItem(BaseViewHolder<ItemMypostBinding> holder, int pos) {
        final MyPostData.MyPostBean post = posts.get(pos);
        holder.binding.setPost(post);
        ImageLoader.loadImage(holder.itemView.getContext(), post.getLogo(), holder.binding.logoImage, -1, -1);
        holder.binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(CrazyInfoDetailsActivity.createIntent(v.getContext(), post.getPost_id()));
            }
        });

        // Any manageMode other than "0" hides the delete button and sets no status image here.
        if ("0".equals(manageMode)) {
            // Status "0" and "-1" get their own drawables and "1" clears the image; other values
            // leave the image as it is.
            if ("0".equals(post.getStatus())) {
                holder.binding.statusImage.setImageResource(R.drawable.icon_post_checking);
            } else if ("-1".equals(post.getStatus())) {
                holder.binding.statusImage.setImageResource(R.drawable.icon_post_notpass);
            } else if ("1".equals(post.getStatus())) {
                holder.binding.statusImage.setImageResource(0);
            }
            holder.binding.swipeLayout.setOnSwipingListener(swipeListener);
            // The position is stored on the button and read back on click, so it has to be kept
            // current, which removePost's range change does.
            holder.binding.deleteButton.setTag(pos);
            holder.binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Integer pos = (Integer) v.getTag();
                    // Posts with status "1" are refused locally with a toast and no request is
                    // sent.
                    if ("1".equals(post.getStatus())) {
                        Toast.makeText(context, "文章已通过审核，不可删除", Toast.LENGTH_SHORT).show();
                    } else {
                        postApi.deleteInfoByPostId(posts.get(pos).getPost_id())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<DeleteInfoByPostId>() {
                                    @Override
                                    public void accept(DeleteInfoByPostId result) throws Exception {
                                        // A code other than "0000" only shows a busy message;
                                        // request errors go to ErrorToastConsumer.
                                        if (result.getCode().equals("0000")) {
                                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                            // The post is looked up again because the list may
                                            // have changed while the request ran; if it is already
                                            // gone, nothing is removed.
                                            int index = posts.indexOf(post);
                                            if (index >= 0) {
                                                removePost(index);
                                            }
                                        } else {
                                            Toast.makeText(context, "服务器忙...请稍后重试", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, new ErrorToastConsumer(context));
                    }
                }
            });
        } else {
            holder.binding.deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }


}
