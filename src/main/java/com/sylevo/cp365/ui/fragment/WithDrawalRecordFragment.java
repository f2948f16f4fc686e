/*
 * Lists the user's withdrawal records with paging. onCreateView resets page to 1, creates the
 * adapter, hooks load-more to loadPage and starts the first load. Each successful reply appends
 * its records and advances page, so the next load-more asks for the following page.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.CashFlowAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.WithdrawalRecord;
import com.sylevo.cp365.ui.activity.WithDrawalDetailsActivity;
import com.youle.corelib.customview.LoadMoreHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's withdrawals of one type, newest first, a page at a time; a record opens its detail.
 */
public class WithDrawalRecordFragment extends BaseFragment {

    private CashFlowAdapter adapter;
    /**
     * The next page to request, starting at 1.
     */
    private int page = 1;

    public static WithDrawalRecordFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        WithDrawalRecordFragment fragment = new WithDrawalRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_flow, container, false);
        page = 1;
        // A tapped record passes its id, the last argument given to adapter.add, to the details
        // screen.
        adapter = new CashFlowAdapter(id -> WithDrawalDetailsActivity.start(getActivity(), id));
        adapter.attach(view, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage();
            }
        });
        loadPage();
        return view;
    }

    private void loadPage() {
        appClient.getWithdrawalRecordList(getUserId(), getUserName(), getArguments().getString("type"),
                CashFlowAdapter.PAGE_SIZE, page)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(records -> {
                    // page advances only on success, so after a failure the same page is requested
                    // again on the next load-more.
                    if ("0000".equals(records.getCode())) {
                        page++;
                        for (WithdrawalRecord record : records.getData()) {
                            // Each row shows the amount negated with a yuan suffix: amount 50
                            // gives "-50元".
                            adapter.add(record.getCreateTime(), "-" + record.getAmount() + "元", record.getStatus(),
                                    "提现到 " + record.getBankCard(), record.getId());
                        }
                        // Reports how many records this page held, after they were added, so the
                        // adapter's paging state follows this reply.
                        adapter.pageLoaded(records.getData().size());
                    } else {
                        // A reply with another code shows the server's message and leaves page
                        // unchanged.
                        showToast(records.getMessage());
                    }
                }, new ErrorToastConsumer());
    }
}
