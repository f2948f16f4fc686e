/*
 * Shows a paged list of the recent visitors of the user whose name arrives in the launching
 * intent. onCreate wires a RecyclerView, a load-more helper and a pull-to-refresh frame, and both
 * of these route into loadVisitors. loadVisitors requests 20 visitors per page and appends the
 * results to a list that the adapter reads directly. The page counter and the list are the shared
 * state. They change only when a response succeeds, so a failed load can be retried for the same
 * page.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.data.ActivityVisitorBinding;
import com.sylevo.caibo.data.ItemVisitorLayoutBinding;
import com.sylevo.cp365.caibodata.PageVisitorBean;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.decoration.DividerDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VisitorActivity extends BaseActivity {
    private LoadMoreHelper loadMoreHelper;
    private VisitorAdapter adapter;
    private ArrayList<PageVisitorBean.DataBean> visitors = new ArrayList<>();
    private int page;
    private String userName = "";
    ActivityVisitorBinding binding;

    /**
     * Stores the user name under the same key that onCreate reads back.
     */
    public static Intent newIntent(Context context, String userName) {
        Intent intent = new Intent(context, VisitorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("chosenUserName", userName);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_visitor);
        // Expects the extras written by newIntent; the default keeps userName non-null when the
        // key is missing.
        userName = getIntent().getExtras().getString("chosenUserName", "");

        setTitle(CommonUtils.getStringById(R.string.homepage_recent_visitor));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        DividerDecoration divider = new DividerDecoration(this, 0);
        divider.setDividerSize(DensityUtil.dip2px(15));
        divider.setDividerColor(R.color.color_f1f1f1);
        binding.recyclerView.addItemDecoration(divider);
        // The adapter keeps a reference to this same visitors list, so loadVisitors only has to
        // mutate the list and call notifyDataSetChanged.
        adapter = new VisitorAdapter(visitors);
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadMore() {
                // Load-more continues from the current page value, which the last successful
                // response already advanced.
                loadVisitors(false);
            }
        }, binding.recyclerView, adapter);
        initRefreshHeader(binding.ptrFrameLayout);
        //下拉刷新
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh restarts from page 1, and the old items are replaced only once
                // the new page arrives.
                loadVisitors(true);
            }
        });
        // The first page is loaded straight away, through the same refresh path as a pull-down.
        loadVisitors(true);
    }

    /**
     * On refresh, page is reset to 1 before the request. The request always asks for 20 items of
     * the current page. Each successful response then increments page, so after a refresh and a
     * full page, page is 2 and the next load-more asks for page 2.
     */
    private void loadVisitors(final boolean refresh) {
        showProgress(getString(R.string.str_please_wait));
        if (refresh) {
            page = 1;
        }
        apiService.getPageVisitors(userName, 20, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<PageVisitorBean>() {
                    @Override
                    public void accept(PageVisitorBean result) {
                        dismissProgress();
                        binding.ptrFrameLayout.refreshComplete();
                        // A null result or any code other than "0000" clears the spinner and the
                        // header but leaves the list and page untouched, so the next attempt
                        // repeats the same page.
                        if (result == null || !"0000".equals(result.getCode())) {
                            return;
                        }
                        if (refresh) {
                            // The list is cleared only after a successful refresh, so stale items
                            // stay visible until replacement data is in hand.
                            visitors.clear();
                        }
                        page++;
                        visitors.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                        // A short page marks the end. For example, 13 items (below 20) turn
                        // load-more off, while exactly 20 leaves it on for another request.
                        loadMoreHelper.setNoMore(result.getData().size() < 20);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also close the spinner and the refresh header, and they report
                        // through the shared error toast; page is not advanced.
                        dismissProgress();
                        binding.ptrFrameLayout.refreshComplete();
                        new ErrorToastConsumer(VisitorActivity.this).accept(throwable);
                    }
                });
    }

    //最近访客adapter
    static class VisitorAdapter extends BaseRecyclerAdapter<ItemVisitorLayoutBinding> {
        /**
         * This initial empty list is replaced in the constructor by the activity's list, which the
         * adapter then shares rather than copies.
         */
        private ArrayList<PageVisitorBean.DataBean> items = new ArrayList<>();

        public VisitorAdapter(ArrayList<PageVisitorBean.DataBean> visitors) {
            super(R.layout.item_visitor_layout);
            items = visitors;
        }

        @Override
        protected void onBindItem(final BaseViewHolder<ItemVisitorLayoutBinding> holder, int position) {
            final PageVisitorBean.DataBean data = items.get(position);
            // The default circular head drawable is passed as the image loader's placeholder.
            ImageLoader.loadImage(holder.binding.ivHead.getContext(),
                    data.getHead(), holder.binding.ivHead, R.drawable.ic_head_default_circle, -1);
            holder.binding.tvNickName.setText(data.getNickName());
            holder.binding.tvNickName.getPaint().setFakeBoldText(true);
            holder.binding.tvCreateTime.setText(data.getCreateTime());
            holder.binding.tvAutograph.setText(data.getAutograph());
            // A sex value of "2" gets the female badge background; any other value, including
            // null, falls back to the male one.
            if ("2".equals(data.getSex())) {
                holder.binding.tvSexAge.setBackgroundResource(R.drawable.bg_user_female);
            } else {
                holder.binding.tvSexAge.setBackgroundResource(R.drawable.bg_user_male);
            }
            holder.binding.tvSexAge.setText(data.getAge());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row opens that visitor's live homepage, keyed by nick name.
                    v.getContext().startActivity(LiveHomepageActivity.createIntent(v.getContext(), data.getNickName()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards against a null list; an empty list also yields 0.
            return items != null && !items.isEmpty() ? items.size() : 0;
        }
    }
}
