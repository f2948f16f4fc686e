/*
 * Pages through the logged-in user's horse-race bets of one game type with the same load-more
 * pattern as the gift list. page records the last page loaded and moves only on a "0000" reply;
 * page 1 replaces the list and later pages append. After each successful page, every bet's title
 * flag is recomputed over the whole list to mark the bets that start a new day. The adapter reads
 * those flags to draw the day headers.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.HorseBetRecordAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.HorseMyBet;
import com.youle.corelib.customview.LoadMoreHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The horse-race tab of GameRecordActivity: the logged-in user's bets of one game type, 20 a page,
 * grouped by day (the first bet of each day carries the day's header).
 */
public class HorseLiveRecordFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;

    /**
     * Shared with HorseBetRecordAdapter, which reads the title flags set below.
     */
    private final List<HorseMyBet.DataEntity> bets = new ArrayList<>();
    private HorseBetRecordAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    private int page = 1;

    public static HorseLiveRecordFragment newInstance(String gameType) {
        Bundle args = new Bundle();
        args.putString("gameType", gameType);
        HorseLiveRecordFragment fragment = new HorseLiveRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_record, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mRecyclerView is bound by super.onViewCreated just above.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HorseBetRecordAdapter(bets);
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                load(page + 1);
            }
        }, mRecyclerView, adapter);
        load(1);
    }

    private void load(final int pageToLoad) {
        // Always sends the logged-in user's name, which is "" when logged out.
        appClient.getHorseBetRecord(getUserName(), getArguments().getString("gameType"), PAGE_SIZE, pageToLoad)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HorseMyBet>bindToLifecycle())
                .subscribe(new Consumer<HorseMyBet>() {
                    @Override
                    public void accept(HorseMyBet data) {
                        if (!"0000".equals(data.getCode())) {
                            showToast(data.getMessage());
                            // Lets the helper try this page again on the next scroll.
                            loadMoreHelper.onLoadFailed();
                            return;
                        }
                        // Set only on success, so if page 2 fails, page stays at 1 and the next
                        // scroll asks for 2 again.
                        page = pageToLoad;
                        if (pageToLoad == 1) {
                            bets.clear();
                        }
                        bets.addAll(data.getData());
                        // The whole list is rescanned, not just the new page, so a day split
                        // across two pages still gets one header. If page 1 ends on day D and page
                        // 2 starts on D, the first new bet gets no header.
                        for (int i = 0; i < bets.size(); i++) {
                            bets.get(i).setTitle(i == 0 || !day(bets.get(i)).equals(day(bets.get(i - 1))));
                        }
                        adapter.notifyDataSetChanged();
                        // Fewer than 20 bets on this page means there are no more pages.
                        loadMoreHelper.setNoMore(data.getData().size() < PAGE_SIZE);
                        // The empty label shows only when no bets are loaded at all.
                        getView().findViewById(R.id.empty_tv).setVisibility(bets.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new ErrorToastConsumer(getActivity()) {
                    @Override
                    public void showError(Throwable throwable) {
                        // For a failed call, the base consumer shows the error and the helper is
                        // then released.
                        super.showError(throwable);
                        loadMoreHelper.onLoadFailed();
                    }
                });
    }

    /**
     * Takes the part of create_time before the first space, so "D T" gives "D"; a time with no
     * space is compared whole.
     */
    private static String day(HorseMyBet.DataEntity bet) {
        return bet.getCreate_time().split(" ")[0];
    }
}
