/*
 * Shows the user's fans in a RecyclerView with pull-to-refresh and load-more paging. The pull
 * header and LoadMoreHelper's refresh both call loadFans(true), and load-more calls
 * loadFans(false). Each response changes the shared fansList that FansAdapter reads directly, then
 * notifies the adapter. page holds the last page loaded successfully, so a failed load-more asks
 * for the same next page again.
 */
package com.sylevo.cp365.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.switter.fk.R;
import com.sylevo.caibo.data.ActivityFansBinding;
import com.sylevo.caibo.data.ItemFansBinding;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.Fans;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.decoration.DividerDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity {
    ActivityFansBinding binding;
    FansAdapter adapter;
    LoadMoreHelper loadMoreHelper;
    /**
     * The same list instance is handed to FansAdapter, so changes made in loadFans appear after
     * notifyDataSetChanged.
     */
    List<Fans.FansBean> fansList = new ArrayList<>();
    /**
     * Last page applied; it changes only after a successful response.
     */
    int page = 1;

    /**
     * Requests 20 items: the first page on refresh, the next page on load-more. A refresh clears
     * the list before adding, while load-more appends.
     */
    public void loadFans(final boolean refresh) {
        // After pages 1 and 2, page is 2 and load-more asks for page 3. A refresh asks for page 1
        // and sets page back to 1 only on success.
        final int requestPage = refresh ? 1 : page + 1;
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the list and adapter can be changed.
        appClient.getFansList(getUserName2(), requestPage, 20)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Fans>() {
                    @Override
                    public void accept(Fans fans) throws Exception {
                        // The pull header stops on every response, including a null one.
                        binding.ptrFrame.refreshComplete();
                        // A null response leaves the list, page and load-more state unchanged.
                        if (fans != null) {
                            if (refresh) {
                                fansList.clear();
                            }
                            fansList.addAll(fans.getData());
                            page = requestPage;
                            adapter.notifyDataSetChanged();
                            // A short page marks the end: 13 items finish loading. Exactly 20
                            // leaves load-more on, and the next request finishes it if it returns
                            // fewer.
                            loadMoreHelper.setLoadFinished(fans.getData().size() < 20);
                        }
                    }
                }, new ErrorToastConsumer(this) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        binding.ptrFrame.refreshComplete();
                        // page is not advanced, so a retry asks for the same page. A failed
                        // refresh keeps the old list and leaves load-more state alone.
                        if (!refresh) {
                            loadMoreHelper.setLoadFailed();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fans);
        initRefreshHeader(binding.ptrFrame);
        binding.ptrFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFans(true);
            }
        });
        DividerDecoration decoration = new DividerDecoration(this, 0);
        decoration.setDividerColor(R.color.black_10);
        binding.recyclerView.addItemDecoration(decoration);
        // The adapter is built before LoadMoreHelper, which takes it along with the RecyclerView.
        adapter = new FansAdapter(fansList);
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.OnLoadListener() {
            @Override
            public void onRefresh() {
                loadFans(true);
            }

            @Override
            public void onLoadMore() {
                loadFans(false);
            }
        }, binding.recyclerView, adapter);
        // Loads the first page as soon as the screen opens.
        loadFans(true);
    }

    /**
     * Keeps a reference to the activity's list; the item count and each binding read it live.
     */
    static class FansAdapter extends BaseRecyclerAdapter<ItemFansBinding> {
        List<Fans.FansBean> items;

        public FansAdapter(List<Fans.FansBean> datas) {
            super(R.layout.item_fans);
            items = datas;
        }

        @Override
        protected void bindItem(BaseViewHolder<ItemFansBinding> holder, int position) {
            holder.binding.setFansBean(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
