/*
 * Shows the current user's shielded merchants in a paged list driven by LoadMoreHelper. onCreate
 * hands the shared merchants list to the adapter and the helper, then starts a refresh. Both
 * refresh and load-more go through loadShieldList, which asks for 20 rows at the current pageNum
 * and moves pageNum forward on success. Any StubT posted on EventBus reloads from the first page,
 * so changes made elsewhere show up here.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.adapter.ShieldMerchantAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.StubT;
import com.sylevo.cp365.caibodata.ShieldMerchantListData;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.decoration.RecyclerViewDivider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ShieldMerchantActivity extends BaseActivity {

    /**
     * Backing list shared by reference with the adapter; loadShieldList changes it in place and
     * then notifies the adapter.
     */
    ArrayList<ShieldMerchantListData.MerchantData> merchants = new ArrayList<>();

    ShieldMerchantAdapter merchantAdapter;

    LoadMoreHelper loadMoreHelper;

    /**
     * Next page to request. A refresh resets it to 1 and each successful reply adds one, so after
     * a refresh and one load-more the next request asks for page 3.
     */
    int pageNum = 0;

    LoadMoreHelper.LoadMoreListener loadMoreListener = new LoadMoreHelper.LoadMoreListener() {
        @Override
        public void onRefresh() {
            pageNum = 1;
            loadShieldList(true);
        }

        @Override
        public void onLoadMore() {
            loadShieldList(false);
        }
    };


    /**
     * refresh decides whether the list is cleared before new rows are added and whether a failure
     * is reported to the load-more footer; a failed refresh only hides the loading view.
     */
    public void loadShieldList(final boolean refresh) {
        String userName = CaiboApp.getInstance().getCurrentAccount().userName;
        apiService.getShieldMerchantList(userName, 20, pageNum).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShieldMerchantListData>() {
                    @Override
                    public void accept(ShieldMerchantListData shieldMerchantListData) throws Exception {
                        hideLoading();
                        // Only status "0000" counts as success. Otherwise pageNum stays the same,
                        // so the same page is requested again next time.
                        if (shieldMerchantListData.getStatus().equals("0000")) {
                            pageNum++;
                            if (refresh) {
                                merchants.clear();
                            }
                            merchants.addAll(shieldMerchantListData.getShieldList());
                            // A page with fewer than 20 rows, for example 7, marks the end, so no
                            // further load-more is fired.
                            loadMoreHelper.loadMoreFinish(shieldMerchantListData.getShieldList().size() < 20);
                            merchantAdapter.notifyDataSetChanged();
                        } else if (!refresh) {
                            loadMoreHelper.loadMoreError();
                        }
                    }
                }, new ErrorToastConsumer(this) {
                    @Override
                    public void showError(Throwable throwable) {
                        super.showError(throwable);
                        hideLoading();
                        if (!refresh) {
                            loadMoreHelper.loadMoreError();
                        }
                    }
                });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shieldmerchant);

        merchantAdapter = new ShieldMerchantAdapter(merchants);
        loadMoreHelper = new LoadMoreHelper(loadMoreListener, mRecyclerView, merchantAdapter);
        RecyclerViewDivider decoration = new RecyclerViewDivider(this, 0);
        decoration.setDividerColor(R.color.addcard_divider);
        mRecyclerView.addItemDecoration(decoration);

        // The loading view shown here is hidden again by either callback of loadShieldList.
        showLoading();
        loadMoreListener.onRefresh();

    }

    /**
     * Any StubT event resets paging to page 1 and replaces the list contents.
     */
    @Subscribe
    public void onEvent(StubT ob) {
        loadMoreListener.onRefresh();
    }
}
