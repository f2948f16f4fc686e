/*
 * Lists all football matches, 20 per page. Pull-to-refresh from PtrFrameLayout, load-more from
 * LoadMoreHelper and the first load all go through loadMatches. The activity and MatchListAdapter
 * share one matches list: loadMatches clears it on refresh, appends each page and notifies the
 * adapter. Tapping a row sends guests to the login screen and does nothing for users who are
 * logged in.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.data.ItemSockerballlistBinding;
import com.sylevo.cp365.caibodata.SockerBallMatchData;
import com.sylevo.cp365.util.IntentFactory;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.decoration.RecyclerViewDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SockerBallListActivity extends BaseActivity {

    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;

    List<SockerBallMatchData.MatchData> matches = new ArrayList<>();

    MatchListAdapter matchAdapter;

    LoadMoreHelper loadMoreHelper;

    /**
     * Next page number; it is reset to 1 on refresh and increased after each non-null reply.
     */
    int page = 1;

    /**
     * When refresh is true, the request starts at page 1 and the list is replaced; otherwise the
     * next page is appended. On error, a refresh ends the pull indicator and a load-more marks the
     * footer as failed.
     */
    public void loadMatches(final boolean refresh) {
        if (refresh) page = 1;
        apiService.getSockerBallMatchList("", 20, page, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<SockerBallMatchData>() {
                    @Override
                    public void accept(SockerBallMatchData sockerBallMatchData) throws Exception {
                        // Called after every successful reply, whether it came from a pull, a
                        // load-more or the first load, so any running pull animation ends.
                        mPtrFrameLayout.refreshComplete();
                        hideLoading();
                        if (null != sockerBallMatchData) {
                            if (refresh) {
                                matches.clear();
                            }
                            page++;
                            matches.addAll(sockerBallMatchData.getData());
                            // Fewer than 20 items, for example 12, tells the helper there are no
                            // more pages.
                            loadMoreHelper.loadMoreFinish(sockerBallMatchData.getData().size() < 20);
                            matchAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        if (refresh) {
                            mPtrFrameLayout.refreshComplete();
                        } else {
                            loadMoreHelper.loadMoreError();
                        }
                    }
                });
    }


    /**
     * Static, so it holds no reference to the activity. It reads the list passed in, which is the
     * activity's own matches instance, so changes made there appear after notifyDataSetChanged.
     */
    private static class MatchListAdapter extends BaseRecyclerAdapter<ItemSockerballlistBinding> {

        List<SockerBallMatchData.MatchData> matches;

        public MatchListAdapter(List<SockerBallMatchData.MatchData> matches) {
            super(R.layout.item_sockerballlist);
            this.matches = matches;
        }

        @Override
        protected void bindData(BaseViewHolder<ItemSockerballlistBinding> holder, int position) {

            SockerBallMatchData.MatchData data = matches.get(position);
            holder.binding.setData(data);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only guests are sent to the login screen
                    if (!CaiboApp.getInstance().isLoggedIn()) {
                        v.getContext().startActivity(IntentFactory.createLoginIntent(v.getContext()));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return matches.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sockerballlist);
        setTitle("全部赛事");

        matchAdapter = new MatchListAdapter(matches);
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onRefresh() {
                loadMatches(true);
            }

            @Override
            public void onLoadMore() {
                loadMatches(false);
            }
        }, mRecyclerView, matchAdapter);

        initRefreshHeader(mPtrFrameLayout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMatches(true);
            }
        });

        // First load. The showLoading below is hidden by whichever callback runs on the main
        // thread, and that callback runs after onCreate returns.
        loadMatches(true);
        showLoading();

        // An 8dp transparent divider acts as spacing between rows.
        RecyclerViewDivider decoration = new RecyclerViewDivider(this, DensityUtil.dip2px(8));
        decoration.setDividerColor(R.color.trans);
        mRecyclerView.addItemDecoration(decoration);
    }
}
