/*
 * Lists invitation rewards, filling each list_reward row with name, amount and invite date from a
 * ReceiveHome.InviteListEntity.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.caibodata.ReceiveHome;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter {

    private List<ReceiveHome.InviteListEntity> invites;
    private Context context;

    public RewardAdapter(List<ReceiveHome.InviteListEntity> invites, Context context) {
        this.invites = invites;
        this.context = context;

    }

    public RewardViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_reward, parent, false);
        return new RewardViewHolder(view);
    }

    /**
     * Values are shown as returned, with no formatting, and each bind overwrites all three texts
     * of the recycled row.
     */
    public void bindItem(RewardViewHolder holder, int position) {
        ReceiveHome.InviteListEntity invite = invites.get(position);
        holder.nameText.setText(invite.getName());
        holder.amountText.setText(invite.getAmount());
        holder.dateText.setText(invite.getInviteDate());
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so invites must not be null.
        return invites.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RewardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Maps tv1, tv2 and tv3 to name, amount and date, looked up once per inflated row.
     */
    public static class RewardViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView amountText;
        TextView dateText;

        public RewardViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv1);
            amountText = (TextView) itemView.findViewById(R.id.tv2);
            dateText = (TextView) itemView.findViewById(R.id.tv3);

        }
    }
}
