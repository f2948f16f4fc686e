package com.sylevo.cp365.ui.activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.switter.fk.R;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.caibo.data.GiftItemBinding;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.adapter.LiveGiftPagerAdapter;
import com.sylevo.cp365.adapter.LiveMemberAdapter;
import com.sylevo.cp365.beans.LiveRoomExitEvent;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.LiveCloseMember;
import com.sylevo.cp365.caibodata.LiveMemberBean;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.caibodata.StartRoomData;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.customview.LiveSharePopupWindow;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.suixinbo.customviews.RedPacketsSurfaceVew;
import com.sylevo.cp365.suixinbo.customviews.ScreenBombPopWindow;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveEventListener;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveMessageCallback;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.sylevo.cp365.ui.fragment.LiveTextFragment;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.LogUtil;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class LiveActivity extends BaseActivity implements WbShareCallback, LiveEventListener, LiveGiftCallback, LiveMessageCallback {
    private static final String TAG = LiveActivity.class.getSimpleName();
    ActivityLiveBinding binding;
    private com.sylevo.cp365.suixinbo.chat2.LiveLoginManager messageSender;
    private com.sylevo.cp365.suixinbo.chat2.LiveRoomController chatManager;
    private com.sylevo.cp365.suixinbo.chat.ChatListAdapter chatAdapter2;
    private ArrayList<com.sylevo.cp365.suixinbo.common.MediaInfo> messages = new ArrayList<>();
    private boolean isHandlingMessage = false;//是否正在处理消息
    private boolean hasNewMessages = false;
    private Timer timer = new Timer();
    private ArrayList<com.sylevo.cp365.suixinbo.common.MediaInfo> pendingMessages = new ArrayList<>();
    private TimerTask countdownTask = null;
    private boolean isLiving = false;
    boolean isFirstFrameReceived;
    private ArrayList<LiveMemberBean.DataListBean> memberList = new ArrayList<>();
    private com.tencent.ilivesdk.view.AVRootView avRootView;
    private String shareTitle = "";
    private String hostAvatarUrl = "";
    private String roomTitle = "";
    private String liveStatus2 = "0";
    int bombCount = 0;
    private HeartBeatTask heartbeatTask;
    private Timer heartbeatTimer;
    /**
     * 17 lines for ordinary users. setupViews raises it to 20 for certified users.
     */
    private int maxMessageCount = 17;
    private boolean isChatEnabled2 = true;
    private ArrayList<String> chatMessages = new ArrayList<>();//红包队列
    /**
     * Counts start-room retries. It is capped at 3 in retryStartRoom and reset to 0 on success.
     */
    int currentPage = 0;//开房失败，异步重试次数
    private Tencent tencent;
    private IWXAPI wxApi;
    private WeixinUtil weixinUtil;
    private Bitmap shareBitmap;
    private Bitmap shareThumbBitmap;
    LiveHorsePopwindow horsePopup;
    private LiveMemberAdapter memberAdapter;
    private RoomStateListener chatController;
    private String roomId;
    private boolean hasPendingRefresh;
    private ReportAdapter reportAdapter;
    private int lastInputHeight;
    private boolean isPanelShowing;
    private boolean isClosing2;
    private LiveSharePopupWindow sharePopup;
    private TextView homeAvatarView, giftAmountView, matchStatusView, gameAmountView, bannedTitleView, bannedTipView, giftCountText;
    private Dialog closeDialog;
    private RecyclerView giftRecycler;
    private CloseHostGiftAdapter closeGiftAdapter;
    private ArrayList<DropOutRoomData.DataBean.GiftEntity> closeGiftList = new ArrayList<>();
    boolean isPaused;
    int selectedPosition;
    LiveTextFragment liveTextFragment;
    LiveStatisticsFragment liveStatisticsFragment;
    LiveGiftPagerAdapter giftPagerAdapter;
    ScreenBombPopWindow screenBombPopWindow;
    ConnectivityManager connectivityManager;

    /**
     * Cancels itself on the first tick after the activity starts finishing. onFinish dismisses
     * countdownDialog only while the activity is not finishing.
     */
    class CountDownHelper extends CountDownTimerBase {

        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (isFinishing()) {
                cancel();
            }

        }

        @Override
        public void onFinish() {

            if (!isFinishing()) {
                if (countdownDialog != null) countdownDialog.dismiss();
            }

        }
    }

    private void setupViews() {

        // The view is registered with ILVLiveManager before its small-window sizes are set.
        // binding must already be assigned, since later steps use it.
        avRootView = (com.tencent.ilivesdk.view.AVRootView) findViewById(R.id.av_root_view);
        avRootView.setAutoOrientation(false);
        ILVLiveManager.getInstance().setAvVideoView(avRootView);
        avRootView.setGravity(2);
        avRootView.setSubMarginY(getResources().getDimensionPixelSize(R.dimen.small_area_margin_top));
        avRootView.setSubMarginX(getResources().getDimensionPixelSize(R.dimen.small_area_marginright));
        avRootView.setSubPadding(getResources().getDimensionPixelSize(R.dimen.small_area_marginbetween));
        avRootView.setSubWidth(getResources().getDimensionPixelSize(R.dimen.small_area_width));
        avRootView.setSubHeight(getResources().getDimensionPixelSize(R.dimen.small_area_height));

        binding.liveWebView.setVisibility(View.GONE);

        // Exactly one layout is applied: muted rooms refresh the live view, preview rooms hide the
        // controls, and all others get the host layout.
        if (isRoomMuted()) {

            refreshLiveView();

        } else if (isPreviewRoom()) {

            hideLiveControls();

        } else {

            updateHostLayout();
        }

        initWebViews();

        // Certified users also get the beauty panel and lose the bottom title. The click mask is
        // shown in both cases.
        if (isCertifiedUser()) {

            sendUmengEventSimple("event_zhiboxiangqing_meiyan");
            initBeautyPanel();
            binding.clickMaskView.setVisibility(View.VISIBLE);
            binding.bottomTitleTv.setVisibility(View.GONE);
        } else {
            binding.clickMaskView.setVisibility(View.VISIBLE);
        }

        // nextInt(700) gives 0..699, so the page size falls in 800..1499.
        com.sylevo.cp365.suixinbo.common.LiveRoomState.setPageSize(new Random().nextInt(700) + 800);

        binding.liveHostnameTv.setText(com.sylevo.cp365.suixinbo.common.LiveRoomState.getCoverUrl());
        loadCircleImage(binding.liveHeadIv, com.sylevo.cp365.suixinbo.common.LiveRoomState.getTitle());

        //直播加载到第一帧之前显示Loading
        if (!isFirstFrameReceived && !isLiving) {
            binding.loadingIv.setVisibility(View.VISIBLE);
            LogUtil.log(TAG, "loading visiable");
            io.reactivex.i_2.b(0).b(3, TimeUnit.SECONDS).b(io.reactivex.h.a_2.b()).a(io.reactivex.a.b.a_2.a()).a(new io.reactivex.d.d<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    // Loading is hidden only if isLiving is already true when this callback fires.
                    // Otherwise it stays visible here.
                    if (isLiving) binding.loadingIv.setVisibility(View.GONE);
                }
            });
        }

        ImageLoader.loadImage(this, com.sylevo.cp365.suixinbo.common.LiveRoomState.getNickname(), binding.loadingIv, -1, -1, new com.bumptech.glide.load.g[0]);

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        weixinUtil = new WeixinUtil(this, wxApi);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setStackFromEnd(true);
        binding.chatRecyclerView.setLayoutManager(layoutManager2);
        // The limit is handed to the adapter as an int when it is built. Changing maxMessageCount
        // afterwards does not reach the existing adapter.
        if (isCertifiedUser()) {
            maxMessageCount = 20;
        } else {
            maxMessageCount = 17;
        }
        chatAdapter2 = new com.sylevo.cp365.suixinbo.chat.ChatListAdapter(messages, maxMessageCount);
        binding.chatRecyclerView.setAdapter(chatAdapter2);
        chatAdapter2.setClickListener(new com.sylevo.cp365.suixinbo.chat.ChatListAdapter.OnTextClickListener() {
            @Override
            public void onTextClick(String account) {
                sendUmengEventSimple("event_zhiboxiangqing_nicheng");
                if (!isLoggedIn()) openCrazyLiveHome();
                else if (!TextUtils.isEmpty(account) && !"温馨提示".equals(account) && !account.startsWith("游客") && !hasPendingRefresh)
                    checkMemberSilence(account);
            }
        });

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(binding.liveMemberHeadRv.getContext());
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);

        binding.liveMemberHeadRv.setLayoutManager(layoutManager3);
        memberAdapter = new LiveMemberAdapter(this, memberList);
        binding.liveMemberHeadRv.setAdapter(memberAdapter);

        memberAdapter.setListener(new LiveMemberAdapter.MemberClickListener() {
            @Override
            public void onNickNameClick(String memberId) {
                if (!isLoggedIn()) openCrazyLiveHome();
                else {
                    sendUmengEventSimple("event_zhiboxiangqing_touxiang");
                    checkMemberSilence(memberId);
                }
            }
        });
        // Red packet listeners are attached only outside anchor rooms and muted rooms. In those
        // rooms the surface gets no click or end callbacks.
        if (!isAnchorRoom() && !isRoomMuted()) {
            binding.bezierSurface.setRedPacketListener(new RedPacketsSurfaceVew.OnRedPacketClickListener() {
                @Override
                public void onRedPacketClick() {
                    if (!isLoggedIn()) {

                        openCrazyLiveHome();

                    } else if (chatMessages.size() > 0 && !TextUtils.isEmpty(chatMessages.get(0))) {

                        receiveRedPacket(chatMessages.get(0));
                    }
                }
            });
            binding.bezierSurface.setOnRedRainEnd(new RedPacketsSurfaceVew.OnRedRainEndListener() {
                @Override
                public void onRedRainEnd() {
                    // The head of chatMessages is the packet whose rain just ended. It is dropped,
                    // and the next one starts at once if the queue is not empty. Otherwise the
                    // click mask is restored.
                    hasPendingRefresh = false;
                    if (chatMessages.size() > 0) {
                        chatMessages.remove(0);
                    }

                    if (chatMessages.size() > 0) {

                        startRedRain();

                    } else {

                        binding.bezierSurface.post(new Runnable() {
                            @Override
                            public void run() {
                                binding.clickMaskView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            });
        }

        binding.liveHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoggedIn()) {

                    openCrazyLiveHome();

                } else if (!isCertifiedUser()) {

                    sendUmengEventSimple("event_zhiboxiangqing_touxiang");
                    // The same LiveRoomState value shown as the host name at setup is used as the
                    // account to check.
                    checkMemberSilence(com.sylevo.cp365.suixinbo.common.LiveRoomState.getCoverUrl());
                }
            }
        });
        // Both avatar sizes load only for a non-empty value. The loading image above uses the same
        // value unconditionally.
        if (!TextUtils.isEmpty(com.sylevo.cp365.suixinbo.common.LiveRoomState.getNickname())) {
            loadSmallAvatar(com.sylevo.cp365.suixinbo.common.LiveRoomState.getNickname());
            loadLargeAvatar(com.sylevo.cp365.suixinbo.common.LiveRoomState.getNickname());
        }

    }

    /**
     * hasPendingRefresh stays true until onRedRainEnd. While it is set, nickname clicks in the
     * chat list are ignored. The mask is hidden so taps reach the rain surface.
     */
    private void startRedRain() {
        hasPendingRefresh = true;
        handler.sendEmptyMessage(7);
        binding.clickMaskView.setVisibility(View.GONE);

        // startRain is posted so it runs after the surface has handled its pending layout.
        binding.bezierSurface.post(new Runnable() {
            @Override
            public void run() {
                binding.bezierSurface.startRain();
            }
        });
    }

    private void updateRedPacketMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.bezierSurface.getLayoutParams();
        // Checked in priority order: 300dp while the horse popup is expanded, 260dp for a locked
        // room with a member count, else 70dp.
        if (horsePopup != null && horsePopup.isExpanded()) {
            layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(300));
        } else if (isRoomLocked() && com.sylevo.cp365.suixinbo.common.LiveRoomState.hasMemberCount())
            layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(260));
        else layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(70));
        // Setting the params again is what applies the new margin.
        binding.bezierSurface.setLayoutParams(layoutParams);
    }

    /**
     * Retries the start-room request after a failed call or a code other than "0000". currentPage
     * counts attempts and is checked before it is incremented, so one failing run sends at most
     * three requests (0→1, 1→2, 2→3). A "0000" reply resets it to 0 so a later failure gets three
     * fresh tries.
     */
    private void retryStartRoom() {
        if (currentPage < 3) {
            currentPage++;
            apiClient.startLiveRoom(getUserId2(), getUserName2(), com.sylevo.cp365.suixinbo.common.LiveRoomState.getRoomId(), roomId, com.sylevo.cp365.suixinbo.common.LiveRoomState.getHostName())
                    .b(io.reactivex.h.a_2.b()).a(io.reactivex.a.b.a_2.a())
                    .a(new io.reactivex.d.d<StartRoomData>() {
                        public void handleStartRoomResult(StartRoomData startRoomBean) {
                            if (startRoomBean != null && startRoomBean.getCode().equals("0000")) {
                                currentPage = 0;
                            } else {
                                retryStartRoom();
                            }
                        }

                        @Override
                        public void accept(StartRoomData o1) throws Exception {
                            handleStartRoomResult(o1);
                        }
                    }, new io.reactivex.d.d<Throwable>() {
                        public void handleStartRoomError(Throwable throwable) {
                            retryStartRoom();
                        }

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleStartRoomError(throwable);
                        }
                    });
        }
    }

    /**
     * A ViewStub can be inflated only once, so each call runs at most one inflating branch. Both
     * guides clear their preference flag, so each shows once per install.
     */
    private void showSplashGuide() {

        final ViewStub stub = (ViewStub) findViewById(R.id.liveroom_splash_root);

        if (isRoomMuted()) {

            // The league guide needs a host id of at least two characters and the
            // "live_splash_league" flag still set.
            if (!TextUtils.isEmpty(com.sylevo.cp365.suixinbo.common.LiveRoomState.getHostId()) && com.sylevo.cp365.suixinbo.common.LiveRoomState.getHostId().length() >= 2 && PreferenceUtil.getBoolean(this, "live_splash_league")) {

                final View splashView = stub.inflate();
                final RelativeLayout textLayout = (RelativeLayout) splashView.findViewById(R.id.liveroom_splash_text);
                final RelativeLayout statisticsLayout = (RelativeLayout) splashView.findViewById(R.id.liveroom_splash_statistics);
                final RelativeLayout cleanLayout = (RelativeLayout) splashView.findViewById(R.id.liveroom_splash_clean);

                final ImageView hostTextView = (ImageView) splashView.findViewById(R.id.splash_text_host);
                final ImageView memberTextView = (ImageView) splashView.findViewById(R.id.splash_text_member);
                final ImageView hostStatisticsView = (ImageView) splashView.findViewById(R.id.splash_statistics_host);
                final ImageView memberStatisticsView = (ImageView) splashView.findViewById(R.id.splash_statistics_member);

                if (isCertifiedUser()) {

                    hostTextView.setVisibility(View.VISIBLE);
                    memberTextView.setVisibility(View.GONE);
                    hostStatisticsView.setVisibility(View.VISIBLE);
                    memberStatisticsView.setVisibility(View.GONE);

                } else {

                    hostTextView.setVisibility(View.GONE);
                    memberTextView.setVisibility(View.VISIBLE);
                    hostStatisticsView.setVisibility(View.GONE);
                    memberStatisticsView.setVisibility(View.VISIBLE);
                }

                textLayout.setVisibility(View.VISIBLE);
                textLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textLayout.setVisibility(View.GONE);
                        statisticsLayout.setVisibility(View.VISIBLE);
                    }
                });
                statisticsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The clean page follows the statistics page only for non-certified users
                        // who have not seen it yet. Everyone else closes the guide here.
                        if (!isCertifiedUser() && PreferenceUtil.getBoolean(v.getContext(), "live_splash_clean")) {

                            statisticsLayout.setVisibility(View.GONE);
                            cleanLayout.setVisibility(View.VISIBLE);
                            PreferenceUtil.putBoolean(v.getContext(), "live_splash_clean", false);

                        } else splashView.setVisibility(View.GONE);
                    }
                });
                cleanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        splashView.setVisibility(View.GONE);
                    }
                });

                // The flag is cleared as soon as the guide is shown, so leaving the activity
                // before tapping through does not bring it back.
                PreferenceUtil.putBoolean(LiveActivity.this, "live_splash_league", false);
            }

        } else if (!isCertifiedUser() && PreferenceUtil.getBoolean(this, "live_splash_clean")) {

            final View splashView = stub.inflate();
            RelativeLayout layout = (RelativeLayout) splashView.findViewById(R.id.liveroom_splash_clean);
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    splashView.setVisibility(View.GONE);
                    PreferenceUtil.putBoolean(v.getContext(), "live_splash_clean", false);

                    // The chat guide follows the clean guide only in a locked room with no member
                    // count and a logged-in user.
                    if (isRoomLocked() && !com.sylevo.cp365.suixinbo.common.LiveRoomState.hasMemberCount() && isLoggedIn())
                        chatController.showChatGuide();
                }
            });
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so heartbeatTimer must be recreated
     * before the heartbeat restarts.
     */
    private void cancelTimers() {
        if (heartbeatTimer != null) heartbeatTimer.cancel();
        if (heartbeatTask != null) heartbeatTask.cancel();
    }

    /**
     * 刷新消息列表
     */
    private void flushPendingMessages() {
        // Once the activity is finishing, the cycle stops without rescheduling. The chat login is
        // dropped only if the stream was live.
        if (isFinishing()) {
            if (isLiving && messageSender != null) messageSender.logout();
            return;
        }
        if (hasNewMessages) {
            isHandlingMessage = true;
            hasNewMessages = false;
            messages.addAll(pendingMessages);
            // Only one oldest entry is removed per flush when the list passes 60.
            if (messages.size() > 60) {
                messages.remove(0);
            }
            pendingMessages.clear();
            if (chatAdapter2 != null) chatAdapter2.notifyDataSetChanged();
            //刷新之后查找最后一条消息定位到最后一行
            if (binding != null && binding.chatRecyclerView != null && binding.chatRecyclerView.getLayoutManager() != null && binding.chatRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) binding.chatRecyclerView.getLayoutManager()).scrollToPositionWithOffset(messages.size() - 1, 0);
            }
            // Cancelling the previous task keeps at most one scheduled flush outstanding.
            if (countdownTask != null) countdownTask.cancel();
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's thread, so it signals the handler instead of
                    // touching views.
                    handler.sendEmptyMessage(5);
                }
            };
            timer.schedule(countdownTask, 500);
        } else isHandlingMessage = false;
    }

    /**
     * Marks the list as changed so the next flush refreshes the adapter. The video user view is
     * cleared only when no flush cycle is running.
     */
    private void clearMessages() {
        messages.clear();
        hasNewMessages = true;
        if (!isHandlingMessage) {
            if (avRootView != null) avRootView.clearUserView();
        }
    }

    private void requestCloseRoom() {
        // isClosing2 is never reset here, so the close request is sent at most once per activity.
        // Any reply other than "0000", and any error, just finishes the activity.
        if (!isClosing2) {
            isClosing2 = true;
            apiClient.getLiveCloseMember(com.sylevo.cp365.suixinbo.common.LiveRoomState.getRoomId(), roomId)
                    .b(io.reactivex.h.a_2.b()).a(io.reactivex.a.b.a_2.a())
                    .a(new io.reactivex.d.d<LiveCloseMember>() {
                        public void handleCloseResult(LiveCloseMember closeMember) {
                            // Comparing as "0000".equals(...) keeps a null code on the failure
                            // path.
                            if (closeMember != null && "0000".equals(closeMember.getCode())) {
                                showRoomClosed(null, closeMember);
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void accept(LiveCloseMember o1) throws Exception {
                            handleCloseResult(o1);
                        }
                    }, new io.reactivex.d.d<Throwable>() {
                        public void handleCloseError(Throwable throwable) {
                            finish();
                        }

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleCloseError(throwable);
                        }
                    });
        }
    }

    private void initCloseDialog() {
        closeDialog = new Dialog(this, R.style.dialog);
        closeDialog.setContentView(R.layout.live_close_info_layout);
        giftRecycler = (RecyclerView) closeDialog.findViewById(R.id.receive_gift_recyclerview);
        bannedTitleView = (TextView) closeDialog.findViewById(R.id.liveclose_host_title);
        bannedTipView = (TextView) closeDialog.findViewById(R.id.liveclose_host_forbid);
        giftCountText = (TextView) closeDialog.findViewById(R.id.liveclose_host_giftCount);

        // These fields do not match their names. homeAvatarView holds the time, matchStatusView
        // the watch count, giftAmountView the heart count and gameAmountView the gold count.
        homeAvatarView = (TextView) closeDialog.findViewById(R.id.close_hostinfo_time);
        matchStatusView = (TextView) closeDialog.findViewById(R.id.close_hostinfo_watchNum);
        giftAmountView = (TextView) closeDialog.findViewById(R.id.close_hostinfo_heart);
        gameAmountView = (TextView) closeDialog.findViewById(R.id.close_hostinfo_gold);
        // Not cancelable, so the X button is the only way out. It logs out of chat and finishes
        // the activity.
        closeDialog.setCancelable(false);
        closeDialog.findViewById(R.id.liveclose_host_x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.dismiss();
                //退出聊天室
                messageSender.logout();
                // Only non-certified users post the room exit event.
                if (!isCertifiedUser()) {
                    org.greenrobot.eventbus.c_2.a().c(new LiveRoomExitEvent());
                }
                finish();
            }
        });
        giftRecycler.setLayoutManager(new GridLayoutManager(giftRecycler.getContext(), 4));
        // The adapter keeps the closeGiftList reference, so refilling that list and notifying the
        // adapter updates the dialog.
        closeGiftAdapter = new CloseHostGiftAdapter(closeGiftList);
        giftRecycler.setAdapter(closeGiftAdapter);
    }

    /**
     * Shows the gifts listed in the close dialog. A null or empty list shows no items.
     */
    static class CloseHostGiftAdapter extends BaseRecyclerAdapter<GiftItemBinding> {
        private ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts = new ArrayList<>();

        public CloseHostGiftAdapter(ArrayList<DropOutRoomData.DataBean.GiftEntity> beans) {
            super(R.layout.live_close_host_gift);
            gifts = beans;
        }

        @Override
        protected void bindItem(BaseViewHolder<GiftItemBinding> viewHolder, final int position) {
            DropOutRoomData.DataBean.GiftEntity bean = gifts.get(position);
            // A count of 3 shows as "x3".
            viewHolder.binding.giftCountTv.setText("x" + bean.getGift_count());
            ImageLoader.loadImage(viewHolder.binding.giftIv.getContext(), bean.getGift_img(), viewHolder.binding.giftIv, R.drawable.ic_head_default, -1, new com.bumptech.glide.load.g[0]);
        }

        @Override
        public int getItemCount() {
            return gifts != null && !gifts.isEmpty() ? gifts.size() : 0;
        }
    }

    /**
     * Each row's click reports the position captured at bind time. After inserting or removing
     * reports, rows must be rebound or clicks point at the wrong entry.
     */
    static class ReportAdapter extends BaseRecyclerAdapter<ReportItemBinding> {

        private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<>();
        private OnReportClickListener clickListener;

        public ReportAdapter(ArrayList<LiveReportList.DataBean> reports, OnReportClickListener listener) {
            super(R.layout.live_report_item);
            reportList = reports;
            clickListener = listener;
        }

        interface OnReportClickListener {
            void onItemClick(int position);
        }

        @Override
        protected void bindItem(BaseViewHolder<ReportItemBinding> holder, final int position) {
            LiveReportList.DataBean bean = reportList.get(position);
            holder.binding.contentTv.setText(bean.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return reportList != null && !reportList.isEmpty() ? reportList.size() : 0;
        }
    }

    /**
     * QQ share results. Only a completed share reports the share event.
     */
    private class ShareListener implements IUiListener {

        @Override
        public void onCancel() {
            showToast("取消分享");
        }

        @Override
        public void onComplete(Object arg0) {
            showToast("分享成功");
            onShareEvent(null);
        }

        @Override
        public void onError(UiError arg0) {
            showToast("分享失败");
        }

    }

}
