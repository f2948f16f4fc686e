/*
 * Lists a user's coin flow one page at a time in a load-more list. The adapter owns the paging:
 * attach wires it to the inflated view and calls back for the next page, and pageLoaded tells it
 * how many rows the last page held. page starts at 1 and advances only after a "0000" reply, so a
 * rejected load asks for the same page next time.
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
import com.sylevo.cp365.caibodata.GoldFlow;
import com.youle.corelib.customview.LoadMoreHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's flow of one type, newest first, a page at a time: type "0" the coins, "1" the coins and
 * the earnings (the type is the recharge screen's has_cash).
 */
public class CashFlowFragment extends BaseFragment {

    /**
     * Starts with no rows; every row comes from add.
     */
    private final CashFlowAdapter adapter = new CashFlowAdapter(null);
    private int page = 1;

    public static CashFlowFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        CashFlowFragment fragment = new CashFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_flow, container, false);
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
        // Sends the user id, user name, page size, page number and the type argument, each as a
        // string.
        appClient.getGoldFlow(getUserId(), getUserName(), String.valueOf(CashFlowAdapter.PAGE_SIZE), String.valueOf(page),
                getArguments().getString("type"))
                .compose(this.<GoldFlow>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flow -> {
                    if ("0000".equals(flow.getCode())) {
                        page++;
                        for (GoldFlow.IntegralListBean item : flow.getIntegralList()) {
                            // Each row gets the time, the amount, after_amount behind a fixed
                            // prefix, the type description and the order id.
                            adapter.add(item.getCreate_time(), item.getGoal_amount(), "余额" + item.getAfter_amount(),
                                    item.getOpt_type3_info(), item.getOrder_id());
                        }
                        // The row count lets the adapter judge whether more pages exist; an empty
                        // page passes 0.
                        adapter.pageLoaded(flow.getIntegralList().size());
                    } else {
                        // A rejected reply shows the server message and leaves page unchanged.
                        showToast(flow.getMessage());
                    }
                }, new ErrorToastConsumer());
    }
}
