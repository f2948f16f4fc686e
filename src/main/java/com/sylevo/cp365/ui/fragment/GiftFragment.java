/*
 * Pages through gift records in a list that asks for page+1 each time the user scrolls to the end.
 * page holds the last page loaded and is set only after a "0000" reply. A failed or rejected load
 * leaves page alone, so the next scroll asks for the same page again, and both failure paths call
 * onLoadFailed on the helper. Page 1 replaces the records and later pages append to them;
 * RecordAdapter reads the same list. A short page stops further loading, and the empty label shows
 * while the list has no rows.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.GiftRecordData;
import com.youle.corelib.customview.LoadMoreHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of GiftActivity: the gifts a user received (type "1") or sent (type "2"), 20 a page,
 * newest first. An empty user name means the logged-in user.
 */
public class GiftFragment extends BaseFragment {

    /**
     * Used both as the page size sent and as the no-more threshold.
     */
    private static final int PAGE_SIZE = 20;

    private final List<GiftRecordData.DataBean> records = new ArrayList<>();
    private RecordAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * The last page shown; it starts at 1 to match the first load.
     */
    private int page = 1;

    public static GiftFragment newInstance(String userName, String type) {
        Bundle args = new Bundle();
        args.putString("userName", userName);
        args.putString("type", type);
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mRecyclerView was bound by super.onViewCreated just above.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecordAdapter();
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                load(page + 1);
            }
        }, mRecyclerView, adapter);
        // Loads page 1 first, which also clears the list.
        load(1);
    }

    private void load(final int pageToLoad) {
        String userName = getArguments().getString("userName", "");
        // An empty or missing userName argument falls back to the logged-in user's name, which is
        // "" when logged out.
        appClient.getGiftRecordList(TextUtils.isEmpty(userName) ? getUserName() : userName,
                getArguments().getString("type"), PAGE_SIZE, pageToLoad)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<GiftRecordData>bindToLifecycle())
                .subscribe(new Consumer<GiftRecordData>() {
                    @Override
                    public void accept(GiftRecordData data) {
                        if (!"0000".equals(data.getCode())) {
                            showToast(data.getMessage());
                            // Tells the helper the load has ended, so the next scroll can try
                            // again.
                            loadMoreHelper.onLoadFailed();
                            return;
                        }
                        // With page 2 shown, a successful load(3) makes page 3; had it failed,
                        // page would stay 2 and the next scroll would ask for 3 again.
                        page = pageToLoad;
                        if (pageToLoad == 1) {
                            records.clear();
                        }
                        records.addAll(data.getData());
                        adapter.notifyDataSetChanged();
                        // 20 rows keep loading on and 7 stop it; when the total is an exact
                        // multiple of 20, one further empty page stops it.
                        loadMoreHelper.setNoMore(data.getData().size() < PAGE_SIZE);
                        // The label reflects the whole list, so it hides once any page has brought
                        // rows.
                        getView().findViewById(R.id.empty_tv).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new ErrorToastConsumer(getActivity()) {
                    @Override
                    public void showError(Throwable throwable) {
                        // For a failed call, the base consumer shows the error, then the helper is
                        // released for another try.
                        super.showError(throwable);
                        loadMoreHelper.onLoadFailed();
                    }
                });
    }

    /**
     * An inner class rather than a static one, so it can read the fragment's records and
     * getString.
     */
    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_gift_record, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions match records, since getItemCount is its size.
            GiftRecordData.DataBean record = records.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.nick_tv)).setText(record.getNickName());
            ((TextView) row.findViewById(R.id.gift_tv)).setText(getString(R.string.gift_record_count,
                    record.getGiftName(), record.getCount()));
            ((TextView) row.findViewById(R.id.amount_tv)).setText(getString(R.string.gift_record_amount, record.getAmount()));
            ((TextView) row.findViewById(R.id.time_tv)).setText(record.getTime());
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
