/*
 * Shows the members of a live room as head icons, each with an optional level icon, and passes the
 * tapped member's nickname to a MemberClickListener. BaseRecyclerAdapter receives the
 * live_member_headicon_layout id and calls onBindItem for each position.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.data.LiveMemberHeadiconLayoutBinding;
import com.sylevo.cp365.caibodata.LiveMemberBean;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;

import java.util.ArrayList;

/**
 * 用户列表的adapter
 */
public class LiveMemberAdapter extends BaseRecyclerAdapter<LiveMemberHeadiconLayoutBinding> {

    private Context context;
    private MemberClickListener listener;

    private ArrayList<LiveMemberBean.DataListBean> members = new ArrayList<>();

    public LiveMemberAdapter(Context context, ArrayList<LiveMemberBean.DataListBean> members) {
        super(R.layout.live_member_headicon_layout);
        this.context = context;
        this.members = members;
    }

    public void setListener(MemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindItem(BaseViewHolder<LiveMemberHeadiconLayoutBinding> holder, int pos) {
        final LiveMemberBean.DataListBean member = members.get(pos);
        // The head falls back to ic_head_default; user_level is itself used as the source of the
        // level image.
        ImageLoader.loadImage(context, member.getImageURL(), holder.binding.headIcon, R.drawable.ic_head_default, -1);
        ImageLoader.loadImage(context, member.getUser_level(), holder.binding.levelIcon, -1, -1);
        // Only an exact empty string hides the level icon; any other value, null included, leaves
        // it visible.
        holder.binding.levelIcon.setVisibility("".equals(member.getUser_level()) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Taps do nothing until a listener is set.
                    listener.onNickNameClick(member.getNick_name());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty member list gives zero rows.
        return (members == null || members.isEmpty()) ? 0 : members.size();
    }

    public interface MemberClickListener {
        void onNickNameClick(String nickName);
    }
}
