/*
 * Shows live-search results as rows with a nickname and a head image that showHead can hide for
 * the whole list. BaseRecyclerAdapter receives the live_search_item_layout id and calls
 * onBindItem; tapping a row opens LiveHomepageActivity for that user's nickname.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.data.LiveSearchItemLayoutBinding;
import com.sylevo.cp365.caibodata.SearchPeopleListData;
import com.sylevo.cp365.ui.activity.LiveHomepageActivity;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;

import java.util.ArrayList;

public class SearchPeopleAdapter extends BaseRecyclerAdapter<LiveSearchItemLayoutBinding> {

    private Context context;
    private boolean showHead;

    private ArrayList<SearchPeopleListData.DataBean> users = new ArrayList<>();

    public SearchPeopleAdapter(Context context, ArrayList<SearchPeopleListData.DataBean> users, boolean showHead) {
        super(R.layout.live_search_item_layout);
        this.context = context;
        this.users = users;
        this.showHead = showHead;
    }

    @Override
    protected void onBindItem(BaseViewHolder<LiveSearchItemLayoutBinding> holder, int pos) {
        final SearchPeopleListData.DataBean user = users.get(pos);
        // Visibility is set in both branches because rows are recycled; the image is still loaded
        // while hidden.
        if (showHead) {
            holder.binding.headImage.setVisibility(View.VISIBLE);
        } else {
            holder.binding.headImage.setVisibility(View.GONE);
        }
        // The head falls back to ic_head_default_circle.
        ImageLoader.loadImage(context, user.getHead(), holder.binding.headImage, R.drawable.ic_head_default_circle, -1);
        holder.binding.nickNameText.setText(user.getNickName());
        holder.itemView.setOnClickListener(v ->
                v.getContext().startActivity(LiveHomepageActivity.createIntent(v.getContext(), user.getNickName())));
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (users == null || users.isEmpty()) ? 0 : users.size();
    }
}
