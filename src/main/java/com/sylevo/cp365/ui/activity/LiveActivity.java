package com.sylevo.cp365.ui.activity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.data.GiftItemBinding;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.adapter.LiveGiftPagerAdapter;
import com.sylevo.cp365.adapter.LiveGiftAdapter;
import com.sylevo.cp365.adapter.LiveMemberAdapter;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.caibodata.LiveMemberBean;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.caipiaodata.GiftSendModel;
import com.sylevo.cp365.customview.GiftSelectNumPopupWindow;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.customview.LiveSharePopupWindow;
import com.sylevo.cp365.customview.LiveUserPopupWindow;
import com.sylevo.cp365.util.BaseCountDownTimer;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.suixinbo.chat.ChatListAdapter;
import com.sylevo.cp365.suixinbo.chat2.InitBusinessHelper;
import com.sylevo.cp365.suixinbo.chat2.LiveRoomHelper;
import com.sylevo.cp365.suixinbo.chat2.LoginHelper;
import com.sylevo.cp365.ui.activity.RoomStateListener;
import com.sylevo.cp365.suixinbo.chat2.SideViewManager;
import com.sylevo.cp365.suixinbo.chat2.view.LiveEventListener;
import com.sylevo.cp365.suixinbo.chat2.view.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.chat2.view.LiveMessageCallback;
import com.sylevo.cp365.suixinbo.chat2.view.SideViewCallback;
import com.sylevo.cp365.suixinbo.customviews.GiftTipsView;
import com.sylevo.cp365.suixinbo.customviews.ScreenBombPopWindow;
import com.sylevo.cp365.suixinbo.model.ChatEntity;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.sylevo.cp365.suixinbo.utils.LiveLog;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.sylevo.cp365.ui.fragment.LiveTextFragment;
import com.sylevo.cp365.ui.fragment.SockerBallMatchFragment;
import com.youle.corelib.adapter.DataBoundAdapter;
import com.youle.corelib.adapter.DataBoundViewHolder;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.LogUtil;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends BaseActivity implements WbShareCallback, LiveEventListener, LiveGiftCallback, LiveMessageCallback {

    // 倒计时结束后关闭礼物弹框
    class DialogDismissTimer extends BaseCountDownTimer {
        public DialogDismissTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!isFinishing() && giftDialog != null) {
                giftDialog.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (isFinishing()) {
                cancel();
            }
        }
    }

    private class ShareUiListener implements IUiListener {
        @Override
        public void onCancel() {
            showToast("\u53d6\u6d88\u5206\u4eab");
        }

        @Override
        public void onComplete(Object response) {
            showToast("\u5206\u4eab\u6210\u529f");
            onShareEvent(null);
        }

        @Override
        public void onError(UiError error) {
            showToast("\u5206\u4eab\u5931\u8d25");
        }
    }

    static class CloseGiftAdapter extends DataBoundAdapter<GiftItemBinding> {
        private ArrayList<DropOutRoomData.DataBean.GiftEntity> giftList = new ArrayList<>();

        public CloseGiftAdapter(ArrayList<DropOutRoomData.DataBean.GiftEntity> giftList) {
            super(com.switter.fk.R.layout.live_close_host_gift);
            this.giftList = giftList;
        }

        @Override
        protected void onBindItem(DataBoundViewHolder<GiftItemBinding> holder, int position) {
            DropOutRoomData.DataBean.GiftEntity entity = giftList.get(position);
            holder.binding.giftCountTv.setText("x" + entity.getGift_count());
            ImageLoader.loadImage(holder.binding.giftIv.getContext(), entity.getGift_img(), holder.binding.giftIv,
                    com.switter.fk.R.drawable.ic_head_default, -1, new Transformation[0]);
        }

        @Override
        public int getItemCount() {
            return giftList != null && !giftList.isEmpty() ? giftList.size() : 0;
        }
    }

    static class ReportAdapter extends DataBoundAdapter<ReportItemBinding> {
        private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<>();
        private OnReportItemClickListener listener;

        public ReportAdapter(ArrayList<LiveReportList.DataBean> reportList, OnReportItemClickListener listener) {
            super(com.switter.fk.R.layout.live_report_item);
            this.reportList = reportList;
            this.listener = listener;
        }

        @Override
        protected void onBindItem(DataBoundViewHolder<ReportItemBinding> holder, int position) {
            LiveReportList.DataBean bean = reportList.get(position);
            holder.binding.reportContentTv.setText(bean.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return reportList != null && !reportList.isEmpty() ? reportList.size() : 0;
        }

        interface OnReportItemClickListener {
            void onItemClick(int position);
        }
    }

    private final static String TAG = LiveActivity.class.getSimpleName();
    private RefreshTimerTask refreshTask;
    private Timer refreshTimer;
    private AVRootView avRootView;
    private boolean isVideoPlaying;
    private Tencent tencent;

    ActivityLiveBinding binding;

    private int screenWidth;
    private int videoHeight;
    private int screenHeight;
    private int keyboardHeight;
    private int bottomPadding;
    private boolean isKeyboardShown;
    private boolean isGiftPanelShown;
    private boolean isInputShown;
    private boolean isLandscape;
    private LiveGiftAdapter giftAdapter;
    private AlertDialog giftDialog;
    private ServiceConnection serviceConnection;
    private int lastInputHeight;
    private GiftSelectNumPopupWindow giftSelectNumPopupWindow;
    private AlertDialog reportDialog;
    private ReportAdapter reportAdapter;
    private boolean isReported;
    private WeixinUtil weixinUtil;
    private IWXAPI wxApi;
    private Bitmap shareBitmap;
    private Bitmap shareThumbBitmap;
    private LiveSharePopupWindow sharePopupWindow;
    private String shareUrl;
    private RoomViewHelper roomViewHelper;
    private LiveMemberAdapter memberAdapter;
    private SideViewManager sideViewManager;
    private TimerTask countdownTask;
    private LiveUserPopupWindow userPopupWindow;
    private boolean isAttention;

    LiveHorsePopwindow horsePopup;

    private TextView rechargeTv;
    private LinearLayout giftNumLayout;
    private TextView giftNumTv;
    private Disposable giftDisposable;
    private boolean isGiftSending;
    private boolean isGiftContinuous;
    private GiftTipsView giftTipsView;
    private GiftSendModel giftSendModel;
    private GiftSendModel lastGiftSendModel;
    private AlertDialog rechargeDialog;
    private AlertDialog closeDialog;
    private int countdownSeconds;
    private AlertDialog hostCloseDialog;
    private Disposable countdownDisposable;
    private Disposable heartDisposable;
    private BroadcastReceiver networkReceiver;
    private Bundle savedState;
    private WbShareHandler wbShareHandler;
    private boolean isClosing;
    private TextView closeHostNameTv;
    private TextView closeWatchCountTv;
    private TextView closeDurationTv;
    private TextView closeGiftCountTv;
    private TextView closeFansCountTv;
    private TextView closeFollowTv;
    private TextView closeShareTv;
    private Dialog closeRoomDialog;
    private RecyclerView closeGiftRecyclerView;
    private CloseGiftAdapter closeGiftAdapter;
    private PopupWindow morePopupWindow;
    private SeekBar volumeSeekBar;
    private SeekBar brightnessSeekBar;
    private LinearLayout seekBarLayout;
    private ViewPager giftViewPager;
    private PopupWindow giftPopupWindow;
    private TextView giftCoinTv;
    private TextView giftSendTv;

    boolean isFullScreen;

    boolean roomLoaded;

    LoginHelper roomController;

    int barrageSoundId;
    int lipaoSoundId;
    int cheerSoundId;

    SoundPool soundPool;

    int loadingState;

    SockerBallMatchFragment matchFragment;
    LiveTextFragment textFragment;
    LiveStatisticsFragment statisticsFragment;

    boolean isFirstFrameReceived;

    LiveGiftPagerAdapter giftPagerAdapter;

    ScreenBombPopWindow screenBombPopWindow;

    ConnectivityManager connectivityManager;

    private LiveRoomHelper messageSender;
    private RoomStateListener chatController;
    private ChatListAdapter chatAdapter;
    private ArrayList<ChatEntity> chatEntities = new ArrayList<>();
    private boolean isChatScrolling = false;
    private boolean isChatTimerStarted = false;
    private Timer chatTimer = new Timer();
    private ArrayList<ChatEntity> pendingChatEntities = new ArrayList<>();
    private TimerTask chatTimerTask = null;
    private Timer heartTimer = new Timer(true);
    private int heartCount = 0;
    private boolean isMuted = false;
    private boolean isPaused = false;
    private boolean isReconnecting = false;
    private boolean isExiting = false;
    private ArrayList<LiveMemberBean.DataListBean> memberList = new ArrayList<>();
    private String roomId = "";
    private String hostId = "";
    private String hostName = "";
    private String hostAvatar = "";
    private String matchId = "";
    private String liveTitle = "";
    private String hostCoin = "0";
    private String onlineCount = "0";

    int bombCount = 0;

    private int chatTextSize = 17;

    private boolean isChatEnabled = true;
    private boolean isChatEnabled2 = true;
    private boolean isFirstResume = true;
    private String playUrl = "";

    private ArrayList<String> chatMessages = new ArrayList<>();
    private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<>();

    private boolean isBackground = false;

    Handler delayHandler = new Handler();
    int retryCount = 0;
    private List<String> barrageUserIds = new ArrayList<>();
    private List<String> barrageContents = new ArrayList<>();
    private boolean isSoundOn = true;
    private boolean isGiftEffectOn = true;
    private long lastClickTime = 0L;
    private Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 5:
                    updateRoomInfo();
                    break;
                case 6:
                    // 倒计时结束时切换显示
                    if (countdownSeconds == 0) {
                        binding.countdownEndView.setVisibility(View.VISIBLE);
                        binding.countdownTv.setVisibility(View.GONE);
                        if (countdownTask != null) {
                            countdownTask.cancel();
                        }
                    }
                    if (countdownSeconds >= 60) {
                        binding.countdownTv.setText(countdownSeconds / 60 + "'" + countdownSeconds % 60 + "\"");
                        break;
                    }
                    binding.countdownTv.setText(countdownSeconds + "\"");
                    break;
                case 7:
                    checkNetworkState();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private ArrayList<DropOutRoomData.DataBean.GiftEntity> closeGiftList = new ArrayList<>();
    private int volumeProgress = 65;
    private int brightnessProgress = 30;
    private ArrayList<LiveGiftBean.DataBean> giftList = new ArrayList<>();
    private LiveGiftBean.DataBean selectedGift = null;
    private LiveGiftBean.DataBean lastSelectedGift = null;
    private int selectedGiftPosition = 0;
    private List<GiftSendModel> giftSendQueue = new ArrayList<>();
    private ArrayList<LiveGiftBean.DataBean> bigGiftQueue = new ArrayList<>();
    private boolean isBigGiftPlaying = false;

    // 大礼物动画播放完后播放队列中的下一个
    Handler bigGiftHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            binding.bigGiftIv.setImageBitmap(null);
            if (bigGiftQueue.size() > 0) {
                bigGiftQueue.remove(0);
            }
            isBigGiftPlaying = false;
            playNextBigGift("");
        }
    };
    private TextView selectedNumTv = null;
    private String coinBalance = "0";
    private String clickedUserId = "";
    private ShareUiListener shareListener = new ShareUiListener();

    // step 1: enter room

    private void checkLoginState() {

        if (!CaiboApp.getInstance().isLiveReloginActive()) {
            // relogin proccess has been done
            if (!CaiboApp.getInstance().isLiveReloginDone()) {
                InitBusinessHelper.initialize(getApplicationContext());
                LiveLog.info(TAG, "HomeActivity retry login");
                LogUtil.debug("login ilive");
                roomController.login(LiveUserManager.getInstance().getId(), LiveUserManager.getInstance().getUserSig());
            } else {
                LogUtil.debug("login enter room");
                enterRoom();
            }
        } else {
            // relogin proccess is active, keep waiting
            LogUtil.debug(TAG, "login waiting for livelogin");
        }

    }

    private void enterRoom() {

        if (!isFinishing()) {
            setupViews();
            if (!isAnchorRoom()) {
                showSplashGuide();
                releaseRoomIfFinished();
            } else {
                requestAccessRoom("1");
            }

            // 侧面板的管理
            sideViewManager = new SideViewManager(this, binding.container);
            if (!isCertifiedUser() && isAnchorRoom() == false) {
                sideViewManager.addViews(
                        binding.matchtimeLayout,
                        binding.bezierSurface,
                        binding.giftCountTv,
                        binding.hostIdTv,
                        binding.ruleLl,
                        binding.clickMaskView,
                        binding.giftLayout1,
                        binding.giftLayout2,
                        binding.chatLayout,
                        binding.leagueMoreContent,
                        binding.leagueBottomLayout,
                        binding.liveGameBottomLayout,
                        binding.rlHeart,
                        binding.liveH5gameView,
                        binding.eggWebView,
                        binding.liveroomSplashStub,
                        binding.ivScreen
                );
            }

            sideViewManager.setCallback(new SideViewCallback() {
                @Override
                public void onClear() {
                    sendUmengEventSimple("event_zhiboxiangqing_clearwindow");
                    if (horsePopup != null && horsePopup.isPopShowing()) {
                        horsePopup.dismissPop();
                    }

                }

                @Override
                public void onRestore() {

                }
            });
        }

    }

    private void releaseRoomIfFinished() {

        if (isFinishing()) {
            if (messageSender != null) {
                messageSender.onDestroy();
            }

            // quit
            if (roomController != null) {
                roomController.quitRoom();
            }
        } else {
            messageSender.enterRoom();
        }

    }

    private boolean isSelfRoom() {
        return LiveUserManager.getInstance().getIdStatus() == 0;
    }

    private boolean isRoomMuted() {
        return LiveRoomState.isMatch();
    }

    private boolean isRoomLocked() {
        return LiveRoomState.isGame();
    }

    private boolean isEntertainmentRoom() {
        return LiveRoomState.isEntertainment();
    }

    private boolean isAnchorRoom() {
        return LiveRoomState.isPaid();
    }

    //初始化h5页面
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        ViewGroup.LayoutParams layoutParams = binding.liveH5gameContent.getLayoutParams();
        layoutParams.height = videoHeight;
        binding.liveH5gameContent.setLayoutParams(layoutParams);
        if (videoHeight < DensityUtil.dp2px(220)) {
            bottomPadding = DensityUtil.dp2px(220) - videoHeight;
        }
        lastInputHeight = videoHeight + DensityUtil.dp2px(40) + bottomPadding - DensityUtil.dp2px(60);
        adjustGiftPanelHeight(lastInputHeight, false);
        if (isCertifiedUser()) {
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) binding.liveH5gameMoreContent.getLayoutParams();
            layoutParams1.bottomMargin = videoHeight + DensityUtil.dp2px(40) + bottomPadding + DensityUtil.dp2px(5);
            binding.liveH5gameMoreContent.setLayoutParams(layoutParams1);
        }

        //设置背景透明
        binding.liveH5gameWebView.setBackgroundColor(Color.parseColor("#00000000"));

        //获得WebSettings对象
        WebSettings webSettings = binding.liveH5gameWebView.getSettings();
        //设置启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(-1);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        binding.liveH5gameWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.liveH5gameWebView.getSettings().setPluginState(WebSettings.PluginState.ON);


        //指定WebChromeClient对象
        binding.liveH5gameWebView.setWebChromeClient(new WebChromeClient());
        //指定处理与JavaScript通讯的类
        binding.liveH5gameWebView.addJavascriptInterface(new Object() {
            //h5显示文字气泡大喇叭
            @JavascriptInterface
            public void bankUpMs(final String userId, final String content) {

                List<String> userList = new ArrayList<String>();
                userList.add(userId);

                TIMFriendshipManager.getInstance().getUsersProfile(userList, new TIMValueCallBack<List<TIMUserProfile>>() {

                    @Override
                    public void onError(int code, String desc) {
                        runOnUiThread(() -> addMessage(userId, content, 13, "", ""));
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        try {
                            JSONObject jsonObject = new JSONObject(timUserProfiles.get(0).getSelfSignature());
                            String userLevel = jsonObject.optString("user_level");
                            String official = jsonObject.optString("official");
                            runOnUiThread(() -> addMessage(userId, content, 13, userLevel, official));
                        } catch (JSONException e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            runOnUiThread(() -> addMessage(userId, content, 13, "", ""));
                        }
                    }
                });
            }

            //h5请求优化赛马聊天刷新
            @JavascriptInterface
            public void horseRefresh(String username, String race_id, String finish_rate) {

                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(race_id) && !TextUtils.isEmpty(finish_rate)) {
                    messageSender.sendCustomMessage(2062, username + ":" + race_id + ":" + getNickName2() + ":" + finish_rate);
                }
            }

            //h5请求优化非赛马竞猜切换聊天刷新
            @JavascriptInterface
            public void otherGameRefresh(String label) {

                if (!TextUtils.isEmpty(label)) {
                    messageSender.sendCustomMessage(2071, label);
                }
            }

            //h5点击中奖动画展示
            @JavascriptInterface
            public void showWinner() {

                loadGameBonus();
            }

            //h5点击奖金弹框
            @JavascriptInterface
            public void showReward(String orderId) {

                if (!isCertifiedUser()) {
                    loadLivingReward(orderId);
                }
            }


        }, "gamebet");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true); //设置webview推荐使用的窗口

        binding.liveH5gameWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.liveH5gameWebView.setHorizontalScrollbarOverlay(true);
        binding.liveH5gameWebView.setHorizontalScrollBarEnabled(true);
        binding.liveH5gameWebView.requestFocus();

        binding.liveH5gameWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.liveH5gameTab.getLayoutParams();
                layoutParams.bottomMargin = videoHeight + bottomPadding;
                binding.liveH5gameTab.setLayoutParams(layoutParams);
            }

            @SuppressLint("WrongConstant")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // 充值链接：已登录进入充值页，否则去登录
                    if (url.contains("http://pay.topup.example/czlb")) {
                        if (isLoggedIn()) {
                            startActivity(LiveMyRechargeActivity.newIntent(LiveActivity.this));
                        } else {
                            openCrazyLiveHome();
                        }
                        return true;

                    } else {

                        return true;
                    }
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                return true;
            }
        });


    }



}
