/*
 * Binds each DataBean from the list at its position to a row of fans_attention_adapter_item. The
 * adapter keeps the reference it is given, so changes to that list show only after a notify call.
 * The adapter changes no follow state itself. A follow tap goes to the optional listener, which
 * decides what happens.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.caibodata.MyConcernListData;
import com.sylevo.cp365.ui.activity.LiveHomepageActivity;
import com.sylevo.cp365.util.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of a fans list or a follow list: avatar, nickname and the follow state. In a fans list a
 * fan not followed back shows a follow button. isfollow "1" means the two follow each other. A row
 * opens the user's homepage. Built without a list it has no rows.
 */
public class FansAttentionAdapter extends RecyclerView.Adapter<FansAttentionAdapter.ViewHolder> {

    public interface OnFollowClickListener {
        void onFollowClick(String nickname, int position);
    }

    private Context context;
    private ArrayList<MyConcernListData.DataBean> items = new ArrayList<>();
    private boolean isFans;
    private String userName;
    private OnFollowClickListener followClickListener;

    /**
     * With no rows onBindViewHolder never runs, so the null context here never reaches the image
     * loader.
     */
    public FansAttentionAdapter() {
    }

    /**
     * userName is the viewer; the list is shown as that user sees it.
     */
    public FansAttentionAdapter(Context context, ArrayList<MyConcernListData.DataBean> items, boolean isFans, String userName) {
        this.context = context;
        this.items = items;
        this.isFans = isFans;
        this.userName = userName;
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.followClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView followView;

        ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.fans_attention_avatar);
            nameView = (TextView) itemView.findViewById(R.id.fans_attention_name);
            followView = (TextView) itemView.findViewById(R.id.fans_attention_follow);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fans_attention_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MyConcernListData.DataBean item = items.get(position);
        ImageLoader.loadHeadImage(context, item.getHead(), holder.avatarView, R.drawable.ic_head_default_circle, -1);
        holder.nameView.setText(item.getNickName());
        // Only the exact string "1" counts as mutual; null or any other value does not.
        boolean mutual = "1".equals(item.getIsfollow());
        // A fans-list row that is not mutual gets the follow button. Every other row gets a
        // selected label, either mutual or one-way.
        if (isFans && !mutual) {
            holder.followView.setText("+ 关注");
            // Both branches set the selected state and the click listener because holders are
            // recycled between rows.
            holder.followView.setSelected(false);
            holder.followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (followClickListener != null) {
                        // getAdapterPosition is read at tap time, not at bind time, so it stays
                        // right after rows above are inserted or removed. It is NO_POSITION (-1)
                        // while the row is being removed.
                        followClickListener.onFollowClick(item.getNickName(), holder.getAdapterPosition());
                    }
                }
            });
        } else {
            holder.followView.setText(mutual ? "互相关注" : "已关注");
            holder.followView.setSelected(true);
            // Clearing the listener keeps a recycled holder from carrying a follow click over from
            // an earlier row.
            holder.followView.setOnClickListener(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the homepage by nickname, using the clicked view's context rather than the
                // stored one.
                v.getContext().startActivity(LiveHomepageActivity.createIntent(v.getContext(), item.getNickName()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
