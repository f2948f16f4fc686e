/*
 * Binds community posts to item_recommend rows and keeps the open post in the shared
 * CrazyInfoManager singleton instead of per-row state. Each bind highlights the title whose post
 * id equals the manager's current id. A tap stores the tapped id there, queues a full rebind on
 * the handler and then calls the listener. release empties the handler's queue, resets the manager
 * and rebinds.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.listener.OnItemClickListener;
import com.sylevo.cp365.util.CrazyInfoManager;
import com.sylevo.cp365.util.ImageLoader;

import java.util.List;

/**
 * The community posts list: title, author, comment and read counts and the first picture. A tap
 * marks the post as the open one and goes to the listener; the handler posts that mark after the
 * tap so the row shows it once the list is back.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.Holder> {

    private final Context context;
    private final List<SportsHomeInfo.DataEntity> posts;
    private final OnItemClickListener listener;
    private final Handler handler;

    public RecommendAdapter(Context context, List<SportsHomeInfo.DataEntity> posts, OnItemClickListener listener,
                            Handler handler) {
        this.context = context;
        this.posts = posts;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final SportsHomeInfo.DataEntity post = posts.get(position);
        holder.title.setText(post.getTitle());
        // A post with a null id is never highlighted, even when the manager's current id is also
        // null.
        holder.title.setSelected(post.getPost_id() != null
                && post.getPost_id().equals(CrazyInfoManager.getInstance().getCurrentPostId()));
        holder.author.setText(post.getNick_name());
        holder.counts.setText(context.getString(R.string.str_comment_read, post.getComment_number(), post.getRead_number()));
        List<String> pics = post.getPic();
        // Visibility is reset on every bind because rows are recycled; without it, a row reused
        // from a post with a picture would keep showing the image view for a post with none.
        holder.pic.setVisibility(pics == null || pics.isEmpty() ? View.GONE : View.VISIBLE);
        if (pics != null && !pics.isEmpty()) {
            // Only the first picture of the list is loaded.
            ImageLoader.loadImage(context, pics.get(0), holder.pic, -1, -1);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int index = holder.getAdapterPosition();
                // A row being removed or not yet laid out reports -1; the tap is ignored then, so
                // posts.get cannot throw.
                if (index < 0) {
                    return;
                }
                CrazyInfoManager.getInstance().setCurrentPostId(posts.get(index).getPost_id());
                // Posted instead of called directly, so the full rebind runs as a later message on
                // the handler's thread rather than inside this click handling.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
                listener.onItemClick(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Forgets the open post and drops pending marks.
     */
    public void release() {
        // A null token removes every callback and message queued on this handler, including any
        // that this adapter did not post.
        handler.removeCallbacksAndMessages(null);
        CrazyInfoManager.getInstance().reset();
        // Rebinding at once clears the highlight from the title that was marked.
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView author;
        TextView counts;
        ImageView pic;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.recommend_title);
            author = (TextView) itemView.findViewById(R.id.recommend_author);
            counts = (TextView) itemView.findViewById(R.id.recommend_counts);
            pic = (ImageView) itemView.findViewById(R.id.recommend_pic);
        }
    }
}
