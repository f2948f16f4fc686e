/*
 * Builds a ranking list from one server request. onViewCreated reads is_money_rank once and uses
 * it twice: to pick the request type ("1" or "0") and to pick the unit text appended to each
 * amount. The reply fills rows, which the adapter reads in bind. show_all is read when the reply
 * arrives and decides whether all entries or only the first ten are kept.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.TextRowAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseResultData;
import com.sylevo.cp365.caibodata.SportsWinRankItem;
import com.sylevo.cp365.util.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A sports ranking: the prize gold ranking (isMoneyRank) or today's steps. showAll lists every
 * ranked user; otherwise the top ten.
 */
public class SportswinRankFragment extends BaseFragment {

    /**
     * Filled in place by the reply handler; the adapter built in onViewCreated holds this same
     * list.
     */
    private final ArrayList<SportsWinRankItem> rows = new ArrayList<>();

    public static SportswinRankFragment newInstance(boolean isMoneyRank, boolean showAll) {
        Bundle args = new Bundle();
        args.putBoolean("is_money_rank", isMoneyRank);
        args.putBoolean("show_all", showAll);
        SportswinRankFragment fragment = new SportswinRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final boolean money = getArguments().getBoolean("is_money_rank");
        final TextRowAdapter<SportsWinRankItem> adapter = new TextRowAdapter<SportsWinRankItem>(rows) {
            @Override
            protected void bind(Holder holder, SportsWinRankItem row, int position) {
                // Set visible on every bind, so a recycled row shows the avatar.
                holder.pic.setVisibility(View.VISIBLE);
                // An error id of -1 adds no error drawable, under ImageLoader's rule that ids of 0
                // or less are ignored.
                ImageLoader.loadHeadImage(getActivity(), row.getHead(), holder.pic, R.drawable.default_header, -1);
                // Rank number, two spaces, then the nickname: rownum 3 and nick Ann give "3  Ann".
                holder.title.setText(row.getRownum() + "  " + row.getNick_name());
                holder.action.setText(row.getAmount() + (money ? getString(R.string.app_bean) : getString(R.string.str_steps)));
            }
        };
        mRecyclerView.setAdapter(adapter);
        appClient.getSportsWinRank(money ? "1" : "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResultData<List<SportsWinRankItem>>>bindToLifecycle())
                .subscribe(new Consumer<BaseResultData<List<SportsWinRankItem>>>() {
                    @Override
                    public void accept(BaseResultData<List<SportsWinRankItem>> rank) {
                        // Only code "0000" replaces the rows; any other reply leaves the previous
                        // list in place.
                        if (rank != null && "0000".equals(rank.getCode())) {
                            List<SportsWinRankItem> all = rank.getData();
                            rows.clear();
                            // subList keeps the first min(10, size) entries, so 25 entries give 10
                            // and 4 entries give all 4; addAll copies them into rows.
                            rows.addAll(getArguments().getBoolean("show_all") ? all : all.subList(0, Math.min(10, all.size())));
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(getActivity()));
    }
}
