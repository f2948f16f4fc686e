package com.sylevo.cp365.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.youle.corelib.customview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of item_cash_flow_new, a page of PAGE_SIZE at a time, in the RecyclerView of fragment_cash_flow:
 * the date and time of a "yyyy-MM-dd HH:mm" create time, the amount, a balance or status line and the
 * reason. Rows that open something show their arrow and report their id. The empty text shows while
 * there are no rows.
 */
public class CashFlowAdapter extends RecyclerView.Adapter<CashFlowAdapter.Holder> {
    public static final int PAGE_SIZE = 20;

    public interface OnRowClick {
        void onRowClick(String id);
    }

    private final List<String[]> rows = new ArrayList<>();
    private final OnRowClick onRowClick;
    private LoadMoreHelper loadMoreHelper;
    private View emptyView;

    public CashFlowAdapter(OnRowClick onRowClick) {
        this.onRowClick = onRowClick;
    }

    /** Shows the rows in the list layout; listener is asked for the next page when the list's end scrolls into view. */
    public void attach(View listLayout, LoadMoreHelper.OnLoadMoreListener listener) {
        RecyclerView recyclerView = (RecyclerView) listLayout.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        emptyView = listLayout.findViewById(R.id.empty_view);
        loadMoreHelper = new LoadMoreHelper(listener, recyclerView, this);
    }

    public void add(String createTime, String money, String balance, String reason, String id) {
        rows.add(new String[]{createTime == null ? "" : createTime, money, balance, reason, id});
    }

    /** Call after adding a page of count rows: a short page is the last one. */
    public void pageLoaded(int count) {
        notifyDataSetChanged();
        loadMoreHelper.setNoMore(count < PAGE_SIZE);
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_flow_new, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String[] row = rows.get(position);
        String[] dateTime = row[0].split(" ");
        holder.dateView.setText(dateTime[0].length() > 5 ? dateTime[0].substring(5) : dateTime[0]);
        holder.timeView.setText(dateTime.length > 1 ? dateTime[1] : "");
        holder.moneyView.setText(row[1]);
        holder.balanceView.setText(row[2]);
        holder.reasonView.setText(row[3]);
        holder.arrowView.setVisibility(onRowClick == null ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(onRowClick == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick.onRowClick(row[4]);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView dateView;
        final TextView timeView;
        final TextView moneyView;
        final TextView balanceView;
        final TextView reasonView;
        final ImageView arrowView;

        Holder(View view) {
            super(view);
            dateView = (TextView) view.findViewById(R.id.tv_flow_date);
            timeView = (TextView) view.findViewById(R.id.tv_flow_time);
            moneyView = (TextView) view.findViewById(R.id.tv_flow_money);
            balanceView = (TextView) view.findViewById(R.id.tv_flow_balance);
            reasonView = (TextView) view.findViewById(R.id.tv_flow_forwhat);
            arrowView = (ImageView) view.findViewById(R.id.img_right_arrow);
        }
    }
}
