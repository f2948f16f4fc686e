package com.sylevo.cp365.ui.activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.switter.fk.R;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.caibo.data.GiftItemBinding;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.adapter.LiveGiftPagerAdapter;
import com.sylevo.cp365.caibodata.CommonGame;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.caibodata.LiveCharmBean;
import com.sylevo.cp365.caibodata.LiveGameBonus;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.caibodata.LiveGiftGiveBean;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.caipiaodata.GiftSendModel;
import com.sylevo.cp365.customview.GiftFrameLayout;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.NumberUtils;
import com.sylevo.cp365.suixinbo.chat.ChatListAdapter;
import com.sylevo.cp365.suixinbo.chat2.LiveLoginManager;
import com.sylevo.cp365.suixinbo.chat2.LiveRoomController;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveMessageCallback;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.common.MediaInfo;
import com.sylevo.cp365.suixinbo.customviews.ScreenBombPopWindow;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.i_2;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class LiveActivity extends BaseActivity implements WbShareCallback, com.sylevo.cp365.suixinbo.chat2.callback.LiveEventListener, LiveGiftCallback, LiveMessageCallback {

    private static final String TAG = LiveActivity.class.getSimpleName();
    private RoomStateListener chatController;

    private boolean hasPendingRefresh;
    private int videoHeight;
    private int pendingState;
    private boolean isHandlingMessage = false;
    private boolean hasNewMessages = false;
    private Timer timer = new Timer();
    private ArrayList<MediaInfo> pendingMessages = new ArrayList<>();
    private String shareTitle = "";
    private String anchorName = "";
    private String hostAvatarUrl = "";
    private String roomTitle = "";
    private Tencent tencent;
    private WeixinUtil weixinUtil;
    private Bitmap shareBitmap2;
    // 微博微博分享接口实例
    private WbShareHandler weiboShareHandler;
    private GiftSendModel topGiftModel, bottomGiftModel;
    private PopupWindow giftPopup;

    private boolean wasStoppedWhileLive;
    private int screenWidth;
    ActivityLiveBinding binding;
    private LiveLoginManager messageSender;

    boolean isFullScreen;
    private LiveRoomController chatManager;
    private ChatListAdapter chatAdapter2;

    private int smallWindowWidth;

    private boolean isBlocked;
    LiveGiftPagerAdapter giftPagerAdapter;
    ScreenBombPopWindow screenBombPopWindow;
    private boolean forecastOpen;
    private int gameBonusCount;

    private String roomId;

    int barrageSoundId;
    int currentIndex = 0;
    private ArrayList<String> userIdList = new ArrayList<>();
    Handler mainHandler = new Handler();
    int retryCount = 0;
    private boolean isAdmin;
    private boolean wasAppBackgrounded = false;
    private AlertDialog countdownDialog;
    private AlertDialog rechargeDialog;
    private Disposable countdownDisposable2;
    private int lastInputHeight;

    class CountDownHelper extends com.sylevo.cp365.util.CountDownTimerBase {
        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The timer cancels itself once the activity is finishing, so no further ticks run.
            if (isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            // The dialog is dismissed only while the activity is still alive.
            if (!isFinishing() && countdownDialog != null) {
                countdownDialog.dismiss();
            }
        }
    }

    private Bundle shareParams;
    private TextView balanceTv;

    /**
     * Sends a gift to the current room. The reply code decides the outcome: "0000" plays the gift,
     * broadcasts it, adds a chat line and refreshes the balance; "0331" offers recharge.
     */
    private void sendGift(LiveGiftBean.DataBean dataBean) {
        appClient.giveGift(String.valueOf(dataBean.getGIFT_ID())
                , LiveRoomState.getRoomId()
                , roomId
                , getUserName2()
                , LiveRoomState.getAnchorId()
                , dataBean.getGIFT_COUNT()).b(io.reactivex.h.a_2.b()).a(io.reactivex.a.b.a_2.a()).a(bindToLifecycle()).a(new Consumer<LiveGiftGiveBean>() {
            @Override
            public void accept(LiveGiftGiveBean liveGiftGiveBean) {
                if (liveGiftGiveBean != null) {
                    if ("0000".equals(liveGiftGiveBean.getCode())) {
                        // For a lucky gift (TYPE "4"), the broadcast fields must be copied onto
                        // dataBean before the 2061 message is sent. Otherwise dataBean.toString()
                        // would carry none of them.
                        if ("4".equals(dataBean.getTYPE())) {
                            dataBean.setLuckyContent1(liveGiftGiveBean.getLuck_gift_broadcast_contant1());
                            dataBean.setLuckyContent2(liveGiftGiveBean.getLuck_gift_broadcast_contant2());
                            dataBean.setLuckyContent3(liveGiftGiveBean.getLuck_gift_broadcast_contant3());
                            dataBean.setLuckGiftLotteryList(liveGiftGiveBean.getLuckGiftLotteryList());
                        }
                        messageSender.sendCustomMessage(2061, dataBean.toString());
                        // A gift count that cannot be parsed is shown as 1.
                        showGift(createGiftSendModel(getNickName2(), dataBean.getGIFT_NAME(), dataBean.getGIFT_LOGO_LOCATION(), NumberUtils.parseInt(dataBean.getGIFT_COUNT(), 1), (ArrayList) liveGiftGiveBean.getLuckGiftLotteryList(), dataBean.getGIFT_ISCONTINUE()));
                        if ("4".equals(dataBean.getTYPE())) {// 幸运礼物
                            // A lucky gift adds a chat line (type 14) only when the first
                            // broadcast text is non-empty. The second and third texts are joined
                            // with "<>".
                            if (!TextUtils.isEmpty(liveGiftGiveBean.getLuck_gift_broadcast_contant1())) {
                                addMessage(liveGiftGiveBean.getLuck_gift_broadcast_contant1(), liveGiftGiveBean.getLuck_gift_broadcast_contant2() + "<>" + liveGiftGiveBean.getLuck_gift_broadcast_contant3(), 14, getUserLevel(), getOfficialFlag());
                            }
                        } else {
                            // Every other gift type adds a type 8 "我送了N个X" line under the sender's
                            // own nickname.
                            addMessage(getNickName2(), "我送了" + dataBean.getGIFT_COUNT() + "个" + dataBean.getGIFT_NAME(), 8, getUserLevel(), getOfficialFlag());
                        }
                        refreshGoldAmount();
                        if (!TextUtils.isEmpty(dataBean.getGIFT_GIF_LOCATION())) {
                            enqueueGiftAnimation(dataBean.getGIFT_GIF_LOCATION());
                        }
                        // A successful send closes the countdown dialog if it is open.
                        if (countdownDialog != null && countdownDialog.isShowing()) {
                            countdownDialog.dismiss();
                        }
                    } else if ("0331".equals(liveGiftGiveBean.getCode())) {// 余额不足
                        // The recharge dialog is built once and reused. Repeated "0331" replies
                        // only show it again when it is not already visible.
                        if (rechargeDialog == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LiveActivity.this)
                                    .setTitle(getString(R.string.common_tips))
                                    .setMessage("余额不足，是否充值?")
                                    .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(LiveActivity.this, LiveMyRechargeActivity.class));
                                            if (giftPopup != null && giftPopup.isShowing()) {
                                                giftPopup.dismiss();
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.common_cancle, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            rechargeDialog = builder.create();
                        }
                        if (!rechargeDialog.isShowing()) {
                            rechargeDialog.show();
                        }
                    } else {
                        // Any other reply code just shows the server message. Network errors below
                        // are dropped without feedback.
                        showToast(liveGiftGiveBean.getMessage());
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * Shows a gift in one of the two frames, merges it into a matching frame, or queues it.
     */
    private void showGift(GiftSendModel giftSendModel) {
        if ("1".equals(giftSendModel.getGIFT_ISCONTINUE())) {
            // A continuous gift ("1") merges into a frame already showing the same nickname and
            // sig. For example, a frame showing 3 that receives 2 more shows 5. updateGiftCount
            // gets both the new total and the increment.
            if (topGiftModel != null && topGiftModel.getNickname().equals(giftSendModel.getNickname()) && topGiftModel.getSig().equals(giftSendModel.getSig())) {
                int repeatNumber = topGiftModel.getRepeatNumber() + giftSendModel.getGiftCount();
                topGiftModel.setRepeatNumber(repeatNumber);
                binding.giftLayout1.updateGiftCount(repeatNumber, giftSendModel.getGiftCount());
                return;
            }

            if (bottomGiftModel != null && bottomGiftModel.getNickname().equals(giftSendModel.getNickname()) && bottomGiftModel.getSig().equals(giftSendModel.getSig())) {
                int repeatNumber = bottomGiftModel.getRepeatNumber() + giftSendModel.getGiftCount();
                bottomGiftModel.setRepeatNumber(repeatNumber);
                binding.giftLayout2.updateGiftCount(repeatNumber, giftSendModel.getGiftCount());
                return;
            }

        }

        // The bottom frame (giftLayout2) is filled first and the top frame second. When both are
        // busy the gift waits in waitingGifts until an animation ends.
        if (!binding.giftLayout2.isShowing()) {
            bottomGiftModel = giftSendModel;
            bottomGiftModel.setRepeatNumber(giftSendModel.getGiftCount());
            bindGiftFrame(binding.giftLayout2, giftSendModel, false);
        } else if (!binding.giftLayout1.isShowing()) {
            topGiftModel = giftSendModel;
            topGiftModel.setRepeatNumber(giftSendModel.getGiftCount());
            bindGiftFrame(binding.giftLayout1, giftSendModel, true);
        } else {
            waitingGifts.add(giftSendModel);
        }
    }

    /**
     * Starts the frame animation and, when it ends, pulls the next waiting gift. The lucky halo
     * set used matches the frame: set 1 for the top frame, set 2 for the bottom.
     */
    private void bindGiftFrame(GiftFrameLayout giftFrameLayout, GiftSendModel giftSendModel, boolean top) {
        giftFrameLayout.setModel(giftSendModel);
        giftFrameLayout.startGiftAnimation(new GiftFrameLayout.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // This takes the most recently queued gift first. It reads the item before
                // removing it, so showGift gets the object that is then dropped from the list.
                synchronized (waitingGifts) {
                    if (waitingGifts.size() > 0) {
                        showGift(waitingGifts.get(waitingGifts.size() - 1));
                        waitingGifts.remove(waitingGifts.size() - 1);
                    }
                }
            }
        });

        if (top) {
            playLuckGiftAnimation(binding.luckyHaloIv1, binding.luckyShowView1, binding.luckyGiftView1
                    , binding.luckyNumberIv1, giftSendModel.getLuckyList());
        } else {
            playLuckGiftAnimation(binding.luckyHaloIv2, binding.luckyShowView2, binding.luckyGiftView2
                    , binding.luckyNumberIv2, giftSendModel.getLuckyList());
        }
    }

    private void enqueueMessage(MediaInfo mediaInfo) {
        hasNewMessages = true;
        pendingMessages.add(mediaInfo);
        // A flush starts only when isHandlingMessage is false. Otherwise the message stays in
        // pendingMessages for the running flush.
        if (!isHandlingMessage) {
            flushPendingMessages();
        }
    }

    private void loadGameUrl(String LotteryID, int type, String eggcode, String eggstr) {
        appClient.getGameUrl(getUserId2(), getUserName2(), LotteryID).b(io.reactivex.h.a_2.b()).a(io.reactivex.a.b.a_2.a()).a(bindToLifecycle()).a(new Consumer<CommonGame>() {
            @Override
            public void accept(CommonGame liveGameUrl) {
                if (liveGameUrl != null && "0000".equals(liveGameUrl.getCode())) {
                    // For type 0 an empty URL hides the egg view. Type 1 appends EggCode and
                    // EggStr to the returned URL. Other types and failed replies change nothing.
                    if (type == 0) {
                        if (!TextUtils.isEmpty(liveGameUrl.getUrl())) {
                            binding.eggWebView.setVisibility(View.VISIBLE);
                            binding.eggWebView.loadUrl(liveGameUrl.getUrl());
                        } else {
                            binding.eggWebView.setVisibility(View.GONE);
                        }
                    } else if (1 == type) {
                        binding.liveWebView.setVisibility(View.VISIBLE);
                        binding.liveWebView.loadUrl(liveGameUrl.getUrl() + "&EggCode=" + eggcode + "&EggStr=" + eggstr);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Builds a semicolon-separated list of up to 10 member ids for loadMemberList. When isAdd is
     * false it also updates the member count label.
     */
    private void loadGroupMembers(final boolean isAdd, final String userId) {
        TIMGroupManager.getInstance().getGroupMembers(String.valueOf(LiveRoomState.getRoomId()),
                new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                        StringBuilder users = new StringBuilder();
                        // The loop stops once 10 ids are collected, since splitting an empty
                        // builder already yields one element. Members whose id equals
                        // LiveRoomState.getCoverUrl() are skipped, as are ids starting with "游客".
                        // When isAdd is true, userId is also skipped.
                        for (int i = 0; i < timGroupMemberInfos.size() && users.toString().split(";").length < 10; i++) {
                            if (!timGroupMemberInfos.get(i).getUser().equals(LiveRoomState.getCoverUrl())) {
                                if ((!isAdd || !timGroupMemberInfos.get(i).getUser().equals(userId)) && !timGroupMemberInfos.get(i).getUser().startsWith("游客")) {
                                    if (!TextUtils.isEmpty(users)) {
                                        users.append(";");
                                    }
                                    users.append(timGroupMemberInfos.get(i).getUser());
                                }
                            }
                        }
                        if (!isAdd) {
                            // The page size is only raised here, never lowered. With a stored
                            // value of 30 and 35 members returned, it becomes 35. With 20 members
                            // returned, it stays 30.
                            if (timGroupMemberInfos.size() >= LiveRoomState.getPageSize()) {
                                LiveRoomState.setPageSize(timGroupMemberInfos.size());
                            }
                            binding.liveMemberNumTv.setText(LiveRoomState.getPageSize() + "人");
                        }
                        loadMemberList(users.toString());
                    }
                });
    }

    private void refreshGoldAmount() {
        appClient.getGoldenMoney(getUserName2()).b(io.reactivex.h.a_2.b()).a(io.reactivex.a.b.a_2.a()).a(bindToLifecycle()).a(new Consumer<GoldenMoney>() {
            @Override
            public void accept(GoldenMoney goldenMoney) {
                if (goldenMoney != null && "0000".equals(goldenMoney.getCode())) {
                    // balanceTv may not exist yet, so the balance is written only when the view is
                    // set.
                    if (balanceTv != null) {
                        balanceTv.setText(goldenMoney.getData().getGold_amount());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    private void loadGiftList() {
        appClient.getGiftList("2").b(io.reactivex.h.a_2.b()).a(io.reactivex.a.b.a_2.a()).a(bindToLifecycle()).a(new Consumer<LiveGiftBean>() {
            @Override
            public void accept(LiveGiftBean liveGiftBean) {
                if (liveGiftBean != null && "0000".equals(liveGiftBean.getCode())) {
                    // The list is cleared before refilling, so a reload replaces the gifts rather
                    // than appending to them.
                    giftItems.clear();
                    giftItems.addAll(liveGiftBean.getData());
                    // 每页8个礼物
                    dotCount = giftItems.size() % 8 == 0 ? giftItems.size() / 8 : giftItems.size() / 8 + 1;
                    updateGiftDots();
                    if (giftPagerAdapter != null) {
                        giftPagerAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    private void sendGiftStatus() {
        appClient.sendGiftState(String.valueOf(LiveRoomState.getRoleType()), LiveRoomState.getRoomId(), roomId).b(io.reactivex.h.a_2.b()).a(io.reactivex.a.b.a_2.a()).a(bindToLifecycle()).a(new Consumer<LiveGiftGiveBean>() {
            @Override
            public void accept(LiveGiftGiveBean liveGiftGiveBean) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    private void startCharmTimer() {
        // The subscription is kept in countdownDisposable2, which is the only handle for stopping
        // these repeated refreshCharm calls.
        countdownDisposable2 = i_2.a(0L, 60L, TimeUnit.SECONDS).b(io.reactivex.h.a_2.b()).a(io.reactivex.a.b.a_2.a()).a(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                refreshCharm();
            }
        });

    }

    private void refreshCharm() {
        appClient.getCharm(LiveRoomState.getAnchorId()).b(io.reactivex.h.a_2.b()).a(io.reactivex.a.b.a_2.a()).a(bindToLifecycle()).a(new Consumer<LiveCharmBean>() {
            @Override
            public void accept(LiveCharmBean liveCharmBean) {
                if (liveCharmBean != null && "0000".equals(liveCharmBean.getCode())) {
                    // A charm value that is empty, zero or not numeric (parsed as 0.0) shows the
                    // placeholder text. So "0.00" shows "魅力有待发现".
                    if (!TextUtils.isEmpty(liveCharmBean.getData()) && 0.0 != NumberUtils.parseDouble(liveCharmBean.getData(), 0.0)) {
                        binding.giftCountTv.setText("魅力·" + liveCharmBean.getData());
                    } else {
                        binding.giftCountTv.setText("魅力有待发现");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    // 礼物列表
    private ArrayList<LiveGiftBean.DataBean> giftItems = new ArrayList<>();

    private int dotCount = 0;

    // 礼物队列
    private List<GiftSendModel> waitingGifts = new ArrayList<>();

    private void loadGameBonus() {
        appClient.getGameBonus(String.valueOf(LiveRoomState.getRoomId()), roomId, LiveRoomState.getGameType(), lastIssue).b(io.reactivex.h.a_2.b()).a(io.reactivex.a.b.a_2.a()).a(bindToLifecycle()).a(new Consumer<LiveGameBonus>() {
            @Override
            public void accept(LiveGameBonus liveGameBonus) {
                if (liveGameBonus != null && "0000".equals(liveGameBonus.getCode())) {
                    if (liveGameBonus.getData() != null && liveGameBonus.getData().size() > 0) {
                        // lastIssue is sent with the next bonus request. It takes the first item's
                        // issue, or "0" when that issue is empty.
                        lastIssue = TextUtils.isEmpty(liveGameBonus.getData().get(0).getIssue()) ? "0" : liveGameBonus.getData().get(0).getIssue();
                        for (int i = 0; i < liveGameBonus.getData().size(); i++) {
                            // Each bonus entry becomes its own type 11 chat line.
                            addMessage(liveGameBonus.getData().get(i).getNick_name(), liveGameBonus.getData().get(i).getAmount(), 11, liveGameBonus.getData().get(i).getUser_level(), liveGameBonus.getData().get(i).getOfficial());
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * Starts at "0" until a bonus reply supplies an issue.
     */
    private String lastIssue = "0";

    /**
     * Lists the gifts shown when the host closes the room, each with an "x" count.
     */
    static class CloseHostGiftAdapter extends BaseRecyclerAdapter<GiftItemBinding> {

        private ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts = new ArrayList<>();

        public CloseHostGiftAdapter(ArrayList<DropOutRoomData.DataBean.GiftEntity> data) {
            super(R.layout.live_close_host_gift);
            gifts = data;
        }

        @Override
        protected void bindItem(BaseViewHolder<GiftItemBinding> holder, int position) {
            DropOutRoomData.DataBean.GiftEntity giftEntity = gifts.get(position);
            holder.binding.countTv.setText("x" + giftEntity.getGift_count());
            ImageLoader.loadImage(holder.binding.giftIv.getContext(), giftEntity.getGift_img(), holder.binding.giftIv, R.drawable.ic_head_default, -1);
        }

        @Override
        public int getItemCount() {
            // A null or empty list counts as zero items.
            return (gifts == null || gifts.isEmpty()) ? 0 : gifts.size();
        }
    }

    static class ReportAdapter extends BaseRecyclerAdapter<ReportItemBinding> {

        private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<>();
        private OnReportClickListener clickListener;

        interface OnReportClickListener {
            void onItemClick(int position);
        }

        public ReportAdapter(ArrayList<LiveReportList.DataBean> dataBeanArrayList, OnReportClickListener listener) {
            super(R.layout.live_report_item);
            reportList = dataBeanArrayList;
            clickListener = listener;
        }

        @Override
        protected void bindItem(BaseViewHolder<ReportItemBinding> holder, int position) {
            final LiveReportList.DataBean dataBean = reportList.get(position);
            holder.binding.contentTv.setText(dataBean.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The click reports the position captured when the row was bound.
                        clickListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list counts as zero items.
            return (reportList == null || reportList.isEmpty()) ? 0 : reportList.size();
        }
    }

    // 举报列表
    private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<>();

    private List<String> chatMessages2 = new ArrayList<>();
    private List<String> carQueue = new ArrayList<>();
    private boolean isHorseIdle = true;
    private boolean isCarIdle = true;
    private long lastActionTime = 0;

    LiveHorsePopwindow horsePopup;

    private void shareToQQ() {
        shareParams = new Bundle();
        shareParams.putInt("req_type", 1);
        shareParams.putString("title", shareTitle);
        shareParams.putString("summary", anchorName);
        shareParams.putString("targetUrl", hostAvatarUrl);
        shareParams.putString("imageUrl", LiveRoomState.getNickname());
        shareParams.putString("cflag", "其它附加功能");
        // The share is posted through ThreadManager's main handler, so tencent.shareToQQ runs on
        // the main thread whichever thread called this. shareParams is a field so the Runnable can
        // read it later.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ(LiveActivity.this, shareParams, qqShareListener);
            }
        });
    }

    private void shareToWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObj();
        weiboMessage.imageObject = getImageObj();
        weiboShareHandler.shareMessage(weiboMessage, false);
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = anchorName + " " + roomTitle;
        textObject.title = shareTitle;
        textObject.actionUrl = roomTitle;
        return textObject;
    }

    private ImageObject getImageObj() {
        ImageObject imageObj = new ImageObject();
        imageObj.setImageObject(shareBitmap2);
        return imageObj;
    }


    private class ShareListener implements IUiListener {
        @Override
        public void onCancel() {
            showToast("取消分享");
        }

        @Override
        public void onComplete(Object arg0) {
            showToast("分享成功");
            // onShareEvent runs only on a completed share, not on cancel or error.
            onShareEvent(null);
        }

        @Override
        public void onError(UiError e) {
            showToast("分享失败");
        }
    }

    private ShareListener qqShareListener = new ShareListener();
}
