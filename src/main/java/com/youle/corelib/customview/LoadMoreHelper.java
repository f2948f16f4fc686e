package com.youle.corelib.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youle.corelib.adapter.HeaderFooterAdapter;
import com.youle.corelib.util.DensityUtil;

/**
 * Paging for a RecyclerView. It puts the list's adapter on the RecyclerView with a footer row
 * (adding it to a HeaderFooterAdapter, or wrapping any other adapter in one) and asks the
 * listener for the next page when the footer scrolls into view. Callers report the end of a page
 * with setNoMore/onLoadComplete, a failure with onLoadFailed; after a failure a tap on the footer
 * tries again.
 */
public class LoadMoreHelper {

    /**
     * onLoadStart runs just before onLoadMore; onRefresh is for owners that also refresh through
     * this helper.
     */
    public abstract static class OnLoadMoreListener {
        public abstract void onLoadMore();

        public void onRefresh() {
        }

        public void onLoadStart() {
        }
    }

    public abstract static class LoadMoreListener extends OnLoadMoreListener {
    }

    public abstract static class OnLoadListener extends OnLoadMoreListener {
    }

    public abstract static class Callback extends OnLoadMoreListener {
    }

    private final OnLoadMoreListener listener;
    private final RecyclerView recyclerView;
    private final TextView footerView;
    private boolean loading;
    private boolean noMore;
    private boolean failed;
    private boolean pageEnded;

    public LoadMoreHelper(OnLoadMoreListener listener, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        Context context = recyclerView.getContext();

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextSize(13);
        footerView.setTextColor(0xff999999);
        int padding = DensityUtil.dip2px(12);
        footerView.setPadding(0, padding, 0, padding);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        ViewGroup.LayoutParams params = manager != null ? manager.generateDefaultLayoutParams()
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        footerView.setLayoutParams(params);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failed && !loading) {
                    startLoad();
                }
            }
        });
        showState();

        HeaderFooterAdapter wrapper = adapter instanceof HeaderFooterAdapter
                ? (HeaderFooterAdapter) adapter : new HeaderFooterAdapter(adapter);
        wrapper.addFooterView(footerView);
        recyclerView.setAdapter(wrapper);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy is 0 for the call that follows a layout, so a short page, once ended, still asks for the next; scrolling up does not.
                if ((dy > 0 || dy == 0 && pageEnded) && !loading && !noMore && !failed && footerView.getVisibility() == View.VISIBLE
                        && lastVisiblePosition() >= rv.getAdapter().getItemCount() - 1) {
                    startLoad();
                }
            }
        });
    }

    private void startLoad() {
        loading = true;
        failed = false;
        showState();
        listener.onLoadStart();
        listener.onLoadMore();
    }

    private int lastVisiblePosition() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }

    private void showState() {
        if (failed) {
            footerView.setText("加载失败，点击重试");
        } else if (noMore) {
            footerView.setText("没有更多了");
        } else {
            footerView.setText("加载中...");
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Ends the current page; noMore stops further requests until a later page says otherwise.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        pageEnded = true;
        loading = false;
        failed = false;
        showState();
    }

    public void onLoadComplete(Context context, boolean noMore, int count) {
        setNoMore(noMore);
    }

    public void onLoadComplete(boolean noMore) {
        setNoMore(noMore);
    }

    public void onLoadFinished(boolean noMore) {
        setNoMore(noMore);
    }

    public void setLoadMoreFinished(boolean noMore) {
        setNoMore(noMore);
    }

    public void setNoMoreData(boolean noMore) {
        setNoMore(noMore);
    }

    public void setLoadFinished(boolean noMore) {
        setNoMore(noMore);
    }

    public void setLoadMoreEnd(boolean noMore) {
        setNoMore(noMore);
    }

    public void loadMoreFinish(boolean noMore) {
        setNoMore(noMore);
    }

    public void setLoadFailed() {
        onLoadFailed();
    }

    public void loadMoreError() {
        onLoadFailed();
    }

    public void loadMoreFailed() {
        onLoadFailed();
    }

    public void onLoadFailed() {
        loading = false;
        failed = true;
        showState();
    }

    public void setFooterVisible(boolean visible) {
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
