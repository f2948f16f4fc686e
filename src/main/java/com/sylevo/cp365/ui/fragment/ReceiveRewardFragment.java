/*
 * Runs a prize wheel above a paged list of invited friends: the header holds eight prize cells, a
 * draw button and status texts, and the footer holds an empty-list message. loadRewardPage fills
 * the list, the cell prizes, bonusKeys and the remaining count, and sets up the button. A click
 * calls startDraw and starts mHandler stepping the highlight through advanceSpin. The draw reply
 * sets flag to the won cell, where mHandler slows, stops and reloads the list. A Timer separately
 * makes the wheel background blink through handler.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.adapter.RewardAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.ReceiveHome;
import com.sylevo.cp365.caibodata.StartDraw;
import com.sylevo.cp365.customview.CustomTextView;
import com.sylevo.cp365.ui.activity.InviteFriendActivity;
import com.youle.corelib.adapter.HeaderAndFooterWrapper;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReceiveRewardFragment extends BaseFragment {
    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;
    HeaderAndFooterWrapper wrapperAdapter;

    private RewardAdapter rewardAdapter;
    List<ReceiveHome.InviteListEntity> inviteList;
    List<ReceiveHome.BonusListEntity> bonusList;

    RelativeLayout wheelBg;

    TextView drawButton;
    /**
     * The eight prize cells in header order; advanceSpin treats their list positions as wheel
     * positions.
     */
    List<TextView> tvArray = new ArrayList<>();

    /**
     * Set to false once a click finds remaining at "0"; nothing here sets it back to true.
     */
    boolean canDraw = true;
    /**
     * Counts spin steps; currentIndex stays equal to (tick - 1) mod 8, with -1 standing for 7, and
     * the stop rule depends on this.
     */
    int tick = 0;
    /**
     * The last highlighted cell; it is -1 before the first step and after cell 7, so the next step
     * lights cell 0.
     */
    int currentIndex = -1;
    /**
     * Chances left, as text from the server; "0" turns the button into an invite button.
     */
    String remaining = "0";
    String key = "";
    InviteFriendActivity inviteActivity;
    TextView titleText;
    /**
     * The won cell's index in bonusKeys while a spin heads for it, and -1 while no result is
     * known; mHandler keeps spinning fast as long as it is -1.
     */
    int flag = -1;
    TextView receiveTimesText;
    /**
     * Prize keys in cell order; startDraw maps the won key to a cell through indexOf, which gives
     * the first match or -1.
     */
    List<String> bonusKeys = new ArrayList<>();
    String message = "";

    LoadMoreHelper loadMoreHelper;
    TextView emptyView;

    Timer refreshTimer;

    /**
     * Bound to the creating thread's Looper; it receives the Timer's what 10 messages, so the
     * background changes there and not on the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                case 10:
                    // Alternate the wheel background to make it blink
                    if (blinkState){
                        wheelBg.setBackgroundResource(R.drawable.dizuo1);
                    }else {
                        wheelBg.setBackgroundResource(R.drawable.dizuo2);
                    }
                    blinkState = !blinkState;
                    break;
            }
        }
    };


    /**
     * Each what 1 message advances one cell and, until the stop step, posts the next what 1
     * message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    advanceSpin();

                    android.os.Message message = new android.os.Message();
                    message.what = 1;

                    // Spin fast until the result is known and 24 steps passed, then slow down until the prize cell
                    if (flag == -1) {
                        mHandler.sendMessageDelayed(message, 100);

                    } else if (tick < 24) {
                        mHandler.sendMessageDelayed(message, 100);

                    } else if (tick >= 24 && tick < flag + 32 + 1) {
                        // For example, flag 5 gives slow steps from tick 24 to 37; step 38 lands
                        // on cell (38 - 1) mod 8 = 5 and takes the else branch.
                        mHandler.sendMessageDelayed(message, 500);

                    } else {
                        // Stop step: the highlight is on the won cell, and the button and title
                        // now show the outcome.
                        if ("0".equals(remaining)) {
                            drawButton.setEnabled(true);
                            drawButton.setBackgroundResource(R.drawable.invite_friend);
                            // Replaces the draw listener, so further clicks invite friends
                            // instead.
                            drawButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    inviteActivity.inviteFriends();
                                }
                            });
                            receiveTimesText.setText("您还有0次机会，继续邀请好友吧");
                        } else {
                            drawButton.setEnabled(true);
                            // Keeps the draw listener set in loadRewardPage; only the image
                            // changes.
                            drawButton.setBackgroundResource(R.drawable.continue_draw);
                        }
                        titleText.setText(htmlHelper.fromHtml(htmlHelper.fontText("#CD2B26", DensityUtil.sp2px(15), "恭喜您获得") + htmlHelper.fontText("#CD2B26", DensityUtil.sp2px(17), key) + htmlHelper.fontText("#CD2B26", DensityUtil.sp2px(14), "元彩金!")));
                        // Realigns the step count with the highlighted cell, so flag 5 leaves tick
                        // 6 and the next spin continues from cell 5.
                        tick = flag + 1;
                        flag = -1;
                        // Reloads page 1 of the invite list only; the prizes and the button keep
                        // the state set above.
                        resetAndLoad("s");
                    }
                    break;

            }

            super.handleMessage(msg);
        }
    };

    /**
     * Returns -1 for a key that is not among the cells, which startDraw treats as no result and
     * stops the wheel.
     */
    private int indexOfKey(String key) {

        return bonusKeys.indexOf(key);
    }

    public static ReceiveRewardFragment newInstance() {
        Bundle args = new Bundle();
        ReceiveRewardFragment f = new ReceiveRewardFragment();
        f.setArguments(args);
        return f;
    }

    public ReceiveRewardFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupData();
    }

    private void setupData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receivereward, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Resets paging to page 1 and reloads the invite list alone through loadInvitePage.
     */
    private void resetAndLoad(String s) {
        pageNumber = 1;
        loadInvitePage(String.valueOf(pageNumber));
    }

    /**
     * True when the next blink shows dizuo1.
     */
    boolean blinkState = true;
    /**
     * Uses mRecyclerView, so it runs from onViewCreated; it wires the header and footer into the
     * wrapper, collects the header views and starts the blink timer.
     */
    private void initViews() {
        inviteList = new ArrayList<>();
        bonusList = new ArrayList<>();
        rewardAdapter = new RewardAdapter(inviteList, getActivity());

        wrapperAdapter = new HeaderAndFooterWrapper(rewardAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);

        View header = LayoutInflater.from(getActivity())
                .inflate(R.layout.header_receivereward, mRecyclerView, false);
        final View footer = LayoutInflater.from(getActivity())
                .inflate(R.layout.footer_receivereward, mRecyclerView, false);
        wrapperAdapter.addHeaderView(header);
        wrapperAdapter.addFooterView(footer);
        mRecyclerView.setAdapter(wrapperAdapter);
        // The load-more callback appends further pages through loadRewardPage.
        loadMoreHelper = new LoadMoreHelper(loadMoreCallback, mRecyclerView, wrapperAdapter);
        emptyView = (TextView) footer.findViewById(R.id.tv_bg);
        receiveTimesText = (TextView) header.findViewById(R.id.tv_receive_times);

        TextView t1 = (TextView) header.findViewById(R.id.btn_1);
        TextView t2 = (TextView) header.findViewById(R.id.btn_2);
        TextView t3 = (TextView) header.findViewById(R.id.btn_3);
        TextView t4 = (TextView) header.findViewById(R.id.btn_4);
        TextView t5 = (TextView) header.findViewById(R.id.btn_5);
        TextView t6 = (TextView) header.findViewById(R.id.btn_6);
        TextView t7 = (TextView) header.findViewById(R.id.btn_7);
        TextView t8 = (TextView) header.findViewById(R.id.btn_8);

        tvArray.add(t1);
        tvArray.add(t2);
        tvArray.add(t3);
        tvArray.add(t4);
        tvArray.add(t5);
        tvArray.add(t6);
        tvArray.add(t7);
        tvArray.add(t8);

        drawButton = (TextView) header.findViewById(R.id.btn);
        titleText = (TextView) header.findViewById(R.id.tv_receive_title1);
        wheelBg = (RelativeLayout) header.findViewById(R.id.rl_zhuanpan_bg);

        // Blinks every 800 ms, starting at once; onResume creates another timer only after onPause
        // has cleared this one.
        refreshTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                android.os.Message message = new android.os.Message();
                message.what = 10;
                handler.sendMessage(message);
            }
        };
        refreshTimer.schedule(task, 0, 800);
    }

    /**
     * Loads page 1 in replace mode, which refreshes the list, prizes, chances and button; onResume
     * calls it each time.
     */
    private void refreshList() {
        pageNumber = 1;
        loadRewardPage(false, String.valueOf(pageNumber));
    }
    /**
     * Replaces the list with the requested page of 20 and leaves the prizes and button alone; a
     * reply missing either list changes nothing.
     */
    public void loadInvitePage(final String page) {
        NewsApi.getReceiveHome(CaiboApp.getInstance().getCurrentAccount().userName, CaiboApp.getInstance().getCurrentAccount().userId, "20", String.valueOf(page))
                .compose(this.<ReceiveHome>bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReceiveHome>() {
                    @Override
                    public void accept(ReceiveHome receiveHome) throws Exception {
                        if (receiveHome == null || receiveHome.getInviteList() == null || receiveHome.getBonusList() == null)
                            return;
                        inviteList.clear();
                        inviteList.addAll(receiveHome.getInviteList());
                        rewardAdapter.notifyDataSetChanged();
                    }
                }, new ErrorToastConsumer(getActivity()));
    }

    /**
     * Fetches one page of 20 invites; append keeps earlier pages, and otherwise the list is
     * replaced. The same reply also sets the cell prizes, the remaining count and the button.
     */
    public void loadRewardPage(final boolean append, final String page) {
        NewsApi.getReceiveHome(CaiboApp.getInstance().getCurrentAccount().userName, CaiboApp.getInstance().getCurrentAccount().userId, "20", String.valueOf(page))
                .compose(this.<ReceiveHome>bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReceiveHome>() {
                    @Override
                    public void accept(ReceiveHome receiveHome) throws Exception {
                        if (receiveHome != null) {
                            if (receiveHome.getInviteList() != null && receiveHome.getBonusList() != null) {
                                if (!append) {
                                    inviteList.clear();
                                }
                                inviteList.addAll(receiveHome.getInviteList());


                                // Expects at least eight bonus entries and header cells that are
                                // CustomTextView; each load appends its keys to bonusKeys.
                                for (int i = 0; i < tvArray.size(); i++) {
                                    ((CustomTextView) tvArray.get(i)).setPrize(receiveHome.getBonusList().get(i).getKey());
                                    bonusKeys.add(receiveHome.getBonusList().get(i).getKey());
                                }


                                rewardAdapter.notifyDataSetChanged();
                            }
                            remaining = receiveHome.getNumber();
                            // With no chances left, the button invites friends instead of drawing.
                            if (remaining.equals("0")) {
                                titleText.setText("您还没有抽奖机会!");
                                receiveTimesText.setText(htmlHelper.fromHtml(htmlHelper.fontText("#ffffff", DensityUtil.sp2px(14), "快去")
                                        + htmlHelper.fontText("#FFFF00", DensityUtil.sp2px(16), "邀请好友")
                                        + htmlHelper.fontText("#ffffff", DensityUtil.sp2px(14), "吧")));
                                drawButton.setEnabled(true);
                                drawButton.setBackgroundResource(R.drawable.invite_friend);
                                drawButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        inviteActivity.inviteFriends();
                                    }
                                });

                            } else {
                                titleText.setText("恭喜您邀请好友成功!");
                                receiveTimesText.setText(htmlHelper.fromHtml(htmlHelper.fontText("#ffffff", DensityUtil.sp2px(14), "您还有")
                                        + htmlHelper.fontText("#FFFF00", DensityUtil.sp2px(16),
                                        remaining) + htmlHelper.fontText("#ffffff", DensityUtil.sp2px(14), "次机会")));

                                drawButton.setEnabled(true);
                                drawButton.setBackgroundResource(R.drawable.immediate_draw);
                                drawButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The spin starts here, and the reply of startDraw sets
                                        // flag later, so the wheel moves at once while the request
                                        // is in flight.
                                        if (canDraw) {
                                            startDraw();
                                            drawButton.setEnabled(false);
                                            drawButton.setBackgroundResource(R.drawable.waiting_draw);
                                            Message message = new Message();
                                            message.what = 1;
                                            mHandler.sendMessageDelayed(message, 100);
                                        }


                                        // remaining still holds the value from before this draw,
                                        // because the reply is handled on the main thread only
                                        // after this click returns.
                                        if (remaining.equals("0")) {
                                            canDraw = false;
                                        }
                                    }
                                });

                            }


                            // The empty message depends only on this reply's list, also when
                            // appending.
                            if (receiveHome.getInviteList().size() == 0){
                                emptyView.setVisibility(View.VISIBLE);
                            }else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }

                        // A page shorter than the 20 requested, such as one with 13 entries, ends
                        // further loading.
                        loadMoreHelper.setLoadMoreEnd(receiveHome.getInviteList().size() < 20);
                    }
                }, new ErrorToastConsumer(getActivity()));
    }
    /**
     * Lights the next cell and counts the step; after cell 7, currentIndex goes back to -1 so the
     * next call lights cell 0.
     */
    public void advanceSpin() {
        currentIndex++;
        tick++;
        for (int i = 0; i < tvArray.size(); i++) {
            tvArray.get(i).setBackgroundResource(R.drawable.gezi_normal);

            if (i == currentIndex) {
                tvArray.get(i).setBackgroundResource(R.drawable.gezi_selected);
            }
        }

        if (currentIndex == tvArray.size() - 1) {
            currentIndex = -1;
        }
    }

    /**
     * Stops the wheel where it is and lets the user draw again.
     */
    private void stopSpin() {
        mHandler.removeMessages(1);
        drawButton.setEnabled(true);
        drawButton.setBackgroundResource(R.drawable.immediate_draw);
    }

    /**
     * Asks the server for a draw while the wheel already spins. Status "0000" stores the remaining
     * chances, the prize key and its cell in flag, and mHandler then steers to that cell. Any
     * other outcome leaves flag at -1 and stops the spin.
     */
    public void startDraw() {
        final ErrorToastConsumer errorConsumer = new ErrorToastConsumer(getActivity());
        NewsApi.startDraw(CaiboApp.getInstance().getCurrentAccount().userName, CaiboApp.getInstance().getCurrentAccount().userId)
                .compose(this.<StartDraw>bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StartDraw>() {
                    @Override
                    public void accept(StartDraw startDraw) throws Exception {
                        if (startDraw == null) {
                            stopSpin();
                            return;
                        }
                        if (startDraw.getStatus().equals("0000")) {
                            message = startDraw.getMessage();
                            receiveTimesText.setText(htmlHelper.fromHtml(htmlHelper.fontText("#ffffff", DensityUtil.sp2px(14), "您还有") + htmlHelper.fontText("#FFFF00", DensityUtil.sp2px(16),
                                    startDraw.getNumber()) + htmlHelper.fontText("#ffffff", DensityUtil.sp2px(14), "次机会")));
                            remaining = startDraw.getNumber();
                            key = startDraw.getKey();
                            flag = indexOfKey(key);
                            // Keeps the stop step ahead of tick without changing its cell.
                            while (flag >= 0 && tick > flag + 24) {
                                // For example, tick 40 and flag 2 drop to 32 and then 24, at most
                                // flag + 24; cell (24 - 1) mod 8 = 7 matches (40 - 1) mod 8 = 7.
                                tick -= 8;
                            }

                        }
                        // Also reached when the key is not among bonusKeys, because indexOf then
                        // gives -1.
                        if (flag == -1) {
                            stopSpin();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stops the wheel before reporting the error, so the button is usable
                        // again.
                        stopSpin();
                        errorConsumer.accept(throwable);
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an InviteFriendActivity, because the invite button calls inviteFriends
        // on it.
        inviteActivity = (InviteFriendActivity) context;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Null only after onPause, so the first resume keeps the timer started by initViews.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    android.os.Message message = new android.os.Message();
                    message.what = 10;
                    handler.sendMessage(message);
                }
            }, 0, 800);
        }
        refreshList();

    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot take new tasks, so the field is cleared and onResume builds a
        // fresh one.
        refreshTimer.cancel();
        refreshTimer = null;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer = null;
        }
        // Drops queued blink and spin messages.
        handler.removeMessages(10);
        mHandler.removeMessages(1);
    }

    /**
     * The current page; refreshList and resetAndLoad reset it to 1, and onLoadMore advances it.
     */
    int pageNumber = 1;
    LoadMoreHelper.OnLoadMoreListener loadMoreCallback = new LoadMoreHelper.OnLoadMoreListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            pageNumber++;
            loadRewardPage(true, String.valueOf(pageNumber));
        }
    };
}
