/*
 * Pages through the server's earnings flow for the type given in the intent and appends each
 * page's records to a CashFlowAdapter, which is attached to the inflated list together with a
 * load-more listener. The first page loads in onCreate, and each later page loads when that
 * listener fires. The page number advances only after a "0000" reply, so a rejected or failed
 * request asks for the same page again next time.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.CashFlowAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BrickFlowData;
import com.sylevo.cp365.util.CommonUtils;
import com.youle.corelib.customview.LoadMoreHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The history of the user's earnings (gifts, paid messages and calls received, exchanges and
 * withdrawals), newest first, a page at a time.
 */
public class BrickFlowActivity extends BaseActivity {

    private final CashFlowAdapter adapter = new CashFlowAdapter(null);
    /**
     * Next page to request, starting at 1; it is incremented only on a "0000" reply, before the
     * rows are added.
     */
    private int page = 1;

    /**
     * type selects the kind of records shown.
     */
    public static Intent newIntent(Context context, String type) {
        Intent intent = new Intent(context, BrickFlowActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashflow_new);
        setTitle(CommonUtils.getStringById(R.string.profit_detail_title));
        ViewGroup frame = (ViewGroup) findViewById(R.id.fl);
        // With attachToRoot set to true, inflate returns the frame itself, so the adapter attaches
        // to the frame that now holds the inflated list.
        adapter.attach(getLayoutInflater().inflate(R.layout.fragment_cash_flow, frame, true), new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage();
            }
        });
        loadPage();
    }

    private void loadPage() {
        // The page size sent is the adapter's own PAGE_SIZE constant, so the request and the
        // adapter share one value; the size and the page number both travel as strings.
        apiService.getBrickFlow(getUserId2(), getUserName2(), String.valueOf(CashFlowAdapter.PAGE_SIZE), String.valueOf(page),
                getIntent().getStringExtra("type"))
                .compose(this.<BrickFlowData>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flow -> {
                    if ("0000".equals(flow.getCode())) {
                        page++;
                        for (BrickFlowData.IntegralListBean item : flow.getIntegralList()) {
                            // Each row gets the time, the amount, the balance after the record
                            // prefixed with 余额, the two operation descriptions joined by " · ",
                            // and the order id; for example, an after amount of 120 shows as
                            // 余额120.
                            adapter.add(item.getCreate_time(), item.getBrick_amount(), "余额" + item.getAfter_amount(),
                                    item.getOpt_type2_info() + " · " + item.getOpt_type3_info(), item.getOrder_id());
                        }
                        // Tells the adapter how many records this page held, which is zero for an
                        // empty page.
                        adapter.pageLoaded(flow.getIntegralList().size());
                    } else {
                        showToast(flow.getMessage());
                    }
                }, new ErrorToastConsumer(this));
    }
}
