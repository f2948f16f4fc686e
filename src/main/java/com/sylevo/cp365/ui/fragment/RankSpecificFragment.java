/*
 * Shows one ranking list inside a pull-to-refresh scroll view. A request built from the type and
 * specific arguments fills the items list, which this fragment shares with the nested adapter; the
 * first entry is drawn in a separate header block and the later entries by the adapter. The
 * caller's own row is pinned below the list. Arguments are read in onCreate and the adapter and
 * listeners are wired in onActivityCreated; onResume then calls lazyLoad, which refreshes once the
 * base-class flags report the page prepared and visible. Scrolling slides the own row out or back
 * in.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.switter.fk.R;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.ItemRankspecificBinding;
import com.sylevo.cp365.beans.StateChangeEvent;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.caibodata.RankListData;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.ui.activity.CrazyLiveHomeActivity;
import com.sylevo.cp365.ui.activity.LiveActivity;
import com.sylevo.cp365.ui.activity.LiveHomepageActivity;
import com.windo.common.callback.PlayerController;
import com.youle.corelib.wrapper.FooterWrapperAdapter;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.util.LogUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankSpecificFragment extends LazyLoadFragment {
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.rank_myself)
    RelativeLayout mRandMyself;

    @BindView(R.id.portrait_self)
    ImageView portraitSelf;

    @BindView(R.id.level_self)
    ImageView levelSelf;

    /**
     * Looked up by id in onViewCreated rather than bound, so they stay null until the view exists;
     * bindSelfInfo relies on that having happened.
     */
    private TextView nickNameSelf;
    private TextView goldmoneySelf;
    private TextView rankSelf;

    private FooterWrapperAdapter wrapperAdapter;
    /**
     * Holds the same list object as items, so any change to items must be followed by a notify
     * call on this adapter.
     */
    RankSpecificFragment.RankListAdapter adapter;

    /**
     * Read from the arguments in onCreate. It is sent with the rank request and passed to the
     * adapter, where the value 3 picks the analytics event.
     */
    private int type;
    /**
     * Sent with the rank request and used by setBottomText to choose the footer text.
     */
    private int specific;

    /**
     * Reset to 1 by a refresh and incremented after each reply with code "0000".
     */
    int page;

    @BindView(R.id.nestView)
    NestedScrollView mNestView;

    //第一名
    @BindView(R.id.portrait_first)
    ImageView mPortraitFirst;

    @BindView(R.id.nickName_first)
    TextView mNickNameFirst;

    @BindView(R.id.first_grade)
    ImageView mFirstGrade;

    @BindView(R.id.goldmoney_first)
    TextView mGoldmoneyFirst;

    @BindView(R.id.addatten_first)
    TextView mAddattenFirst;

    @BindView(R.id.level_first)
    TextView mLevelFirst;

    @BindView(R.id.arrow_first)
    ImageView mArrowFirst;

    @BindView(R.id.rank_first)
    RelativeLayout mRankFirst;

    /**
     * Set once bindSelfInfo receives a user; until then scroll changes do not animate the own row.
     */
    private boolean userLoaded = false;
    /**
     * True between the start and end callbacks of a slide animation, and while true no new slide
     * can begin.
     */
    private boolean animating;
    /**
     * Last direction animated: 1 after a downward scroll (positive scrollY change), 0 otherwise.
     * It starts at -1 so the first slide in either direction plays.
     */
    private int scrollState = -1;

    /**
     * Same list instance as the adapter's, filled by requestRank.
     */
    List<RankListData.DataBean.ListBean> items = new ArrayList<>();


    /**
     * The values travel in the argument Bundle, so they are still there when the system recreates
     * the fragment; the keys must match those read in onCreate.
     */
    public static RankSpecificFragment newInstance(int type, int specific) {

        Bundle args = new Bundle();
        args.putInt("key_type", type);
        args.putInt("key_specific", specific);
        RankSpecificFragment fragment = new RankSpecificFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * specific 0, 1, 2 and 3 select the day, week, month and all-time footer strings; any other
     * value leaves the footer text empty.
     */
    private void setBottomText(TextView tv_bottom) {
        String text = "";
        switch (specific) {
            case 0:
                text = CommonUtils.getStringById(R.string.rank_bottom_day);
                break;
            case 1:
                text = CommonUtils.getStringById(R.string.rank_bottom_week);
                break;
            case 2:
                text = CommonUtils.getStringById(R.string.rank_bottom_month);
                break;
            case 3:
                text = CommonUtils.getStringById(R.string.rank_bottom_all);
                break;
        }
        tv_bottom.setText(text);
    }

    /**
     * Fills the header block for rank one. The adapter blanks its own row at position 0, so this
     * block is the only place the first entry is shown.
     */
    private void bindFirstItem(RankListData.DataBean.ListBean item) {
        mNickNameFirst.setText(item.getNickName());
        LogUtil.d("follow:" + CommonUtils.getStringById(R.string.rank_follow));
        mAddattenFirst.setText(R.string.rank_follow);
        // Both branches hide the follow button and show the arrow, whatever the entry's type.
        if ("-1".equals(item.getType())) {
            mAddattenFirst.setVisibility(View.GONE);
            mArrowFirst.setVisibility(View.VISIBLE);
        } else {
            mAddattenFirst.setVisibility(View.GONE);
            mArrowFirst.setVisibility(View.VISIBLE);
        }
        // The amount is first formatted by formatNumber and then placed into the rank_charm
        // template.
        mGoldmoneyFirst.setText(String.format(CommonUtils.getStringById(R.string.rank_charm), CommonUtils.formatNumber(item.getAmount())));

        CommonUtils.setLiveStatusTextBackground(item.getStatus(), mLevelFirst);
        ImageLoader.loadHeadImage(getActivity(), item.getImage(), mPortraitFirst, R.drawable.ic_head_default_circle, -1);
        ImageLoader.loadImage(getActivity(), item.getUser_lv(), mFirstGrade, -1, -1);

        mAddattenFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 tells followUser that the tap came from the header, not from a list row.
                followUser(item, -1);
            }
        });

        mRankFirst.setOnClickListener(v -> {
            // Status "2" opens the live room by room and place id; any other status opens the
            // profile page by nickname.
            if ("2".equals(item.getStatus())) {
                LiveActivity.launch(v.getContext(), item.getRoomId(), item.getPlaceId(), true);
            } else {
                v.getContext().startActivity(LiveHomepageActivity.createIntent(v.getContext(), item.getNickName()));
            }
        });


    }

    /**
     * position is -1 for the header or an adapter position for a list row. When the user is not
     * logged in, CrazyLiveHomeActivity opens with a bottom slide transition instead of sending a
     * follow.
     */
    private void followUser(RankListData.DataBean.ListBean item, int position) {
        if (!isLogin()) {
            Intent intent = new Intent(getActivity(), CrazyLiveHomeActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

        } else {
            // The request runs on the io scheduler and the reply is handled on the main thread, so
            // the view updates below happen on the UI thread.
            CaiboApp.getInstance().getDataManager().addFollow(getUserName(), item.getNickName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseStatus>() {
                        @Override
                        public void accept(BaseStatus status) throws Exception {

                            if (status != null) {
                                // Only code "0000" changes the UI, but the server message is
                                // toasted for any non-null status, whether it succeeded or not.
                                if ("0000".equals(status.getCode())) {
                                    if (position == -1) {
                                        mAddattenFirst.setVisibility(View.GONE);
                                        mArrowFirst.setVisibility(View.VISIBLE);
                                    } else {
                                        // Setting type on the bean held in the shared items list
                                        // keeps the change when the row is bound again; the list
                                        // row is then redrawn.
                                        item.setType("1");
                                        adapter.notifyItemChanged(position);
                                    }
                                }
                                showToast(status.getMessage());
                            }
                        }
                    }, new ErrorToastConsumer());

        }
    }

    /**
     * A null user hides the own row. clearAnimation is called first so a fill-after slide
     * transform does not stay on the hidden view.
     */
    private void bindSelfInfo(RankListData.DataBean.UserBean user) {

        if (user != null) {
            mRandMyself.setVisibility(View.VISIBLE);
            userLoaded = true;
            ImageLoader.loadHeadImage(getActivity(), user.getImage(), portraitSelf, R.drawable.ic_head_default_circle, -1);
            // The level icon comes from the "userlevel" preference, not from the reply.
            // onHiddenChanged and onLevelEvent reload it from the same key.
            ImageLoader.loadImage(getActivity(), PreferenceUtil.getString(getContext(), "userlevel", ""), levelSelf, -1, -1);
            nickNameSelf.setText(user.getNickName());
            goldmoneySelf.setText(String.format(CommonUtils.getStringById(R.string.rank_charm), CommonUtils.formatNumber(user.getAmount())));
            // Formatting with %s shows the row number as text whatever its type.
            rankSelf.setText(String.format("%s", user.getRownum()));
            CommonUtils.setLiveStatusImage(user.getStatus(), levelSelf);

            mRandMyself.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(LiveHomepageActivity.createIntent(v.getContext(), user.getNickName()));
                }
            });

        } else {
            mRandMyself.clearAnimation();
            mRandMyself.setVisibility(View.GONE);
        }
    }

    /**
     * Plays only when no slide is running, the direction differs from the last one played, and the
     * user is logged in. For example, three downward scrolls give calls with 1, 1, 1, and only the
     * first plays; an upward scroll then plays the appear animation once. A change of direction
     * during a slide is dropped without updating scrollState, so it can play on a later scroll.
     * Fill-after keeps the row at the animation's end position.
     */
    private void playSlideAnimation(int anim, int scrollState) {
        if (!animating && scrollState != this.scrollState && isLogin()) {
            this.scrollState = scrollState;
            Animation animation = AnimationUtils.loadAnimation(getActivity(), anim);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            mRandMyself.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    protected void lazyLoad() {
        // isPrepared and isVisibleToUser come from the base class. Because onResume calls this
        // method, each resume of a visible, prepared page reloads the list.
        if (isPrepared && isVisibleToUser) {
            requestRank(true);
        }
    }

    /**
     * A refresh clears items before the new entries are appended and decides between the empty
     * text and the scroll view; a call without refresh only appends.
     */
    public void requestRank(final boolean refresh) {
        LogUtil.d("request is" + type + "........" + specific);
        if (refresh) {
            page = 1;
        }
        appClient.getRankList(getUserName(), String.valueOf(type), String.valueOf(specific))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<RankListData>() {
                    @Override
                    public void accept(@NonNull RankListData data) throws Exception {
                        // The loading view and the pull indicator are stopped before the reply is
                        // checked, so they end whatever the result.
                        hideLoadingView();
                        mPtrFrameLayout.refreshComplete();
                        if (data != null) {
                            if (data.getCode().equals("0000")) {
                                if (refresh) {
                                    items.clear();

                                    // The empty state is decided only on refresh: with no list or
                                    // an empty list, tv_empty shows rank_empty_tv and the scroll
                                    // view is hidden.
                                    if (data.getData() == null || data.getData().getList() == null || data.getData().getList().size() == 0) {
                                        tv_empty.setVisibility(View.VISIBLE);
                                        tv_empty.setText(R.string.rank_empty_tv);
                                        mNestView.setVisibility(View.GONE);
                                    } else {
                                        mNestView.setVisibility(View.VISIBLE);
                                        tv_empty.setVisibility(View.GONE);
                                    }
                                }

                                page++;
                                if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                    items.addAll(data.getData().getList());
                                    adapter.notifyDataSetChanged();
                                    // The header is rebuilt from the first entry of this reply's
                                    // list, not from items.get(0). On a call without refresh, the
                                    // header would show the first entry of the new page.
                                    bindFirstItem(data.getData().getList().get(0));
                                }

                                // The own row is bound only when the reply has a user; without
                                // one, the row keeps its previous state.
                                if (data.getData() != null && data.getData().getUser() != null) {
                                    bindSelfInfo(data.getData().getUser());
                                }

                            } else {
                                showToast(data.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer() {
                    @Override
                    public void showError(Throwable e1) {
                        super.showError(e1);
                        hideLoadingView();
                        mPtrFrameLayout.refreshComplete();
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback reads item[0] as the bean and item[1] as the position, matching the
        // argument order of listener.call in the adapter; the action value is not read.
        adapter = new RankSpecificFragment.RankListAdapter(items, new PlayerController() {
            @Override
            public void call(int action, Object... item) {
                RankListData.DataBean.ListBean bean = (RankListData.DataBean.ListBean) item[0];
                int position = (int) item[1];

                followUser(bean, position);
            }
        }, type);
        wrapperAdapter = new FooterWrapperAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(wrapperAdapter);
        // With nested scrolling off, the NestedScrollView scrolls the header and list together,
        // and its scroll listener drives the own-row slide.
        mRecyclerView.setNestedScrollingEnabled(false);
        initPtrFrameLayout(mPtrFrameLayout);


        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestRank(true);
            }
        });
        // The footer text depends on specific, which onCreate has already read by this point.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rank_footview, null);
        setBottomText((TextView) view.findViewById(R.id.bottom_tv));
        wrapperAdapter.addFooterView(view);
        // Cleared by hideLoadingView on both the success path and the error path of requestRank.
        showLoading();

        mNestView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // No slide happens until a user row has been bound.
                if (userLoaded) {
                    LogUtil.d("scrollY:" + scrollY + "......oldScrollY" + oldScrollY);
                    // A positive change means a downward scroll, so the hide animation plays with
                    // state 1; a zero or negative change plays the appear animation with state 0.
                    if (scrollY - oldScrollY > 0) {
                        playSlideAnimation(R.anim.bottomanim, 1);
                    } else {
                        playSlideAnimation(R.anim.bottomanim_appear, 0);
                    }
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("key_type");
        specific = getArguments().getInt("key_specific");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rankspecific, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImageLoader.loadImage(getActivity(), PreferenceUtil.getString(getContext(), "userlevel", ""), levelSelf, -1, -1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLevelEvent(StateChangeEvent event) {
        ImageLoader.loadImage(getActivity(), PreferenceUtil.getString(getContext(), "userlevel", ""), levelSelf, -1, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLogin()) {
            mRandMyself.clearAnimation();
            mRandMyself.setVisibility(View.GONE);
        }
        lazyLoad();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nickNameSelf = (TextView) view.findViewById(R.id.nickName_self);
        goldmoneySelf = (TextView) view.findViewById(R.id.goldmoney_self);
        rankSelf = (TextView) view.findViewById(R.id.rank_self);
    }

    /**
     * Static, so it keeps no reference to the fragment. Follow taps reach the fragment only
     * through the PlayerController, and the list it reads is the fragment's own items object.
     */
    private static class RankListAdapter extends BaseRecyclerAdapter<ItemRankspecificBinding> {

        List<RankListData.DataBean.ListBean> items;
        PlayerController listener;
        int type;

        private RankListAdapter(List<RankListData.DataBean.ListBean> items, PlayerController listener, int type) {
            super(R.layout.item_rankspecific);
            this.items = items;
            this.type = type;
            this.listener = listener;
        }


        @Override
        protected void onBindItem(BaseViewHolder<ItemRankspecificBinding> holder, final int position) {

            final RankListData.DataBean.ListBean item = items.get(position);

            // Both layouts are hidden at position 0 because the fragment's header block shows the
            // first entry. The row still gets the click listener set below.
            if (position == 0) {
                holder.binding.rankFirst.setVisibility(View.GONE);
                holder.binding.rankNonFirst.setVisibility(View.GONE);
            } else {
                holder.binding.bottomLine.setVisibility(View.VISIBLE);
                holder.binding.rankFirst.setVisibility(View.GONE);
                holder.binding.rankNonFirst.setVisibility(View.VISIBLE);

                // getItemCount counts only items, so the last entry hides its divider; the footer
                // added by the wrapper is not counted.
                if (position == getItemCount() - 1) {
                    holder.binding.bottomLine.setVisibility(View.GONE);
                }


                holder.binding.nickName.setText(item.getNickName());
                // Both branches hide the follow button and show the arrow, whatever the entry's
                // type.
                if ("-1".equals(item.getType())) {
                    holder.binding.addAtten.setVisibility(View.GONE);
                    holder.binding.arrow.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.addAtten.setVisibility(View.GONE);
                    holder.binding.arrow.setVisibility(View.VISIBLE);
                }
                holder.binding.indexNum.setText(item.getRownum());
                holder.binding.goldMoney.setText(String.format(CommonUtils.getStringById(R.string.rank_charm), CommonUtils.formatNumber(item.getAmount())));

                CommonUtils.setLiveStatusTextBackground(item.getStatus(), holder.binding.level);
                ImageLoader.loadHeadImage(holder.itemView.getContext(), item.getImage(), holder.binding.portrait, R.drawable.ic_head_default_circle, -1);
                ImageLoader.loadImage(holder.itemView.getContext(), item.getUser_lv(), holder.binding.grade, -1, -1);

                holder.binding.addAtten.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes action 0, then the item, then the position; the fragment's
                        // callback reads them in this order.
                        listener.call(0, item, position);
                    }
                });
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics label is the 1-based row, so position 2 sends "3"; type 3 logs
                    // the glamour event and any other type logs the rich event.
                    if (type == 3) {
                        MobclickAgent.onEvent(v.getContext(), "event_glamour_item", "" + (position + 1));
                    } else {
                        MobclickAgent.onEvent(v.getContext(), "event_rich_item", "" + (position + 1));
                    }

                    // Status "2" opens the live room; any other status opens the profile page by
                    // nickname.
                    if ("2".equals(item.getStatus())) {
                        LiveActivity.launch(v.getContext(), item.getRoomId(), item.getPlaceId(), true);
                    } else {
                        v.getContext().startActivity(LiveHomepageActivity.createIntent(v.getContext(), item.getNickName()));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
