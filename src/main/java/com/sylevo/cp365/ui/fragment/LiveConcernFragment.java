/*
 * Shows a logged-in user's followed live streams or, when they follow no one, a three-column grid
 * of recommended anchors to pick from and follow. On each resume, loadOnVisible checks login and
 * calls loadMyConcern. That either fills the grid through loadConcernAddList or calls
 * loadAttentionList, which probes the attention feed and hands off to loadLiveList. loadLiveList
 * pages results of 10 into liveList, which sits behind a HeaderFooterAdapter. The hasAttention
 * flag decides whether later pages come from the "attention" or the "popular" feed, and the
 * popular case carries an empty-state header. Grid selections live on the recommendation beans and
 * are sent by followAnchors as one comma-joined nickname string.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.Transformation;
import com.switter.fk.R;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.GoHotLiveEvent;
import com.sylevo.cp365.beans.LiveCloseEvent2;
import com.sylevo.cp365.beans.RemoveLiveItemEvent;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.caibodata.ConcernLiveListData;
import com.sylevo.cp365.caibodata.LiveListData;
import com.sylevo.cp365.caibodata.MyConcernListData;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.sylevo.cp365.ui.activity.CrazyLiveHomeActivity;
import com.sylevo.cp365.ui.activity.LiveActivity;
import com.sylevo.cp365.ui.activity.LiveGameActivity;
import com.sylevo.cp365.ui.activity.LiveHomepageActivity;
import com.sylevo.cp365.ui.activity.LivePlayBackActivity;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.NumberUtils;
import com.windo.common.TimeUtils;
import com.youle.corelib.adapter.HeaderFooterAdapter;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.DateUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class LiveConcernFragment extends LazyLoadFragment {
    @BindView(R.id.ptrFrameLayout_living)
    PtrFrameLayout ptrFrameLayoutLiving;
    @BindView(R.id.recyclerview_add)
    RecyclerView recyclerviewAdd;
    @BindView(R.id.recyclerview_living)
    RecyclerView recyclerviewLiving;
    @BindView(R.id.tv_golive)
    TextView tvGoLive;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.rl_living)
    RelativeLayout rlLiving;
    @BindView(R.id.tv_add)
    LinearLayout tvAdd;
    @BindView(R.id.fl_no_login)
    LinearLayout noLogin;
    /**
     * Page of the live feed that was last requested. loadLiveList resets it to 1 on refresh, and
     * onLoadMore increments it before asking for the next page.
     */
    int pageNo;
    LoadMoreHelper loadMoreHelper;
    /**
     * Handle for the single live-list request in flight. loadLiveList disposes it before starting
     * another, and onDestroy disposes it too.
     */
    Disposable liveDisposable;
    Disposable concernDisposable;
    /**
     * Inner adapter over liveList. It is wrapped by wrapperAdapter, which is the adapter that
     * load-more and header changes go through.
     */
    LiveListAdapter liveAdapter;
    /**
     * Page of recommended anchors shown in the grid. It starts at 1, advances on each "change
     * batch" tap, and wraps back to 1 once the server reports the last page.
     */
    int refreshPage = 1;
    /**
     * Backing list shared by reference with concernAdapter. Clearing and refilling it here changes
     * what the grid shows after notifyDataSetChanged.
     */
    private ArrayList<ConcernLiveListData.DataBean> concernList;
    private ConcernAddAdapter concernAdapter;
    private String userKey = "";
    /**
     * Shared by reference with liveAdapter. Refreshes clear it, paging appends to it, and
     * RemoveLiveItemEvent removes from it.
     */
    List<LiveListData.DataListBean> liveList = new ArrayList<>();
    private HeaderFooterAdapter wrapperAdapter;
    /**
     * True when the attention feed returned at least one item. Load-more then keeps asking for
     * "attention"; otherwise it asks for "popular".
     */
    private boolean hasAttention;
    /**
     * Header shown above the popular feed when the user follows nobody who is live. Its button
     * posts GoHotLiveEvent.
     */
    private View emptyView;
    /**
     * Set when the user opens an anchor's homepage from the recommendation grid. While it is true,
     * loadMyConcern does not reload the grid on return, so the current batch and its ticks stay
     * put. followAnchors clears it.
     */
    private boolean needRefresh = false;
    /**
     * Mirrors the server's end flag for the last grid page. The refresh button uses it to restart
     * at page 1.
     */
    private boolean concernPageEnd = false;

    /**
     * Inflates the layout only. Wiring of adapters and listeners happens in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liveconcern, container, false);
        return view;
    }

    /**
     * Builds the recommendation grid first, then the live list, pull-to-refresh and load-more.
     * Both must exist before loadOnVisible can fill them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAddRecycler();
        initViews();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Disposes the tracked live-list and follow-list requests. The other requests are tied to the
     * lifecycle only through bindToLifecycle.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelConcernRequest();
        cancelLiveRequest();
    }

    /**
     * Creates the fragment with an empty argument bundle. No arguments are read back anywhere in
     * the fragment.
     */
    public static LiveConcernFragment newInstance() {
        Bundle bundle = new Bundle();
        LiveConcernFragment liveFragment = new LiveConcernFragment();
        liveFragment.setArguments(bundle);
        return liveFragment;
    }

    /**
     * Pull-to-refresh restarts at loadAttentionList rather than loadLiveList, so a refresh
     * re-decides between the attention and popular feeds.
     */
    private void initViews() {
        initPtrFrameLayout(ptrFrameLayoutLiving);
        ptrFrameLayoutLiving.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadAttentionList();
            }
        });
        liveAdapter = new LiveListAdapter(liveList);
        wrapperAdapter = new HeaderFooterAdapter(liveAdapter);
        // Load-more only increments pageNo and requests the feed chosen by hasAttention with
        // append on. The helper's own onRefresh is left empty because pull-to-refresh is handled
        // by the PtrFrameLayout.
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                pageNo++;
                if (hasAttention) {
                    loadLiveList(false, "attention", true);
                } else {
                    loadLiveList(false, "popular", true);
                }
            }
        }, recyclerviewLiving, wrapperAdapter);

        // Inflated once with recyclerviewLiving as parent for layout params but not attached.
        // loadAttentionList adds it as header zero when needed.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_concern_other_none, recyclerviewLiving, false);
        emptyView.findViewById(R.id.tv_goHot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("live_livelist_concern_gohot");
                EventBus.getDefault().post(new GoHotLiveEvent());
            }
        });
    }

    /**
     * Grid of recommended anchors, three per row. With pages of 9 from loadConcernAddList, that
     * makes a 3×3 block.
     */
    private void initAddRecycler() {
        concernList = new ArrayList<>();
        recyclerviewAdd.setLayoutManager(new GridLayoutManager(recyclerviewAdd.getContext(), 3));
        concernAdapter = new ConcernAddAdapter(concernList);
        recyclerviewAdd.setAdapter(concernAdapter);

    }

    /**
     * Requests one page of 10 items for the given feed and merges it into liveList. refresh resets
     * pageNo to 1 and clears the list on success. append skips items already in the list, using
     * the beans' equals through contains; otherwise the page is added whole. Any earlier live-list
     * request is disposed first, so a late response cannot mix pages.
     */
    private void loadLiveList(final boolean refresh, String pageStatus, final boolean append) {
        cancelLiveRequest();
        if (refresh) {
            pageNo = 1;
        }
        liveDisposable = appClient.getLiveList(10, pageNo, userKey, getUserName(), pageStatus)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(bindToLifecycle()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<LiveListData>() {
                               @Override
                               public void accept(LiveListData liveListData) {
                                   hideLoadingView();
                                   ptrFrameLayoutLiving.refreshComplete();
                                   if (!isLogin()) {
                                       dismissLoadingDialog();
                                   }
                                   // Only a response whose code is "0000" touches the list. On
                                   // other codes the list, pageNo and load-more state stay as they
                                   // were.
                                   if (liveListData != null && liveListData.getCode().equals("0000")) {
                                       if (refresh) {
                                           liveList.clear();
                                           wrapperAdapter.notifyDataSetChanged();
                                       }
                                       if (append) {
                                           for (int i = 0; i < liveListData.getDataList().size(); i++) {
                                               if (!liveList.contains(liveListData.getDataList().get(i))) {
                                                   liveList.add(liveListData.getDataList().get(i));
                                               }
                                           }
                                       } else {
                                           liveList.addAll(liveListData.getDataList());
                                       }
                                       // A page shorter than 10 tells the helper there is nothing
                                       // more. For example, 7 items gives 7 < 10, so load-more
                                       // stops, while exactly 10 lets it ask for the next pageNo.
                                       loadMoreHelper.onLoadComplete(getActivity(), liveListData.getDataList().size() < 10, liveListData.getDataList().size());
                                       wrapperAdapter.notifyDataSetChanged();
                                   }
                               }
                           }
                        , new ErrorToastConsumer(getActivity()) {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                hideLoadingView();
                            }
                        });
    }

    private void cancelLiveRequest() {
        if (liveDisposable != null && !liveDisposable.isDisposed()) {
            liveDisposable.dispose();
        }
    }

    /**
     * Asks for page 1 of the attention feed only to learn whether it is empty, then switches to
     * the live panel. If it is empty, it adds the empty-state header once, clears hasAttention and
     * refreshes the popular feed. If not, it removes the header if present, sets hasAttention and
     * refreshes the attention feed. That second call requests page 1 again to fill the list.
     */
    private void loadAttentionList() {
        appClient.getLiveList(10, 1, userKey, getUserName(), "attention").subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(bindToLifecycle()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<LiveListData>() {
                               @Override
                               public void accept(LiveListData liveListData) {
                                   hideLoadingView();
                                   ptrFrameLayoutLiving.refreshComplete();
                                   if (!isLogin()) {
                                       dismissLoadingDialog();
                                   }
                                   if (liveListData != null && liveListData.getCode().equals("0000")) {
                                       rlAdd.setVisibility(View.GONE);
                                       rlLiving.setVisibility(View.VISIBLE);
                                       if (liveListData.getDataList().size() == 0) {
                                           hasAttention = false;
                                           // The header-count check keeps repeated refreshes from
                                           // stacking the same empty view more than once.
                                           if (wrapperAdapter.getHeaderCount() == 0) {
                                               wrapperAdapter.addHeaderView(emptyView);
                                               wrapperAdapter.notifyDataSetChanged();
                                           }
                                           loadLiveList(true, "popular", false);
                                       } else {
                                           hasAttention = true;
                                           if (wrapperAdapter.getHeaderCount() > 0) {
                                               wrapperAdapter.removeHeaderView(0);
                                               wrapperAdapter.notifyDataSetChanged();
                                           }
                                           loadLiveList(true, "attention", false);
                                       }
                                   }
                               }
                           }
                        , new ErrorToastConsumer(getActivity()) {
                            // Unlike loadLiveList's error path, this one also ends the
                            // pull-to-refresh animation, because a pull starts here.
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                hideLoadingView();
                                ptrFrameLayoutLiving.refreshComplete();
                            }
                        });
    }

    private void cancelConcernRequest() {
        if (concernDisposable != null && !concernDisposable.isDisposed()) {
            concernDisposable.dispose();
        }
    }

    /**
     * isPrepared and isVisibleToUser gate loading until the view exists and the page is shown.
     * Logged-in users start the follow-list check. Logged-out users get their header and list
     * cleared and both panels hidden so only the login prompt remains.
     */
    @Override
    protected void loadOnVisible() {
        if (isPrepared && isVisibleToUser) {
            if (isLogin()) {
                noLogin.setVisibility(View.GONE);
                loadMyConcern();
            } else {
                // Null checks are needed because this can run before initViews has created the
                // adapters.
                if (wrapperAdapter != null && wrapperAdapter.getHeaderCount() > 0) {
                    wrapperAdapter.removeHeaderView(0);
                    wrapperAdapter.notifyDataSetChanged();
                }
                if (liveList != null && liveList.size() > 0 && liveAdapter != null) {
                    liveList.clear();
                    liveAdapter.notifyDataSetChanged();
                }
                rlLiving.setVisibility(View.GONE);
                rlAdd.setVisibility(View.GONE);
                noLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the first 10 followed anchors only to test whether the list is empty. An empty list
     * shows the recommendation panel, and a non-empty one goes on to loadAttentionList. A null
     * response changes nothing.
     */
    private void loadMyConcern() {
        cancelConcernRequest();
        concernDisposable = appClient.getMyConcernList(getUserName(), getNickName(), 10, 1).subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(bindToLifecycle()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyConcernListData>() {
                       @Override
                       public void accept(MyConcernListData myConcernListData) {
                           dismissLoadingDialog();
                           hideLoadingView();
                           if (myConcernListData != null) {
                               if (myConcernListData.getData().size() == 0) {
                                   rlAdd.setVisibility(View.VISIBLE);
                                   rlLiving.setVisibility(View.GONE);
                                   // Skipped after the user visited an anchor homepage from the
                                   // grid, so coming back keeps the same batch and its selections.
                                   if (!needRefresh)
                                       loadConcernAddList();
                               } else {
                                   loadAttentionList();
                               }
                           }
                       }
                   }
                        , new ErrorToastConsumer(getActivity()) {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                hideLoadingView();
                            }
                        });
    }

    /**
     * Loads 9 recommended anchors for refreshPage and replaces the grid contents. When the server
     * reports end "1", concernPageEnd is set and refreshPage returns to 1, so the next batch
     * starts over. For example, with three pages the sequence of taps runs 2, 3, then 1 again.
     */
    private void loadConcernAddList() {
        appClient.getRecommendConcernList(9, refreshPage).subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(bindToLifecycle()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConcernLiveListData>() {
                       @Override
                       public void accept(ConcernLiveListData concernLiveListData) {
                           if (concernLiveListData != null && concernLiveListData.getCode().equals("0000")) {
                               concernList.clear();
                               concernList.addAll(concernLiveListData.getData());
                               concernAdapter.notifyDataSetChanged();
                               concernPageEnd = "1".equals(concernLiveListData.getEnd());
                               if (concernLiveListData.getEnd().equals("1")) {
                                   //列表已经刷完一轮了
                                   refreshPage = 1;
                               }
                           }
                       }
                   }
                        , new ErrorToastConsumer(getActivity()) {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                hideLoadingView();
                            }
                        });
    }

    /**
     * Delivered on the main thread. Removes the item the user last opened from liveList, with a
     * bounds check because the list may have been refreshed and shortened since the click.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveLiveItemEvent event) {
        if (clickedPosition < liveList.size()) {
            liveList.remove(clickedPosition);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * No thread mode is given, so this runs on the posting thread. It restarts the same
     * attention-or-popular decision as a pull-to-refresh.
     */
    @Subscribe
    public void onEvent(LiveCloseEvent2 event) {
        //刷新列表
        loadAttentionList();
    }

    /**
     * Handles three buttons: "go live", "follow selected" and "change batch" for the
     * recommendation grid.
     */
    @OnClick({R.id.tv_golive, R.id.tv_add, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_golive:
                //我要开播
                startActivity(new Intent(getContext(), CrazyLiveHomeActivity.class));
                getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                break;
            case R.id.tv_add:
                logEvent("live_livelist_concern_add");
                // Joins the nicknames of chosen anchors with commas, leaving out any bean whose
                // user name is the current user's. For example, chosen A and B give "A,B". A comma
                // is added only once the builder already holds a name.
                StringBuilder builder = new StringBuilder();
                for (ConcernLiveListData.DataBean bean : concernList) {
                    if (!getUserName().equals(bean.getUserName()) && bean.isChosenState()) {
                        if (!TextUtils.isEmpty(builder)) {
                            builder.append(",");
                        }
                        builder.append(bean.getNickName());
                    }
                }
                if (TextUtils.isEmpty(builder.toString())) {
                    showToast("请选择");
                } else {
                    followAnchors(builder.toString());
                }
                break;
            case R.id.tv_refresh:
                logEvent("live_livelist_concern_refresh");
                //点击换一换，刷新列表
                refreshPage = concernPageEnd ? 1 : refreshPage + 1;
                loadConcernAddList();
                break;

        }
    }

    /**
     * Sends the comma-joined nicknames to follow. On code "0000", it swaps from the recommendation
     * panel to the live panel and reloads through loadAttentionList, which should now find
     * followed streams.
     */
    private void followAnchors(String nicknames) {
        // Cleared before the request so later follow-list checks can reload the recommendation
        // grid again.
        needRefresh = false;

        appClient.addConcernAnchors(getUserName(), nicknames).subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(bindToLifecycle()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseStatus>() {
                       @Override
                       public void accept(BaseStatus baseStatus) {
                           if (baseStatus != null && baseStatus.getCode().equals("0000")) {
                               showToast("已关注主播");
                               rlAdd.setVisibility(View.GONE);
                               rlLiving.setVisibility(View.VISIBLE);
                               loadAttentionList();
                           }
                       }
                   }
                        , new ErrorToastConsumer(getActivity()) {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                            }
                        });
    }

    /**
     * Records page analytics and reruns loadOnVisible, so every return to this screen re-checks
     * login and reloads the follow state.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("com.sylevo.cp365.ui.fragment.LiveConcernFragment");
        MobclickAgent.onResume(getContext());
        loadOnVisible();
    }

    /**
     * Parses the count as a double. Values above 9999 are shown in units of 万 with two decimals:
     * "25000" gives 2.5, shown as "2.50万". Values up to 9999 are returned unchanged. A non-numeric
     * string makes Double.parseDouble throw NumberFormatException.
     */
    private String formatOnlineNum(String baseNum) {
        double playNum = Double.parseDouble(baseNum);
        if (playNum > 9999) {
            return new DecimalFormat("##0.00").format(playNum / 10000) + "万";
        } else {
            return baseNum;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("com.sylevo.cp365.ui.fragment.LiveConcernFragment");
        MobclickAgent.onPause(getContext());
    }

    /**
     * Adapter position of the live item last opened. The click listener in LiveListAdapter sets
     * it, and RemoveLiveItemEvent reads it.
     */
    private int clickedPosition;

    /**
     * Adapter for the recommendation grid. Each bean's chosen flag is the selection state, so
     * ticks survive rebinding and are read back by the follow button.
     */
    class ConcernAddAdapter extends RecyclerView.Adapter {
        private ArrayList<ConcernLiveListData.DataBean> concernList;

        /**
         * Keeps the fragment's list by reference, so loadConcernAddList's clear and addAll are
         * what this adapter shows.
         */
        public ConcernAddAdapter(ArrayList<ConcernLiveListData.DataBean> concernList) {
            this.concernList = concernList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createConcernHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindConcernHolder((ConcernViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return concernList.size();
        }

        class ConcernViewHolder extends RecyclerView.ViewHolder {
            private ImageView headImage;
            private ImageView selectIcon;
            private TextView nameView;
            private TextView valueView;

            public ConcernViewHolder(View itemView) {
                super(itemView);
                headImage = (ImageView) itemView.findViewById(R.id.iv_head);
                selectIcon = (ImageView) itemView.findViewById(R.id.iv_sel);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                valueView = (TextView) itemView.findViewById(R.id.tv_value);
            }
        }

        public ConcernViewHolder createConcernHolder(ViewGroup parent, int viewType) {
            return new ConcernViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_addconcern, parent, false));
        }

        /**
         * Binds avatar, nickname, tick icon and charm value. Taps on the tick toggle the bean's
         * chosen flag. Taps on the avatar open the anchor homepage and set needRefresh so the grid
         * is not reloaded on return.
         */
        public void bindConcernHolder(ConcernViewHolder holder, int position) {
            ConcernLiveListData.DataBean bean = concernList.get(position);
            ImageLoader.loadImage(getContext(), bean.getHead(), holder.headImage, R.drawable.ic_head_default, -1);
            holder.nameView.setText(bean.getNickName());
            if (bean.isChosenState()) {
                holder.selectIcon.setBackgroundResource(R.drawable.ic_concern_sel);
            } else {
                holder.selectIcon.setBackgroundResource(R.drawable.ic_concern_nor);
            }
            // An empty charm value, or one that parses to 0.0 under NumberUtils.parseDouble with a
            // 0.0 default, shows the placeholder text. Anything else goes through formatOnlineNum,
            // so "15000" shows as "魅力·1.50万".
            if (TextUtils.isEmpty(bean.getUsercp())||0.0==NumberUtils.parseDouble(bean.getUsercp(), 0.0)) {
                holder.valueView.setText("魅力有待发现");
            } else {
                holder.valueView.setText("魅力·" + formatOnlineNum(bean.getUsercp()));
            }

            holder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isChosenState()) {
                        bean.setChosenState(false);
                    } else {
                        bean.setChosenState(true);
                    }
                    // Redraws the whole grid rather than one cell, then updates the follow
                    // button's background from the new selection count.
                    notifyDataSetChanged();
                    updateAddButton();
                }
            });

            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(LiveHomepageActivity.createIntent(getContext(), bean.getNickName()));
                    needRefresh = true;

                }
            });
        }

        /**
         * Counts chosen beans across the current batch to pick the follow button's background.
         */
        private void updateAddButton() {
            int select = 0;
            for (ConcernLiveListData.DataBean bean : concernList) {
                if (bean.isChosenState()) {
                    select++;
                }
            }
            // Counts selected items, so the inactive background appears whenever none are
            // selected, whatever the page size.
            if (select == 0) {
                tvAdd.setBackgroundResource(R.drawable.bg_addconcern_nor);
            } else {
                tvAdd.setBackgroundResource(R.drawable.ic_live_concern);
            }
        }

    }

    /**
     * Adapter for the live feed. Each row is one of three kinds: a game tile (game_type "1"), a
     * match stream with teams and status, or a game or entertainment stream.
     */
    class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<LiveListData.DataListBean> items;

        public LiveListAdapter(List<LiveListData.DataListBean> items) {
            super();
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LiveViewHolder holder = new LiveViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_crazylive, parent, false));
            return holder;
        }

        /**
         * Recycled holders keep earlier visibility, so each branch sets every view it depends on.
         * Types other than match, game or entertainment leave the team and state views as the
         * recycled holder had them. A missing city shows "保密".
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            LiveViewHolder viewHolder = (LiveViewHolder) holder;
            final LiveListData.DataListBean item = items.get(position);
            if (!TextUtils.isEmpty(item.getCity())) {
                viewHolder.address.setText(item.getCity());
            } else {
                viewHolder.address.setText("保密");
            }
            // Game tiles use the list background and type tag image, hide all stream-only views,
            // and open LiveGameActivity on click. Logged-out users are sent to
            // CrazyLiveHomeActivity instead.
            if (!TextUtils.isEmpty(item.getGame_type()) && "1".equals(item.getGame_type())) {
                ImageLoader.loadImage(viewHolder.coverImage.getContext(), item.getListBg(), viewHolder.coverImage, -1, -1, new Transformation[0]);
                viewHolder.tagIcon.setVisibility(View.GONE);
                viewHolder.tagNoContentIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(viewHolder.tagNoContentIcon.getContext(), item.getTypeTag(), viewHolder.tagNoContentIcon, -1, -1, new Transformation[0]);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isLogin()) {
                            startActivity(new Intent(getContext(), CrazyLiveHomeActivity.class));
                            getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                        } else {
                            startActivity(LiveGameActivity.createIntent(view.getContext(), item.getGameCode(), item.getPlayId(), item.getRoomID(), item.getPlaceID(), item.getRoomBg(), item.getTitleIcon(), item.getGameIcon()));
                        }
                    }
                });

                viewHolder.liveTitle.setVisibility(View.GONE);
                viewHolder.alphaMask.setVisibility(View.GONE);
                viewHolder.liveLabel.setVisibility(View.GONE);
                viewHolder.liveFore.setVisibility(View.GONE);
                viewHolder.vsLabel.setVisibility(View.GONE);
                viewHolder.leftTeamName.setVisibility(View.GONE);
                viewHolder.rightTeamName.setVisibility(View.GONE);
                viewHolder.leftTeamLogo.setVisibility(View.GONE);
                viewHolder.rightTeamLogo.setVisibility(View.GONE);
                viewHolder.liveContent.setVisibility(View.GONE);
                viewHolder.foreState.setVisibility(View.GONE);
                viewHolder.livingState.setVisibility(View.VISIBLE);
                viewHolder.nickname.setText(item.getNick_name());
                viewHolder.liveContent.setText("");
                viewHolder.leftTeamName.setText("");
                viewHolder.rightTeamName.setText("");
                viewHolder.onlineNum.setText(formatOnlineNum(item.getOnlinenum()) + "人");
                ImageLoader.loadImage(getActivity(), item.getAnchorURL(), viewHolder.headIcon, -1, -1);
            } else {
                ImageLoader.loadImage(getActivity(), item.getImageURL(), viewHolder.coverImage, -1, -1, new Transformation[0]);
                ImageLoader.loadImage(getActivity(), item.getAnchorURL(), viewHolder.headIcon, R.drawable.ic_head_default, -1);
                // getType must be non-null here, since equals is called on it. Match items show
                // the VS layout with both team logos, then pick the badge from status: "0" means
                // live with viewer count, "1" means preview with start time, and "2" means replay.
                if (item.getType().equals("match")) {
                    viewHolder.alphaMask.setVisibility(View.VISIBLE);
                    viewHolder.vsLabel.setVisibility(View.VISIBLE);
                    viewHolder.leftTeamName.setVisibility(View.VISIBLE);
                    viewHolder.rightTeamName.setVisibility(View.VISIBLE);
                    viewHolder.leftTeamLogo.setVisibility(View.VISIBLE);
                    viewHolder.rightTeamLogo.setVisibility(View.VISIBLE);
                    viewHolder.liveContent.setVisibility(View.VISIBLE);

                    ImageLoader.loadImage(getActivity(), item.getHomeTeamImage(), viewHolder.leftTeamLogo, -1, -1);
                    ImageLoader.loadImage(getActivity(), item.getVisitingTeamImage(), viewHolder.rightTeamLogo, -1, -1);
                    if (item.getStatus().equals("0")) {
                        //正在直播
                        viewHolder.livingState.setVisibility(View.VISIBLE);
                        viewHolder.liveLabel.setVisibility(View.VISIBLE);
                        viewHolder.liveFore.setVisibility(View.GONE);
                        viewHolder.foreState.setVisibility(View.GONE);
                        viewHolder.onlineNum.setText(formatOnlineNum(item.getOnlinenum()) + "人");
                    } else if (item.getStatus().equals("1")) {
                        //预告
                        viewHolder.livingState.setVisibility(View.GONE);
                        viewHolder.foreState.setVisibility(View.VISIBLE);
                        viewHolder.liveLabel.setVisibility(View.GONE);
                        viewHolder.liveFore.setVisibility(View.VISIBLE);
                        // For a preview, getStartTime is read as a date and a time separated by a
                        // space. The time part is split on ":" for hour and minute, and the date
                        // part is compared with the current date part. The same day shows "HH:mm
                        // 开播". Any other day splits the date on "-" and shows month and day as
                        // "M月D日 HH:mm 开播".
                        viewHolder.liveFore.setText(DateUtil.formatTime(item.getPlayStartTime(), "yyyy-MM-dd HH:mm"));
                        String timeNow = TimeUtils.getCurrentTime();
                        String startH = (item.getStartTime().split(" ")[1]).split(":")[0];
                        String startM = (item.getStartTime().split(" ")[1]).split(":")[1];
                        if (item.getStartTime().split(" ")[0].equals(timeNow.split(" ")[0])) {
                            //显示今日开播
                            viewHolder.onlineNum.setText(startH + ":" + startM + " 开播");
                        } else {
                            String startD = (item.getStartTime().split(" ")[0]).split("-")[1];
                            String startDay = (item.getStartTime().split(" ")[0]).split("-")[2];
                            viewHolder.onlineNum.setText(startD + "月" + startDay + "日 " + startH + ":" + startM + " 开播");
                        }
                    } else if (item.getStatus().equals("2")) {
                        //回放
                        viewHolder.livingState.setVisibility(View.GONE);
                        viewHolder.foreState.setVisibility(View.VISIBLE);
                        viewHolder.liveLabel.setVisibility(View.GONE);
                        viewHolder.liveFore.setVisibility(View.GONE);
                        viewHolder.foreState.setText("回放");
                        viewHolder.onlineNum.setText(formatOnlineNum(item.getOnlinenum()) + "人");
                    }
                } else if (item.getType().contains("game") || "entertainment".equals(item.getType())) {
                    viewHolder.alphaMask.setVisibility(View.GONE);
                    viewHolder.liveLabel.setVisibility(View.GONE);
                    viewHolder.liveFore.setVisibility(View.GONE);
                    viewHolder.vsLabel.setVisibility(View.GONE);
                    viewHolder.leftTeamName.setVisibility(View.GONE);
                    viewHolder.rightTeamName.setVisibility(View.GONE);
                    viewHolder.leftTeamLogo.setVisibility(View.GONE);
                    viewHolder.rightTeamLogo.setVisibility(View.GONE);
                    viewHolder.liveContent.setVisibility(View.GONE);
                    viewHolder.onlineNum.setText(formatOnlineNum(item.getOnlinenum()) + "人");
                    if (item.getStatus().equals("2")) {
                        //回放
                        viewHolder.foreState.setVisibility(View.VISIBLE);
                        viewHolder.livingState.setVisibility(View.GONE);
                        viewHolder.foreState.setText("回放");
                    } else {
                        viewHolder.foreState.setVisibility(View.GONE);
                        viewHolder.livingState.setVisibility(View.VISIBLE);
                    }
                }
                // With a title, the title and the normal tag icon are shown. Without one, the
                // title is hidden and the tag image moves to the no-content tag view.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    viewHolder.liveTitle.setVisibility(View.VISIBLE);
                    viewHolder.liveTitle.setText(item.getTitle());
                    viewHolder.tagNoContentIcon.setVisibility(View.GONE);
                    viewHolder.tagIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(viewHolder.tagIcon.getContext(), item.getTypeTag(), viewHolder.tagIcon, -1, -1, new Transformation[0]);
                } else {
                    viewHolder.liveTitle.setVisibility(View.GONE);
                    viewHolder.tagIcon.setVisibility(View.GONE);
                    viewHolder.tagNoContentIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(viewHolder.tagNoContentIcon.getContext(), item.getTypeTag(), viewHolder.tagNoContentIcon, -1, -1, new Transformation[0]);
                }
                viewHolder.nickname.setText(item.getNick_name());
                viewHolder.liveContent.setText(item.getContent());
                viewHolder.leftTeamName.setText(item.getHomeTeamName());
                viewHolder.rightTeamName.setText(item.getVisitingTeamName());
                // Logs the position, then opens playback for status "2". Otherwise it fills
                // LiveUserManager and the static LiveRoomState from this item and opens
                // LiveActivity by place id. The current user counts as host, with role 1, when the
                // item's nickname equals their own. Match-only fields are copied only for type
                // "match".
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "live_livelist_concern_live", String.valueOf(position));
                        if (item.getStatus().equals("2")) {
                            startActivity(new Intent(LivePlayBackActivity.createIntent(viewHolder.itemView.getContext(), item.getVideoUrl(), item.getAnchorURL(), item.getNick_name(), item.getOnlinenum())));
                        } else {
                            logEvent("event_zhiboguangchang_zhibojian");
                            if (item.getNick_name().equals(getNickName())) {
                                Intent intent = LiveActivity.getIntentByPlaceId(viewHolder.itemView.getContext(), item.getPlaceID());
                                LiveUserManager.getInstance().setRole(1);
                                LiveUserManager.getInstance().setHost(true);
                                LiveRoomState.setAvatarUrl(item.getNick_name());
                                LiveRoomState.setCoverUrl(getNickName());
                                LiveRoomState.setTitle(item.getAnchorURL());
                                LiveRoomState.setAnchorId(item.getUser_name());
                                LiveRoomState.setNickname(item.getImageURL());
                                LiveRoomState.setRoomType(item.getType());
                                LiveRoomState.setPayStatus(item.getStatus());
                                LiveRoomState.setMemberCount(item.getGameFlag());

                                // Room id and online count are parsed as integers only when
                                // non-empty. A non-numeric value would make Integer.valueOf or
                                // parseInt throw before the activity starts.
                                if (!TextUtils.isEmpty(item.getRoomID())) {
                                    LiveRoomState.setRoomId(Integer.valueOf(item.getRoomID()));
                                }
                                if (!TextUtils.isEmpty(item.getOnlinenum())) {
                                    LiveRoomState.setPageSize(Integer.parseInt(item.getOnlinenum()));
                                }

                                LiveRoomState.setEndTime(item.getTitle());
                                if ("match".equals(item.getType())) {
                                    LiveRoomState.setStartTime(item.getStartTime());
                                    LiveRoomState.setHostName(item.getEventId());
                                    LiveRoomState.setHostId(item.getRadarId());
                                    LiveRoomState.setHostAvatar(item.getPlayId());
                                    LiveRoomState.setPushUrl(item.getHomeTeamName());
                                    LiveRoomState.setGroupId(item.getHomeTeamImage());
                                    LiveRoomState.setPlayUrl(item.getVisitingTeamName());
                                    LiveRoomState.setChatRoomId(item.getVisitingTeamImage());
                                    LiveRoomState.setUserSig(item.getContent());
                                    LiveRoomState.setAccessToken(item.getPlayStartTime());
                                }
                                startActivity(intent);
                            } else {
                                Intent intent = LiveActivity.getIntentByPlaceId(viewHolder.itemView.getContext(), item.getPlaceID());
                                LiveUserManager.getInstance().setRole(0);
                                LiveUserManager.getInstance().setHost(false);
                                LiveRoomState.setAvatarUrl(item.getNick_name());
                                LiveRoomState.setCoverUrl(item.getNick_name());
                                LiveRoomState.setTitle(item.getAnchorURL());
                                LiveRoomState.setAnchorId(item.getUser_name());
                                LiveRoomState.setNickname(item.getImageURL());
                                LiveRoomState.setRoomType(item.getType());
                                LiveRoomState.setPayStatus(item.getStatus());
                                LiveRoomState.setMemberCount(item.getGameFlag());
                                if (!TextUtils.isEmpty(item.getRoomID())) {
                                    LiveRoomState.setRoomId(Integer.valueOf(item.getRoomID()));
                                }
                                if (!TextUtils.isEmpty(item.getOnlinenum())) {
                                    LiveRoomState.setPageSize(Integer.parseInt(item.getOnlinenum()));
                                }
                                LiveRoomState.setEndTime(item.getTitle());
                                if ("match".equals(item.getType())) {
                                    LiveRoomState.setStartTime(item.getStartTime());
                                    LiveRoomState.setHostName(item.getEventId());
                                    LiveRoomState.setHostId(item.getRadarId());
                                    LiveRoomState.setHostAvatar(item.getPlayId());
                                    LiveRoomState.setPushUrl(item.getHomeTeamName());
                                    LiveRoomState.setGroupId(item.getHomeTeamImage());
                                    LiveRoomState.setPlayUrl(item.getVisitingTeamName());
                                    LiveRoomState.setChatRoomId(item.getVisitingTeamImage());
                                    LiveRoomState.setUserSig(item.getContent());
                                    LiveRoomState.setAccessToken(item.getPlayStartTime());
                                }
                                startActivity(intent);
                            }
                        }
                        // Recorded after the activity is started. The position is the one captured
                        // at bind time, and RemoveLiveItemEvent later uses it to drop this row.
                        clickedPosition = position;
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches every view an item row uses, looked up once per inflated row so binding does not
         * call findViewById again.
         */
        class LiveViewHolder extends RecyclerView.ViewHolder {
            private ImageView headIcon;
            private ImageView coverImage;
            private ImageView alphaMask;
            private TextView nickname;
            private TextView onlineNum;
            private TextView vsLabel;
            private TextView leftTeamName;
            private ImageView leftTeamLogo;
            private TextView rightTeamName;
            private ImageView rightTeamLogo;
            private TextView liveLabel;
            private LinearLayout livingState;
            private TextView foreState;
            private TextView liveTitle;
            private TextView liveContent;
            private TextView liveFore;
            private ImageView tagIcon;
            private ImageView tagNoContentIcon;
            private TextView address;

            public LiveViewHolder(View view) {
                super(view);
                headIcon = (ImageView) view.findViewById(R.id.iv_header_icon);
                coverImage = (ImageView) view.findViewById(R.id.iv_live_cover);
                alphaMask = (ImageView) view.findViewById(R.id.iv_alpha);
                nickname = (TextView) view.findViewById(R.id.tv_nickname);
                onlineNum = (TextView) view.findViewById(R.id.tv_onlinenum);
                vsLabel = (TextView) view.findViewById(R.id.tv_vs);
                leftTeamName = (TextView) view.findViewById(R.id.tv_team_left);
                leftTeamLogo = (ImageView) view.findViewById(R.id.iv_team_left);
                rightTeamName = (TextView) view.findViewById(R.id.tv_team_right);
                rightTeamLogo = (ImageView) view.findViewById(R.id.iv_team_right);
                liveLabel = (TextView) view.findViewById(R.id.tv_item_living);
                livingState = (LinearLayout) view.findViewById(R.id.ll_live_state_ing);
                foreState = (TextView) view.findViewById(R.id.tv_live_state_fore);
                liveTitle = (TextView) view.findViewById(R.id.tv_live_title);
                liveContent = (TextView) view.findViewById(R.id.tv_live_content);
                liveFore = (TextView) view.findViewById(R.id.tv_live_fore);
                tagIcon = (ImageView) view.findViewById(R.id.iv_tag);
                tagNoContentIcon = (ImageView) view.findViewById(R.id.iv_tag_no_content);
                address = (TextView) view.findViewById(R.id.tv_address);
            }
        }
    }


}
