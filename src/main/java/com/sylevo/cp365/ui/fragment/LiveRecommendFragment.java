/*
 * Shows a two-column staggered grid of live hosts with a banner carousel header, filled by two
 * network requests. lazyLoad starts both requests once the fragment is prepared and visible.
 * Pull-to-refresh repeats them, the LoadMoreHelper footer asks for the next page, and a
 * TableHolder event from the filter screen reloads page one with new filter parameters. On a
 * first-page response the first four hosts go into a small grid inside the banner header and the
 * rest into the main grid, while later pages only append to the main grid. Each request is held as
 * a Disposable, so starting a new one cancels the pending one, and onDestroy cancels both.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.switter.fk.R;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.TableHolder;
import com.sylevo.cp365.caibodata.LiveOneToOneListData;
import com.sylevo.cp365.caibodata.LiveRecreationListBannerData;
import com.sylevo.cp365.customview.TopicListIndicator;
import com.sylevo.cp365.ui.activity.FilterConditionActivity;
import com.sylevo.cp365.ui.activity.LiveHomepageActivity;
import com.sylevo.cp365.ui.activity.SearchPeopleActivity;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.ImageLoader;
import com.windo.common.ResourceUtils;
import com.youle.corelib.adapter.HeaderViewAdapter;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.DensityUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class LiveRecommendFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.include_ll_loading)
    LinearLayout mIncludeLlLoading;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_filter)
    TextView filterTv;
    private HeaderViewAdapter headerWrapperAdapter;
    private LoadMoreHelper loadMoreHelper;

    private View bannerHeaderView;
    private AutoScrollViewPager bannerPager;
    private TopicListIndicator bannerIndicator;
    private LinearLayout bannerLayout;
    private FrameLayout bannerFrame;
    /**
     * Backing list of the main grid, shared by reference with recommendAdapter; it is cleared on
     * refresh and appended to on load-more.
     */
    private ArrayList<LiveOneToOneListData.DataBean> recommendList;
    /**
     * Backing list of the grid inside the banner header, shared with headerListAdapter; it holds
     * at most the first four items of a first-page response.
     */
    private ArrayList<LiveOneToOneListData.DataBean> headerList;

    private LiveRecommendAdapter recommendAdapter;
    private LiveRecommendAdapter headerListAdapter;

    /**
     * Set only after a list response with code "0000"; lazyLoad checks it so that becoming visible
     * again does not reload.
     */
    boolean dataLoaded;

    private Disposable recommendDisposable;
    private Disposable bannerDisposable;

    /**
     * One-based page index: a refresh resets it to 1, onLoadMore increments it before the request,
     * and a failed load-more decrements it so the next attempt asks for the same page again.
     */
    int page;
    /**
     * A response holding fewer items than this tells loadMoreHelper that the last page has been
     * reached.
     */
    public int pageSize = 20;

    private boolean hasFilter;

    /**
     * Filled in place by loadBanner and read by each TopicAdapter created there, so the pager
     * always shows the latest banner response.
     */
    private ArrayList<LiveRecreationListBannerData.DataBean> bannerList = new ArrayList<>();
    /**
     * Filter table last received through onEvent; it is empty until then and is passed to every
     * list request, including refreshes and load-more.
     */
    private Hashtable<String, String> filterParams = new Hashtable<>();

    /**
     * The arguments Bundle is always empty; the fragment needs no parameters.
     */
    public static LiveRecommendFragment newInstance() {

        Bundle args = new Bundle();

        LiveRecommendFragment fragment = new LiveRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_liverecommendlist,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Calls lazyLoad here because the views from initViews now exist, and the fragment may already
     * be visible.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view is prepared, the fragment is visible to the user, and no list
        // load has yet succeeded, so repeated visibility changes do not start duplicate requests.
        if(isPrepared&&!dataLoaded&&isVisibleToUser) {
            loadBanner();
            loadList(true, false, filterParams);
        }
    }

    /**
     * refresh restarts at page 1 and rebuilds both lists; loadMore appends the next page to the
     * main grid only. The response handler and the error handler both read these flags through the
     * closure.
     */
    private void loadList(final boolean refresh, final boolean loadMore, Hashtable<String, String> filterParams) {

        // Disposes of any pending list request first, so a late response for an older page or
        // filter cannot be merged into the new result.
        cancelListRequest();

        if (refresh) {
            page = 1;
        }

        // page and pageSize are read when the request is built, so callers must set page before
        // calling (onLoadMore increments it first).
        recommendDisposable = appClient.getLiveOneToOneList(getUserId(), "0001", "0", "0", "0", pageSize, page, filterParams)
                        .subscribeOn(Schedulers.io())
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<LiveOneToOneListData>() {
                            @Override
                            public void accept(LiveOneToOneListData liveOneToOneMine) throws Exception {
                                // Loading views and the refresh spinner are stopped on every
                                // response, including ones whose code is not "0000".
                                hideLoadingView();
                                dismissLoadingDialog();
                                mPtrFrameLayout.refreshComplete();
                                if (!isLogin()) {
                                    hideLoadingView();
                                }

                                // Only a "0000" code changes the lists; any other code leaves the
                                // current content on screen.
                                if (liveOneToOneMine != null && liveOneToOneMine.getCode().equals("0000")) {

                                    dataLoaded = true;

                                    //刷新，清空信息
                                    if (refresh) {
                                        // Both lists are emptied before the split below, so
                                        // refreshed data replaces the old data instead of being
                                        // added to it.
                                        recommendList.clear();
                                        headerList.clear();

                                        // An empty first page swaps the grid for the empty-state
                                        // text; a non-empty one restores the grid.
                                        if(liveOneToOneMine.getData().size() == 0){
                                            tvEmpty.setVisibility(View.VISIBLE);
                                            mRecyclerview.setVisibility(View.GONE);
                                        }else{
                                            tvEmpty.setVisibility(View.GONE);
                                            mRecyclerview.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // Makes the banner header row span both columns of the
                                    // staggered grid instead of sitting in one of them.
                                    if (headerWrapperAdapter.getHeaderCount() > 0) {
                                        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) bannerLayout.getLayoutParams();
                                        layoutParams.setFullSpan(true);
                                    }

                                    if (loadMore) {
                                        // Load-more skips items already in the list (by equals),
                                        // so an overlap between pages does not show the same host
                                        // twice.
                                        for(int i = 0;i < liveOneToOneMine.getData().size();i++){
                                            if(!recommendList.contains(liveOneToOneMine.getData().get(i))){
                                                recommendList.add(liveOneToOneMine.getData().get(i));
                                            }
                                        }
                                    } else {
                                        //前4条放在头部，其余放入列表
                                        if (liveOneToOneMine.getData().size() > 4) {
                                            // Example: 20 items put indices 0–3 into headerList
                                            // and 4–19 into recommendList. With 3 items, all of
                                            // them go into the header and the main grid stays
                                            // empty.
                                            for (int i = 4; i < liveOneToOneMine.getData().size(); i++) {
                                                recommendList.add(liveOneToOneMine.getData().get(i));
                                            }

                                            for (int i = 0; i < 4; i++) {
                                                headerList.add(liveOneToOneMine.getData().get(i));
                                            }

                                        } else {
                                            for (int i = 0; i < liveOneToOneMine.getData().size(); i++) {
                                                headerList.add(liveOneToOneMine.getData().get(i));
                                            }
                                        }
                                    }

                                    // The load-more footer is also made full-span, so it sits
                                    // under both columns.
                                    if(loadMoreHelper.getFooterView() != null){
                                        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) loadMoreHelper.getFooterView().getLayoutParams();
                                        layoutParams.setFullSpan(true);
                                    }

                                    String key_language = PreferenceUtil.getString(getContext(), "key_language", "cn");

                                    if ("cn".equalsIgnoreCase(key_language)
                                            || !"en".equalsIgnoreCase(key_language)) {
                                    }
                                    // Example: 12 items with pageSize 20 passes true, so the
                                    // helper stops asking for more pages; exactly 20 passes false.
                                    loadMoreHelper.onLoadComplete(getActivity(), liveOneToOneMine.getData().size() < pageSize,liveOneToOneMine.getData().size());
                                    // headerWrapperAdapter wraps recommendAdapter, so notifying it
                                    // redraws the main grid; the header grid has its own adapter
                                    // and is notified separately.
                                    headerWrapperAdapter.notifyDataSetChanged();
                                    headerListAdapter.notifyDataSetChanged();

                                    // An empty refreshed page also hides the footer, so no
                                    // load-more row shows under the empty-state text.
                                    if (refresh) {
                                        if (0 == liveOneToOneMine.getData().size()) {
                                            loadMoreHelper.setFooterVisible(false);
                                        }
                                    }
                                }
                            }
                        }, new ErrorToastConsumer(getActivity()) {
                            // ErrorToastConsumer shows the toast; this override also stops the
                            // loading views and rolls back the page increment on a failed
                            // load-more, so the next scroll retries that page.
                            @Override
                            public void showError(Throwable e) {
                                super.showError(e);
                                hideLoadingView();
                                dismissLoadingDialog();
                                mPtrFrameLayout.refreshComplete();
                                if (!isLogin()) {
                                    hideLoadingView();
                                }
                                if (!refresh) {
                                    page--;
                                    loadMoreHelper.onLoadFailed();
                                }
                            }
                        });

    }

    /**
     * Banner request with fixed arguments. It runs in parallel with loadList and only touches
     * bannerList and the banner views.
     */
    private void loadBanner() {

        // Cancels a pending banner request so two responses cannot both rebuild the pager.
        cancelBannerRequest();

        bannerDisposable = appClient.getLiveBannerList("101", "0")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new Consumer<LiveRecreationListBannerData>() {
                            @Override
                            public void accept(LiveRecreationListBannerData baseData) throws Exception {
                                // "0000" with items shows and rebuilds the carousel. "0000" with
                                // no items, or "0001", hides the banner frame. Any other code
                                // leaves the banner as it was.
                                if (baseData.getCode().equals("0000")) {
                                    if(baseData.getData().size() > 0){
                                        bannerList.clear();
                                        bannerList.addAll(baseData.getData());
                                        bannerFrame.setVisibility(View.VISIBLE);
                                        // A new adapter is created on each response, over the
                                        // shared bannerList.
                                        TopicAdapter pagerAdapter = new TopicAdapter(bannerList);
                                        // Keeps as many offscreen pages as there are banners, so
                                        // banner images are not destroyed and rebuilt while
                                        // auto-scrolling.
                                        bannerPager.setOffscreenPageLimit(bannerList.size());
                                        bannerPager.setInterval(5000);
                                        bannerPager.setAdapter(pagerAdapter);
                                        // Starts far into the virtually endless pager so the user
                                        // can swipe both ways. Because size × 1000 is a multiple
                                        // of size, it maps to the first banner; with 3 banners,
                                        // item 3000 gives 3000 % 3 = 0.
                                        bannerPager.setCurrentItem(bannerList.size() * 1000, false);

                                        bannerIndicator.setIndicatorSize(bannerList.size());
                                        // Auto-scroll starts after the pager has been laid out,
                                        // and only while the fragment is still attached.
                                        bannerPager.post(new Runnable() {
                                            public void run() {
                                                if(isAdded()) {
                                                    bannerPager.startAutoScroll();
                                                }
                                            }
                                        });
                                    }else{
                                        bannerFrame.setVisibility(View.GONE);
                                    }

                                } else if (baseData.getCode().equals("0001")) {
                                    bannerFrame.setVisibility(View.GONE);
                                }
                            }
                        }, new ErrorToastConsumer(getActivity()) {
                            @Override
                            public void showError(Throwable e) {
                                // A banner failure only shows the toast and dismisses the dialog;
                                // the banner frame keeps its previous visibility.
                                super.showError(e);
                                dismissLoadingDialog();
                            }
                        });

    }


    /**
     * Can be called before any request has been made; it disposes only a request that is still
     * active.
     */
    private void cancelBannerRequest(){
        if (bannerDisposable != null && !bannerDisposable.isDisposed()) {
            bannerDisposable.dispose();
        }
    }

    private void cancelListRequest(){
        if (recommendDisposable != null && !recommendDisposable.isDisposed()) {
            recommendDisposable.dispose();
        }
    }

    /**
     * Builds the adapters, the load-more footer and the banner header. It must run before any
     * loadList call, because the response handler uses recommendList, headerList, both adapters
     * and bannerLayout.
     */
    private void initViews() {

        initPtrFrameLayout(mPtrFrameLayout);

        // Pull-to-refresh reloads page 1 of the list with the current filter and also reloads the
        // banner.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadList(true, false,filterParams);
                loadBanner();
            }
        });

        recommendList = new ArrayList<>();
        // Main-grid item width is half of the screen minus 10 dp. Example: a 1080 px screen where
        // 10 dp is 30 px gives (1080 − 30) / 2 = 525 px.
        recommendAdapter = new LiveRecommendAdapter(recommendList,(DensityUtil.getScreenWidth()- DensityUtil.dip2px(10))/2, false);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(staggeredGridLayoutManager);
        // The wrapper puts header views in front of recommendAdapter's items. The banner header
        // and the load-more footer are both attached to this wrapper, not to recommendAdapter.
        headerWrapperAdapter = new HeaderViewAdapter(recommendAdapter);


        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the error handler in loadList undoes
                // this if the request fails.
                page++;
                loadList(false, true, filterParams);
            }
        }, mRecyclerview, headerWrapperAdapter);

        if(loadMoreHelper.getFooterView() != null){
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) loadMoreHelper.getFooterView().getLayoutParams();
            layoutParams.setFullSpan(true);
        }

        // Inflated with mRecyclerview as parent only to get its layout params; it is not attached
        // to it here. The wrapper adapter adds it as a header.
        bannerHeaderView = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_liverecreationlist_banner, mRecyclerview, false);
        bannerLayout = (LinearLayout) bannerHeaderView.findViewById(R.id.ll_banner);
        bannerFrame = (FrameLayout) bannerHeaderView.findViewById(R.id.fl_banner);
        headerWrapperAdapter.addHeaderView(bannerHeaderView);
        bannerPager = (AutoScrollViewPager) bannerHeaderView.findViewById(R.id.banner_header_viewpager);
        bannerIndicator = (TopicListIndicator) bannerHeaderView.findViewById(R.id.bannner_header_indicator);

        bannerIndicator.setNormalDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.bg_banner_nor))
                .setSelectedDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.bg_banner_sel));
        bannerIndicator.setLeftMargin(DensityUtil.dip2px(8));
        // Passes the raw pager position to the indicator; with the looping pager this can be a
        // large number such as 3001.
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                if (bannerIndicator != null) {
                    bannerIndicator.setSelectedPosition(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        RecyclerView headerListRecycler = (RecyclerView) bannerHeaderView.findViewById(R.id.recyclerView_header);
        // The header's nested grid also uses two columns, so the four header items form a 2×2
        // block.
        headerListRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        headerList = new ArrayList<>();
        // Header items use 20 dp of total spacing, not 10 dp, so they come out slightly narrower
        // than main-grid items.
        headerListAdapter = new LiveRecommendAdapter(headerList, (DensityUtil.getScreenWidth()- DensityUtil.dip2px(20))/2, true);
        headerListRecycler.setAdapter(headerListAdapter);

        // Same full-span step as in loadList, applied as soon as the header has been added.
        if (headerWrapperAdapter.getHeaderCount() > 0) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) bannerLayout.getLayoutParams();
            layoutParams.setFullSpan(true);
        }
    }

    /**
     * Looping banner pager: it reports an almost endless count and maps each position back onto
     * the banner list with a modulo.
     */
    class TopicAdapter extends PagerAdapter {

        List<LiveRecreationListBannerData.DataBean> bannerData;

        public TopicAdapter(List<LiveRecreationListBannerData.DataBean> bannerItems) {
            this.bannerData = bannerItems;
        }

        @Override
        public int getCount() {
            // Returns 0 when there are no banners, so the pager shows nothing and the modulo below
            // never divides by zero in practice.
            return bannerData.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Example: with 3 banners, position 3001 shows banner 3001 % 3 = 1.
            final int dataByPosition = bannerData.size() == 0 ? 0 : position % bannerData.size();

            final LiveRecreationListBannerData.DataBean item = bannerData.get(dataByPosition);
                Glide.with(container.getContext()).load(item.getPicUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.banner_default).centerCrop().into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logged value is the raw pager position, not the banner index.
                    MobclickAgent.onEvent(v.getContext(), "event_recommend_banner", String.valueOf(position));
                    if (!TextUtils.isEmpty(item.getH5Url())) {
                        // A single space is sent as the user id when nobody is logged in.
                        String uid = " ";
                        if (isLogin()) {
                            uid = getUserId();
                        }
                        String webUrl;
                        // The user id is appended as an extra query parameter. Example: "…/a?x=1"
                        // becomes "…/a?x=1&userid=42", and "…/a" becomes "…/a?userid=42".
                        if (item.getH5Url().contains("?")) {
                            webUrl = item.getH5Url() + "&userid=" + uid;
                        } else {
                            webUrl = item.getH5Url() + "?userid=" + uid;
                        }

                        // A banner with share content opens the web page with sharing enabled;
                        // otherwise it opens a plain web page.
                        if (!TextUtils.isEmpty(item.getShareContent())) {
                            openBanner(webUrl, item.getTitle(), true, item.getShareImg(), item.getShareContent());
                        } else {
                            openBanner(webUrl, item.getTitle(), false, "", "");
                        }
                    } else if (!TextUtils.isEmpty(item.getNickName())) {//主播id
                        startActivity(LiveHomepageActivity.createIntent(getContext(), item.getNickName()));
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The url built in instantiateItem always contains "?", which is why the share link
         * appends "&zhiBo=h5" directly. A null url opens nothing.
         */
        private void openBanner(String url, String title, boolean share, String shareUrl, String shareContent) {
            if (null != url) {
                Intent intent = null;
                if (share) {
                    intent = CustomWebActivity.createShareIntent(getContext(), url, url + "&zhiBo=h5", title, title, shareUrl, shareContent);
                    startActivity(intent);
                } else {
                    intent = CustomWebActivity.createWebIntent(getContext(), url, title);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Used for both the main grid and the header grid. isHeader only changes the card margins, and
     * itemWidth fixes the card width.
     */
    class LiveRecommendAdapter extends RecyclerView.Adapter {
        private ArrayList<LiveOneToOneListData.DataBean> items;
        private int itemWidth;
        private boolean isHeader;

        public LiveRecommendAdapter(ArrayList<LiveOneToOneListData.DataBean> items,int itemWidth,boolean isHeader){
            this.items = items;
            this.itemWidth = itemWidth;
            this.isHeader = isHeader;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            // The cast holds because createHolder is the only place that makes view holders, and
            // it always builds a RecommendViewHolder.
            bindItem((RecommendViewHolder) viewholder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createHolder(parent, viewType);
        }

        public RecommendViewHolder createHolder(ViewGroup parent, int viewType){
            return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_recommend, parent, false));
        }

        public void bindItem(RecommendViewHolder holder,final int position){
            final LiveOneToOneListData.DataBean item = items.get(position);

            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.cardView.getLayoutParams();

            // Header cards at even positions get a 5 dp right margin and those at odd positions a
            // 5 dp left margin, giving a 10 dp gap between the columns and no outer margin.
            // Main-grid cards get 5 dp on both sides whatever their position.
            if(isHeader){
                if(position % 2 == 0){
                    layoutParams.setMargins(0,DensityUtil.dip2px(10),
                            DensityUtil.dip2px(5),0);
                }else{
                    layoutParams.setMargins(DensityUtil.dip2px(5),DensityUtil.dip2px(10),
                            0,0);
                }
            }else{
                if(position % 2 == 0){
                    layoutParams.setMargins(DensityUtil.dip2px(5),DensityUtil.dip2px(10),
                            DensityUtil.dip2px(5),0);
                }else{
                    layoutParams.setMargins(DensityUtil.dip2px(5),DensityUtil.dip2px(10),
                            DensityUtil.dip2px(5),0);
                }
            }

            // The width is set from the constructor value on every bind, so recycled cards keep
            // the same width.
            layoutParams.width = itemWidth;

            holder.cardView.setLayoutParams(layoutParams);
            //载入头像
            ImageLoader.loadImage(holder.headerImage.getContext(),item.getImg(),holder.headerImage,R.drawable.ic_head_default, -1);
            //载入国旗
            ImageLoader.loadImage(holder.flagImage.getContext(),item.getCountry_img(),holder.flagImage, -1, -1);
            //昵称
            holder.nameText.setText(item.getNickName());
            //在线人数
            holder.onlineNumText.setText(CommonUtils.formatNumber(item.getScore()));

            //响应主播item项
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(LiveHomepageActivity.createIntent(v.getContext(),item.getNickName()));
                    MobclickAgent.onEvent(v.getContext(), "event_recommend_item");
                }
            });

            //直播状态
            if("1".equals(item.getStatus())){
                // Status "1" shows the video icon when liveStatus is "1" and the voice icon
                // otherwise. Status "3" shows the busy icon. Any other status, including null,
                // shows the offline icon.
                if("1".equals(item.getLiveStatus())){
                    holder.statusImage.setImageResource(R.drawable.ic_item_status_video);
                }else{
                    holder.statusImage.setImageResource(R.drawable.ic_item_status_voice);
                }
            }else if("3".equals(item.getStatus())){
                holder.statusImage.setImageResource(R.drawable.ic_item_status_busy);
            }else{
                holder.statusImage.setImageResource(R.drawable.ic_item_status_outline);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so code that changes the list must notify the
            // adapter afterwards, as loadList does.
            return items.size();
        }

        class RecommendViewHolder extends RecyclerView.ViewHolder {
            private ImageView headerImage;
            private ImageView flagImage;
            private ImageView statusImage;
            private TextView nameText;
            private TextView statusText;
            private TextView onlineNumText;
            private CardView cardView;

            public RecommendViewHolder(View itemView) {
                super(itemView);
                headerImage = (ImageView) itemView.findViewById(R.id.iv_header);
                flagImage = (ImageView) itemView.findViewById(R.id.iv_flag);
                statusImage = (ImageView) itemView.findViewById(R.id.iv_status);
                nameText = (TextView) itemView.findViewById(R.id.tv_name);
                statusText = (TextView) itemView.findViewById(R.id.tv_status);
                onlineNumText = (TextView) itemView.findViewById(R.id.tv_onlinenum);
                cardView = (CardView) itemView.findViewById(R.id.card);
            }
        }
    }

    /**
     * Opens the search screen and logs the click.
     */
    @OnClick(R.id.search)
    void back(){
        SearchPeopleActivity.start(getActivity());
        logEvent("event_recommend_search");
    }

    /**
     * Opens the filter screen; the chosen filter comes back to this fragment through onEvent.
     */
    @OnClick(R.id.tv_filter)
    void cilck(){
        startActivity(new Intent(getContext(), FilterConditionActivity.class));
        logEvent("event_recommend_filter");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Disposes of both requests, so their handlers do not run after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelBannerRequest();
        cancelListRequest();
    }

    /**
     * Replaces the stored filter, reloads page 1 with it, and then updates the filter label.
     */
    @Subscribe
    public void onEvent(TableHolder tableHolder){
        filterParams = tableHolder.getTable();
        loadList(true,false,tableHolder.getTable());

        // hasFilter becomes true if any value is non-empty. Example: {sex: "1", country: ""} gives
        // true, and all-empty values give false.
        for(String key : filterParams.keySet()) {
            if(!TextUtils.isEmpty(filterParams.get(key))){
                hasFilter = true;
                break;
            }else{
                hasFilter = false;
            }
        }

        // An active filter shows the label in blue with the selected icon; otherwise it shows dark
        // grey with the default icon.
        if(hasFilter){
            filterTv.setTextColor(Color.parseColor("#0382FF"));
            filterTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_filter_select,0,0,0);
        }else{
            filterTv.setTextColor(Color.parseColor("#333333"));
            filterTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_filter_condition,0,0,0);
        }
    }
}
