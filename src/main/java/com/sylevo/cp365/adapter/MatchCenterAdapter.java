/*
 * Lists match centres with an icon and a name and opens MatchDetailActivity for the tapped one.
 * createHolder inflates item_rv_matchcenter with the constructor's context, and bindItem fills the
 * row and attaches the click handler.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.caibodata.MatchCenter;
import com.sylevo.cp365.ui.activity.MatchDetailActivity;
import com.sylevo.cp365.util.ImageLoader;

import java.util.List;

public class MatchCenterAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MatchCenter> matches;

    public MatchCenterAdapter(Context context, List<MatchCenter> matches) {
        this.context = context;
        this.matches = matches;
    }

    public MatchCenterViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_matchcenter, parent, false);
        return new MatchCenterViewHolder(view);
    }

    public void bindItem(MatchCenterViewHolder holder, int position) {
        final MatchCenter match = matches.get(position);
        // The icon falls back to default_match.
        ImageLoader.loadImage(this.context, match.getUrl(), holder.icon, R.drawable.default_match, -1);
        holder.nameText.setText(match.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen is started from the adapter's context and receives id, name,
                // lei and url as extras under those same keys.
                Intent intent = new Intent(context, MatchDetailActivity.class);
                intent.putExtra("id", match.getId());
                intent.putExtra("name", match.getName());
                intent.putExtra("lei", match.getLei());
                intent.putExtra("url", match.getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so matches must not be null.
        return matches.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MatchCenterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Holds the icon and name views looked up once in each inflated row.
     */
    public static class MatchCenterViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView nameText;

        public MatchCenterViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_item_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_name);
        }
    }
}
