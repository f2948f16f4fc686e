/*
 * Shows each recharge way as a row with a display name looked up from its code and a radio button
 * that reflects its selected flag. Rows are inflated from recharge_way_adapter_item. A tap on a
 * row reports the view and its current adapter position to the click listener, which decides what
 * to select; the adapter itself changes no flag.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.caipiaodata.RechargeControl.RechargeWayEntity;
import com.youle.corelib.customview.ClickListener;

import java.util.List;

/**
 * The recharge ways offered by the server, one row each with its name and a mark on the selected
 * way. A tap reports the row to the click listener.
 */
public class RechargeWayAdapter extends RecyclerView.Adapter<RechargeWayAdapter.ViewHolder> {
    private Context context;
    private List<RechargeWayEntity> ways;
    private ClickListener clickListener;

    public RechargeWayAdapter(Context context, List<RechargeWayEntity> ways, ClickListener clickListener) {
        this.context = context;
        this.ways = ways;
        this.clickListener = clickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        RadioButton checkView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.recharge_way_name);
            checkView = (RadioButton) itemView.findViewById(R.id.recharge_way_check);
        }
    }

    /**
     * The name of a way by its code, as the recharge screen handles the codes.
     */
    private String getWayName(String code) {
        // Codes are compared as exact strings, so "01" or " 1" fall to the default label like any
        // unlisted code such as "9"; a null code makes the switch throw NullPointerException.
        switch (code) {
            case "1":
                return "支付宝";
            case "2":
                return "银联卡快充";
            case "3":
                return "银联卡充值";
            case "4":
                return "信用卡充值";
            case "5":
                return "银联卡语音回拨充值";
            case "6":
                return "充值卡充值";
            case "7":
                return "彩金卡充值";
            case "8":
                return "银行汇款";
            case "10":
                return "联联银通";
            case "11":
                return "淘宝充值";
            case "12":
                return "联通话费充值";
            case "14":
                return "微信充值";
            case "19":
                return "京东支付";
            case "20":
                return "支付宝转账充值";
            case "21":
                return "微信扫码转账";
            case "22":
                return "支付宝扫码转账充值";
            default:
                return "其他充值方式";
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recharge_way_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RechargeWayEntity way = ways.get(position);
        holder.nameView.setText(getWayName(way.code));
        // The radio button is set from the entity's flag on each bind, so after the listener
        // changes selected flags the owner must notify the adapter before the marks move.
        holder.checkView.setChecked(way.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition is used rather than the bound position, because rows can
                    // move after binding; for a row being removed it is -1, and the listener
                    // receives that value as it is.
                    clickListener.onclick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ways.size();
    }
}
