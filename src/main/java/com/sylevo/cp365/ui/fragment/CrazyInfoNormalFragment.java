/*
 * Shows one channel's news list in a pull-to-refresh RecyclerView, and a tap on an item opens the
 * detail screen for that item's post id. The channel id comes from the arguments bundle that
 * newInstance fills. The first page loads lazily through lazyLoad. Pull-to-refresh goes back to
 * page 1 and replaces the list, while LoadMoreHelper's load-more appends the next page. Scrolling
 * posts direction events on EventBus, and hiding the fragment releases the adapter and resets
 * CrazyInfoManager.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.RecommendAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.KeyValueHolder;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.listener.OnItemClickListener;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.sylevo.cp365.util.CrazyInfoManager;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.decoration.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 普通类型的资讯
 */
public class CrazyInfoNormalFragment extends LazyLoadFragment {

    @BindView(R.id.ptr_crazyinfo_normal)
    PtrFrameLayout mPtrframlayout;
    RecommendAdapter adapter;
    List<SportsHomeInfo.DataEntity> dataList;
    String channelId;
    /**
     * Next page to request: it starts at 1, pull-to-refresh sets it back to 1, and only a
     * successful reply advances it, so a failed request asks for the same page again.
     */
    int page = 1;
    /**
     * Set after the first successful load, and lazyLoad checks it so the initial load happens only
     * once per instance.
     */
    boolean loaded;
    LoadMoreHelper loadMoreHelper;
    /**
     * Created in onCreate, which runs before onViewCreated, so it already exists when
     * initRecyclerView hands it to the adapter.
     */
    private Handler handler;

    public static CrazyInfoNormalFragment newInstance(String str) {
        Bundle args = new Bundle();
        args.putString("channel_id", str);
        CrazyInfoNormalFragment fragment = new CrazyInfoNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page size is 10. append false replaces the list; true adds to it. Every reply or error ends
     * the refresh; only code "0000" changes anything else. A page shorter than 10 ends paging: 7
     * items gives setNoMoreData(true), 10 items gives false.
     */
    private void loadData(final boolean append) {
        // The request runs on the io scheduler and both consumers run on the main thread, so the
        // list and adapter are changed on the UI thread.
        NewsApi.getSportsHomeInfo("1", channelId, "1", page, 10, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<SportsHomeInfo>() {
                    @Override
                    public void accept(SportsHomeInfo sportsHomeInfo) throws Exception {
                        finishRefresh();
                        if (sportsHomeInfo != null && TextUtils.equals("0000", sportsHomeInfo.getCode())) {
                            loaded = true;
                            page++;
                            if (!append) {
                                dataList.clear();
                            }
                            dataList.addAll(sportsHomeInfo.getData());
                            adapter.notifyDataSetChanged();
                            loadMoreHelper.setNoMoreData(!(sportsHomeInfo.getData().size() >= 10));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Built once per loadData call, from the activity at that moment, and reused
                    // for each error this subscription reports.
                    final ErrorToastConsumer toastConsumer = new ErrorToastConsumer(getActivity());

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishRefresh();
                        toastConsumer.accept(throwable);
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated has already run by now, so dataList, adapter and loadMoreHelper, which
        // loadData uses, are set up.
        lazyLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crazyinfo_normal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initRecyclerView();
        initPtrFrameLayout(mPtrframlayout);

        mPtrframlayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // The page must be reset before loading so the refresh fetches the first page
                // again and then replaces the list.
                page = 1;
                loadData(false);
            }
        });
    }

    private void readArguments() {
        // Falls back to an empty string when the key is absent; the bundle itself is the one
        // newInstance sets.
        channelId = getArguments().getString("channel_id", "");
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 posts key "0", dy < 0 posts key "1", and a zero dy posts nothing.
                if (dy > 0) {//往上滑动
                    EventBus.getDefault().post(new KeyValueHolder("0", ""));
                } else if (dy < 0) {
                    EventBus.getDefault().post(new KeyValueHolder("1", ""));
                }
            }
        });
        adapter = new RecommendAdapter(getActivity(), dataList, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes dataList directly, the same list instance the adapter displays.
                startActivity(CrazyInfoDetailsActivity.newIntent(getActivity(), dataList.get(position).getPost_id()));
            }

            @Override
            public void onItemLongClick(int position) {
            }
        }, handler);

        mRecyclerView.setAdapter(adapter);
        // Only load-more is handled here; onRefresh is empty because pull-to-refresh goes through
        // the PtrFrameLayout handler.
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadData(true);
            }
        }, mRecyclerView, adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        decoration.setColor(R.color.black_10);
        mRecyclerView.addItemDecoration(decoration);

    }

    private void finishRefresh() {
        // The binding's unbind() sets this field to null, so a reply that arrives after the view
        // is gone skips the refresh reset.
        if (mPtrframlayout != null) {
            mPtrframlayout.refreshComplete();
        }
    }

    @Override
    protected void lazyLoad() {
        // All three checks must pass. For example, a call from onActivityCreated while the
        // fragment is not yet visible loads nothing.
        if (!loaded && isViewPrepared && isUserVisible) {
            loadData(false);

        }
    }

    @Override
    protected void onFragmentHidden() {
        super.onFragmentHidden();
        // adapter stays null until initRecyclerView runs in onViewCreated, so hiding the fragment
        // before then releases and resets nothing.
        if (adapter != null) {
            adapter.release();
            CrazyInfoManager.getInstance().reset();
        }
    }
}
