/*
 * Shows a pull-to-refresh, paged list of news-flash items with a sticky date header. loadNews
 * requests pages of 20 from appClient, either replaces or extends dataList, marks where the day
 * changes and notifies the adapter. It runs from lazyLoad for the first visible load, from
 * pull-to-refresh, from load-more, and on a ReadOnlyTextHolder event. onViewCreated wraps
 * NewsFlashAdapter in a HeaderWrapperAdapter, so recycler positions are one ahead of dataList
 * indices. The scroll listener uses that offset to update the date and also posts scroll-direction
 * events.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.switter.fk.R;
import com.sylevo.caibo.databinding.FragmentNewsFlashBinding;
import com.sylevo.cp365.adapter.NewsFlashAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.KeyValueHolder;
import com.sylevo.cp365.beans.ReadOnlyTextHolder;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.sylevo.cp365.ui.activity.PictureListActivity;
import com.youle.corelib.adapter.HeaderWrapperAdapter;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.decoration.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 快讯列表
 */
public class NewsFlashFragment extends LazyLoadFragment {
    FragmentNewsFlashBinding binding;
    /**
     * The next page to request: reset to 1 on refresh and advanced only after a successful
     * response.
     */
    private int page;
    /**
     * Shared with NewsFlashAdapter by reference, so it is changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<SportsHomeInfo.DataEntity> dataList = new ArrayList<>();
    private NewsFlashAdapter adapter;
    LoadMoreHelper loadMoreHelper;
    private ViewGroup headerView;
    /**
     * Set only after a response with code "0000"; until then, later lazyLoad calls can still
     * trigger the first load.
     */
    boolean loaded;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_news_flash, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives the first load a chance once the activity exists; lazyLoad itself checks
        // visibility and readiness.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!loaded && isVisibleToUser && isPrepared) {
            loadNews(true);
        }
    }

    private void loadNews(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        appClient.getSportsHomeInfo("3", "", "1", page, 20, "")
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SportsHomeInfo>() {
                    @Override
                    public void accept(SportsHomeInfo sportsHomeInfo) {
                        // Called before any check, so the pull-to-refresh indicator stops even
                        // when the response is rejected.
                        refreshComplete();
                        // A null body or any code other than "0000" is ignored: the list, the page
                        // and the loaded flag stay unchanged.
                        if (sportsHomeInfo == null || !"0000".equals(sportsHomeInfo.getCode())) {
                            return;
                        }
                        loaded = true;
                        if (refresh) {
                            dataList.clear();
                        }
                        // Example: a refresh requests page 1 and leaves page at 2 for the next
                        // load-more.
                        page++;
                        dataList.addAll(sportsHomeInfo.getData());  //添加
                        //判断头布局显示数据日期
                        if (dataList.size() > 0) {
                            // The header starts with the first item's day. The loop then sets
                            // firstDate "0" on each item whose day differs from the item before
                            // it. For days A, A, B, B, C, the items at indices 2 and 4 are marked,
                            // and index 0 never is.
                            String date = dataList.get(0).getQuickTime_day();
                            binding.tvDate.setText(date);
                            String temp = binding.tvDate.getText().toString();
                            for (int i = 0; i < dataList.size(); i++) {
                                if (!temp.equals(dataList.get(i).getQuickTime_day())) {
                                    temp = dataList.get(i).getQuickTime_day();
                                    dataList.get(i).setFirstDate("0");
                                }
                            }
                        }
                        // A short page ends paging: for example, 15 items (fewer than 20) stop
                        // further load-more, while exactly 20 allow another request.
                        loadMoreHelper.setLoadMoreFinished(sportsHomeInfo.getData().size() < 20);
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorToastConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        refreshComplete();
                        super.accept(throwable);
                    }
                });
    }

    /**
     * Guards against the binding or its layout being gone when a response arrives late.
     */
    private void refreshComplete() {
        if (binding != null && binding.ptrFrameLayout != null) {
            binding.ptrFrameLayout.refreshComplete();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new NewsFlashAdapter(dataList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), 0);
        decoration.setColor(R.color.black_10);
        decoration.setLeftMargin(DensityUtil.dip2px(45));
        decoration.setRightMargin(DensityUtil.dip2px(16));
        binding.recyclerView.addItemDecoration(decoration);
        HeaderWrapperAdapter mWrapperAdapter = new HeaderWrapperAdapter(adapter);
        // One header view occupies wrapper position 0, which shifts every data row down by one.
        headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_news_flash_header, binding.recyclerView, false);
        mWrapperAdapter.addHeaderView(headerView);
        // onRefresh is left empty because refreshing comes from the PtrFrameLayout handler set
        // below.
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadNews(false);
            }
        }, binding.recyclerView, mWrapperAdapter);
        initPtrFrameLayout(binding.ptrFrameLayout);
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadNews(true);
            }
        });

        //滑动时头布局显示第一个可见条目的日期
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Position 0 is the header, so only positions from 1 upward map to dataList, at
                // index position - 1; for example, position 3 shows the day of dataList.get(2).
                if (firstVisibleItemPosition > 0) {
                    if (!binding.tvDate.getText().toString().equals(dataList.get(firstVisibleItemPosition - 1).getQuickTime_day())) {
                        binding.tvDate.setText(dataList.get(firstVisibleItemPosition - 1).getQuickTime_day());
                    }
                }
                //根据滑动方向发送事件
                if (dy > 0) {
                    // Scrolling down (dy > 0) posts key "0" and scrolling up posts "1"; a zero dy
                    // posts nothing.
                    EventBus.getDefault().post(new KeyValueHolder("0", ""));
                } else if (dy < 0) {
                    EventBus.getDefault().post(new KeyValueHolder("1", ""));
                }
            }
        });

        adapter.setListener(new NewsFlashAdapter.NewsFlashClickListener() {
            @Override
            public void onItemClick(int position) {
                // A type flag of 3 opens the picture list with the item's contents, post id and
                // like count; any other type opens the article detail by post id.
                if (3 == dataList.get(position).getType_flag()) {
                    startActivity(PictureListActivity.newIntent(getActivity(),
                            dataList.get(position).getContents(), dataList.get(position).getPost_id(), dataList.get(position).getClick_like()));
                } else {
                    startActivity(CrazyInfoDetailsActivity.newIntent(getActivity(), dataList.get(position).getPost_id()));
                }
            }
        });
    }

    @Subscribe
    public void onEvent(ReadOnlyTextHolder readOnlyTextHolder) {
        // Only the text "2" triggers a full refresh starting from page 1.
        if (readOnlyTextHolder.getText().equals("2")) {
            loadNews(true);
        }
    }
}
