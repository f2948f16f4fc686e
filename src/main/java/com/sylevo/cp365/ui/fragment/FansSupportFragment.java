/*
 * Fetches one ranking of a host's supporters once, when the view is created, and shows it in rank
 * order with no paging. The type argument picks both the server list and the unit appended to each
 * amount. The fans list is shared by the anonymous adapter and the reply handler. On a "0000"
 * reply the handler swaps the list's contents and shows the empty label if nothing came back.
 * Other replies leave the list as it was, and failures show a toast.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.FansSupportData;
import com.sylevo.cp365.util.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * One period (type "0" day, "1" total, "2" share, "3" time) of a host's supporters ranking: who
 * gave the host the most gold today or ever, shared the host's room most, or watched it longest.
 */
public class FansSupportFragment extends BaseFragment {

    /**
     * Indexed by the type number, so the four entries follow types "0" to "3"; the day and total
     * rankings share the first unit.
     */
    private static final String[] UNITS = {"金豆", "金豆", "次", "分钟"};

    /**
     * Filled in place by the reply handler and read by the adapter.
     */
    private final List<FansSupportData.DataBean> fans = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private TextView emptyView;

    public static FansSupportFragment newInstance(String type, String userName) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("username", userName);
        FansSupportFragment fragment = new FansSupportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fans_support, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The type must be a number from 0 to 3; anything else throws here, before the list is set
        // up.
        final String unit = UNITS[Integer.parseInt(getArguments().getString("type"))];
        emptyView = (TextView) view.findViewById(R.id.tv_fans_empty);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerview_fans);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty subclass is made; the row's views are looked
                // up with findViewById at each bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_support, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The fan for this row. Its amount is printed with the unit, so an amount of 150
                // in a type "3" list shows 150 followed by the fourth unit.
                FansSupportData.DataBean fan = fans.get(position);
                View row = holder.itemView;
                ((TextView) row.findViewById(R.id.tv_fans_rank)).setText(String.valueOf(position + 1));
                // The head image falls back to the default circle head.
                ImageLoader.loadHeadImage(row.getContext(), fan.getHead(), (ImageView) row.findViewById(R.id.iv_fans_head), R.drawable.ic_head_default_circle, -1);
                // The level is shown as an image loaded from getUser_level.
                ImageLoader.loadImage(row.getContext(), fan.getUser_level(), (ImageView) row.findViewById(R.id.iv_fans_level), -1, -1);
                ((TextView) row.findViewById(R.id.tv_fans_nick)).setText(fan.getNickName());
                ((TextView) row.findViewById(R.id.tv_fans_amount)).setText(fan.getAmount() + unit);
            }

            @Override
            public int getItemCount() {
                return fans.size();
            }
        };
        list.setAdapter(adapter);
        // The host name and type are sent as given; one reply carries the whole ranking.
        appClient.getFansSupportList(getArguments().getString("username"), getArguments().getString("type"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(data -> {
                    if ("0000".equals(data.getCode())) {
                        // Cleared first so the list is replaced, not appended to.
                        fans.clear();
                        fans.addAll(data.getData());
                        adapter.notifyDataSetChanged();
                        // The empty label is only updated here, after a successful reply.
                        emptyView.setVisibility(fans.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new ErrorToastConsumer(getActivity()));
    }
}
