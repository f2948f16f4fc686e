/*
 * Lists the logged-in user's guess-ball bets for the game type given to newInstance, fetching them
 * from the server 20 at a time. onViewCreated builds the adapter and a LoadMoreHelper, then loads
 * page 1. Scrolling near the end makes the helper ask for page + 1. Each successful reply fills
 * the shared bets list that RecordAdapter reads, moves page on, and tells the helper whether more
 * pages remain. A failure leaves page as it was, so the next scroll asks for the same page again.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.LiveGuessBallRecordData;
import com.youle.corelib.customview.LoadMoreHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The ball-guessing tab of GameRecordActivity: the logged-in user's bets of one game type, 20 a
 * page: the match, the play and pick, the amount and whether it won.
 */
public class LiveGuessBallRecordFragment extends BaseFragment {

    /**
     * Page size sent to the server, and also the test for the last page: a reply with fewer rows
     * than this stops further loading.
     */
    private static final int PAGE_SIZE = 20;

    private final List<LiveGuessBallRecordData.DataBean> bets = new ArrayList<>();
    private RecordAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Last page loaded successfully, starting at 1; only the success branch of load changes it.
     */
    private int page = 1;

    /**
     * The game type is kept in the arguments bundle, so it survives the fragment being recreated;
     * load reads it back on every request.
     */
    public static LiveGuessBallRecordFragment newInstance(String gameType) {
        Bundle args = new Bundle();
        args.putString("gameType", gameType);
        LiveGuessBallRecordFragment fragment = new LiveGuessBallRecordFragment();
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecordAdapter();
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last successful one; because page changes only on
                // success, a failed page is requested again.
                load(page + 1);
            }
        }, mRecyclerView, adapter);
        load(1);
    }

    private void load(final int pageToLoad) {
        appClient.getGuessBallRecord(getUserName(), getArguments().getString("gameType"), PAGE_SIZE, pageToLoad)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<LiveGuessBallRecordData>bindToLifecycle())
                .subscribe(new Consumer<LiveGuessBallRecordData>() {
                    @Override
                    public void accept(LiveGuessBallRecordData data) {
                        // A code other than "0000" or a missing data list counts as a failure: the
                        // server message is shown, the helper is told the load failed, and the
                        // list stays unchanged.
                        if (!"0000".equals(data.getCode()) || data.getData() == null) {
                            showToast(data.getMessage());
                            loadMoreHelper.onLoadFailed();
                            return;
                        }
                        page = pageToLoad;
                        // Page 1 replaces the list and later pages add to it; for example, 45 bets
                        // arrive as 20, 20 and then 5 rows.
                        if (pageToLoad == 1) {
                            bets.clear();
                        }
                        bets.addAll(data.getData());
                        adapter.notifyDataSetChanged();
                        // With 45 bets the third reply holds 5 rows, and 5 < 20, so no more pages
                        // are asked for; with exactly 40 bets the third request returns 0 rows and
                        // ends it.
                        loadMoreHelper.setNoMore(data.getData().size() < PAGE_SIZE);
                        // The empty text shows only when no bet has been loaded at all.
                        getView().findViewById(R.id.empty_tv).setVisibility(bets.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new ErrorToastConsumer(getActivity()) {
                    @Override
                    public void showError(Throwable throwable) {
                        super.showError(throwable);
                        loadMoreHelper.onLoadFailed();
                    }
                });
    }

    /**
     * Binds straight from the fragment's bets list, so the notifyDataSetChanged after each load is
     * what updates the rows.
     */
    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_guessball_record, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LiveGuessBallRecordData.DataBean bet = bets.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.title_tv)).setText(bet.getTitle());
            ((TextView) row.findViewById(R.id.play_tv)).setText(bet.getPlay_type_code_explain() + " " + bet.getContent());
            ((TextView) row.findViewById(R.id.time_tv)).setText(bet.getCreate_time());
            ((TextView) row.findViewById(R.id.amount_tv)).setText(getString(R.string.game_record_amount, bet.getAmount()));
            TextView status = row.findViewById(R.id.status_tv);
            // Bonus status "1" marks a winning bet, shown with its bonus amount in red; any other
            // status shows the server's explanation in the dark color.
            boolean won = "1".equals(bet.getBonus_status());
            status.setText(won ? getString(R.string.game_record_won, bet.getBonus_amount()) : bet.getBonus_status_explain());
            status.setTextColor(ContextCompat.getColor(row.getContext(), won ? R.color.red_ff3b30 : R.color.color_333333));
        }

        @Override
        public int getItemCount() {
            return bets.size();
        }
    }
}
