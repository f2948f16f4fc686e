/*
 * Runs one live-streaming room screen: it logs in to the live service if needed, enters the room,
 * lays the screen out for a match, game or entertainment room, and then reacts to room, chat and
 * gift callbacks until the room closes. Chat lines from every source go through addMessage into
 * pendingMessages, and handler message 5 flushes them into the visible list at most every 500 ms.
 * Sent and received gifts go to two on-screen gift frames with a waiting list behind them, while
 * GIF and win-banner animations each play from their own queue one at a time. Room facts are read
 * from and written to the static LiveRoomState, and server calls go through apiService with
 * RxJava, delivering their results on the main thread. The screen depends on onCreate building
 * binding and the three controllers before checkLoginState runs, and on onDestroy releasing
 * timers, popups and SDK objects.
 */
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
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.suixinbo.chat.ChatListAdapter;
import com.sylevo.cp365.suixinbo.chat2.InitBusinessHelper;
import com.sylevo.cp365.suixinbo.chat2.LoginHelper;
import com.sylevo.cp365.suixinbo.chat2.SideViewManager;
import com.sylevo.cp365.suixinbo.chat2.callback.ClearEventListener;
import com.sylevo.cp365.suixinbo.customviews.ScreenBombPopWindow;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.sylevo.cp365.suixinbo.utils.LiveLog;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.sylevo.cp365.ui.fragment.LiveTextFragment;
import com.sylevo.cp365.ui.fragment.SockerBallMatchFragment;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.LogUtil;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import com.switter.fk.R;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.util.DateUtil;
import com.youle.corelib.util.callback.ConfirmCallback;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.LiveCloseEvent;
import com.sylevo.cp365.caibodata.LiveCloseMember;
import com.sylevo.cp365.caibodata.LiveGiftGiveBean;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.suixinbo.chat2.LiveLoginManager;
import com.sylevo.cp365.suixinbo.chat2.LiveRoomController;
import com.sylevo.cp365.suixinbo.utils.GlideCircleTransform;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.open.utils.ThreadManager;
import com.sylevo.cp365.caibodata.CommonGame;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.caibodata.LiveCharmBean;
import com.sylevo.cp365.caibodata.LiveGameBonus;
import com.sylevo.cp365.customview.GiftFrameLayout;
import com.sylevo.cp365.util.NumberUtils;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveMessageCallback;
import com.sylevo.cp365.suixinbo.common.MediaInfo;
import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;
import java.util.concurrent.TimeUnit;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewStub;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.beans.LiveRoomExitEvent;
import com.sylevo.cp365.caibodata.StartRoomData;
import com.sylevo.cp365.suixinbo.customviews.RedPacketsSurfaceVew;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveEventListener;
import java.util.Random;
import android.content.ClipboardManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.youle.corelib.customview.ClickListener;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import android.view.Display;
import android.view.WindowManager;
import com.tencent.av.TIMAvManager;
import com.tencent.ilivesdk.core.ILiveRecordOption;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.beans.LiveCloseEvent2;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.caibodata.LiveBlackData;
import com.sylevo.cp365.caibodata.LiveNotice;
import com.sylevo.cp365.caibodata.LiveUserInfo;
import com.sylevo.cp365.caibodata.RoomIdData;
import com.sylevo.cp365.suixinbo.customviews.InputTextDialog;
import android.graphics.Paint;
import android.os.AsyncTask;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.sylevo.cp365.beans.LiveExitEvent;
import com.sylevo.cp365.caibodata.AccessRoomData;
import com.sylevo.cp365.caibodata.RedPackage;
import com.windo.common.text.HtmlSpanBuilder;
import com.youle.corelib.util.decoration.DividerItemDecoration;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import org.jetbrains.annotations.NotNull;
import android.content.SharedPreferences;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.tencent.ilivesdk.view.VideoListener;
import com.sylevo.cp365.caibodata.LivingRewardDialogData;
import com.sylevo.cp365.caibodata.LuckyMost;
import com.sylevo.cp365.customview.SlideInterpolator;
import com.sylevo.cp365.suixinbo.common.LiveRoomResult;
import com.sylevo.cp365.suixinbo.utils.LiveLogger;
import com.tencent.ilivesdk.ILiveCallBack;
import com.sylevo.cp365.beans.ChatRefreshEvent;
import com.sylevo.cp365.beans.LoginSuccessEvent;
import com.sylevo.cp365.caibodata.UserLevelInfo;
import com.sylevo.cp365.service.LiveLoginIntentService;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.media.AudioManager;
import android.net.NetworkInfo;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.sylevo.common.wxapi.MyConstants;
import com.sylevo.cp365.beans.DialogUpgradeBinding;
import com.sylevo.cp365.beans.LiveLoginEvent;
import com.sylevo.cp365.beans.RaceFlashReport;
import com.sylevo.cp365.beans.ShareEvent;
import com.sylevo.cp365.event.BindMobilePromptEvent;
import com.sylevo.cp365.caipiaodata.LiveDetailsData;
import com.sylevo.cp365.util.ActivityStackUtils;
import com.sylevo.cp365.beans.EnabledHolder;
import com.sylevo.cp365.caibodata.RoomHeartBeatData;

/**
 * In onCreate the activity passes itself as the callback to LiveLoginManager, LoginHelper and
 * LiveUserManager, and that is how the room, login, gift and chat overrides in this class are
 * reached. WbShareCallback receives Weibo share results, which are routed through onNewIntent.
 */
public class LiveActivity extends BaseActivity implements WbShareCallback, LiveEventListener, LiveGiftCallback, LiveMessageCallback {

    private final static String TAG = LiveActivity.class.getSimpleName();
    private Timer refreshTimer;
    private AVRootView avRootView;
    private boolean isVideoPlaying;
    private Tencent tencent;

    /**
     * Data-binding object for activity_live, created in onCreate. Nearly every view access in this
     * class goes through it, so no method that touches binding may run before onCreate has set it.
     */
    ActivityLiveBinding binding;

    private int screenWidth;
    /**
     * Height of the video area, screenWidth * 440 / 750 in integer pixels; a 1080-pixel-wide
     * screen gives 633. initWebView sizes the H5 game area and its margins from this value.
     */
    private int videoHeight;
    private int screenHeight;
    private int keyboardHeight;
    /**
     * Extra bottom space that initWebView adds when videoHeight is below 220 dp, so the game
     * controls always get at least 220 dp of room; otherwise it stays 0.
     */
    private int bottomPadding;
    private boolean isKeyboardShown;
    private boolean isGiftPanelShown;
    private boolean isInputShown;
    private boolean isLandscape;
    private LiveGiftAdapter giftAdapter;
    private AlertDialog giftDialog;
    private ServiceConnection serviceConnection;
    /**
     * Spacer height computed in initWebView. It is reused when the input dialog closes in a game
     * room with a member count, so the spacer goes back to its game-room size.
     */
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
    private GiftSendModel giftSendModel;
    private GiftSendModel lastGiftSendModel;
    private AlertDialog rechargeDialog;
    /**
     * Seconds left on the red-packet countdown. startCountdown sets it, the TimerTask on
     * delayTimer decrements it once a second on a background thread, and handler message 6 reads
     * it on the main thread to redraw the label.
     */
    private int countdownSeconds;
    private AlertDialog hostCloseDialog;
    /**
     * Disposable for the gift combo countdown. startGiftCountdown disposes the previous one before
     * starting a new one, and onDestroy disposes the last one.
     */
    private Disposable countdownDisposable;
    private Disposable heartDisposable;
    /**
     * Connectivity receiver, registered in onCreate and unregistered in onDestroy.
     */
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

    /**
     * IM login helper. checkLoginState uses it to log in again when the live relogin has neither
     * finished nor is running, and the result comes back through onLoginSuccess or onLoginFailed.
     */
    LoginHelper roomController;

    /**
     * Sound ids returned by soundPool.load in onCreate. playSound takes one of them;
     * barrageSoundId is the one played for a 6666 bet while the horse popup is open.
     */
    int barrageSoundId;
    int lipaoSoundId;
    int cheerSoundId;

    /**
     * SoundPool built in onCreate and released and set to null in onDestroy; playSound checks for
     * null before playing.
     */
    SoundPool soundPool;

    /**
     * Counts how many ChatRefreshEvent re-entries liveLoginSucc has accepted. Each value from 0 to
     * 3 allows one more enterRoom, so a fifth event stops retrying and closes the room instead.
     */
    int loadingState;

    /**
     * Tab fragments created once by refreshLiveView and reused on later calls. loadRoomId and
     * onBetMessage reach matchFragment through this field.
     */
    SockerBallMatchFragment matchFragment;
    LiveTextFragment textFragment;
    LiveStatisticsFragment statisticsFragment;

    /**
     * Set when the video listener reports the first frame, which also hides the loading image.
     * loginSucc clears it again.
     */
    boolean isFirstFrameReceived;

    /**
     * Pager adapter over giftItems, built together with the gift panel. loadGiftList notifies it
     * when the gift list arrives.
     */
    LiveGiftPagerAdapter giftPagerAdapter;

    ScreenBombPopWindow screenBombPopWindow;

    ConnectivityManager connectivityManager;
    /**
     * Click handler object bound to the layout through binding.setListener. Other code also calls
     * its methods directly, for example onCloseClick on back press and onGameClick after entering
     * a game room.
     */
    private RoomStateListener chatController;
    private ChatListAdapter chatAdapter;
    private boolean isChatScrolling = false;
    private boolean isChatTimerStarted = false;
    private Timer chatTimer = new Timer();
    private TimerTask chatTimerTask = null;
    private Timer heartTimer = new Timer(true);
    private int heartCount = 0;
    private boolean isMuted = false;
    private boolean isPaused = false;
    private boolean isReconnecting = false;
    private boolean isExiting = false;
    /**
     * Viewers shown in the head row, never more than 10. loadMemberList replaces the whole list,
     * and onMemberJoin inserts entries in recharge order.
     */
    private ArrayList<LiveMemberBean.DataListBean> memberList = new ArrayList<>();
    /**
     * Place id from the intent's "placeid" extra, never left null. loadRoomId replaces it with a
     * new place id, and most server calls send it alongside LiveRoomState.getRoomId().
     */
    private String roomId = "";
    private String hostId = "";
    private String hostName = "";
    private String hostAvatar = "";
    private String matchId = "";
    private String liveTitle = "";
    private String hostCoin = "0";
    private String onlineCount = "0";

    /**
     * Set to 1 when LiveRoomState has no live info, before LiveLoginManager is built, and then
     * passed to its constructor.
     */
    int bombCount = 0;

    private int chatTextSize = 17;

    private boolean isChatEnabled = true;
    private boolean isChatEnabled2 = true;
    private boolean isFirstResume = true;
    private String playUrl = "";

    /**
     * Queue of red-packet ids. A 6666 bet adds one, a tap on the falling packets claims the head
     * through receiveRedPacket, and the end of each rain drops the head and starts another rain if
     * ids remain.
     */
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
    /**
     * Created while the activity is constructed, so it is bound to the main looper and shared by
     * several timers. Message 5 runs the next chat flush, message 6 redraws the red-packet
     * countdown after each background tick, and message 7 moves the red-packet surface. Returning
     * false lets Handler.handleMessage run as well, which adds nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 5:
                    flushPendingMessages();
                    break;
                case 6:
                    // 倒计时结束时切换显示
                    if (countdownSeconds == 0) {
                        binding.packetOpenTv.setVisibility(View.VISIBLE);
                        binding.packetCountdownTv.setVisibility(View.GONE);
                        // Cancelling the tick task at 0 stops any further decrements.
                        if (countdownTask2 != null) {
                            countdownTask2.cancel();
                        }
                    }
                    // From 60 seconds up the label reads minutes'seconds", e.g. 75 gives 1'15";
                    // below 60 it shows seconds only, e.g. 45". At 0 the branch above has already
                    // swapped in the open button, and the label falls through to 0".
                    if (countdownSeconds >= 60) {
                        binding.packetCountdownTv.setText(countdownSeconds / 60 + "'" + countdownSeconds % 60 + "\"");
                        break;
                    }
                    binding.packetCountdownTv.setText(countdownSeconds + "\"");
                    break;
                case 7:
                    // Sent by startRedRain, and by the race popup's dismiss while a rain is
                    // running.
                    updateRedPacketMargin();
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
    /**
     * Gift chosen in the reward dialog; its OK button sends this gift.
     */
    private LiveGiftBean.DataBean selectedGift = null;
    private LiveGiftBean.DataBean lastSelectedGift = null;
    private int selectedGiftPosition = 0;
    private List<GiftSendModel> giftSendQueue = new ArrayList<>();
    private ArrayList<LiveGiftBean.DataBean> bigGiftQueue = new ArrayList<>();
    private boolean isBigGiftPlaying = false;

    // 大礼物动画播放完后播放队列中的下一个
    Handler giftHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Runs 5 seconds after enqueueGiftAnimation starts a GIF, whether or not the GIF has
            // finished. It clears the image, drops the finished head of giftQueue, frees the
            // player, and calls enqueueGiftAnimation with an empty location, which only starts the
            // next queued GIF.
            super.handleMessage(message);
            binding.giftGifIv.setImageBitmap(null);
            if (giftQueue.size() > 0) {
                giftQueue.remove(0);
            }
            isGiftPlaying = false;
            enqueueGiftAnimation("");
        }
    };
    private TextView selectedNumTv = null;
    private String coinBalance = "0";
    private String clickedUserId = "";

    // step 1: enter room

    private void checkLoginState() {

        // Three cases, read from CaiboApp flags. Relogin neither active nor done: initialize and
        // log in through roomController; onLoginSuccess then posts ChatRefreshEvent and
        // liveLoginSucc calls enterRoom. Relogin done: enter the room at once. Relogin still
        // active: do nothing here, and entry follows when a ChatRefreshEvent arrives.
        if (!CaiboApp.getInstance().isLiveReloginActive()) {
            // relogin proccess has been done
            if (!CaiboApp.getInstance().isLiveReloginDone()) {
                InitBusinessHelper.initialize(getApplicationContext());
                LiveLog.info(TAG, "HomeActivity retry login");
                LogUtil.d("login ilive");
                roomController.login(LiveUserManager.getInstance().getUserId(), LiveUserManager.getInstance().getUserSig());
            } else {
                LogUtil.d("login enter room");
                enterRoom();
            }
        } else {
            // relogin proccess is active, keep waiting
            LogUtil.log(TAG, "login waiting for livelogin");
        }

    }

    private void enterRoom() {

        // Does nothing once the activity is finishing. enterRoom can run again after a login retry
        // or a message-link break, and each run repeats setupViews and builds a new
        // SideViewManager.
        if (!isFinishing()) {
            setupViews();
            // Outside an anchor room the one-time guide is shown and the IM room is entered
            // through releaseRoomIfFinished. An anchor room only reports access here; the host's
            // IM room is entered when loadRoomId succeeds after the start button is pressed.
            if (!isAnchorRoom()) {
                showSplashGuide();
                releaseRoomIfFinished();
            } else {
                requestAccessRoom("1");
            }

            // 侧面板的管理
            sideViewManager = new SideViewManager(this, binding.container);
            // The manager is created for every viewer, but only a non-certified viewer outside an
            // anchor room registers these overlay views with it. The splash root is passed when
            // its stub is already inflated, otherwise the stub itself. For everyone else the
            // callback is set on a manager with no views added here.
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
                        binding.liveroomSplashStub.isInflated() ? binding.liveroomSplashStub.getRoot() : binding.liveroomSplashStub.getViewStub(),
                        binding.ivScreen
                );
            }

            // Clearing everything also dismisses the horse-race popup, which is not one of the
            // registered views.
            sideViewManager.setCallback(new ClearEventListener() {
                @Override
                public void onClearAll() {
                    sendUmengEventSimple("event_zhiboxiangqing_clearwindow");
                    if (horsePopup != null && horsePopup.isShowing()) {
                        horsePopup.dismiss();
                    }

                }

                @Override
                public void onClearSide() {

                }
            });
        }

    }

    /**
     * When the activity is not finishing, this enters the IM room through messageSender. When it
     * is finishing, it releases messageSender and quits through roomController instead. It is
     * called from enterRoom and after loadRoomId succeeds.
     */
    private void releaseRoomIfFinished() {

        if (isFinishing()) {
            if (messageSender != null) {
                messageSender.release();
            }

            // quit
            if (roomController != null) {
                roomController.quitRoom();
            }
        } else {
            // Not finishing, so the IM room is entered now.
            messageSender.enterRoom();
        }

    }

    /**
     * True when LiveUserManager's id status is 0. Only then do a failed room leave or a fifth
     * login event trigger requestCloseRoom.
     */
    private boolean isSelfRoom() {
        return LiveUserManager.getInstance().getIdStatus() == 0;
    }

    /**
     * These four predicates only rename LiveRoomState flags: isRoomMuted is the match room,
     * isRoomLocked the game room, isEntertainmentRoom the entertainment room, and isAnchorRoom the
     * paid flag. Layout, sharing and the input and popup handlers all branch on them.
     */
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

        // Sizes the H5 game container to the video height. Worked example at 2 pixels per dp with
        // a 720-pixel-wide screen: videoHeight is 422 and 220 dp is 440, so bottomPadding is 18
        // and lastInputHeight = 422 + 80 + 18 - 120 = 400.
        ViewGroup.LayoutParams layoutParams = binding.liveH5gameContent.getLayoutParams();
        layoutParams.height = videoHeight;
        binding.liveH5gameContent.setLayoutParams(layoutParams);
        if (videoHeight < DensityUtil.dip2px(220)) {
            bottomPadding = DensityUtil.dip2px(220) - videoHeight;
        }
        lastInputHeight = videoHeight + DensityUtil.dip2px(40) + bottomPadding - DensityUtil.dip2px(60);
        // Shows the spacer at that height in raw pixels, so the chat and panels sit above the game
        // area from the start.
        adjustGiftPanelHeight(lastInputHeight, false);
        // Certified users get the extra game menu placed 5 dp above the game area: 422 + 80 + 18 +
        // 10 = 530 pixels in the example above.
        if (isCertifiedUser()) {
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) binding.liveH5gameMoreContent.getLayoutParams();
            layoutParams1.bottomMargin = videoHeight + DensityUtil.dip2px(40) + bottomPadding + DensityUtil.dip2px(5);
            binding.liveH5gameMoreContent.setLayoutParams(layoutParams1);
        }

        //设置背景透明
        binding.liveH5gameWebView.setBackgroundColor(Color.parseColor("#00000000"));

        //获得WebSettings对象
        WebSettings webSettings = binding.liveH5gameWebView.getSettings();
        //设置启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // -1 is WebSettings.LOAD_DEFAULT, so this page caches normally, unlike the two pages in
        // initWebViews, which use LOAD_NO_CACHE.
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

                // Looks up the sender's IM profile, whose self signature is JSON carrying
                // user_level and official, and adds a type 13 chat line with those values. A
                // lookup error or an unparsable signature still adds the line, with an empty level
                // and flag.
                List<String> userList = new ArrayList<String>();
                userList.add(userId);

                TIMFriendshipManager.getInstance().getUsersProfile(userList, new TIMValueCallBack<List<TIMUserProfile>>() {

                    @Override
                    public void onError(int code, String desc) {
                        // runOnUiThread keeps addMessage on the main thread, where the message
                        // lists are read.
                        runOnUiThread(() -> addMessage(userId, content, 13, "", ""));
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        try {
                            // get(0) is the profile of the single user requested.
                            JSONObject jsonObject = new JSONObject(timUserProfiles.get(0).getSelfSignature());
                            String userLevel = jsonObject.optString("user_level");
                            String official = jsonObject.optString("official");
                            runOnUiThread(() -> addMessage(userId, content, 13, userLevel, official));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(() -> addMessage(userId, content, 13, "", ""));
                        }
                    }
                });
            }

            //h5请求优化赛马聊天刷新
            @JavascriptInterface
            public void horseRefresh(String username, String race_id, String finish_rate) {

                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(race_id) && !TextUtils.isEmpty(finish_rate)) {
                    // Broadcasts command 2062 as username:race_id:nick:finish_rate, e.g.
                    // a:9:Me:0.5, and only when all three page values are non-empty.
                    messageSender.sendCommand(2062, username + ":" + race_id + ":" + getNickName2() + ":" + finish_rate);
                }
            }

            //h5请求优化非赛马竞猜切换聊天刷新
            @JavascriptInterface
            public void otherGameRefresh(String label) {

                if (!TextUtils.isEmpty(label)) {
                    // Broadcasts command 2071 with the label; an empty label is ignored.
                    messageSender.sendCommand(2071, label);
                }
            }

            //h5点击中奖动画展示
            @JavascriptInterface
            public void showWinner() {

                // Fetches the winners after lastIssue and adds them to the chat.
                loadGameBonus();
            }

            //h5点击奖金弹框
            @JavascriptInterface
            public void showReward(String orderId) {

                // Only non-certified viewers get the reward dialog. The argument is passed on as
                // the user id for getLivingReward.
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

        // After each page load the game tab is raised by videoHeight + bottomPadding so it clears
        // the game area.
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
                // Every navigation inside this page is cancelled by returning true. A link
                // containing the recharge address opens LiveMyRechargeActivity for a logged-in
                // user and CrazyLiveHomeActivity otherwise; all other links are ignored.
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
                    e.printStackTrace();
                }
                return true;
            }
        });


    }

    /**
     * Runs HeartBeatTask every 10 seconds for the host; cancelTimers stops it together with the
     * task.
     */
    private Timer heartbeatTimer;
    /**
     * Height in pixels of the small liveWebView, screenHeight * 195 / 1280 from onCreate; a
     * 1920-pixel-high screen gives 292.
     */
    private int pendingState;
    /**
     * Width in pixels of the small liveWebView, screenWidth * 150 / 720; a 1080-pixel-wide screen
     * gives 225.
     */
    private int smallWindowWidth;
    /**
     * Set once startRecording succeeds. From then on, both close paths call
     * messageSender.closeRoom instead of quitting and requesting a drop-out.
     */
    private boolean forecastEnabled;
    private boolean forecastOpen;
    private boolean isConnected;
    private TextView homeAvatarView;
    private TextView giftAmountView;
    private TextView matchStatusView;
    private TextView gameAmountView;
    private TextView bannedTitleView;
    private TextView bannedTipView;
    /**
     * Host summary dialog, built by initCloseDialog and filled by showRoomClosed.
     */
    private Dialog closeDialog;
    int liveState;
    private Timer timer = new Timer();
    private boolean isLiving = false;
    private String anchorName = "";
    private String gameUrl = "";
    private String anchorAvatarUrl = "";
    int liveStatus = 0;
    /**
     * One-shot guard so the full-time score line is written only the first time the match fragment
     * reports state 1.
     */
    private boolean isFirstEnd = true;
    /**
     * Recording file name built in startRecording and sent with the drop-out request; it stays
     * empty when no recording started.
     */
    private String dropOutType = "";
    int currentPage = 0;
    private int beautyLevel = 65;

    /**
     * Timer for the reward dialog. onFinish dismisses countdownDialog, and each tick cancels the
     * timer early once the activity is finishing. loadLivingReward runs it for 5 seconds in
     * 1-second ticks.
     */
    class CountDownHelper extends CountDownTimerBase {

        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!isFinishing() && countdownDialog != null) {
                countdownDialog.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (isFinishing()) {
                cancel();
            }
        }
    }

    /**
     * Receives the QQ share results that onActivityResult passes in. A finished share is announced
     * to the room through onShareEvent, the same way a Weibo share is.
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

    /**
     * Fixed pager over the fragments built in refreshLiveView. The list is not copied, and page
     * positions follow its order.
     */
    static class LeaguePagerAdapter extends
            FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public LeaguePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViews() {
        // Sizes the small game view to smallWindowWidth x pendingState pixels, which is 225 x 292
        // on a 1080 x 1920 screen.
        ViewGroup.LayoutParams gameParams = binding.liveWebView
                .getLayoutParams();
        gameParams.height = pendingState;
        gameParams.width = smallWindowWidth;

        binding.liveWebView.setLayoutParams(gameParams);
        binding.liveWebView
                .setBackgroundColor(Color.parseColor("#00000000"));
        WebSettings gameSettings = binding.liveWebView.getSettings();
        gameSettings.setJavaScriptEnabled(true);
        // No caching for the small game page, so each loadGameUrl fetches it fresh.
        gameSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        gameSettings.setDomStorageEnabled(true);
        gameSettings.setDatabaseEnabled(true);
        gameSettings.setAppCacheEnabled(true);

        gameSettings.setAllowFileAccess(true);
        gameSettings.setSavePassword(true);
        gameSettings.setSupportZoom(false);
        gameSettings.setBuiltInZoomControls(false);

        binding.liveWebView.getSettings()
                .setJavaScriptCanOpenWindowsAutomatically(true);
        binding.liveWebView.getSettings().setPluginState(
                WebSettings.PluginState.ON);

        binding.liveWebView
                .setWebChromeClient(new WebChromeClient());

        // Script interface gameEgg for the small game view. gameOnExit hides and blanks the view,
        // notEnough offers the recharge page, and showMassage reloads game 23 into this view with
        // the page's flag and message.
        binding.liveWebView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void gameOnExit() {
                runOnUiThread(() -> {
                    binding.liveWebView.setVisibility(View.GONE);

                    // Loading about:blank and clearing history and cache leaves nothing of the
                    // game page behind for the next loadUrl.
                    binding.liveWebView.loadUrl("about:blank");
                    binding.liveWebView.clearHistory();
                    binding.liveWebView.clearCache(true);
                });
            }

            @JavascriptInterface
            public void notEnough() {
                // Asks whether to recharge; confirming opens the recharge page.
                runOnUiThread(() -> showConfirmDialog("余额不足，是否充值?",
                        getString(R.string.common_tips),
                        new ConfirmCallback() {

                            @Override
                            public void onResult(int result) {
                                if (result == 1) {
                                    startActivity(new Intent(
                                            LiveActivity.this,
                                            LiveMyRechargeActivity.class));
                                }
                            }
                        }));

            }

            @JavascriptInterface
            public void showMassage(String flag, String message) {
                // Game id 23 with type 1 loads into the small view, and the flag and message are
                // appended as EggCode and EggStr.
                loadGameUrl("23", 1, flag, message);
            }
        }, "gameEgg");

        gameSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        gameSettings.setUseWideViewPort(true);

        binding.liveWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        binding.liveWebView.setHorizontalScrollbarOverlay(true);
        binding.liveWebView.setHorizontalScrollBarEnabled(true);
        binding.liveWebView.requestFocus();

        binding.liveWebView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView webView, String urlPath) {

                super.onPageFinished(webView, urlPath);

            }

            public boolean shouldOverrideUrlLoading(WebView webView,
                                                    String urlPath) {
                // Every navigation is blocked
                return true;
            }
        });

        //----------------------底部游戏model----------------

        binding.eggWebView
                .setBackgroundColor(Color.parseColor("#00000000"));
        WebSettings eggSettings = binding.eggWebView
                .getSettings();
        eggSettings.setJavaScriptEnabled(true);
        //设置缓存模式
        eggSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        eggSettings.setDomStorageEnabled(true);
        eggSettings.setDatabaseEnabled(true);

        eggSettings.setAppCacheEnabled(true);

        eggSettings.setAllowFileAccess(true);

        eggSettings.setSavePassword(true);

        eggSettings.setSupportZoom(false);

        eggSettings.setBuiltInZoomControls(false);
        // 设置javascript可以打开windows
        binding.eggWebView
                .getSettings()
                .setJavaScriptCanOpenWindowsAutomatically(true);

        // 如果Html中有插件，设置支持插件作用
        binding.eggWebView
                .getSettings()
                .setPluginState(WebSettings.PluginState.ON);

        binding.eggWebView
                .setWebChromeClient(new WebChromeClient());

        // The lower game view gets its own interface object under the same script name, and its
        // gameEggExit closes only eggWebView.
        binding.eggWebView
                .addJavascriptInterface(
                        new Object() {

                            @JavascriptInterface
                            public void gameEggExit() {
                                runOnUiThread(() -> {
                                    binding.eggWebView
                                            .setVisibility(View.GONE);

                                    binding.eggWebView
                                            .loadUrl("about:blank");
                                    binding.eggWebView
                                            .clearHistory();
                                    binding.eggWebView
                                            .clearCache(true);
                                });

                            }


                        },
                        "gameEgg");

        eggSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        eggSettings.setUseWideViewPort(true);

        binding.eggWebView
                .setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // 取消滚动条白边效果
        binding.eggWebView
                .setHorizontalScrollbarOverlay(true);
        binding.eggWebView
                .setHorizontalScrollBarEnabled(true);
        binding.eggWebView
                .requestFocus();

        binding.eggWebView.setWebViewClient(new
                WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    // Every navigation is cancelled. A link containing the exit marker also hides
                    // and blanks the view, so the page can close itself this way as well as
                    // through gameEggExit.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            if (url.contains("exit-page.example")) {
                                binding.eggWebView.setVisibility(View.GONE);
                                binding.eggWebView.loadUrl("about:blank");
                                binding.eggWebView.clearHistory();
                                binding.eggWebView.clearCache(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return true;
                    }
                });

    }

    private void refreshLiveView() {

        // Layout for a match room: a 210 dp spacer, no top info or host info, the league bottom
        // bar, and the chat narrowed to 135 dp and placed 240 dp above the bottom.
        adjustGiftPanelHeight(210, true);
        binding.liveTopinfoLayout.setVisibility(View.GONE);
        binding.liveHostInfo.setVisibility(View.GONE);
        binding.liveGameBottomLayout
                .setVisibility(View.GONE);
        binding.leagueBottomLayout
                .setVisibility(View.VISIBLE);


        RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams)
                binding.chatLayout.getLayoutParams();
        messageParams.setMargins(0, 0, 0, DensityUtil.dip2px
                (240));
        messageParams.width = DensityUtil
                .dip2px(135);
        binding.chatLayout.setLayoutParams(messageParams);

        binding.matchtimeLayout.setVisibility(View.VISIBLE);

        // Home and guest team logos load from the values LiveRoomState returns as getGroupId and
        // getChatRoomId, with the default head as the placeholder.
        ImageLoader.loadImage(this, LiveRoomState.getGroupId(), binding.matchscoreLogoHost,
                R.drawable.ic_head_default,
                -1);

        ImageLoader.loadImage(this,
                LiveRoomState.getChatRoomId(), binding.matchscoreLogoGuest,
                R.drawable.ic_head_default,
                -1);

        // Certified users get their own button layout. Later code enables or disables
        // playBtn/fullscreenBtn or pauseBtn/lockBtn to match
        // this choice.
        if (isCertifiedUser()) {
            binding.pauseBtn
                    .setVisibility(View.GONE);
            binding.leagueMemberColumn
                    .setVisibility(View.GONE);
            binding.leagueHostColumn
                    .setVisibility(View.VISIBLE);

        } else {
            binding.pauseBtn
                    .setVisibility(View.VISIBLE);
            binding.leagueMemberColumn
                    .setVisibility(View.VISIBLE);
            binding.leagueHostColumn
                    .setVisibility(View.GONE);
        }

        // In an anchor room the video is hidden, and the advance cover shows the cover image and
        // the start time until the host starts the broadcast.
        if (isAnchorRoom()) {//-------------主播--------------

            binding.avRootView
                    .setVisibility(View.GONE);
            binding.advanceLayout
                    .setVisibility(View.VISIBLE);

            // The cover image comes from the value LiveRoomState returns as getNickname and is
            // cached on disk.
            Glide
                    .with(this)
                    .load(LiveRoomState.getNickname())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.advanceCover);

            // Start time formatted by DateUtil, followed by 开播.
            binding.advanceStartTimeLive.setText(DateUtil
                    .formatTime(LiveRoomState.getStartTime())
                    + "开播");

            if (isCertifiedUser()) {
                binding.advanceMember
                        .setVisibility(View.GONE);
                binding.advanceHost
                        .setVisibility(View.VISIBLE);
                binding.advanceStartliveMember
                        .setVisibility(View.GONE);
                // The host's buttons stay disabled until advanceStart turns them back on.
                binding.playBtn.setEnabled(false);
                binding.fullscreenBtn.setEnabled(false);

                binding.advanceDelete
                        .setVisibility(View.VISIBLE);
                binding.advanceStart
                        .setVisibility(View.VISIBLE);
                binding.advanceCoverShadow
                        .setVisibility(View.VISIBLE);
                // Delete asks for confirmation and then closes the room on the server with
                // closeRoom(true), which finishes the activity once the server returns success.
                binding.advanceDelete
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlertDialog.Builder builder = new
                                                AlertDialog.Builder(
                                                LiveActivity.this);
                                        builder
                                                .setTitle("提示");
                                        builder
                                                .setMessage("确认要删除吗？");
                                        builder
                                                .setPositiveButton(
                                                        "删除",
                                                        new
                                                                DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {
                                                                        closeRoom(true);
                                                                    }
                                                                });

                                        builder
                                                .setNegativeButton(
                                                        "取消",
                                                        new
                                                                DialogInterface.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {
                                                                        dialog
                                                                                .dismiss();
                                                                    }
                                                                });

                                        builder.show();

                                        sendUmengEventSimple("event_live_forcast_start");
                                    }
                                });

                // Start moves the host from the advance cover to the live layout. The room is
                // closed on the server without finishing, then loadRoomId requests a new place id,
                // and its success enters the IM room through releaseRoomIfFinished.
                binding.advanceStart
                        .setOnClickListener(
                                v -> {
                                    LiveRoomState.setPayStatus("0");
                                    binding.avRootView
                                            .setVisibility(View.VISIBLE);
                                    binding.advanceLayout
                                            .setVisibility(View.GONE);
                                    binding.playBtn.setEnabled(true);
                                    binding.fullscreenBtn.setEnabled(true);

                                    // The share text is rebuilt as a live room now that the
                                    // broadcast starts.
                                    buildShareContent();

                                    closeRoom(false);
                                    loadRoomId();

                                    binding.leagueViewPager.setBackgroundResource(R.drawable
                                            .sockerballmatch_bg);

                                    // The statistics tab leaves edit mode once the broadcast
                                    // starts.
                                    statisticsFragment.setEditMode(false);
                                    sendUmengEventSimple("event_live_forcast_start");
                                });


            } else {
                // A non-certified viewer in an anchor room sees the host panel without delete or
                // start, and their bottom buttons stay disabled.
                binding.advanceMember
                        .setVisibility(View.GONE);
                binding.advanceHost
                        .setVisibility(View.VISIBLE);
                binding.advanceStartliveMember
                        .setVisibility(View.GONE);
                binding.pauseBtn.setEnabled(false);
                binding.lockBtn.setEnabled(false);

                binding.advanceDelete
                        .setVisibility(View.GONE);
                binding.advanceStart
                        .setVisibility(View.GONE);
                binding.advanceCoverShadow
                        .setVisibility(View.GONE);
            }

        } else {//-----------------------助播和观众-------------------------

            binding.advanceLayout
                    .setVisibility(View.GONE);

            if (isCertifiedUser()) {
                binding.playBtn.setEnabled(true);
                binding.fullscreenBtn.setEnabled(true);
            } else {
                binding.pauseBtn.setEnabled(true);
                binding.lockBtn.setEnabled(true);
            }
        }

        // Tabs are match data, then text commentary only when the host id has two or more
        // characters, then statistics. Positions are therefore 0, 1, 2 with commentary and 0, 1
        // without, which is why the radio and page listeners below branch on the same host-id
        // test.
        ArrayList<Fragment> fragments = new
                ArrayList<>();


        // Fragments are kept in fields and reused if refreshLiveView runs again, for example on a
        // second enterRoom.
        if (matchFragment == null) {
            // The match fragment receives the host-name value, the room id and the current place
            // id; loadRoomId updates the place id later.
            matchFragment = SockerBallMatchFragment.newInstance(LiveRoomState.getHostName(), "" +
                    LiveRoomState.roomId, roomId);
        }
        fragments.add(matchFragment);


        // Match states: 3 means in progress and writes the minute, e.g. 67', and the score on
        // every report, swapping the like icon for the time label only the first time. 1 writes
        // END and the score only once. Any other state shows the kick-off time once, formatted
        // MM-dd HH:mm.
        matchFragment.setOnMatchStatusListener(
                (state, homeScore, guestScore, matchTime) -> {
                    if (3 == state) {
                        if (isChatEnabled) {
                            isChatEnabled = false;
                            binding.likeIv.setVisibility(View.GONE);
                            binding.commentTv.setVisibility(View.VISIBLE);
                            binding.bottomRl.setVisibility(View.GONE);
                        }
                        binding.commentTv.setText(matchTime +
                                "\'");

                        binding.matchscoreTv.setText(
                                homeScore
                                        + " : " +
                                        guestScore);

                    } else if (1 == state) {//----完场--------
                        if (isFirstEnd) {
                            isFirstEnd = false;
                            binding.likeIv.setVisibility(View.GONE);
                            binding.commentTv.setVisibility(View.VISIBLE);
                            binding.bottomRl.setVisibility(View.GONE);
                            binding.commentTv.setText("END");
                            binding.matchscoreTv.setText(
                                    homeScore
                                            + " : " +
                                            guestScore);
                        }

                    } else {//-----未开赛----
                        if (isChatEnabled2) {
                            isChatEnabled2 = false;
                            binding.likeIv.setVisibility(View.VISIBLE);
                            binding.commentTv.setVisibility(View.GONE);
                            binding.bottomRl.setVisibility(View.GONE);

                            binding.matchtimeSpreadBefore.setText(
                                    "开赛时间\n" +
                                            DateUtil.formatTime(LiveRoomState.getAccessToken(),
                                                    "MM-dd HH:mm"));
                        }
                    }

                });

        if (!TextUtils.isEmpty(LiveRoomState.getHostId()) && LiveRoomState
                .getHostId().length() >= 2) {

            if (textFragment == null) {
                textFragment = LiveTextFragment.newInstance(LiveRoomState.getHostName(), LiveRoomState
                                .getHostId(),
                        isAnchorRoom(), LiveRoomState.getPushUrl(), LiveRoomState.getGroupId(),
                        LiveRoomState.getPlayUrl(), LiveRoomState.getChatRoomId(), LiveRoomState
                                .getUserSig(),
                        LiveRoomState.getAccessToken());
            }

            fragments.add(textFragment);

            // Each commentary event becomes a type 7 chat line prefixed with the match-live label.
            textFragment.setOnLiveTextListener(
                    list -> {
                        for (int i = 0; i < list.size(); i++) {
                            addMessage("",
                                    "赛事直播：" + list.get(i).getEventMsg()
                                            , 7, "", "");
                        }
                    });

        } else {
            // Without commentary, its radio button is hidden.
            binding.leagueRbText.setVisibility(View.GONE);
        }

        if (statisticsFragment == null) {
            statisticsFragment = LiveStatisticsFragment.newInstance(LiveRoomState.getHostName(), "",
                    isAnchorRoom(), LiveRoomState.getPushUrl(), LiveRoomState.getGroupId(),
                    LiveRoomState.getPlayUrl(), LiveRoomState.getChatRoomId(), LiveRoomState
                            .getUserSig(),
                    LiveRoomState.getAccessToken(), true, "0");
        }

        fragments.add(statisticsFragment);


        // Match data is always the first tab and the default.
        binding.leagueRbMatch.setChecked(true);//默认选中赛事数据
        binding.leagueRbText.setChecked
                (false);
        binding.leagueRbStatistics.setChecked
                (false);

        if (!isAnchorRoom()) {
            binding.leagueViewPager.setBackgroundResource(R.drawable
                    .sockerballmatch_bg);
        }


        // Keeps every tab's fragment alive so switching tabs does not rebuild them.
        binding.leagueViewPager.setOffscreenPageLimit(fragments.size());

        binding.leagueViewPager.setAdapter(new
                LeaguePagerAdapter(getSupportFragmentManager(), fragments));

        // Maps the checked radio button to a pager position and a background; the commentary tab
        // also refreshes its fragment. Match data keeps the field background except in anchor
        // rooms, where it, like every other tab, uses the transparent color.
        binding.leagueRg.setOnCheckedChangeListener(new
                                               RadioGroup.OnCheckedChangeListener() {

                                                   @Override
                                                   public void
                                                   onCheckedChanged(RadioGroup group, @IdRes int checkedId) {



                                                       if (!TextUtils.isEmpty
                                                               (LiveRoomState.getHostId()) &&
                                                               LiveRoomState.getHostId().length() >=
                                                                       2) {

                                                           if (checkedId == R.id.league_rb_match) {
                                                               binding.leagueViewPager.setCurrentItem(0);
                                                               if (!isAnchorRoom()) {
                                                                   binding.leagueViewPager
                                                                           .setBackgroundResource
                                                                                   (R.drawable
                                                                                           .sockerballmatch_bg);
                                                               } else {
                                                                   binding.leagueViewPager.setBackgroundResource(R
                                                                           .color.trans);
                                                               }
                                                           } else if (checkedId == R.id.league_rb_text) {
                                                               binding.leagueViewPager.setCurrentItem(1);
                                                               binding.leagueViewPager.setBackgroundResource(R.color
                                                                       .trans);

                                                               if (textFragment != null) {
                                                                   textFragment.refresh();
                                                               }

                                                               sendUmengEventSimple(
                                                                       "event_live_wenzizhibo");

                                                           } else if (checkedId == R.id.league_rb_statistics) {
                                                               binding.leagueViewPager.setCurrentItem(2);
                                                               binding.leagueViewPager.setBackgroundResource(R
                                                                       .color.trans);

                                                               sendUmengEventSimple(
                                                                       "event_live_statistics");
                                                           }

                                                       } else {

                                                           if (checkedId == R.id.league_rb_match) {
                                                               binding.leagueViewPager.setCurrentItem(0);
                                                               if (!isAnchorRoom()) {
                                                                   binding.leagueViewPager
                                                                           .setBackgroundResource
                                                                                   (R.drawable
                                                                                           .sockerballmatch_bg);
                                                               } else {
                                                                   binding.leagueViewPager.setBackgroundResource(R
                                                                           .color.trans);
                                                               }
                                                           } else if (checkedId == R.id.league_rb_statistics) {
                                                               binding.leagueViewPager.setCurrentItem(1);
                                                               binding.leagueViewPager.setBackgroundResource(R.color
                                                                       .trans);

                                                               sendUmengEventSimple(
                                                                       "event_live_statistics");
                                                           }

                                                       }
                                                   }
                                               });

        // Keeps the radio buttons in step when the user swipes, using the same position map as
        // above.
        binding.leagueViewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {

                        if (!TextUtils.isEmpty(LiveRoomState.getHostId()) &&
                                LiveRoomState.getHostId().length() >= 2) {

                            if (i == 0) {
                                binding.leagueRbMatch.setChecked(true);
                            } else if (1 == i) {
                                binding.leagueRbText.setChecked(true);
                            } else if (2 == i) {
                                binding.leagueRbStatistics.setChecked(true);
                            }
                        } else {

                            if (i == 0) {
                                binding.leagueRbMatch.setChecked(true);
                            } else if (1 == i) {
                                binding.leagueRbStatistics.setChecked(true);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

    }

    private LiveLoginManager messageSender;
    private LiveRoomController chatManager;
    private boolean isHandlingMessage = false;
    private boolean hasNewMessages = false;
    private boolean isSilenced;
    private AlertDialog packetDialog2;

    /**
     * Builds an intent carrying only "placeid". onCreate reads it as roomId, and fromnotification
     * then defaults to false.
     */
    public static Intent getIntentByPlaceId(Context context, String placeId) {
        Intent intent = new Intent(context, LiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("placeid", placeId);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * onCreate reads "roomid" only when fromNotification is true, to load the room's details
     * before entering.
     */
    public static Intent getIntentByRoomId(Context context, String roomId, String placeId, boolean fromNotification) {
        Intent intent = new Intent(context, LiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("roomid", roomId);
        bundle.putString("placeid", placeId);
        bundle.putBoolean("fromnotification", fromNotification);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Layout for an entertainment room: the match and game bars go away and the host or audience
     * bottom bar shows by role. The settings button is hidden for hosts and the host button for
     * the audience.
     */
    private void hideLiveControls() {
        binding.matchtimeLayout.setVisibility(View.GONE);
        binding.makeMsgUpView.setVisibility(View.GONE);
        binding.leagueBottomLayout.setVisibility(View.GONE);
        binding.liveH5gameView.setVisibility(View.GONE);

        if (isCertifiedUser()) {
            binding.liveHostBottomLayout.setVisibility(View.VISIBLE);
            binding.liveMemberBottomLayout.setVisibility(View.GONE);
            binding.settingIv.setVisibility(View.GONE);
        } else {
            binding.liveHostBottomLayout.setVisibility(View.GONE);
            binding.liveMemberBottomLayout.setVisibility(View.VISIBLE);
            binding.hostIv.setVisibility(View.GONE);
        }

    }

    /**
     * A game room shows the H5 game area with the role's tab and loads the game page. Any other
     * room that reaches this method, being neither a match nor an entertainment room, shows the
     * plain game bottom bar with the role's controls.
     */
    private void updateHostLayout() {
        if (LiveRoomState.isGame()) {
            binding.matchtimeLayout.setVisibility(View.GONE);

            binding.leagueBottomLayout.setVisibility(View.GONE);
            binding.liveGameBottomLayout.setVisibility(View.GONE);
            // The game area is shown; initWebView sizes it and loadGame fills it.
            binding.liveH5gameView.setVisibility(View.VISIBLE);

            if (isCertifiedUser()) {
                binding.liveH5gameMemberTab.setVisibility(View.GONE);
                binding.liveH5gameHostTab.setVisibility(View.VISIBLE);
            } else {
                binding.liveH5gameMemberTab.setVisibility(View.VISIBLE);
                binding.liveH5gameHostTab.setVisibility(View.GONE);
            }
            initWebView();
            loadGame();
        } else {
            binding.matchtimeLayout.setVisibility(View.GONE);
            binding.makeMsgUpView.setVisibility(View.GONE);

            binding.leagueBottomLayout.setVisibility(View.GONE);
            binding.liveH5gameView.setVisibility(View.GONE);
            binding.liveGameBottomLayout.setVisibility(View.VISIBLE);

            if (isCertifiedUser()) {
                binding.liveHostBottomLayout.setVisibility(View.VISIBLE);
                binding.liveMemberBottomLayout.setVisibility(View.GONE);
            } else {
                binding.liveHostBottomLayout.setVisibility(View.GONE);
                binding.liveMemberBottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * "1" when the viewer follows the host, in which case the follow button is hidden.
     * loadFollowState, toggleAttention and the user popup update it.
     */
    private String attentionState = "0";
    int currentIndex = 0;

    private String roomSubject = "";

    /**
     * The reward dialog currently built by showRewardDialog; CountDownHelper and a successful
     * sendGift dismiss it.
     */
    private AlertDialog countdownDialog;

    /**
     * The opened-packet dialog is built once and reused, and only its text and dismiss listener
     * change per call. The listener is replaced each time so that it uses this call's isMyProgram
     * and countdownValue.
     */
    private AlertDialog showPacketDialog(String giftCountSum,
                                         final boolean isMyProgram,
                                         final String countdownValue) {
        if (packetDialog2 == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgDialog);
            // packetCountView is the count label inside this dialog, set on every call.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_live_packet_open, null);
            packetCountView = (TextView) view.findViewById(R.id.packet_open_count_tv);
            builder.setView(view);
            packetDialog2 = builder.create();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    packetDialog2.dismiss();
                }
            });
        }
        packetDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // For a packet opened with the open button, where isMyProgram is false, a positive
                // remaining time restarts the countdown on dismiss and anything else hides the
                // rule area. A packet claimed from the rain passes true and leaves the area alone.
                if (!isMyProgram) {
                    if (!TextUtils.isEmpty(countdownValue) && Integer.parseInt(countdownValue) > 0) {
                        binding.ruleLl.setVisibility(View.VISIBLE);
                        binding.packetOpenTv.setVisibility(View.GONE);
                        binding.packetCountdownTv.setVisibility(View.VISIBLE);
                        startCountdown(countdownValue);
                    } else {
                        binding.ruleLl.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Shows the gold amount given by the caller.
        packetCountView.setText(giftCountSum);
        return packetDialog2;
    }


    private CloseHostGiftAdapter closeGiftAdapter;
    private TextView liveDurationTv;
    private TextView watchNumTv;
    private TextView giftCountText;
    private RecyclerView giftRecycler;


    /**
     * Builds the dynamic parts of a type 3 banner: the styled message is drawn into the layer key
     * "dingwei" and the sender's image into "touxiang". A relative image path gets the server base
     * and "files" in front, e.g. /a.png becomes server() + "files/a.png".
     */
    private SVGADynamicEntity buildSvgaEntity(String imageLocation, Spanned messageText) {
        SVGADynamicEntity entity = new SVGADynamicEntity();
        TextPaint textPaint = new TextPaint();
        // StaticLayout over the whole message with a default TextPaint, for the SVGA player to
        // draw into its layer.
        StaticLayout staticLayout = new StaticLayout(messageText, 0, messageText.length(), textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        entity.setDynamicText(staticLayout, "dingwei");
        if (!imageLocation.startsWith("http")) {
            imageLocation = com.sylevo.cp365.api.CaiboApi.server() + "files" + imageLocation;
        }
        entity.setDynamicImage(imageLocation, "touxiang");
        return entity;
    }

    /**
     * Thin wrapper over the GiftSendModel constructor. Callers pass the gift name and the gift
     * logo location in the second and third positions, whatever the parameter names say.
     */
    private GiftSendModel createGiftSendModel(String nickName,
                                              String headUrl,
                                              String giftId,
                                              int giftCount,
                                              ArrayList<LiveGiftGiveBean.LuckGiftLotteryListBean> luckGiftModels,
                                              String giftTimeCount) {
        GiftSendModel model = new GiftSendModel(nickName, headUrl, giftId, giftCount, luckGiftModels, giftTimeCount);
        return model;
    }

    private LiveSharePopupWindow sharePopup;
    private LiveUserPopupWindow userPopup;
    private String selectedUserId = "";

    /**
     * One popup is built and reused. Its listener reads selectedUserId, so its actions target the
     * user from the latest call, not the first. Each call refreshes the popup with the target's
     * silence state and local blacklist state.
     */
    private LiveUserPopupWindow showUserPopup(String userId, boolean isSilence) {
        this.selectedUserId = userId;
        if (userPopup == null) {
            // The constructor receives the host value from LiveRoomState.getCoverUrl, this user's
            // nick name, the role, and the target's silence and local blacklist state.
            userPopup = new LiveUserPopupWindow(this, LiveRoomState.getCoverUrl(), getNickName2(), isCertifiedUser(), isSilence, CommonUtils.isInBlacklist(this, selectedUserId, getUserName2()), new LiveUserPopupWindow.UserActionListener() {
                @Override
                public void onReport() {
                    showReportDialog(selectedUserId);
                }

                @Override
                public void onFollowChanged(String ftype, String userId, String headUrl) {
                    // A follow made from the popup is broadcast with command 2069 and shown as a
                    // type 9 chat line.
                    attentionState = ftype;
                    binding.bottomTitleTv.setVisibility("1".equals(attentionState) ? View.GONE : View.VISIBLE);
                    if ("1".equals(attentionState)) {
                        messageSender.sendCommand(2069, "");
                        String sendText = getString(R.string.str_attention_smg);
                        addMessage(getNickName2(), sendText, 9, userId, headUrl);
                    }
                }

                @Override
                public void onSilence(boolean isSilence, boolean isBlack, String nickName) {
                    // A certified user toggles the target's silence: an already silenced target is
                    // released with 0 seconds, and any other target is silenced for 1800 seconds,
                    // i.e. 30 minutes. Other users toggle the target on their own blacklist.
                    if (isCertifiedUser()) {
                        if (isSilence) {
                            silenceMember(0, getString(R.string.str_silence_smg_nor), false, nickName);
                        } else {
                            silenceMember(1800, getString(R.string.str_silence_smg), true, nickName);
                        }
                        // isSilenced records the new state, the opposite of the one the popup
                        // reported.
                        isSilenced = !isSilence;
                    } else {
                        setUserBlacklisted(selectedUserId, isBlack);
                    }

                }
            });
        }
        userPopup.setUser(userId, isCertifiedUser(), isSilence, CommonUtils.isInBlacklist(this, selectedUserId, getUserName2()));
        return userPopup;
    }

    /**
     * Sets the silence time through the IM group API, where 0 lifts it. On success the room
     * receives command 2070 for a new silence or 2072 for a release, a type 10 line is added, and
     * the popup is refreshed. On failure only a toast and a log entry appear.
     */
    private void silenceMember(long time, final String sendText, final boolean isSilence, final String nickName) {
        sendUmengEventSimple("event_living_room_silence");

        TIMGroupManager.getInstance().modifyGroupMemberInfoSetSilence(String.valueOf(LiveRoomState.getRoomId()), selectedUserId, time, new TIMCallBack() {
            @Override
            public void onError(int code, String t) {
                showToast(t);
                Log.e(TAG, "modifyGroupMemberInfoSetSilence failed: " + code + " desc" + t);
            }

            @Override
            public void onSuccess() {
                if (isSilence) {
                    messageSender.sendCommand(2070, selectedUserId);
                } else {
                    messageSender.sendCommand(2072, selectedUserId);
                }
                addMessage(selectedUserId, sendText, 10, nickName, "");
                Log.e(TAG, "modifyGroupMemberInfoSetSilence succ");
                // isBlacklisted is passed as the popup's blacklist state.
                userPopup.setUser(selectedUserId, isCertifiedUser(), isSilence, isBlacklisted);
            }
        });
    }

    private boolean isBlacklisted;

    private boolean isBanned;

    private boolean webViewDestroyed;

    // Shows the queued lottery icons one after another, dropping each one once its animation ends.
    private void playLuckGiftAnimation(final ImageView logoView, final FrameLayout wrapper, final FrameLayout layout, final ImageView icon, final ArrayList<LiveGiftGiveBean.LuckGiftLotteryListBean> models) {
        // models is the gift model's own lucky list, and it is used up as the icons play. Entries
        // without an image are removed and skipped at once.
        if (models.size() == 0) {
            return;
        }

        if (TextUtils.isEmpty(models.get(0).getImage())) {
            if (models.size() > 0) {
                models.remove(0);
                playLuckGiftAnimation(logoView, wrapper, layout, icon, models);
            }
            return;
        }

        // On API 17 and later, a destroyed activity stops the chain here before any image load. On
        // older versions the icon is not loaded but the animation still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
            ImageLoader.loadImage(icon.getContext(), models.get(0).getImage(), icon, -1, -1, new Transformation[0]);
        }

        // The halo spins once while the wrapper scales from 1.7 down to 0.8 and back to 1 and
        // fades to half opacity and back. Both start 500 ms after start() and last 1000 ms. The
        // icon layout appears at the 500 ms mark and hides when they end, and then the next icon
        // plays.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(logoView, "rotation", 0, 360);

        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleX", 1.7f, .8f, 1f);
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("scaleY", 1.7f, .8f, 1f);
        PropertyValuesHolder p4 = PropertyValuesHolder.ofFloat("alpha", 1f, .5f, 1f);
        ObjectAnimator zoomAnimator = ObjectAnimator.ofPropertyValuesHolder(wrapper, p2, p3, p4);

        AnimatorSet giftTotalSizeAnim = new AnimatorSet();
        giftTotalSizeAnim.play(rotationAnimator).with(zoomAnimator).after(500);
        giftTotalSizeAnim.setDuration(1000);
        giftTotalSizeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layout.setVisibility(View.GONE);
                if (models.size() > 0) {
                    models.remove(0);
                    playLuckGiftAnimation(logoView, wrapper, layout, icon, models);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout.setVisibility(View.VISIBLE);
                    }
                }, 500);
            }
        });
        giftTotalSizeAnim.start();
    }


    /**
     * Loads a circle-cropped image. Empty URLs are skipped, so the view keeps its current image.
     */
    private void loadCircleImage(final ImageView circleImageView, final String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(circleImageView.getContext())
                    .load(imgUrl)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(circleImageView.getContext())})
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(circleImageView);
        }
    }

    /**
     * Makes SVGAParser fetch its files with OkHttp on a new thread for each download. The response
     * stream goes to the parser's success function and an IOException to its failure function.
     */
    private void setSvgaUrlLoader(SVGAParser mParser) {
        SVGAParser.FileDownloader urlLoader = new SVGAParser.FileDownloader() {
            @Override
            public void resume(final URL url, final Function1<? super InputStream, Unit> function, final Function1<? super Exception, Unit> function2) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A new OkHttpClient is made for each download.
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder().url(url).get().build();
                        try {
                            Response response = client.newCall(request).execute();
                            // The body stream is handed to the parser, which reads it.
                            function.invoke(response.body().byteStream());
                        } catch (IOException e) {
                            e.printStackTrace();
                            function2.invoke(e);
                        }
                    }
                }).start();
            }
        };
        mParser.setFileDownloader(urlLoader);
    }

    private LiveGiftBean.DataBean currentGift = null;
    private GiftSelectNumPopupWindow giftNumPopup;
    private TextView packetCountView = null;

    /**
     * 显示中奖后的弹窗
     */
    private AlertDialog showRewardDialog(final ArrayList<LiveGiftBean.DataBean> gifts,
                                         final CountDownHelper countDownHelper) {
        // The first gift starts selected and becomes selectedGift, so OK works without a tap.
        // Tapping another gift clears every flag and selects that one.
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(this, R.style.NoBgDialog);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_reward_view, null);

        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.recyclerview_reward);
        TextView okTv = (TextView) contentView.findViewById(R.id.tv_ok);
        ImageView closeIv = (ImageView) contentView.findViewById(R.id.iv_close);
        customBuilder.setView(contentView);
        if (gifts.size() > 0) {
            gifts.get(0).setSelected(true);
            selectedGift = gifts.get(0);
        }
        giftAdapter = new LiveGiftAdapter(rv.getContext(), gifts, true);
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 3));
        rv.setAdapter(giftAdapter);
        giftAdapter.setListener(new LiveGiftAdapter.GiftClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onGiftClick(LiveGiftBean.DataBean dataBean) {
                for (LiveGiftBean.DataBean item : gifts) {
                    item.setSelected(false);
                }
                dataBean.setSelected(true);
                selectedGift = dataBean;
                sendUmengEventSimple("event_live_win_gift_change");
                giftAdapter.notifyDataSetChanged();
            }
        });
        giftAdapter.notifyDataSetChanged();
        // Stored in countdownDialog so CountDownHelper and sendGift can close it.
        countdownDialog = customBuilder.create();
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing stops the auto-close timer before dismissing.
                countDownHelper.cancel();
                countdownDialog.dismiss();
                sendUmengEventSimple("event_live_win_gift_close");
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK sends one of the selected gift as a non-continuous send, and sendGift's
                // success then dismisses this dialog.
                if (selectedGift != null) {
                    selectedGift.setGIFT_COUNT("1");
                    selectedGift.setGIFT_ISCONTINUE("0");
                    LiveActivity.this.sendGift(selectedGift);
                    sendUmengEventSimple("event_live_win_gift_reward");
                }
            }
        });
        return countdownDialog;
    }

    /**
     * Tears down the room screen after the room closes. The H5 game view is destroyed first and
     * webViewDestroyed records that, then any open popups are closed.
     */
    private void showRoomClosed(DropOutRoomData dropOutRoomData, LiveCloseMember member) {

        try {
            // A failure while destroying the game view is only printed.
            if (binding.liveH5gameWebView != null) {
                binding.liveH5gameWebView.loadUrl("about:blank");
                binding.liveH5gameWebView.destroy();
                webViewDestroyed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (horsePopup != null && horsePopup.isShowing()) {
            horsePopup.dismiss();
        }
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }

        if (userPopup != null && userPopup.isShowing()) {
            userPopup.hide();
        }
        // Certified users need drop-out data; with it they see the summary dialog, built on first
        // use. Other users need member data and go to the audience summary screen instead.
        if (isCertifiedUser()) {
            if (dropOutRoomData == null || dropOutRoomData.getData() == null) {
                return;
            }
            if (closeDialog == null) {
                initCloseDialog();
            }

            // Duration, viewers, hearts and gold are shown straight from the reply's strings.
            liveDurationTv.setText(dropOutRoomData.getData().getTimeLength());
            watchNumTv.setText(dropOutRoomData.getData().getWatchnum());
            giftAmountView.setText(dropOutRoomData.getData().getGift_amount());
            gameAmountView.setText(dropOutRoomData.getData().getGame_amount());
            giftCountText.setText("收到的礼物  " +  dropOutRoomData.getData().getGift_count());
            // A heartbeat reply of "0001" sets isBanned, which switches the title to the ban text
            // and shows the appeal notice.
            if (isBanned) {
                bannedTitleView.setText("被禁播");
                bannedTipView.setVisibility(View.VISIBLE);
                bannedTipView.setText(HtmlSpanBuilder.fromHtml(HtmlSpanBuilder.formatText("#ffffff", DensityUtil.dip2px(16),
                        "您涉嫌违规，已被禁播。如有异议，可联系客服申诉")
                        + HtmlSpanBuilder.formatText("#f95133", DensityUtil.dip2px(16), "4000000000")));

            } else {
                bannedTitleView.setText("直播结束");
                bannedTipView.setVisibility(View.GONE);
            }
            // Gifts are appended to closeGiftList, the list CloseHostGiftAdapter reads.
            closeGiftList.addAll(dropOutRoomData.getData().getGift_list());
            closeGiftAdapter.notifyDataSetChanged();
            closeDialog.show();
        } else {
            if (member == null || member.getData() == null) {
                return;
            }
            // The audience summary receives the close data, the follow state, the host value and
            // the title.
            Intent intent = LiveOverMemberActivity.newIntent(LiveActivity.this, member, attentionState, LiveRoomState.getCoverUrl(), LiveRoomState.getTitle());
            startActivity(intent);
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            // In this branch the user is not certified, so the close event is always posted before
            // finishing.
            messageSender.quitRoom();
            if (!isCertifiedUser()) {
                EventBus.getDefault().post(new LiveCloseEvent());
            }
            finish();
        }
    }

    private GiftSelectNumPopupWindow getGiftNumPopup() {
        // Built once. Its selection callback writes the chosen count into the gift panel's count
        // label.
        if (giftNumPopup == null) {
            giftNumPopup = new GiftSelectNumPopupWindow(this, new GiftSelectNumPopupWindow.OnNumSelectListener() {
                @Override
                public void onNumSelected(String selectedNum) {
                    giftNumTv.setText(selectedNum);
                    sendUmengEventSimple("event_zhiboxiangqing_duosong_selected");
                }

                @Override
                public void onDismiss() {
                    // The arrow points down again when the count popup closes.
                    giftNumTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_num_arrow_down, 0);
                }
            });
        }
        // currentGift must be set before this is called. A gift with no GIF location may be sent
        // in counts above one.
        giftNumPopup.setMultipleEnabled(TextUtils.isEmpty(currentGift.getGIFT_GIF_LOCATION()));
        return giftNumPopup;
    }

    private void loadReportList() {
        // bindToLifecycle ties the request to this activity's lifecycle. reportAdapter and
        // reportDialog must already exist, because success shows the dialog directly.
        apiService.getLiveReportList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new Consumer<LiveReportList>() {
                    @Override
                    public void accept(LiveReportList liveReportList) throws Exception {
                        if (liveReportList != null) {
                            // "0000" is the success code in this reply, as it is in the other
                            // server replies handled in this class.
                            if ("0000".equals(liveReportList.getCode())) {
                                reportList.clear();
                                reportList.addAll(liveReportList.getData());
                                // reportAdapter shares reportList, so notifying it is enough to
                                // refresh the rows before the dialog shows.
                                reportAdapter.notifyDataSetChanged();
                                reportDialog.show();
                            } else {
                                showToast(liveReportList.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }


    /**
     * Lists report reasons. It keeps the list it is given, so when loadReportList refills the
     * activity's reportList, the rows change with it.
     */
    static class ReportAdapter extends BaseRecyclerAdapter<ReportItemBinding> {
        private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<>();

        interface OnReportClickListener {
            void onItemClick(int position);
        }

        private OnReportClickListener clickListener;

        public ReportAdapter(ArrayList<LiveReportList.DataBean> dataBeans, OnReportClickListener listener) {
            super(R.layout.live_report_item);
            this.reportList = dataBeans;
            this.clickListener = listener;
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero rows.
            if (reportList != null && !reportList.isEmpty()) {
                return reportList.size();
            }
            return 0;
        }

        @Override
        protected void onBindItem(BaseViewHolder<ReportItemBinding> holder, final int position) {
             LiveReportList.DataBean item = reportList.get(position);
            holder.binding.contentTv.setText(item.getContent());
            // Each row reports its bound position, and the listener reads the reason from
            // reportList at that index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    private boolean hasPendingRefresh;
    private ArrayList<MediaInfo> pendingMessages = new ArrayList<>();
    private String shareTitle = "";
    private String hostAvatarUrl = "";
    private String roomTitle = "";
    private Bitmap shareBitmap2;
    // 微博微博分享接口实例
    private WbShareHandler weiboShareHandler;
    private GiftSendModel topGiftModel, bottomGiftModel;
    private PopupWindow giftPopup;

    private boolean wasStoppedWhileLive;
    private ChatListAdapter chatAdapter2;

    private boolean isBlocked;
    private int gameBonusCount;
    private ArrayList<String> userIdList = new ArrayList<>();
    private boolean isAdmin;
    private boolean wasAppBackgrounded = false;
    private Disposable countdownDisposable2;

    private Bundle shareParams;
    private TextView balanceTv;

    private void sendGift(LiveGiftBean.DataBean dataBean) {
        // Sends the gift to the server with the place id, sender and host, and the reply decides
        // the rest. Success broadcasts the gift and shows it, "0331" offers recharge, and any
        // other code shows the server message. Request errors are ignored.
        apiService.giveGift(String.valueOf(dataBean.getGIFT_ID())
                , LiveRoomState.getRoomId()
                , roomId
                , getUserName2()
                , LiveRoomState.getAnchorId()
                , dataBean.getGIFT_COUNT()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<LiveGiftGiveBean>() {
            @Override
            public void accept(LiveGiftGiveBean liveGiftGiveBean) {
                // A null reply does nothing.
                if (liveGiftGiveBean != null) {
                    if ("0000".equals(liveGiftGiveBean.getCode())) {
                        // For a lucky gift, TYPE "4", the server's broadcast texts and lottery
                        // list are copied into the bean before its toString is broadcast with
                        // command 2061.
                        if ("4".equals(dataBean.getTYPE())) {
                            dataBean.setLuckyContent1(liveGiftGiveBean.getLuck_gift_broadcast_contant1());
                            dataBean.setLuckyContent2(liveGiftGiveBean.getLuck_gift_broadcast_contant2());
                            dataBean.setLuckyContent3(liveGiftGiveBean.getLuck_gift_broadcast_contant3());
                            dataBean.setLuckGiftLotteryList(liveGiftGiveBean.getLuckGiftLotteryList());
                        }
                        messageSender.sendCommand(2061, dataBean.toString());
                        // The sender sees their own gift at once. The model carries this user's
                        // nick name, the gift name and logo, the count parsed by NumberUtils.toInt
                        // with 1 given as the fallback, the lottery list and the continuous flag.
                        showGift(createGiftSendModel(getNickName2(), dataBean.getGIFT_NAME(), dataBean.getGIFT_LOGO_LOCATION(), NumberUtils.toInt(dataBean.getGIFT_COUNT(), 1), (ArrayList) liveGiftGiveBean.getLuckGiftLotteryList(), dataBean.getGIFT_ISCONTINUE()));
                        if ("4".equals(dataBean.getTYPE())) {// 幸运礼物
                            if (!TextUtils.isEmpty(liveGiftGiveBean.getLuck_gift_broadcast_contant1())) {
                                addMessage(liveGiftGiveBean.getLuck_gift_broadcast_contant1(), liveGiftGiveBean.getLuck_gift_broadcast_contant2() + "<>" + liveGiftGiveBean.getLuck_gift_broadcast_contant3(), 14, getUserLevel(), getOfficialFlag());
                            }
                        } else {
                            // For example, a count of 10 for a gift named Rose gives 我送了10个Rose.
                            addMessage(getNickName2(), "我送了" + dataBean.getGIFT_COUNT() + "个" + dataBean.getGIFT_NAME(), 8, getUserLevel(), getOfficialFlag());
                        }
                        // The balance drops after a send, so it is fetched again.
                        refreshGoldAmount();
                        // Gifts with a GIF also play full screen through the GIF queue.
                        if (!TextUtils.isEmpty(dataBean.getGIFT_GIF_LOCATION())) {
                            enqueueGiftAnimation(dataBean.getGIFT_GIF_LOCATION());
                        }
                        if (countdownDialog != null && countdownDialog.isShowing()) {
                            countdownDialog.dismiss();
                        }
                    } else if ("0331".equals(liveGiftGiveBean.getCode())) {// 余额不足
                        // The recharge prompt is built once and reused. Confirming opens the
                        // recharge page and closes the gift panel.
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
                        // Shown only if it is not already open, so repeated failures do not stack
                        // dialogs.
                        if (!rechargeDialog.isShowing()) {
                            rechargeDialog.show();
                        }
                    } else {
                        showToast(liveGiftGiveBean.getMessage());
                    }
                }

            }
        }, new Consumer<Throwable>() {
            // Network errors are dropped without a message.
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    private void showGift(GiftSendModel giftSendModel) {
        // Only gifts flagged "1" can merge into a frame already on screen; any other gift always
        // needs a free frame.
        if ("1".equals(giftSendModel.getGIFT_ISCONTINUE())) {
            // A continuous gift ("1") merges into a frame already showing the same nickname and
            // sig. For example, a frame showing 3 that receives 2 more shows 5. updateRepeatNumber
            // gets both the new total and the increment.
            if (topGiftModel != null && topGiftModel.getNickname().equals(giftSendModel.getNickname()) && topGiftModel.getSig().equals(giftSendModel.getSig())) {
                int repeatNumber = topGiftModel.getRepeatNumber() + giftSendModel.getGiftCount();
                topGiftModel.setRepeatNumber(repeatNumber);
                binding.giftLayout1.updateRepeatNumber(repeatNumber, giftSendModel.getGiftCount());
                return;
            }

            if (bottomGiftModel != null && bottomGiftModel.getNickname().equals(giftSendModel.getNickname()) && bottomGiftModel.getSig().equals(giftSendModel.getSig())) {
                int repeatNumber = bottomGiftModel.getRepeatNumber() + giftSendModel.getGiftCount();
                bottomGiftModel.setRepeatNumber(repeatNumber);
                binding.giftLayout2.updateRepeatNumber(repeatNumber, giftSendModel.getGiftCount());
                return;
            }

        }

        // The lower frame is filled first and the upper frame second. With both busy, the gift
        // waits in waitingGifts until a frame's animation ends.
        if (!binding.giftLayout2.isShowing()) {
            bottomGiftModel = giftSendModel;
            // A fresh frame starts its repeat count at this gift's count.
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
     * Shows the model in the frame and, alongside it, plays its lucky icons on the matching row.
     */
    private void bindGiftFrame(GiftFrameLayout giftFrameLayout, GiftSendModel giftSendModel, boolean top) {
        giftFrameLayout.setModel(giftSendModel);
        giftFrameLayout.startGiftAnimation(new GiftFrameLayout.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // When a frame finishes, the most recently queued gift is shown next, so waiting
                // gifts play newest first: with waitingGifts holding A then B, B plays before A.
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

    /**
     * Adds a line and flushes at once when no flush cycle is running. While a cycle is running,
     * the next timed flush picks the line up within 500 ms.
     */
    private void enqueueMessage(MediaInfo mediaInfo) {
        hasNewMessages = true;
        pendingMessages.add(mediaInfo);
        if (!isHandlingMessage) {
            flushPendingMessages();
        }
    }

    /**
     * Fetches a game URL for the given lottery id. Type 0 loads it into the lower eggWebView, or
     * hides that view when the URL is empty. Type 1 shows the small liveWebView with EggCode and
     * EggStr appended, e.g. url?x=1 becomes url?x=1&EggCode=a&EggStr=b.
     */
    private void loadGameUrl(String LotteryID, int type, String eggcode, String eggstr) {
        apiService.getGameUrl(getUserId2(), getUserName2(), LotteryID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<CommonGame>() {
            @Override
            public void accept(CommonGame liveGameUrl) {
                // Only a "0000" reply changes anything; errors are ignored.
                if (liveGameUrl != null && "0000".equals(liveGameUrl.getCode())) {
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
     * Builds a semicolon-separated list of up to 10 member ids from the IM group and loads their
     * profiles into the head row. The host and ids starting with 游客 are skipped, and so is userId
     * when isAdd is true.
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
                        // The split-length test stops at 10 ids: an empty builder splits into one
                        // piece, and after nine ids the tenth is still appended before the count
                        // reaches 10.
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
                        // On a full load the shown viewer count only grows: it becomes the group
                        // size when that is larger, and is then displayed as N人.
                        if (!isAdd) {
                            if (timGroupMemberInfos.size() >= LiveRoomState.getPageSize()) {
                                LiveRoomState.setPageSize(timGroupMemberInfos.size());
                            }
                            binding.liveMemberNumTv.setText(LiveRoomState.getPageSize() + "人");
                        }
                        // The joined ids go to loadMemberList even when the string is empty.
                        loadMemberList(users.toString());
                    }
                });
    }

    /**
     * Refreshes the coin balance in the gift panel. balanceTv exists only after getGiftPopup has
     * built the panel; before that, the reply is dropped.
     */
    private void refreshGoldAmount() {
        apiService.getGoldenMoney(getUserName2()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<GoldenMoney>() {
            @Override
            public void accept(GoldenMoney goldenMoney) {
                if (goldenMoney != null && "0000".equals(goldenMoney.getCode())) {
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

    /**
     * Loads the gift list with argument "2" into giftItems and computes one page per 8 gifts,
     * rounding up: 17 gifts give 3 pages and 16 give 2.
     */
    private void loadGiftList() {
        apiService.getGiftList("2").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<LiveGiftBean>() {
            @Override
            public void accept(LiveGiftBean liveGiftBean) {
                if (liveGiftBean != null && "0000".equals(liveGiftBean.getCode())) {
                    // The new list replaces giftItems in place, the same list the pager adapter
                    // reads.
                    giftItems.clear();
                    giftItems.addAll(liveGiftBean.getData());
                    // 每页8个礼物
                    dotCount = giftItems.size() % 8 == 0 ? giftItems.size() / 8 : giftItems.size() / 8 + 1;
                    // updateGiftDots needs dotLayout. In the shown code this method runs only from
                    // onGiftClick, after the gift panel has been built.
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

    /**
     * Reports the like total that onHeartClick keeps in LiveRoomState.getRoleType, with the room
     * and place ids; the reply is ignored.
     */
    private void sendGiftStatus() {
        apiService.sendGiftState(String.valueOf(LiveRoomState.getRoleType()), LiveRoomState.getRoomId(), roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<LiveGiftGiveBean>() {
            @Override
            public void accept(LiveGiftGiveBean liveGiftGiveBean) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * Refreshes the charm label at once and then every 60 seconds until onDestroy disposes
     * countdownDisposable2. Only the host starts it, from onEnterRoomComplete.
     */
    private void startCharmTimer() {
        countdownDisposable2 = Observable.interval(0L, 60L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                refreshCharm();
            }
        });

    }

    /**
     * A missing or zero charm shows the placeholder text. Any other value is shown after the charm
     * label, e.g. 魅力·120.
     */
    private void refreshCharm() {
        apiService.getCharm(LiveRoomState.getAnchorId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<LiveCharmBean>() {
            @Override
            public void accept(LiveCharmBean liveCharmBean) {
                if (liveCharmBean != null && "0000".equals(liveCharmBean.getCode())) {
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

    /**
     * Asks for the winners after lastIssue, then stores the first returned item's issue, or "0"
     * when that is empty, so the next call starts from there. Each winner becomes a type 11 chat
     * line with name, amount, level and flag.
     */
    private void loadGameBonus() {
        apiService.getGameBonus(String.valueOf(LiveRoomState.getRoomId()), roomId, LiveRoomState.getGameType(), lastIssue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<LiveGameBonus>() {
            @Override
            public void accept(LiveGameBonus liveGameBonus) {
                if (liveGameBonus != null && "0000".equals(liveGameBonus.getCode())) {
                    if (liveGameBonus.getData() != null && liveGameBonus.getData().size() > 0) {
                        lastIssue = TextUtils.isEmpty(liveGameBonus.getData().get(0).getIssue()) ? "0" : liveGameBonus.getData().get(0).getIssue();
                        for (int i = 0; i < liveGameBonus.getData().size(); i++) {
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
     * Issue marker for loadGameBonus; "0" before the first reply.
     */
    private String lastIssue = "0";

    /**
     * chatMessages2 queues banner JSON of every type except 3, and carQueue queues type 3. The
     * head of each queue is the banner on screen, and each idle flag tells whether its queue has
     * nothing playing.
     */
    private List<String> chatMessages2 = new ArrayList<>();
    private List<String> carQueue = new ArrayList<>();
    private boolean isHorseIdle = true;
    private boolean isCarIdle = true;
    /**
     * Time of the last accepted call to isIntervalPassed; 0 until the first call.
     */
    private long lastActionTime = 0;
    /**
     * Time of the last like-total report; onHeartClick sends at most one every 10 seconds.
     */
    private long lastGiftStatusTime = 0;

    /**
     * Fills the QQ share Bundle from the share fields and runs the share on the main handler. The
     * result comes back to qqShareListener through onActivityResult.
     */
    private void shareToQQ() {
        // The Bundle is kept in a field so the posted runnable can read it.
        shareParams = new Bundle();
        shareParams.putInt("req_type", 1);
        shareParams.putString("title", shareTitle);
        shareParams.putString("summary", anchorName);
        shareParams.putString("targetUrl", hostAvatarUrl);
        shareParams.putString("imageUrl", LiveRoomState.getNickname());
        shareParams.putString("cflag", "其它附加功能");
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ(LiveActivity.this, shareParams, qqShareListener);
            }
        });
    }

    /**
     * Shares text plus the 200-pixel cover bitmap from loadLargeAvatar. The result comes back
     * through onNewIntent, doResultIntent and the onWbShare callbacks.
     */
    private void shareToWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObj();
        weiboMessage.imageObject = getImageObj();
        weiboShareHandler.shareMessage(weiboMessage, false);
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // The text is the host name and roomTitle, and roomTitle is also used as the action URL.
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

    /**
     * A single listener instance, so the share call and onActivityResult report to the same
     * object.
     */
    private ShareListener qqShareListener = new ShareListener();

    /**
     * Chat lines on screen, the list chatAdapter2 shows. flushPendingMessages appends to it and
     * clearMessages empties it.
     */
    private ArrayList<com.sylevo.cp365.suixinbo.common.MediaInfo> messages = new ArrayList<>();
    private String liveStatus2 = "0";
    private HeartBeatTask heartbeatTask;
    /**
     * Passed to ChatListAdapter and to setTextSize, and toggled between 17 and 20 by the text-size
     * button; certified users start at 20.
     */
    private int maxMessageCount = 17;
    private boolean isPanelShowing;
    private boolean isClosing2;
    int selectedPosition;
    LiveTextFragment liveTextFragment;
    LiveStatisticsFragment liveStatisticsFragment;

    private void setupViews() {

        // The AV root view shows the stream. The small sub-windows take their margins, padding and
        // size from dimension resources.
        avRootView = (com.tencent.ilivesdk.view.AVRootView) findViewById(R.id.av_root_view);
        // Auto-orientation is off, and ILVLiveManager renders into this view.
        avRootView.setAutoOrientation(false);
        ILVLiveManager.getInstance().setAvVideoView(avRootView);
        avRootView.setGravity(2);
        avRootView.setSubMarginY(getResources().getDimensionPixelSize(R.dimen.small_area_margin_top));
        avRootView.setSubMarginX(getResources().getDimensionPixelSize(R.dimen.small_area_marginright));
        avRootView.setSubPadding(getResources().getDimensionPixelSize(R.dimen.small_area_marginbetween));
        avRootView.setSubWidth(getResources().getDimensionPixelSize(R.dimen.small_area_width));
        avRootView.setSubHeight(getResources().getDimensionPixelSize(R.dimen.small_area_height));

        // The small game view starts hidden until a game page asks for it.
        binding.liveWebView.setVisibility(View.GONE);

        // The room kind picks the layout: match rooms use refreshLiveView, entertainment rooms
        // hideLiveControls, and all others updateHostLayout.
        if (isRoomMuted()) {

            refreshLiveView();

        } else if (isEntertainmentRoom()) {

            hideLiveControls();

        } else {

            updateHostLayout();
        }

        initWebViews();

        // Only certified users get the beauty panel; the tap mask is shown for every viewer.
        if (isCertifiedUser()) {

            sendUmengEventSimple("event_zhiboxiangqing_meiyan");
            initBeautyPopup();
            binding.clickMaskView.setVisibility(View.VISIBLE);
            // Hosts never see the follow button.
            binding.bottomTitleTv.setVisibility(View.GONE);
        } else {
            binding.clickMaskView.setVisibility(View.VISIBLE);
        }

        // The shown viewer count starts at a random value from 800 to 1499; member joins, exits
        // and group loads adjust it from there.
        com.sylevo.cp365.suixinbo.common.LiveRoomState.setPageSize(new Random().nextInt(700) + 800);

        // The host name label and head image come from LiveRoomState.getCoverUrl and getTitle, as
        // stored.
        binding.liveHostnameTv.setText(com.sylevo.cp365.suixinbo.common.LiveRoomState.getCoverUrl());
        loadCircleImage(binding.liveHeadIv, com.sylevo.cp365.suixinbo.common.LiveRoomState.getTitle());

        //直播加载到第一帧之前显示Loading
        if (!isFirstFrameReceived && !isLiving) {
            binding.loadingIv.setVisibility(View.VISIBLE);
            LogUtil.log(TAG, "loading visiable");
            Observable.just(0).delay(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    if (isLiving) binding.loadingIv.setVisibility(View.GONE);
                }
            });
        }

        // The loading image shows the value LiveRoomState returns as getNickname, the same image
        // used for the advance cover and the share bitmaps.
        ImageLoader.loadImage(this, com.sylevo.cp365.suixinbo.common.LiveRoomState.getNickname(), binding.loadingIv, -1, -1, new Transformation[0]);

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // WeixinUtil wraps the WeChat API object for the share popup.
        weixinUtil = new WeixinUtil(this, wxApi);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        // Stacks the chat from the bottom, so new lines appear at the bottom edge.
        layoutManager2.setStackFromEnd(true);
        binding.chatRecyclerView.setLayoutManager(layoutManager2);
        if (isCertifiedUser()) {
            maxMessageCount = 20;
        } else {
            maxMessageCount = 17;
        }
        // The adapter keeps messages, so flushPendingMessages only has to notify it.
        chatAdapter2 = new com.sylevo.cp365.suixinbo.chat.ChatListAdapter(messages, maxMessageCount);
        binding.chatRecyclerView.setAdapter(chatAdapter2);
        // For logged-in users, tapping a name opens that user's popup, except for the notice
        // sender 温馨提示, guest ids starting with 游客, empty names, and while a red rain is running.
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
        // The adapter shares memberList, so changes to the list only need notifyDataSetChanged.
        memberAdapter = new LiveMemberAdapter(this, memberList);
        binding.liveMemberHeadRv.setAdapter(memberAdapter);

        // Head taps open the popup after the silence lookup; logged-out users go to the login home
        // screen.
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
        // Red rain is wired up only outside anchor and match rooms.
        if (!isAnchorRoom() && !isRoomMuted()) {
            binding.bezierSurface.setRedPacketListener(new RedPacketsSurfaceVew.OnRedPacketClickListener() {
                @Override
                public void onRedPacketClick() {
                    // A tap during the rain claims the packet at the head of the id queue;
                    // logged-out users go to the login home screen instead.
                    if (!isLoggedIn()) {

                        openCrazyLiveHome();

                    } else if (chatMessages.size() > 0 && !TextUtils.isEmpty(chatMessages.get(0))) {

                        receiveRedPacket(chatMessages.get(0));
                    }
                }
            });
            // When a rain ends, its id is dropped and the next id starts another rain. With none
            // left, the tap mask comes back after the next layout.
            binding.bezierSurface.setOnRedRainEnd(new RedPacketsSurfaceVew.OnRedRainEndListener() {
                @Override
                public void onRedRainEnd() {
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

        // Viewers tap the host's head to open the host's popup; certified users get nothing.
        binding.liveHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoggedIn()) {

                    openCrazyLiveHome();

                } else if (!isCertifiedUser()) {

                    sendUmengEventSimple("event_zhiboxiangqing_touxiang");
                    checkMemberSilence(com.sylevo.cp365.suixinbo.common.LiveRoomState.getCoverUrl());
                }
            }
        });
        // Preloads the cover in two sizes for sharing: 120 pixels for WeChat and 200 pixels for
        // Weibo.
        if (!TextUtils.isEmpty(com.sylevo.cp365.suixinbo.common.LiveRoomState.getNickname())) {
            loadSmallAvatar(com.sylevo.cp365.suixinbo.common.LiveRoomState.getNickname());
            loadLargeAvatar(com.sylevo.cp365.suixinbo.common.LiveRoomState.getNickname());
        }

    }

    /**
     * Marks the rain as running, which blocks name taps and new rains. It moves the rain surface
     * through handler message 7 and hides the tap mask so taps reach the packets; startRain runs
     * after the next layout pass through post.
     */
    private void startRedRain() {
        hasPendingRefresh = true;
        handler.sendEmptyMessage(7);
        binding.clickMaskView.setVisibility(View.GONE);

        binding.bezierSurface.post(new Runnable() {
            @Override
            public void run() {
                binding.bezierSurface.startRain();
            }
        });
    }

    /**
     * Bottom margin of the rain surface: 300 dp while the horse popup is open, 260 dp in a game
     * room with a member count, and 70 dp otherwise.
     */
    private void updateRedPacketMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.bezierSurface.getLayoutParams();
        if (horsePopup != null && horsePopup.isShowing()) {
            layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(300));
        } else if (isRoomLocked() && com.sylevo.cp365.suixinbo.common.LiveRoomState.hasMemberCount())
            layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(260));
        else layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(70));
        binding.bezierSurface.setLayoutParams(layoutParams);
    }

    /**
     * Reports the room start and retries on any failure. currentPage counts the tries: 0→1, 1→2,
     * 2→3, and a call at 3 does nothing, so one burst makes at most three requests. A success
     * resets it to 0 for later bursts.
     */
    private void retryStartRoom() {
        if (currentPage < 3) {
            currentPage++;
            apiService.startLiveRoom(getUserId2(), getUserName2(), com.sylevo.cp365.suixinbo.common.LiveRoomState.getRoomId(), roomId, com.sylevo.cp365.suixinbo.common.LiveRoomState.getHostName())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<StartRoomData>() {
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
                    }, new Consumer<Throwable>() {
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
     * One-time guides, each shown only while its preference reads true and switched off once
     * shown.
     */
    private void showSplashGuide() {

        final ViewStub stub = (ViewStub) findViewById(R.id.liveroom_splash_root);

        if (isRoomMuted()) {

            // In a match room with a commentary tab the order is commentary guide, then statistics
            // guide, then for the audience the clean-screen guide if it has not been seen, then
            // hidden.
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

                // The commentary guide comes first, and tapping it moves to the statistics guide.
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

                PreferenceUtil.putBoolean(LiveActivity.this, "live_splash_league", false);
            }

        } else if (!isCertifiedUser() && PreferenceUtil.getBoolean(this, "live_splash_clean")) {

            // Outside match rooms the audience sees only the clean-screen guide. Dismissing it in
            // a game room without a member count opens the game panel for a logged-in user.
            final View splashView = stub.inflate();
            RelativeLayout layout = (RelativeLayout) splashView.findViewById(R.id.liveroom_splash_clean);
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    splashView.setVisibility(View.GONE);
                    // The clean-screen flag is cleared only when this guide is tapped.
                    PreferenceUtil.putBoolean(v.getContext(), "live_splash_clean", false);

                    if (isRoomLocked() && !com.sylevo.cp365.suixinbo.common.LiveRoomState.hasMemberCount() && isLoggedIn())
                        chatController.onGameClick();
                }
            });
        }
    }

    /**
     * Stops the host heartbeat. HeartBeatTask also calls this from inside its own run once the
     * room is no longer live.
     */
    private void cancelTimers() {
        if (heartbeatTimer != null) heartbeatTimer.cancel();
        if (heartbeatTask != null) heartbeatTask.cancel();
    }

    /**
     * 刷新消息列表
     */
    private void flushPendingMessages() {
        // A flush that comes after finishing logs out of the message service if the room was live,
        // and ends the cycle.
        if (isFinishing()) {
            if (isLiving && messageSender != null) messageSender.logout();
            return;
        }
        // Moves pending lines into the list, drops the single oldest line when the list holds more
        // than 60, refreshes and scrolls to the last line, then schedules message 5 for 500 ms
        // later. That run flushes again if more lines arrived; if none did, it clears
        // isHandlingMessage and the cycle ends, so lines arriving in between appear in one batch.
        if (hasNewMessages) {
            isHandlingMessage = true;
            hasNewMessages = false;
            messages.addAll(pendingMessages);
            if (messages.size() > 60) {
                messages.remove(0);
            }
            pendingMessages.clear();
            // chatAdapter2 exists once setupViews has run.
            if (chatAdapter2 != null) chatAdapter2.notifyDataSetChanged();
            //刷新之后查找最后一条消息定位到最后一行
            if (binding != null && binding.chatRecyclerView != null && binding.chatRecyclerView.getLayoutManager() != null && binding.chatRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) binding.chatRecyclerView.getLayoutManager()).scrollToPositionWithOffset(messages.size() - 1, 0);
            }
            // Any earlier pending flush task is cancelled, so only one is ever scheduled on timer.
            if (countdownTask != null) countdownTask.cancel();
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // Posted through handler so the flush runs on the main thread.
                    handler.sendEmptyMessage(5);
                }
            };
            // timer is shared with later flushes; onDestroy cancels it.
            timer.schedule(countdownTask, 500);
        } else isHandlingMessage = false;
    }

    /**
     * Empties the chat and marks new data so the next flush refreshes the adapter. When no flush
     * cycle is running, the AV view's user views are cleared as well.
     */
    private void clearMessages() {
        messages.clear();
        hasNewMessages = true;
        if (!isHandlingMessage) {
            if (avRootView != null) avRootView.clearUserView();
        }
    }

    /**
     * Runs at most once per activity. On a "0000" reply the audience gets the summary screen,
     * while for a certified user it only closes the game view and popups, because no drop-out data
     * is passed. Any other reply, or an error, finishes the activity.
     */
    private void requestCloseRoom() {
        if (!isClosing2) {
            isClosing2 = true;
            apiService.getLiveCloseMember(com.sylevo.cp365.suixinbo.common.LiveRoomState.getRoomId(), roomId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LiveCloseMember>() {
                        public void handleCloseResult(LiveCloseMember closeMember) {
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
                    }, new Consumer<Throwable>() {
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

    /**
     * Builds the host's close summary once. It cannot be cancelled, so the close button is the
     * only way out: it dismisses the dialog, logs out of the message service and finishes.
     */
    private void initCloseDialog() {
        closeDialog = new Dialog(this, R.style.dialog);
        closeDialog.setContentView(R.layout.live_close_info_layout);
        giftRecycler = (RecyclerView) closeDialog.findViewById(R.id.receive_gift_recyclerview);
        bannedTitleView = (TextView) closeDialog.findViewById(R.id.liveclose_host_title);
        bannedTipView = (TextView) closeDialog.findViewById(R.id.liveclose_host_forbid);
        giftCountText = (TextView) closeDialog.findViewById(R.id.liveclose_host_giftCount);

        // These fields do not match their names. giftAmountView holds the heart count and
        // gameAmountView the gold count.
        liveDurationTv = (TextView) closeDialog.findViewById(R.id.close_hostinfo_time);
        watchNumTv = (TextView) closeDialog.findViewById(R.id.close_hostinfo_watchNum);
        giftAmountView = (TextView) closeDialog.findViewById(R.id.close_hostinfo_heart);
        gameAmountView = (TextView) closeDialog.findViewById(R.id.close_hostinfo_gold);
        closeDialog.setCancelable(false);
        closeDialog.findViewById(R.id.liveclose_host_x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.dismiss();
                //退出聊天室
                messageSender.logout();
                if (!isCertifiedUser()) {
                    EventBus.getDefault().post(new LiveRoomExitEvent());
                }
                finish();
            }
        });
        // Received gifts show four per row from closeGiftList.
        giftRecycler.setLayoutManager(new GridLayoutManager(giftRecycler.getContext(), 4));
        closeGiftAdapter = new CloseHostGiftAdapter(closeGiftList);
        giftRecycler.setAdapter(closeGiftAdapter);
    }

    private boolean isPlaying;
    private LiveRoomController liveRoomController;
    LiveHorsePopwindow horsePopwindow;
    private TextView continuousTv;
    private LinearLayout sendView;
    private PopupWindow beautyPopup;
    private SeekBar whiteSeekBar;
    private SeekBar beautySeekBar;
    private LinearLayout dotLayout;
    private TextView sendTv;
    boolean isLiveStarted;
    int selectedIndex;
    private boolean isJoined = false;
    private String shareContent = "";
    private String plainShareUrl = "";
    private String copyUrl = "";
    int refreshCount = 0;
    private int whiteLevel = 30;

    /**
     * Share popup built on first use. The share text depends on the room kind: match rooms name
     * the date and both teams, entertainment rooms name the host, and others use a fixed line.
     * buildShareContent then derives the title and the URLs.
     */
    private LiveSharePopupWindow getSharePopup() {
        if (sharePopup == null) {
            if (isRoomMuted()) {
                // For example, a match on day D between A and B gives D + A + PK + B followed by
                // the guessing line.
                shareContent = DateUtil.formatTime(LiveRoomState.getStartTime(), "yyyy-MM-dd")
                        + LiveRoomState.getHomeTeamName() + "PK" + LiveRoomState.getAwayTeamName()
                        + ",你猜我猜谁赢？";
            } else if (isEntertainmentRoom()) {
                shareContent = LiveRoomState.getHostNickName() + "在直播间给你准备了惊喜，悄悄地告诉你~";
            } else {
                shareContent = "看直播还能赢金豆？主播在搞什么？";
            }
            buildShareContent();
            sharePopup = new LiveSharePopupWindow(this, new ClickListener() {
                @Override
                public void onclick(View view, int id) {
                    switch (id) {
                        case R.id.live_share_circle_tv:
                            // Both WeChat buttons call weixinUtil.shareToTimeline with the same
                            // bitmap, title, URL and text; the last argument is 1 for the circle
                            // button and 0 for the WeChat friend button.
                            weixinUtil.shareToTimeline(shareBitmap, shareTitle, shareUrl, shareContent, 1);
                            sendUmengEventSimple("event_zhiboxiangqing_fenxiang_pengyouquan");
                            break;
                        case R.id.live_share_wechat_tv:
                            weixinUtil.shareToTimeline(shareBitmap, shareTitle, shareUrl, shareContent, 0);
                            sendUmengEventSimple("event_zhiboxiang_fenxiang_haoyou");
                            break;
                        case R.id.live_share_weibo_tv:
                            shareToWeibo();
                            sendUmengEventSimple("event_zhiboxiangqing_fenxiang_weibo");
                            break;
                        case R.id.live_share_qq_tv:
                            shareToQQ();
                            sendUmengEventSimple("event_zhiboxiangqing_fenxiang_qq");
                            break;
                        case R.id.live_share_copy_tv:
                            ((ClipboardManager) view.getContext().getSystemService("clipboard")).setText(copyUrl);
                            showToast("已复制");
                            break;
                        default:
                            break;
                    }
                }
            });
            // On dismiss, the share button that opened the popup is unselected, so
            // onBottomShareClick can open it again.
            sharePopup.setShareDismissListener(new LiveSharePopupWindow.ShareDismissListener() {
                @Override
                public void onShareDismiss() {
                    if (binding.leagueHostColumn.getVisibility() == View.VISIBLE) {
                        binding.fullscreenBtn.setSelected(false);
                    } else if (binding.leagueMemberColumn.getVisibility() == View.VISIBLE) {
                        binding.lockBtn.setSelected(false);
                    }
                }
            });
        }
        return sharePopup;
    }

    private void buildShareContent() {
        // Title priority: the live title if set, otherwise a waiting line in anchor rooms, a host
        // line in entertainment rooms, or a generic live line.
        if (!TextUtils.isEmpty(LiveRoomState.getLiveTitle())) {
            shareTitle = LiveRoomState.getLiveTitle();
        } else if (isAnchorRoom()) {
            shareTitle = "比赛即将开始，主播马上就来";
        } else if (isEntertainmentRoom()) {
            shareTitle = "你最想看的" + LiveRoomState.getHostNickName() + "开播啦~";
        } else {
            shareTitle = LiveRoomState.getHostNickName() + "正在直播，快来围观！";
        }
        // zbing is "y" for anchor rooms and "z" for all others.
        String liveState;
        if (isAnchorRoom()) {
            liveState = "y";
        } else {
            liveState = "z";
        }
        // shareUrl inserts the text fields unencoded and is the URL WeChat receives. plainShareUrl
        // leaves homename empty and leaves out the title.
        shareUrl = "http://share.example/module/video/jczb.jsp?homename=" + shareContent + "&zbing=" + liveState
                + "&nick_name=" + LiveRoomState.getHostNickName() + "&imageURL=" + LiveRoomState.getCoverUrl()
                + "&headimg=" + LiveRoomState.getHostAvatar() + "&cons=" + LiveRoomState.getCons() + "&roomid="
                + LiveRoomState.getRoomId() + "&zbtitle=" + shareTitle;
        plainShareUrl = "http://share.example/module/video/jczb.jsp?homename=&zbing=" + liveState + "&nick_name="
                + LiveRoomState.getHostNickName() + "&imageURL=" + LiveRoomState.getCoverUrl() + "&headimg="
                + LiveRoomState.getHostAvatar() + "&cons=" + LiveRoomState.getCons() + "&roomid="
                + LiveRoomState.getRoomId();
        // copyUrl encodes the share text, host name and title as UTF-8, so a space becomes +, e.g.
        // a b becomes a+b. The image, avatar and ids go in unencoded.
        try {
            copyUrl = "http://share.example/module/video/jczb.jsp?homename=" + URLEncoder.encode(shareContent, "utf-8")
                    + "&zbing=" + liveState + "&nick_name=" + URLEncoder.encode(LiveRoomState.getHostNickName(), "utf-8")
                    + "&imageURL=" + LiveRoomState.getCoverUrl() + "&headimg=" + LiveRoomState.getHostAvatar()
                    + "&cons=" + LiveRoomState.getCons() + "&roomid=" + LiveRoomState.getRoomId()
                    + "&zbtitle=" + URLEncoder.encode(shareTitle, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Host beauty panel. Dragging either bar sends the value through calcScale to the SDK at once,
     * and dismissing the panel unselects the beauty button.
     */
    private void initBeautyPopup() {
        View beautyLayout = LayoutInflater.from(this).inflate(R.layout.live_beauty_layout, null);
        whiteSeekBar = (SeekBar) beautyLayout.findViewById(R.id.live_white_seekbar);
        beautySeekBar = (SeekBar) beautyLayout.findViewById(R.id.live_beauty_seekbar);
        // Full screen and not focusable; only the close view or a dismiss call hides it.
        beautyPopup = new PopupWindow(beautyLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        beautyPopup.setOutsideTouchable(false);
        beautyLayout.findViewById(R.id.beauty_close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (beautyPopup != null && beautyPopup.isShowing()) {
                    beautyPopup.dismiss();
                }
            }
        });
        beautyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (binding.leagueHostColumn.getVisibility() == View.VISIBLE) {
                    binding.playBtn.setSelected(false);
                }
                // Remember the chosen levels for the next broadcast
                PreferenceUtil.putInt(LiveActivity.this, "live_host_white", whiteLevel);
                PreferenceUtil.putInt(LiveActivity.this, "live_host_beauty", beautyLevel);
            }
        });
        whiteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Each change takes effect at once through the SDK's video control.
                ILiveSDK.getInstance().getAvVideoCtrl().inputWhiteningParam(calcScale(progress));
                whiteLevel = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(calcScale(progress));
                beautyLevel = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * Rebuilds the page dots: none for 0 or 1 page, otherwise one per page with the first one lit.
     */
    private void updateGiftDots() {
        dotLayout.removeAllViews();
        if (dotCount == 0 || 1 == dotCount) {
            return;
        }
        for (int i = 0; i < dotCount; i++) {
            ImageView iv = new ImageView(LiveActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 8 dp between dots.
            params.rightMargin = DensityUtil.dip2px(8);
            if (i == 0) {
                iv.setImageResource(R.drawable.icon_gift_dot_on);
            } else {
                iv.setImageResource(R.drawable.icon_gift_dot_off);
            }
            iv.setLayoutParams(params);
            dotLayout.addView(iv);
        }
    }

    /**
     * Builds the gift panel once and keeps its views in fields, which refreshGoldAmount,
     * updateGiftDots and the count popup rely on.
     */
    private PopupWindow getGiftPopup() {
        if (giftPopup == null) {
            View giftLayout = LayoutInflater.from(LiveActivity.this).inflate(R.layout.live_gift_layout, null);
            continuousTv = (TextView) giftLayout.findViewById(R.id.gift_continuous_tv);
            sendView = (LinearLayout) giftLayout.findViewById(R.id.gift_send_view);
            giftNumTv = (TextView) giftLayout.findViewById(R.id.live_gift_num_tv);
            balanceTv = (TextView) giftLayout.findViewById(R.id.live_gift_balance_tv);
            sendTv = (TextView) giftLayout.findViewById(R.id.live_gift_send_tv);
            dotLayout = (LinearLayout) giftLayout.findViewById(R.id.gift_dot_layout);
            giftViewPager = (ViewPager) giftLayout.findViewById(R.id.live_gift_viewpager);

            // Full screen and not focusable, and outside touches do not close it; the close view
            // and the recharge path dismiss it.
            giftPopup = new PopupWindow(giftLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            giftPopup.setOutsideTouchable(false);
            // Clears the selected state of volumeBtn when the audience column is visible.
            giftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (binding.leagueMemberColumn.getVisibility() == View.VISIBLE) {
                        binding.volumeBtn.setSelected(false);
                    }
                }
            });
            // The adapter reads giftItems, which loadGiftList fills later.
            giftPagerAdapter = new LiveGiftPagerAdapter(LiveActivity.this, giftItems);
            giftViewPager.setAdapter(giftPagerAdapter);
            // Selecting a gift clears every other selection and makes it currentGift. A gift with
            // a GIF resets the count to 1, because the count popup then allows only single sends;
            // a lucky gift, TYPE "4", also shows its maximum return.
            giftPagerAdapter.setOnGiftSelectListener(new LiveGiftPagerAdapter.OnGiftSelectListener() {
                @Override
                public void onGiftSelected(LiveGiftBean.DataBean giftBean) {
                    for (Iterator it = giftItems.iterator(); it.hasNext(); ) {
                        LiveGiftBean.DataBean dataBean = (LiveGiftBean.DataBean) it.next();
                        dataBean.setSelected(false);
                    }
                    giftBean.setSelected(true);
                    giftPagerAdapter.notifyDataSetChanged();

                    currentGift = giftBean;
                    if (! TextUtils.isEmpty(giftBean.getGIFT_GIF_LOCATION())) {
                        giftNumTv.setText("1");
                    }
                    if ("4".equals(giftBean.getTYPE())) {
                        showLuckyMost(String.valueOf(giftBean.getGIFT_ID()));
                    }
                }
            });

            // Lights the dot for the current page, e.g. page 4 with 3 dots lights dot 1.
            giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int j = 0; j < dotCount; j++) {
                        ImageView iv = (ImageView) dotLayout.getChildAt(j);
                        if (wrapIndex(position) == j) {
                            iv.setImageResource(R.drawable.icon_gift_dot_on);
                        } else {
                            iv.setImageResource(R.drawable.icon_gift_dot_off);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Recharge opens the recharge page and closes the panel.
            giftLayout.findViewById(R.id.live_gift_recharge_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendUmengEventSimple("event_zhiboxiangqing_liwu_chongzhi");
                    startActivity(new Intent(v.getContext(), LiveMyRechargeActivity.class));
                    if (giftPopup != null && giftPopup.isShowing()) {
                        giftPopup.dismiss();
                    }
                }
            });

            // The count popup opens only after a gift has been chosen, and its arrow points up
            // while it is open.
            giftNumTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (giftNumPopup != null && giftNumPopup.isShowing()) {
                        giftNumPopup.dismiss();
                    } else {
                        if (currentGift != null) {
                            getGiftNumPopup().show(binding.bottomLineView);
                            giftNumTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_num_arrow_up, 0);
                            sendUmengEventSimple("event_zhiboxiangqing_duosong");
                        }
                    }
                }
            });

            // Send is throttled to one tap per 500 ms, and an empty count sends 1. After a gift
            // without a GIF is sent, the send row is swapped for the combo button and its
            // countdown starts.
            com.jakewharton.rxbinding2.view.RxView.clicks(sendTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o1) throws Exception {
                    sendUmengEventSimple("event_zhiboxiangqing_liwu_fasong");
                    if (isLoggedIn()) {
                        if (currentGift != null) {
                            currentGift.setGIFT_COUNT(TextUtils.isEmpty(giftNumTv.getText().toString()) ? "1" : giftNumTv.getText().toString());
                            currentGift.setGIFT_ISCONTINUE("0");
                            sendGift(currentGift);
                            if (TextUtils.isEmpty(currentGift.getGIFT_GIF_LOCATION())) {
                                sendView.setVisibility(View.GONE);
                                continuousTv.setVisibility(View.VISIBLE);
                                startGiftCountdown();
                            }
                        }
                    } else {
                        openCrazyLiveHome();
                    }
                }
            });
            giftLayout.findViewById(R.id.gift_close_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (giftPopup != null && giftPopup.isShowing()) {
                        giftPopup.dismiss();
                    }
                }
            });

            // A combo tap resends currentGift flagged continuous ("1"), so showGift merges it into
            // the frame already showing it, and restarts the countdown.
            com.jakewharton.rxbinding2.view.RxView.clicks(continuousTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // currentGift is set at this point, because the combo button appears only
                    // after a send with a gift selected.
                    currentGift.setGIFT_ISCONTINUE("1");
                    sendGift(currentGift);
                    startGiftCountdown();
                    sendUmengEventSimple("event_zhiboxiangqing_gift_lianfa");
                }
            });
        }
        return giftPopup;
    }

    private void startGiftCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // Counts 30 steps of 100 ms on the combo button, then shows the send view again
        countdownDisposable = Flowable.intervalRange(0, 30, 0, 100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The label counts down from 30 to 1. At step 22, shown as 8, the button
                        // is disabled for the remaining steps. On completion the combo button is
                        // re-enabled and hidden, and the send row comes back.
                        continuousTv.setText("" + (30 - aLong));
                        if (aLong == 22) {
                            continuousTv.setEnabled(false);
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        continuousTv.setVisibility(View.GONE);
                        continuousTv.setEnabled(true);
                        sendView.setVisibility(View.VISIBLE);
                    }
                })
                .subscribe();
    }

    private String lastInputContent="";

    private TimerTask countdownTask2;
    private boolean isFirstShow = true;
    private boolean isFirstLoad = true;

    private boolean hasStarted = false;

    private InputTextDialog inputDialog;
    private AlertDialog packetDialog;

    /**
     * The input dialog is built once at full display width; later calls just show it again.
     */
    private void showInputDialog() {
        if (inputDialog != null) {
            inputDialog.show();
        } else {
            inputDialog = new InputTextDialog(this, R.style.inputdialog, this);
            Display mdisp = getWindowManager().getDefaultDisplay();
            // Width is set to the display width in pixels.
            WindowManager.LayoutParams lp = inputDialog.getWindow().getAttributes();
            lp.width = mdisp.getWidth();
            inputDialog.getWindow().setAttributes(lp);
            inputDialog.setCancelable(true);
            inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (binding.leagueMemberColumn.getVisibility() == View.VISIBLE) {
                        binding.pauseBtn.setSelected(false);
                    }

                    // On close the spacer returns to the room's layout: 210 dp in match rooms,
                    // lastInputHeight in game rooms with a member count, and hidden otherwise.
                    if (isRoomMuted()) {
                        adjustGiftPanelHeight(210, true);
                    } else if (isRoomLocked() && LiveRoomState.hasMemberCount()) {
                        adjustGiftPanelHeight(lastInputHeight, false);
                    } else {
                        binding.makeMsgUpView.setVisibility(View.GONE);
                    }
                }
            });
            inputDialog.show();
        }
        // Set on each call. The spacer follows the keyboard, 10 dp shorter than the reported
        // height.
        inputDialog.setHeightListener(new InputTextDialog.KeyboardHeightListener() {
            @Override
            public void onHeightChanged(int height) {
                adjustGiftPanelHeight(height - DensityUtil.dip2px(10), false);
            }
        });
    }

    /**
     * Dialog for the "0620" packet reply, built once and dismissed by a tap anywhere on it.
     */
    private AlertDialog createPacketDialog() {
        if (packetDialog == null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.NoBgDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_live_packet_slow, null);
            dialog.setView(view);
            packetDialog = dialog.create();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    packetDialog.dismiss();
                }
            });
        }

        return packetDialog;
    }

    /**
     * Maps a pager position to a dot index, e.g. 4 % 3 = 1. Callers reach it only inside a loop
     * over dotCount.
     */
    private int wrapIndex(int i) {
        return i % dotCount;
    }

    // True when at least the given number of seconds passed since the last accepted call
    private boolean isIntervalPassed(int seconds) {
        // The first call ever records the time and passes. Later calls pass only when the given
        // seconds have elapsed, and only a passing call moves lastActionTime. For example, with 1
        // second, calls at 0 ms, 400 ms and 1200 ms return true, false and true.
        boolean passed = true;
        if (0L == lastActionTime) {
            lastActionTime = System.currentTimeMillis();
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= lastActionTime + seconds * 1000) {
                lastActionTime = currentTimeMillis;
            } else {
                passed = false;
            }
        }
        return passed;
    }

    private void setReminder() {
        // Every request in this class runs on the scheduler from Schedulers.io() and delivers
        // results on the main thread. Where bindToLifecycle is composed, the result is dropped
        // once the screen's lifecycle ends.
        apiService.setLiveReminder(String.valueOf(LiveRoomState.getRoomId()),
                LiveRoomState.getAnchorId(),
                LiveRoomState.getHostName(),
                getUserName2(), LiveRoomState.getCoverUrl(),
                LiveRoomState.getStartTime(),
                roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    public void onStatus(BaseStatus r) {
                        if (r != null && "0000".equals(r.getCode())) {
                            // liveStatus2 "1" marks a reminder as set; onReminderClick cancels
                            // when it reads "1" and sets one otherwise.
                            liveStatus2 = "1";
                            binding.topTitleTv.setText("已设置提醒");
                        }
                    }

                    @Override
                    public void accept(Object __) throws Exception {
                        onStatus((BaseStatus) __);
                    }
                }, new Consumer() {
                    public void onRequestError(@NonNull Throwable __) throws Exception {

                    }

                    @Override
                    public void accept(@NonNull Object __) throws Exception {
                        onRequestError((Throwable) __);
                    }
                });
    }

    private void loadRoomId() {
        // Registers the broadcast as starting now for a match room, passing the stored room
        // values, and gets a new place id. Success stores the id, gives it to the match fragment,
        // and enters the IM room through releaseRoomIfFinished.
        apiService.getLiveRoomId(getUserId2(), getUserName2(), "now", "match", LiveRoomState.getEndTime(), LiveRoomState.getUserSig(), LiveRoomState.getNickname(), LiveRoomState.getHostName(), LiveRoomState.getHostId(), LiveRoomState.getHostAvatar(), LiveRoomState.getPushUrl(), LiveRoomState.getPlayUrl(), LiveRoomState.getGroupId(), LiveRoomState.getChatRoomId(), LiveRoomState.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    public void onRoomId(RoomIdData r) {
                        if (r != null && "0000".equals(r.getCode())) {
                            roomId = r.getData().getPlaceID();
                            if (matchFragment != null) {
                                matchFragment.setRoomId(roomId);
                            }
                            releaseRoomIfFinished();
                        }
                    }

                    @Override
                    public void accept(Object __) throws Exception {
                        onRoomId((RoomIdData) __);
                    }
                }, new Consumer() {
                    public void onRequestError(@NonNull Throwable __) throws Exception {

                    }

                    @Override
                    public void accept(@NonNull Object __) throws Exception {
                        onRequestError((Throwable) __);
                    }
                });
    }

    private void cancelReminder() {
        apiService.cancelLiveReminder(String.valueOf(LiveRoomState.getRoomId()),
                LiveRoomState.getHostName(),
                getUserName2(),
                roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    public void onStatus(BaseStatus r) {
                        if (r != null && "0000".equals(r.getCode())) {
                            // Back to "0", with the label offering to set a reminder.
                            liveStatus2 = "0";
                            binding.topTitleTv.setText("开播提醒");

                        }
                    }

                    @Override
                    public void accept(Object __) throws Exception {
                        onStatus((BaseStatus) __);
                    }
                }, new Consumer() {
                    public void onRequestError(@NonNull Throwable __) throws Exception {

                    }

                    @Override
                    public void accept(@NonNull Object __) throws Exception {
                        onRequestError((Throwable) __);
                    }
                });
    }

    private void loadFollowState() {
        sendUmengEventSimple("event_zhiboxiangqing_guanzhuzhubo");
        // Reads whether the viewer follows the host and shows the follow button only when isfollow
        // is not "1".
        apiService.getLiveUserInfo(getUserName2(), LiveRoomState.getCoverUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    public void onUserInfo(LiveUserInfo r) {
                        if (r != null && "0000".equals(r.getCode())) {
                            attentionState = r.getData().getIsfollow();
                            binding.bottomTitleTv.setVisibility("1".equals(attentionState) ? View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void accept(Object __) throws Exception {
                        onUserInfo((LiveUserInfo) __);
                    }
                }, new Consumer() {
                    public void onRequestError(@NonNull Throwable __) throws Exception {

                    }

                    @Override
                    public void accept(@NonNull Object __) throws Exception {
                        onRequestError((Throwable) __);
                    }
                });

    }

    private void loadGame() {
        // Loads the H5 game page for the room's game type into the game web view.
        apiService.getCommonGame(getUserId2(), getUserName2(), LiveRoomState.getGameType(), String.valueOf(LiveRoomState.getRoomId()), roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    public void onGame(CommonGame r) {
                        if (r != null && "0000".equals(r.getCode())) {
                            binding.liveH5gameWebView.loadUrl(r.getUrl());
                        }
                    }

                    @Override
                    public void accept(Object __) throws Exception {
                        onGame((CommonGame) __);
                    }
                }, new Consumer() {
                    public void onRequestError(@NonNull Throwable __) throws Exception {

                    }

                    @Override
                    public void accept(@NonNull Object __) throws Exception {
                        onRequestError((Throwable) __);
                    }
                });
    }

    private void loadLiveNotice() {
        apiService.getLiveNotice(getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    public void onNotice(LiveNotice r) {
                        if (r != null && "0000".equals(r.getCode())) {
                            // Only the first notice is shown, as a type 5 line from 温馨提示, the
                            // sender name that chat taps ignore.
                            if (r.getData() != null && r.getData().size() > 0 && !TextUtils.isEmpty(r.getData().get(0).getNotice())) {
                                addMessage("温馨提示", r.getData().get(0).getNotice(), 5, "", "");
                            }
                        }
                    }

                    @Override
                    public void accept(Object __) throws Exception {
                        onNotice((LiveNotice) __);
                    }
                }, new Consumer() {
                    public void onRequestError(@NonNull Throwable __) throws Exception {

                    }

                    @Override
                    public void accept(@NonNull Object __) throws Exception {
                        onRequestError((Throwable) __);
                    }
                });
    }

    private void sendHeartbeat() {
        // Sends the room activity report with room, place, host and user, and ignores the reply.
        // The share handlers call it.
        apiService.sendLiveHeartbeat(String.valueOf(LiveRoomState.getRoomId()), roomId, LiveRoomState.getAnchorId(), getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    public void onStatus(BaseStatus r) {
                        if (r != null && "0000".equals(r.getCode())) {
                        }
                    }

                    @Override
                    public void accept(Object __) throws Exception {
                        onStatus((BaseStatus) __);
                    }
                }, new Consumer() {
                    public void onRequestError(@NonNull Throwable __) throws Exception {

                    }

                    @Override
                    public void accept(@NonNull Object __) throws Exception {
                        onRequestError((Throwable) __);
                    }
                });
    }

    private void startRecording() {
        apiService.startLiveRecord(getUserId2(), getUserName2(), String.valueOf(LiveRoomState.getRoomId()), roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    public void onStatus(BaseStatus r) {
                        // On success the recording file is named cover_room_place_time, with the
                        // time from getCurrentTimeString, and the name is kept in dropOutType for
                        // the drop-out request. forecastEnabled then switches later closes to
                        // messageSender.closeRoom.
                        if (r != null && "0000".equals(r.getCode())) {
                            forecastEnabled = true;

                            dropOutType = LiveRoomState.getCoverUrl() + "_" + LiveRoomState.getRoomId() + "_" + roomId + "_" + LiveActivity.getCurrentTimeString();
                            ILiveRecordOption option = new ILiveRecordOption();
                            option.fileName(dropOutType);
                            option.classId(123);
                            option.recordType(TIMAvManager.RecordType.VIDEO);

                            // messageSender starts the SDK recording with these options.
                            messageSender.startRecord(option);
                        }
                    }

                    @Override
                    public void accept(Object __) throws Exception {
                        onStatus((BaseStatus) __);
                    }
                }, new Consumer() {
                    public void onRequestError(@NonNull Throwable __) throws Exception {

                    }

                    @Override
                    public void accept(@NonNull Object __) throws Exception {
                        onRequestError((Throwable) __);
                    }
                });
    }

    private void recordEvent(final String eventType) {
        // Reports the jmsId event from a notification open; errors show a toast through
        // ErrorToastConsumer.
        apiService.recordLiveEvent(getUserName2(), eventType)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    public void onStatus(BaseStatus r) {
                    }

                    @Override
                    public void accept(Object __) throws Exception {
                        onStatus((BaseStatus) __);
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Sizes and shows the spacer above the panels. With isDp the value is converted from dp first,
     * e.g. 210 at 3 pixels per dp is 630 pixels; without it the value is taken as raw pixels, as
     * the keyboard listener passes.
     */
    private void adjustGiftPanelHeight(int heightPixels, boolean isDp) {
        ViewGroup.LayoutParams layoutParams = binding.makeMsgUpView.getLayoutParams();

        if (isDp) {
            layoutParams.height = DensityUtil.dip2px(heightPixels);
        } else {
            layoutParams.height = heightPixels;
        }

        binding.makeMsgUpView.setLayoutParams(layoutParams);

        binding.makeMsgUpView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the room with the same three extras getIntentByRoomId puts; groupId is stored as
     * "placeid".
     */
    public static void launch(Context context, String roomId, String groupId, boolean fromNotification) {
        Intent intent = new Intent(context, LiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("roomid", roomId);
        bundle.putString("placeid", groupId);
        bundle.putBoolean("fromnotification", fromNotification);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void setUserBlacklisted(final String userId, final boolean blacklisted) {
        sendUmengEventSimple("event_living_room_pull_black");
        // Toggles the target on the server blacklist; this request is not bound to the lifecycle.
        // On "0000" the local list is toggled too and the popup is refreshed with the new state
        // kept in forecastOpen. The message of any reply is shown.
        apiService.setLiveBlacklist(getUserName2(), userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer() {
                public void onBlackData(LiveBlackData result) {
                    if (result != null) {
                        showToast(result.getMessage());
                        if (result.getCode().equals("0000")) {
                            forecastOpen = !blacklisted;
                            CommonUtils.toggleBlacklist(LiveActivity.this, userId, getUserName2());
                            // The popup is refreshed with isAdmin as its silence state and the new
                            // blacklist state.
                            userPopup.setUser(userId, isCertifiedUser(), isAdmin, forecastOpen);
                        } else {
                            forecastOpen = blacklisted;
                        }
                    }
                }

                @Override
                public void accept(Object __) throws Exception {
                    onBlackData((LiveBlackData) __);
                }
            },new ErrorToastConsumer(LiveActivity.this));
    }

    private void closeRoom(final boolean finishActivity) {
        // Closes the room on the server. Success posts LiveCloseEvent2 and finishes when asked to;
        // a failure changes nothing.
        apiService.closeLiveRoom(getUserId2(), getUserName2(), String.valueOf(LiveRoomState.getRoomId()), roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new Consumer() {
                public void onStatus(BaseStatus status) {
                    if (status != null && "0000".equals(status.getCode())) {
                        if (finishActivity) {
                            finish();
                        }

                        EventBus.getDefault().post(new LiveCloseEvent2());
                    }
                }

                @Override
                public void accept(Object __) throws Exception {
                    onStatus((BaseStatus) __);
                }
            }, new Consumer() {
                public void onRequestError(@NonNull Throwable __) throws Exception {

                }

                @Override
                public void accept(@NonNull Object __) throws Exception {
                    onRequestError((Throwable) __);
                }
            });
    }

    /**
     * Maps a 0 to 100 slider value onto 0 to 9: 30 gives 2.7 and 65 gives 5.85.
     */
    private float calcScale(int i) {
        return 9.0F * i / 100.0F;
    }

    private void reportRoom(String content,final String targetId) {
        sendUmengEventSimple("event_living_room_report");
        // Sends the chosen reason about targetId and shows the server's message, whatever its
        // code.
        apiService.reportLiveRoom(getUserName2(), targetId, content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new Consumer() {
                public void onStatus(BaseStatus r) {
                    if (r != null) {
                        showToast(r.getMessage());
                    }
                }

                @Override
                public void accept(Object __) throws Exception {
                    onStatus((BaseStatus) __);
                }
            },new ErrorToastConsumer(LiveActivity.this));
    }


    /**
     * Level-up dialog. The detail link opens the level page and closes the dialog.
     */
    private AlertDialog buildUpgradeDialog(final String grade, final String info) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.NoBgDialog);
        final View view = getLayoutInflater().inflate(R.layout.dialog_up_grade_view, null);
        TextView tvUpgradGrade = view.findViewById(R.id.tv_grade);
        TextView tvUpgradeInfo = view.findViewById(R.id.tv_info);
        TextView tvUpgradeDetail = view.findViewById(R.id.tv_detail);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        dialog.setView(view);
        tvUpgradGrade.setText(grade);
        tvUpgradeInfo.setText(info);
        final AlertDialog dialog2 = dialog.create();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        tvUpgradeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CustomWebActivity.createMyLevelIntent(v.getContext()));
                dialog2.dismiss();
                sendUmengEventSimple("event_live_upgrade_detail");
            }
        });
        return dialog2;
    }

    /**
     * Static check that LiveUserManager's user type is 1. Certified users get the host layouts,
     * commands and close flow throughout this class.
     */
    public static boolean isCertifiedUser() {
        return LiveUserManager.getInstance().getUserType() == 1;
    }

    boolean flag;
    int state;
    int position;
    /**
     * Daemon timer for the red-packet countdown ticks; onDestroy cancels it and sets it to null.
     */
    private Timer delayTimer = new Timer(true);

    int counter = 0;
    int index = 0;




    /**
     * GIF animations waiting to play, with the head currently playing; isGiftPlaying is true while
     * the head is on screen.
     */
    private ArrayList<LiveGiftBean.DataBean> giftQueue = new ArrayList<>();
    private boolean isGiftPlaying = false;

    private void showReportDialog(final String userId) {
        // A dialog is built when none exists or when no reasons have loaded yet, and
        // loadReportList shows it once the reasons arrive. Otherwise the existing dialog is shown
        // again.
        if (reportDialog == null || reportList.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, com.switter.fk.R.style.NoBgDialog);
            View view = LayoutInflater.from(this).inflate(com.switter.fk.R.layout.live_report_layout, null);
            builder.setView(view);

            reportDialog = builder.create();
            View space = view.findViewById(com.switter.fk.R.id.report_space);
            space.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportDialog.dismiss();
                }
            });
            view.findViewById(com.switter.fk.R.id.report_cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportDialog.dismiss();
                }
            });


            reportAdapter = new ReportAdapter(reportList, new ReportAdapter.OnReportClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reports the chosen reason about the userId captured when this dialog was
                    // built, then closes the dialog.
                    reportRoom(reportList.get(position).getContent(), userId);
                    reportDialog.dismiss();
                }
            });
            RecyclerView recycler = (RecyclerView) view.findViewById(com.switter.fk.R.id.report_recyclerView);
            recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
            DividerItemDecoration decoration = new DividerItemDecoration(this, 0);
            decoration.setDividerColor(com.switter.fk.R.color.color_f1f1f1);
            recycler.addItemDecoration(decoration);
            recycler.setAdapter(reportAdapter);
            loadReportList();
        } else {
            reportDialog.show();
        }
    }

    public static String getCurrentTimeString() {
        Date date = new Date();
        // yyyyMMddhhmmss stamp used in the recording file name.
        SimpleDateFormat matter1 = new SimpleDateFormat("yyyyMMddhhmmss");
        String nowTime = matter1.format(date);
        return nowTime;
    }


    /**
     * Reports entry with state "1" and leaving with "0". isbind carries the host-name value in
     * match rooms and "0" elsewhere. The request is not bound to the lifecycle, so the leave
     * report sent from onDestroy still gets its reply.
     */
    private void requestAccessRoom(final String state) {
        String isbind = "0";
        if (isRoomMuted()) {
            isbind = LiveRoomState.getHostName();
        }
        apiService.accessRoom(getUserId2(), getUserName2(), LiveRoomState.getAnchorId(), LiveRoomState.getRoomId(), roomId, state, anchorAvatarUrl, isbind)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AccessRoomData>() {
                    @Override
                    public void accept(AccessRoomData accessRoomData) throws Exception {
                        if (accessRoomData != null) {
                            // A "0001" reply while LiveRoomState has a pay status shuts a
                            // non-certified viewer out of a non-anchor room: the IM room is quit
                            // if it was entered, the activity finishes, and LiveExitEvent is
                            // posted.
                            if (!TextUtils.isEmpty(LiveRoomState.getPayStatus()) && !isAnchorRoom() && !isCertifiedUser() && "0001".equals(accessRoomData.getCode())) {
                                if (isLiving && messageSender != null) {
                                    messageSender.quitRoom();
                                }

                                finish();
                                EventBus.getDefault().post(new LiveExitEvent());
                            } else {
                                // On entry, the reply's details id is kept in anchorAvatarUrl and
                                // sent with later access calls. The reminder flag, the charm label
                                // in anchor rooms and the room ID label are also set from the
                                // reply.
                                if ("1".equals(state) && accessRoomData.getData() != null) {
                                    anchorAvatarUrl = accessRoomData.getData().getDerailsId();
                                    liveStatus2 = accessRoomData.getData().getRemind();
                                    if (isAnchorRoom()) {
                                        if (TextUtils.isEmpty(accessRoomData.getData().getCharm()) || (0.0 == NumberUtils.parseDouble(accessRoomData.getData().getCharm(), 0.0))) {
                                            binding.giftCountTv.setText("魅力有待发现");
                                        } else {
                                            binding.giftCountTv.setText("魅力·" + accessRoomData.getData().getCharm());
                                        }
                                        if ("1".equals(liveStatus2)) {
                                            binding.topTitleTv.setText("已设置提醒");
                                        } else {
                                            binding.topTitleTv.setText("开播提醒");
                                        }
                                    }
                                    binding.hostIdTv.setText("ID:" + accessRoomData.getData().getId());
                                }

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Draws a win banner from a JSON payload. Types 1 and 4 share one layout, type 2 has its own,
     * and type 3 plays an SVGA animation. Any other type, or type 3 with a missing field, shows
     * nothing and is dropped from its queue. Bad JSON is only logged; a bad image URL is logged and
     * dropped.
     */
    private void showWinScreen(String winScreeninfo) {

        try {
            // optString turns every missing field into an empty string.
            JSONObject json = new JSONObject(winScreeninfo);
            String type = json.optString("type");
            String user_img = json.optString("user_img");
            String user_name = json.optString("user_name");
            json.optString("nick_img");
            String nick_name = json.optString("nick_name");
            String message_1 = json.optString("message_1");
            String message_2 = json.optString("message_2");
            String message_3 = json.optString("message_3");
            String name = json.optString("name");
            String images = json.optString("images");
            String amount = json.optString("amount");
            String amount_unit = json.optString("amount_unit");
            Log.d("飘屏", "解析成功" + json.toString());

            // Types 1 and 4 fill in the text only when all seven fields are present; otherwise the
            // banner still slides, showing only its images.
            if (type.equals("1") || type.equals("4")) {
                final View view = getLayoutInflater().inflate(com.switter.fk.R.layout.view_layout_win_screen_type1, null);
                ImageView top = (ImageView) view.findViewById(com.switter.fk.R.id.top);
                ImageView head = (ImageView) view.findViewById(com.switter.fk.R.id.head);
                TextView text = (TextView) view.findViewById(com.switter.fk.R.id.text);
                if (!TextUtils.isEmpty(user_img)) {
                    // Images load only when present, with the default head as both placeholder and
                    // error image.
                    ImageLoader.loadHeadImage(head.getContext(), user_img, head, com.switter.fk.R.drawable.ic_head_default, com.switter.fk.R.drawable.ic_head_default);
                }
                if (!TextUtils.isEmpty(images)) {
                    ImageLoader.loadImage(top.getContext(), images, top, -1, -1, new Transformation[0]);
                }
                if (!TextUtils.isEmpty(message_1) && !TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(message_2) && !TextUtils.isEmpty(message_3) && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amount_unit) && !TextUtils.isEmpty(name)) {

                    // Text order: message_1, user name in red, message_2, gift name, a line break,
                    // message_3, then amount and unit in yellow.
                    text.setText(HtmlSpanBuilder.toSpannable(message_1 + HtmlSpanBuilder.formatText("#f95133", DensityUtil.spToPx(12), user_name) + message_2 + name + "\n" + message_3 + HtmlSpanBuilder.formatText("#f2da38", DensityUtil.spToPx(12), amount + amount_unit)));
                }
                // The banner view is added to llScreen, which slideAndHide empties at the end.
                binding.llScreen.addView(view);
                Log.d("飘屏", "开始动画");
                binding.llScreen.setVisibility(View.VISIBLE);
                // Start offset is screen width + 500 dp - text width. At 1080 pixels wide and 3
                // pixels per dp, a 300-pixel text starts 1080 + 1500 - 300 = 2280 pixels to the
                // right and slides to 0 over 4 seconds; slideAndHide then pops chatMessages2 and
                // starts the next banner.
                int width = measureTextWidth(user_name + message_1 + nick_name + message_2+name);
                int right = DensityUtil.getScreenWidth()+DensityUtil.dip2px(500)-width;
                slideAndHide(binding.llScreen, right, 0, 0, 0, 4000, 0, false);

            } else if (type.equals("2")) {
                View view = getLayoutInflater().inflate(com.switter.fk.R.layout.view_layout_win_screen_type2, null);
                RelativeLayout rl_bg =(RelativeLayout) view.findViewById(com.switter.fk.R.id.rl_bg);
                // The type 2 background sits 55 dp below the top of the container.
                LinearLayout.LayoutParams rl_params = (LinearLayout.LayoutParams) rl_bg.getLayoutParams();
                rl_params.setMargins(0,DensityUtil.dip2px(55),0,0);
                rl_bg.setLayoutParams(rl_params);
                ImageView head = (ImageView) view.findViewById(com.switter.fk.R.id.head);
                TextView text = (TextView) view.findViewById(com.switter.fk.R.id.text);
                if (!TextUtils.isEmpty(user_img)) {
                    ImageLoader.loadHeadImage(head.getContext(), user_img, head, com.switter.fk.R.drawable.ic_head_default, com.switter.fk.R.drawable.ic_head_default);
                }
                if (!TextUtils.isEmpty(message_1) && !TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(nick_name) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(message_2) && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amount_unit)) {
                    // Text order: user name in red, message_1, a line break, nick name in red,
                    // message_2, amount and unit, then gift name.
                    text.setText(HtmlSpanBuilder.toSpannable(HtmlSpanBuilder.formatText("#f95133", DensityUtil.spToPx(12), user_name) + message_1 + "\n" + HtmlSpanBuilder.formatText("#f95133", DensityUtil.spToPx(12), nick_name) + message_2 + amount + amount_unit + name));
                }
                binding.llScreen.addView(view);
                Log.d("飘屏", "开始动画");
                binding.llScreen.setVisibility(View.VISIBLE);
                // Only user_name and message_1 are measured for the start offset.
                int width = measureTextWidth(user_name + message_1);
                int right = DensityUtil.getScreenWidth()+DensityUtil.dip2px(500)-width;
                slideAndHide(binding.llScreen, right, 0, 0, 0, 4000, 0, false);
            } else if (type.equals("3") && !TextUtils.isEmpty(images) && !TextUtils.isEmpty(user_img) && !TextUtils.isEmpty(message_1) && !TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(message_2)) {
                // Type 3 plays an SVGA animation loaded from the given url
                binding.ivScreen.setVisibility(View.VISIBLE);

                // The parser downloads through the OkHttp thread set up by setSvgaUrlLoader.
                // onError switches to the main thread with runOnUiThread before touching any view.
                SVGAParser parser = new SVGAParser(this);
                setSvgaUrlLoader(parser);
                // new URL throws MalformedURLException for a bad images value, which is caught
                // below.
                parser.parse(new URL(images), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        binding.llScreen.setVisibility(View.VISIBLE);
                        // The drawable combines the parsed animation with the user image and a
                        // styled text: user name in red, then message_1, name and message_2 in
                        // white.
                        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem, buildSvgaEntity(user_img, HtmlSpanBuilder.toSpannable(HtmlSpanBuilder.formatText("#f95133", DensityUtil.spToPx(12), user_name) + HtmlSpanBuilder.formatText("#FFFFFF", DensityUtil.spToPx(12), message_1 + name + message_2))));

                        binding.ivScreen.setImageDrawable(drawable);
                        // Plays once, and onFinished moves the type 3 queue on.
                        binding.ivScreen.setLoops(1);

                        binding.ivScreen.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                            @Override
                            public void onFinished() {
                                // stopAnimation(true) clears the last frame before the view is
                                // hidden.
                                binding.ivScreen.stopAnimation(true);
                                binding.ivScreen.setVisibility(View.GONE);
                                Log.d("飘屏", "overcar");
                                Log.d("飘屏size,,removecar",""+carQueue.size() );
                                // The finished item is the head of carQueue. The next one starts
                                // only while the activity is not finishing, and an empty queue
                                // goes idle.
                                carQueue.remove(0);

                                // Play the next queued item, or mark the queue idle
                                if (carQueue.size() > 0&&!isFinishing()) {
                                    showWinScreen(carQueue.get(0));
                                }

                                if(carQueue.size() ==0){
                                    isCarIdle=true;
                                }

                            }


                            @Override
                            public void onStep(int i, double v) {

                            }

                            @Override
                            public void onRepeat() {

                            }

                            @Override
                            public void onPause() {

                            }
                        });
                        binding.ivScreen.startAnimation();
                        Log.d("飘屏", "开始动画");
                    }

                    @Override
                    public void onError() {
                        runOnUiThread(() -> {
                            binding.ivScreen.setVisibility(View.GONE);
                            advanceCarQueue();
                        });
                    }
                });
            } else if (type.equals("3")) {
                advanceCarQueue();
            } else {
                advanceHorseQueue();
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
            binding.ivScreen.setVisibility(View.GONE);
            advanceCarQueue();
        }


    }

    /**
     * Width in pixels of the text at a default Paint's size, rounded to the nearest integer; the
     * banner's real text size is not used.
     */
    private int measureTextWidth(String txt) {
        Paint p = new Paint();
        float baseWidth = p.measureText(txt);
        return (int) (Math.max(baseWidth, 0) + 0.5);
    }

    /**
     * Drops the finished type 3 banner, starts the next one unless the activity is finishing, and
     * marks the queue idle when it is empty.
     */
    private void advanceCarQueue() {
        if (carQueue.size() > 0) {
            carQueue.remove(0);
        }
        if (carQueue.size() > 0 && !isFinishing()) {
            showWinScreen(carQueue.get(0));
        }
        if (carQueue.size() == 0) {
            isCarIdle = true;
        }
    }

    /**
     * Same step for the other banner queue, except that idle is set before the next banner starts.
     */
    private void advanceHorseQueue() {
        if (chatMessages2.size() > 0) {
            chatMessages2.remove(0);
        }
        if (chatMessages2.size() == 0) {
            isHorseIdle = true;
        }
        if (chatMessages2.size() > 0 && !isFinishing()) {
            showWinScreen(chatMessages2.get(0));
        }
    }

    /**
     * Only a "0000" reply goes on to showRoomClosed. Any other code, a null reply or a request
     * error just closes the activity.
     */
    private void requestDropOutRoom(String isbind) {
        // Sends isbind and the recording name from dropOutType along with the user, room and
        // place.
        apiService.dropOutRoom(getUserId2(), getUserName2(), LiveRoomState.getRoomId(), roomId, isbind, dropOutType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DropOutRoomData>() {
                    @Override
                    public void accept(DropOutRoomData dropOutRoomData) throws Exception {
                        if (dropOutRoomData != null && "0000".equals(dropOutRoomData.getCode())) {
                            showRoomClosed(dropOutRoomData, null);
                        } else {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finish();
                    }
                });
    }


    /**
     * One bomb popup is reused and shown over the bottom line with the sender's text.
     */
    private void showScreenBomb(String som) {
        if (screenBombPopWindow == null) {
            screenBombPopWindow = new ScreenBombPopWindow(this);
        }
        screenBombPopWindow.show(binding.bottomLineView, som);
    }


    private void enqueueGiftAnimation(String location) {
        // An empty location adds nothing; it only starts the next queued GIF when none is playing.
        // The GIF plays through Glide's view target with a loop count of 1, and giftHandler ends
        // it after 5 seconds.
        if (!TextUtils.isEmpty(location))
            giftQueue.add(new LiveGiftBean.DataBean(location));
        if (giftQueue.size() > 0 && !isGiftPlaying) {
            isGiftPlaying = true;
            Glide.with(this).load(giftQueue.get(0).getGIFT_GIF_LOCATION()).into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(binding.giftGifIv, 1));
            giftHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }


    /**
     * Raw AsyncTask whose doInBackground calls Glide's blocking get() off the main thread for a
     * 120 x 120 center crop into shareBitmap, the WeChat share image. An interrupted or failed
     * load leaves the previous value in place.
     */
    private void loadSmallAvatar(final String url) {
        new AsyncTask() {
            protected Bitmap loadBitmap(Void... params) {
                try {
                    shareBitmap = Glide.with(LiveActivity.this).load(url).asBitmap().centerCrop().into(120, 120).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return shareBitmap;
            }

            protected void onBitmapLoaded(Bitmap bitmap) {
                super.onPostExecute(bitmap);
            }


            // These two raw-typed methods are the real AsyncTask overrides; loadBitmap and
            // onBitmapLoaded are helpers they call.
            protected Object doInBackground(Object[] params) {
                return this.loadBitmap((Void[]) params);
            }

            protected void onPostExecute(Object bitmap) {
                this.onBitmapLoaded((Bitmap) bitmap);
            }

        }.execute(new Void[0]);
    }

    /**
     * Same as loadSmallAvatar, but 200 x 200 into shareBitmap2, the Weibo share image.
     */
    private void loadLargeAvatar(final String url) {
        new AsyncTask() {
            protected Bitmap loadBitmap(Void... params) {
                try {
                    shareBitmap2 = Glide.with(LiveActivity.this).load(url).asBitmap().centerCrop().into(200, 200).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return shareBitmap2;
            }

            protected void onBitmapLoaded(Bitmap bitmap) {
                super.onPostExecute(bitmap);
            }


            protected Object doInBackground(Object[] params) {
                return this.loadBitmap((Void[]) params);
            }

            protected void onPostExecute(Object bitmap) {
                this.onBitmapLoaded((Bitmap) bitmap);
            }

        }.execute(new Void[0]);
    }



    /**
     * "true" asks for the packet status: status "1" with remaining seconds shows the countdown,
     * and anything else hides the rule area. "false" opens the packet and shows the gold count,
     * passing the remaining seconds so closing the dialog can restart the countdown.
     */
    private void requestRedPacket(final String type) {
        apiService.getRedPackage(getUserName2(), type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).
                subscribe(new Consumer<RedPackage>() {
                    @Override
                    public void accept(RedPackage redPackage) throws Exception {
                        if (redPackage != null && "0000".equals(redPackage.getCode())) {
                            if ("true".equals(type)) {
                                if ("1".equals(redPackage.getData().getStatus()) && !TextUtils.isEmpty(redPackage.getData().getLeftSeconds())) {
                                    binding.ruleLl.setVisibility(View.VISIBLE);
                                    binding.packetCountdownTv.setVisibility(View.VISIBLE);
                                    binding.packetOpenTv.setVisibility(View.GONE);
                                    startCountdown(redPackage.getData().getLeftSeconds());
                                } else {
                                    binding.ruleLl.setVisibility(View.GONE);
                                }
                            } else {
                                showPacketDialog(redPackage.getData().getGoldCount(), false, redPackage.getData().getLeftSeconds()).show();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }

    private void startCountdown(String leftSeconds) {
        // Draws the first value at once, e.g. 125 becomes 2'5" with unpadded seconds, and ticks
        // only when the value is above 0. A new countdown cancels the previous task.
        countdownSeconds = Integer.parseInt(leftSeconds);
        if (countdownSeconds >= 60) {
            binding.packetCountdownTv.setText("" + countdownSeconds / 60 + "'" + countdownSeconds % 60 + "\"");
        } else {
            binding.packetCountdownTv.setText(countdownSeconds + "\"");
        }

        if (countdownSeconds > 0) {
            if (countdownTask2 != null) {
                countdownTask2.cancel();
            }
            // Ticks once a second; the handler refreshes the countdown text
            countdownTask2 = new TimerTask() {
                @Override
                public void run() {
                    // This runs on delayTimer's background thread. The view is only touched
                    // through handler's message 6.
                    countdownSeconds--;
                    handler.sendEmptyMessage(6);
                }
            };
            // The first tick comes after 1 second and then every second, on delayTimer's
            // background thread.
            delayTimer.schedule(countdownTask2, 1000, 1000);
        }
    }

    private int countdownSeconds2 =30;
    private boolean isPlayerPaused=false;
    private String roomFlag="0";

    /**
     * Claims a rain packet by id. "0000" shows the gold won with no countdown afterwards, "0620"
     * shows the dialog_live_packet_slow dialog, and any other code shows the server message as a
     * toast.
     */
    private void receiveRedPacket(String pkgId) {
        apiService.getRedPacket(getUserId2(),pkgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<RedPackage>(){
                      public void onRedPacketResult(RedPackage rp) {
                          if(rp!=null){
                              if("0000".equals(rp.getCode())){
                                  showPacketDialog(rp.getData().getGoldCount(),true,"").show();
                              }else if("0620".equals(rp.getCode())){
                                  createPacketDialog().show();
                              }else{
                                  showToast(rp.getMessage());
                              }
                          }
                      }

                      @Override
                      public void accept(RedPackage baseStatus) throws Exception {
                          onRedPacketResult(baseStatus);
                      }
                  }, new Consumer<Throwable>() {

                      public void onRequestError(@NonNull Throwable throwable) throws Exception {
                      }

                      @Override
                      public void accept(@NonNull Throwable throwable) throws Exception {
                          onRequestError(throwable);
                      }
                  });
    }

    /**
     * Toggles follow on the server. On "0000" the local state flips, and a new follow also
     * broadcasts command 2069 and adds a type 9 line. The server message is shown for any reply.
     */
    private void toggleAttention(String anchor){
        apiService.getAttentionStatus(getUserId2(),anchor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<BaseStatus>() {
                    public void onStatusResult(BaseStatus status) {
                        if(status!=null){
                            if("0000".equals(status.getCode())){
                                if("1".equals(attentionState)){
                                    attentionState="0";
                                    binding.bottomTitleTv.setVisibility(View.VISIBLE);
                                }else{
                                    attentionState="1";
                                    binding.bottomTitleTv.setVisibility(View.GONE);
                                    messageSender.sendCommand(2069,"");
                                    addMessage(getNickName2(),getString(R.string.str_attention_smg),9,getUserLevel(),getOfficialFlag());
                                }
                            }
                            showToast(status.getMessage());
                        }
                    }

                    @Override
                    public void accept(BaseStatus baseStatus) throws Exception {
                        onStatusResult(baseStatus);
                    }
                }, new Consumer<Throwable>() {
                    public void onRequestError(@NonNull Throwable throwable) throws Exception {
                    }

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onRequestError(throwable);
                    }
                });
    }

    /**
     * For a lucky gift the server reports the most it can return, and this is shown as a toast
     * only when isLuckGift is "1".
     */
    private void showLuckyMost(String gameId){
        apiService.getLuckyMost(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<LuckyMost>() {
                    public void onLuckyMostResult(LuckyMost luckyMost) throws Exception {
                        if(luckyMost!=null&&"0000".equals(luckyMost.getCode())&&"1".equals(luckyMost.getIsLuckGift())){
                            showToast("最多可获得"+luckyMost.getReturnAccount()+"金豆");
                        }
                    }

                    @Override
                    public void accept(LuckyMost luckyMost) throws Exception {
                        onLuckyMostResult(luckyMost);
                    }
                },new ErrorToastConsumer(this));
    }

    /**
     * Loads profiles for the semicolon-separated ids and keeps them in memberList.
     */
    private void loadMemberList(String anchor){
        apiService.getRoomMembers(anchor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<LiveMemberBean>() {
                    public void onMemberListResult(LiveMemberBean liveMemberBean) {
                        if(liveMemberBean!=null&&"0000".equals(liveMemberBean.getCode())&&liveMemberBean.getDataList()!=null){
                            memberList.clear();
                            // Only the first 10 profiles are kept.
                            if(liveMemberBean.getDataList().size()>10){
                                memberList.addAll(liveMemberBean.getDataList().subList(0,10));
                            }else{
                                memberList.addAll(liveMemberBean.getDataList());
                            }
                            if(memberAdapter!=null){
                                memberAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void accept(LiveMemberBean liveMemberBean) throws Exception {
                        onMemberListResult(liveMemberBean);
                    }
                }, new Consumer<Throwable>() {

                    public void onRequestError(Throwable throwable) {

                    }

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onRequestError(throwable);
                    }
                });
    }

    /**
     * Looks up the member's silence end time in seconds and opens the user popup as silenced while
     * that time is still in the future. An empty result opens the popup unsilenced, and a result
     * without this user opens nothing.
     */
    private void checkMemberSilence(String anchor){
        List<String> ids=new ArrayList<>();
        ids.add(anchor);
        TIMGroupManager.getInstance().getGroupMembersInfo(String.valueOf(LiveRoomState.getRoomId()), ids, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                for (TIMGroupMemberInfo memberInfo:timGroupMemberInfos){
                    // Other members in the reply are skipped; the first match decides and returns.
                    if(!memberInfo.getUser().equals(anchor)){
                        continue;
                    }
                    if(memberInfo.getSilenceSeconds()>System.currentTimeMillis()/1000){
                        showUserPopup(anchor,true).show2(binding.container);
                    }else{
                        showUserPopup(anchor,false).show2(binding.container);
                    }
                    return;
                }
                if(timGroupMemberInfos.size()==0){
                    showUserPopup(anchor,false).show2(binding.container);
                }
            }
        });
    }

    /**
     * Game types 12, 13 and 16 each select a reward game id, and any other type sends an empty id.
     * On success the reward dialog opens with a 5-second auto-close.
     */
    private void loadLivingReward(String userId){
        String gameId="";
        if(LiveRoomState.getGameType().equals("12")){
            gameId="0001";
        }else if(LiveRoomState.getGameType().equals("13")){
            gameId="0007";
        }else if(LiveRoomState.getGameType().equals("16")){
            gameId="0008";
        }
        apiService.getLivingReward(getUserName2(),userId,gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<LivingRewardDialogData>() {
                    public void onRewardResult(LivingRewardDialogData data) {
                        if(data!=null&&"0000".equals(data.getCode())){
                            // The gift list is copied into a new list that the dialog can mark.
                            ArrayList list=new ArrayList<>();
                            list.addAll(data.getGiftInfo());
                            CountDownHelper countDownHelper=new CountDownHelper(5000,1000);
                            showRewardDialog(list,countDownHelper).show();
                            // The timer starts after the dialog shows, and its onFinish dismisses
                            // the dialog 5 seconds later.
                            countDownHelper.start();
                        }
                    }

                    @Override
                    public void accept(LivingRewardDialogData livingRewardDialogData) throws Exception {
                        onRewardResult(livingRewardDialogData);
                    }
                }, new Consumer<Throwable>() {
                    public void onRequestError(@NonNull Throwable throwable) throws Exception {
                    }

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onRequestError(throwable);
                    }
                });
    }

    /**
     * Callers pass, in order, the display name, the text, the line type, the level and the
     * official flag, which land in the MediaInfo's cover, tag, type, url and name. Line types used
     * in this class include 0 chat, 1 join or share, 5 notice, 6 system, 7 commentary or level, 8
     * gift, 9 follow, 10 silence, 11 win, 12 phone prompt, 13 page message and 14 lucky gift.
     */
    public void addMessage(String avatar,String nickname,int type,String userId,String msg){
        MediaInfo media = new MediaInfo();
        media.setCover(avatar);
        media.setTag(nickname);
        media.setName(msg);
        media.setUrl(userId);
        media.setType(type);
        enqueueMessage(media);
    }

    /**
     * InputTextDialog shows each sent or received text through this, as a chat line of type 0.
     */
    public void addChatMessage(String content, String nickName, String userLevel, String official) {
        addMessage(nickName, content, 0, userLevel, official);
    }

    @Override
    public void onHorseBetMessage(String betInfo, String userId, String msg) {
        // betInfo is colon-separated. With at least four parts and 6666 in the second, the fourth
        // part is queued as a red-packet id and a rain starts unless one is already running, e.g.
        // 2:6666:Tom:p1 queues p1.
        String[] split=betInfo.split(":");
        // "6666" marks a bet that triggers the red rain and the screen bomb
        if(split.length>3){
            if(split[1].equals("6666")){
                chatMessages.add(split[3]);
                if(!hasPendingRefresh){
                    startRedRain();
                }
            }
        }
        // Certified users see each bet as a chat line naming the horse, e.g. 3:500:Tom gives Tom
        // the line 投注萌萌500金豆.
        if(isCertifiedUser()){
            if(split.length>2){
                addMessage(split[2],"投注"+getAnimalName(split[0])+split[1]+"金豆",0,userId,msg);
            }
        }
        // With the horse popup open, the bet also goes to the popup, and a 6666 bet plays the bomb
        // sound and shows the bomb with the sender's name.
        if(horsePopup !=null &&horsePopup.isShowing()){
            horsePopup.showMessage(betInfo);
            if(split.length>2&&split[1].equals("6666")){
                playSound(barrageSoundId);
                showScreenBomb(split[2]);
            }
        }
    }

    /**
     * Plays at full left and right volume with priority 0, no loop and normal rate; nothing plays
     * after onDestroy has released the pool.
     */
    public void playSound(int sound) {
        if (soundPool != null ) {
            float streamVolumeCurrent = 1;
            float streamVolumeMax = 1;
            soundPool.play(sound, streamVolumeCurrent / streamVolumeMax, streamVolumeCurrent / streamVolumeMax,
                    0, 0, 1f);
        }
    }

    /**
     * 加入直播间回调
     * @param roleType
     * @param isSucc
     */
    @Override
    public void onEnterRoomComplete(int roleType, boolean isSucc) {
        // Sets up the first video view with rotation on, and its first-frame callback removes the
        // loading image.
        avRootView.getViewByIndex(0).setRotate(true);
        avRootView.getViewByIndex(0).setVideoListener(new VideoListener() {
            @Override
            public void onFirstFrameRecved(int i, int i1, int i2, String s) {
                binding.loadingIv.setImageBitmap(null);
                isFirstFrameReceived=true;
                binding.loadingIv.setVisibility(View.GONE);
                LogUtil.log(TAG,"loading gone");
            }

            @Override
            public void onHasVideo(String s, int i) {

            }

            @Override
            public void onNoVideo(String s, int i) {

            }
        });
        // These flags are set whether or not entry succeeded.
        isLiving=true;
        isPlayerPaused =true;
        isClosing=true;
        if (isSucc) {
            // Role 1 runs the host side: charm refresh, a heartbeat every 10 seconds after 100 ms,
            // a saved living flag, recording, and, after 2 seconds, the saved whitening and beauty
            // levels (defaults 30 and 65) applied to the SDK.
            if (roleType == 1) {
                startCharmTimer();
                // The host's name label shows their own user id.
                binding.liveHostnameTv.setText(LiveUserManager.getInstance().getUserId());
                heartbeatTimer = new Timer(true);
                heartbeatTask = new HeartBeatTask();
                // The first beat comes after 100 ms, then one every 10 seconds, on a daemon timer.
                heartbeatTimer.schedule(heartbeatTask, 100, 10000);
                LiveLogger.log(TAG,"createlive enterRoomComplete isSucc"+isSucc);
                // A "living" flag is written to the "data" preferences file.
                SharedPreferences sharedPreferences=getSharedPreferences("data",MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putBoolean("living",true);
                editor.apply();
                startRecording();
                // Applies the levels only if the activity is still open and both sliders exist;
                // initBeautyPopup creates the sliders for certified users.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isFinishing()&&whiteSeekBar !=null&& beautySeekBar !=null){
                            countdownSeconds2 = PreferenceUtil.getInt(LiveActivity.this, "live_host_white", 30);
                            beautyLevel =PreferenceUtil.getInt(LiveActivity.this,"live_host_beauty",65);
                            ILiveSDK.getInstance().getAvVideoCtrl().inputWhiteningParam(calcScale(countdownSeconds2));
                            ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(calcScale(beautyLevel));
                        }
                    }
                }, 2000);
            } else {
                loadLiveNotice();
                // Other roles load the notice and broadcast command 1 with their own member info.
                // The "official " preference key is read with its trailing space, as in the
                // class's other reads of it.
                messageSender.sendCommand(1,new LiveMemberBean.DataListBean(getMidImage(),getNickName2(),getUserLevel(),PreferenceUtil.getString(CaiboApp.getInstance(),"recharge",""),PreferenceUtil.getString(CaiboApp.getInstance(),"official ","")).toString());
            }
            // Shared entry steps: start report with retries, access report, member row, packet
            // status, follow state, and the lower egg game 22.
            retryStartRoom();
            requestAccessRoom("1");
            loadGroupMembers(false,"");
            if(isLoggedIn()){
                requestRedPacket("true");
            }
            if(isLoggedIn()&&!isCertifiedUser()){
                loadFollowState();
            }
            if(isLoggedIn()){
                loadGameUrl("22",0,"","");
            }
            // In a game room without a member count, a logged-in host opens the game panel at
            // once, and so does a viewer who has already seen the clean-screen guide.
            if(isLoggedIn()&&(isRoomLocked()&&!LiveRoomState.hasMemberCount())){
                if(isCertifiedUser()){
                    chatController.onGameClick();
                }else if(!PreferenceUtil.getBoolean(this,"live_splash_clean")){
                    chatController.onGameClick();
                }
            }
        }
        // If the activity began finishing during entry, the IM room is left again.
        if(isFinishing()&&messageSender !=null){
            messageSender.quitRoom();
        }
        // An open close dialog is dismissed after entry.
        if(closeDialog!=null&&closeDialog.isShowing()){
            closeDialog.dismiss();
        }
    }

    @Override
    public void onRoomLeave(int roleType, boolean isSucc, LiveRoomResult liveRoomResult) {
        isLiving=false;
        // A failed or missing leave result sends the close request in the user's own room, unless
        // the user chose to close, which sets isBlocked. A successful leave starts the live
        // relogin.
        if((liveRoomResult ==null||!liveRoomResult.success)&&!isBlocked){
            if(isSelfRoom()){
                requestCloseRoom();
            }
        }
        if(liveRoomResult!=null&& liveRoomResult.success){
            CaiboApp.getInstance().startLiveRelogin();
        }
    }

    @Override
    public void onMessageLinkBreak() {
        // After the message link drops, a certified user's account is stored as both the live and
        // the host account. The relogin flags are set to done and not active, and the room is
        // entered again.
        if(isCertifiedUser()){
            LiveRoomState.setLiveAccount(LiveUserManager.getInstance().getUserId());
            LiveRoomState.setHostAccount(LiveUserManager.getInstance().getUserId());
        }
        CaiboApp.getInstance().setLiveReloginDone(true);
        CaiboApp.getInstance().setLiveReloginActive(false);
        if(!isFinishing()){
            enterRoom();
        }
    }

    /**
     * Slides a view with a TranslateAnimation. At the end the view is laid out at its end
     * position, or at its original place when needLayout is set, then hidden; the banner container
     * is emptied and the head of chatMessages2 popped so the next banner can start.
     */
    public void slideAndHide(final View view,final float fromX,final float toX,final float fromY,final float toY,int duration, int startoffset,final boolean needLayout){
        TranslateAnimation animation=new TranslateAnimation(fromX,toX,fromY,toY);
        animation.setInterpolator(new SlideInterpolator());
        animation.setDuration(duration);
        animation.setStartOffset(startoffset);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int offsetX=(int)(toX-fromX);
                int offsetY=(int)(toY-fromY);
                int left=view.getLeft();
                int top=view.getTop();
                int width=view.getWidth();
                int height=view.getHeight();
                view.clearAnimation();
                if(!needLayout){
                    int right=left+offsetX+width;
                    int bottom=top+offsetY+height;
                    view.layout(left+offsetX, top+offsetY, right, bottom);
                }else{
                    view.layout(left, top, left + width, top + height);
                }
                view.clearAnimation();
                view.setVisibility(View.GONE);
                binding.llScreen.removeAllViews();
                Log.d("飘屏","over");
                chatMessages2.remove(0);
                Log.d("飘屏size,,remove",""+chatMessages2.size());
                Log.d("飘屏size,,remove",""+chatMessages2.size());
                if(chatMessages2.size()==0){
                    isHorseIdle=true;
                }
                if(chatMessages2.size()>0&&!isFinishing()){
                    showWinScreen(chatMessages2.get(0));
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * 状态变更回调
     */
    @Override
    public void onPlayStateChanged(boolean state) {

    }

    /**
     * 用户流入流出回调
     */
    @Override
    public void onGroupMembers(boolean enterGroup,List<String> mems) {
        String memberId=enterGroup&&mems.size()>0?mems.get(0):"";
        messageSender.quitRoom();
        requestDropOutRoom(memberId);
    }

    @Override
    public void onMemberLeave(String userId, String userName) {

    }

    @Override
    public void onCloseNotice(String liveAccount) {

    }

    @Override
    public void onRoomNotice(String notice) {

    }

    @Override
    public void onRoomStatusChanged(String msgType, int voteCount, String content) {
        CaiboApp.getInstance().setLiveReloginDone(false);
        CaiboApp.getInstance().setLiveReloginActive(false);
    }

    @Override
    public void onMemberExit(String userId, String userName, String head) {
        if(LiveRoomState.getPageSize()>=1){
            LiveRoomState.setPageSize(LiveRoomState.getPageSize()-1);
            binding.liveMemberNumTv.setText(LiveRoomState.getPageSize()+"人");
            loadGroupMembers(true,userId);
        }
    }

    @Override
    public void onSendMessage(String name, String id, String text, String userId) {
        if(name!=null){
            addMessage(id,name,0,text,userId);
        }
    }

    @Override
    public void onSilenceEnd(String s, String time) {
        binding.hostLeaveIv.setVisibility(View.GONE);
    }

    static class CloseHostGiftAdapter extends BaseRecyclerAdapter<GiftItemBinding>{
        private ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts=new ArrayList<>();

        public CloseHostGiftAdapter(ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts) {
            super(R.layout.live_close_host_gift);
            this.gifts = gifts;
        }

        @Override
        protected void onBindItem(BaseViewHolder<GiftItemBinding> holder, int position) {
            DropOutRoomData.DataBean.GiftEntity giftEntity=gifts.get(position);
            holder.binding.giftCountTv.setText("x"+giftEntity.getGift_count());
            ImageLoader.loadImage(holder.binding.giftIv.getContext(),giftEntity.getGift_img(),holder.binding.giftIv,R.drawable.ic_head_default,-1);
        }

        @Override
        public int getItemCount() {
            return (gifts==null||gifts.isEmpty())?0:gifts.size();
        }
    }

    boolean switchState;

    private boolean isReady = false;

    private String extraText = "";

    int count = 0;

    @Override
    public void onMemberJoin(String userId, String nick, String faceUrl, String s) {
        Random random = new Random();
        int pageSize = LiveRoomState.getPageSize();
        LiveRoomState.setPageSize(pageSize + random.nextInt(10));
        binding.liveMemberNumTv.setText(LiveRoomState.getPageSize() + "人");
        for (int i = 0; i < memberList.size(); i++) {
            if (userId.equals(memberList.get(i).getNick_name())) {
                return;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(faceUrl);
            String image = jsonObject.optString("nick_name");
            String iv_image2 = jsonObject.optString("imageURL");
            String level = jsonObject.optString("user_level");
            String recharge = jsonObject.optString("recharge");
            if ("".equals(recharge)) {
                recharge = "0";
            }
            addMessage(TextUtils.isEmpty(nick) ? userId : nick, getString(R.string.str_join_live), 1, level, s);

            if (userId.startsWith("游客")) {
                return;
            }
            // Keeps memberList sorted by recharge, highest first: the newcomer goes in before the
            // first member whose recharge is not higher. If the list is empty or every member
            // outranks the newcomer, it is appended while the list holds fewer than 10.
            boolean inserted = false;
            for (int i = 0; i < memberList.size(); i++) {
                if (Double.parseDouble(recharge) >= Double.parseDouble(memberList.get(i).getRecharge())) {
                    memberList.add(i, new LiveMemberBean.DataListBean(iv_image2.replace("\\", "/"), image, level, recharge, s));
                    inserted = true;
                    break;
                }
            }
            if (!inserted && memberList.size() < 10) {
                memberList.add(new LiveMemberBean.DataListBean(iv_image2.replace("\\", "/"), image, level, recharge, s));
            }
            // keep only the top 10 members
            if (memberList.size() > 10) {
                ArrayList<LiveMemberBean.DataListBean> temp = new ArrayList<>();
                temp.addAll(memberList.subList(0, 10));
                memberList.clear();
                memberList.addAll(temp);
            }
            if (memberAdapter != null) {
                memberAdapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearGiftAnimation() {
        binding.heartLayout.clear();
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onChatMessage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String TYPE = jsonObject.optString("type");
            if (TYPE.equals("3")) {
                carQueue.add(jsonStr);
            } else {
                chatMessages2.add(jsonStr);
            }
            if (chatMessages2.indexOf(jsonStr) == 0 && isHorseIdle) {
                isHorseIdle = false;
                Log.d("飘屏", "    start");
                showWinScreen(jsonStr);
            }
            if (carQueue.indexOf(jsonStr) == 0 && isCarIdle) {
                isCarIdle = false;
                Log.d("飘屏", "    startcar");
                showWinScreen(jsonStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShareNotice(String nick, String level, String fbchId) {
        addMessage(nick, getString(R.string.str_share_smg), 1, level, fbchId);
    }

    @Override
    public void onSilenceNotice(String userName, String fbch_id) {
        addMessage(userName, getString(R.string.str_silence_smg), 10, "", "");
    }

    @Override
    public void onBetMessage(String msg, String level, String fbchId) {
        if (matchFragment != null) {
            matchFragment.setMatchData(msg, binding.container);
        }
        String[] split = msg.split(":");
        if (isCertifiedUser() && split.length > 2) {
            addMessage(split[2], "投注" + split[0] + " " + split[1] + "金豆", 0, level, fbchId);
        }
    }

    @Override
    public void onSilenceNormalNotice(String userName, String fbch_id) {
        addMessage(userName, getString(R.string.str_silence_smg_nor), 10, "", "");
    }

    @Override
    public void onSystemNotice(String msg, String level, String fbchId) {
        addMessage("", msg, 6, level, fbchId);
    }

    @Override
    public void onGiftMessage(String giftName, String nick, String level, String fbchId) {
        try {
            JSONObject jsonObject = new JSONObject(giftName);
            String GIFT_NAME = jsonObject.optString("GIFT_NAME", "");
            String GIFT_LOGO_LOCATION = jsonObject.optString("GIFT_LOGO_LOCATION", "");
            String GIFT_GIF_LOCATION = jsonObject.optString("GIFT_GIF_LOCATION", "");
            String GIFT_COUNT = jsonObject.optString("GIFT_COUNT", "1");
            String GIFT_ISCONTINUE = jsonObject.optString("GIFT_ISCONTINUE", "");
            String TYPE = jsonObject.optString("TYPE", "");
            JSONArray array = jsonObject.optJSONArray("luckGiftLotteryList");
            String luckyContent1 = jsonObject.optString("luckyContent1", "");
            String luckyContent2 = jsonObject.optString("luckyContent2", "");
            String luckyContent3 = jsonObject.optString("luckyContent3", "");
            ArrayList<LiveGiftGiveBean.LuckGiftLotteryListBean> luckGiftLotteryList = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonOb = array.optJSONObject(i);
                    if (!TextUtils.isEmpty(jsonOb.optString("image"))) {
                        luckGiftLotteryList.add(new LiveGiftGiveBean.LuckGiftLotteryListBean(jsonOb.optString("image")));
                    }
                }
            }
            if ("4".equals(TYPE)) {
                if (!TextUtils.isEmpty(luckyContent1)) {
                    addMessage(luckyContent1, luckyContent2 + "<>" + luckyContent3, 14, level, fbchId);
                }
            } else {
                addMessage(nick, "我送了" + GIFT_COUNT + "个" + GIFT_NAME, 8, level, fbchId);
            }
            showGift(createGiftSendModel(nick, GIFT_NAME, GIFT_LOGO_LOCATION.replace("\\", "/"), NumberUtils.toInt(GIFT_COUNT, 1), luckGiftLotteryList, GIFT_ISCONTINUE));
            if (!TextUtils.isEmpty(GIFT_GIF_LOCATION)) {
                enqueueGiftAnimation(GIFT_GIF_LOCATION);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGameMessage(String name, String content, String level, String fbchId) {
        if (isCertifiedUser()) {
            addMessage(name, content, 0, level, fbchId);
        }
    }

    @Override
    public void onAttentionNotice(String name, String money, String level, String fbchId) {
        addMessage(name, getString(R.string.str_attention_smg), 9, level, fbchId);
    }

    @Override
    public void onRoomExit() {
        if (horsePopup != null && horsePopup.isShowing()) {
            horsePopup.dismiss();
        }
        requestCloseRoom();
    }

    @Override
    public void onUserLevelMessage(String levelMsg) {
        try {
            JSONObject jsonObject = new JSONObject(levelMsg);
            jsonObject.optString("type");
            String user = jsonObject.optString("user_name");
            String user_level = jsonObject.optString("message_1");
            String upgrade = jsonObject.optString("message_2");
            String upgradeNext = jsonObject.optString("message_3");
            String level = jsonObject.optString("message_4");
            String recharge = jsonObject.optString("message_5");
            if (user.equals(getNickName2())) {
                PreferenceUtil.putString(CaiboApp.getInstance(), "userlevel", level);
                PreferenceUtil.putString(CaiboApp.getInstance(), "recharge", recharge);
                // 更新tx IM个人资料
                TIMFriendshipManager.getInstance().setSelfSignature(new UserLevelInfo(level, PreferenceUtil.getString(LiveActivity.this, "official ", "")).toString(), new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }

            if (!TextUtils.isEmpty(user)) {
                if (user.equals(getNickName2())) {
                    if (!TextUtils.isEmpty(upgrade) && !TextUtils.isEmpty(upgradeNext)) {
                        buildUpgradeDialog(upgrade, upgradeNext).show();
                    }
                }
                if (!TextUtils.isEmpty(user_level)) {
                    addMessage("", user_level, 7, "", "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAnimalName(String animalCode) {
        switch (animalCode) {
            case "1":
                return "赤兔";
            case "2":
                return "汗血";
            case "3":
                return "萌萌";
            case "4":
                return "映月";
            case "5":
                return "聪聪";
            default:
                return "";
        }
    }

    public void openCrazyLiveHome() {
        startActivity(new Intent(this, CrazyLiveHomeActivity.class));
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    public LiveHorsePopwindow getHorsePopwindow() {
        if (horsePopup == null) {
            horsePopup = new LiveHorsePopwindow(this, LiveRoomState.getRoomId(), roomId);
            horsePopup.setListener(new LiveHorsePopwindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // A refresh that arrived while the popup was open is run now through message 7
                    // on handler.
                    if (hasPendingRefresh)
                        handler.sendEmptyMessage(7);

                    if (binding.makeMsgUpView.getVisibility() == View.VISIBLE) {
                        binding.makeMsgUpView.setVisibility(View.GONE);
                    }

                    if (PreferenceUtil.getBoolean(LiveActivity.this, "live_game_show")) {
                        if (isCertifiedUser()) {
                            binding.guideGameShowHost.setVisibility(View.VISIBLE);
                            binding.guideGameShowMember.setVisibility(View.GONE);
                        } else {
                            binding.guideGameShowHost.setVisibility(View.GONE);
                            binding.guideGameShowMember.setVisibility(View.VISIBLE);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.guideGameShowHost.setVisibility(View.GONE);
                                binding.guideGameShowMember.setVisibility(View.GONE);
                                PreferenceUtil.putBoolean(LiveActivity.this, "live_game_show", false);
                            }
                        }, 2000);
                    }
                }
            });
        }
        return horsePopup;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveLoginSucc(ChatRefreshEvent event) {
        LogUtil.log(TAG, "livelogin success");
        if (loadingState <= 3) {
            loadingState++;
            enterRoom();
        } else {
            isLiving = false;
            if (isSelfRoom()) {
                requestCloseRoom();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucc(LoginSuccessEvent event) {
        messageSender.login(new ILiveCallBack() {
            @Override
            public void onSuccess(Object o) {
                isFirstFrameReceived = false;
                startService(new Intent(LiveActivity.this, LiveLoginIntentService.class));
            }

            @Override
            public void onError(String
                                        module, int errCode, String errMsg) {
                startService(new Intent(LiveActivity.this, LiveLoginIntentService.class));
            }

        });
    }

    /**
     * The IM login that checkLoginState starts through roomController reports here. Success is
     * announced with ChatRefreshEvent, as the live login service does, so liveLoginSucc enters
     * the room.
     */
    @Override
    public void onLoginSuccess() {
        EventBus.getDefault().post(new ChatRefreshEvent());
    }

    @Override
    public void onLoginFailed(String module, int errCode, String errMsg) {
        showToast(errMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        // QQ share results arrive under request code 10100
        if ((requestCode == 10100 &&
                (resultCode == 10103 || resultCode == 10104 || resultCode == 11103))) {
            Tencent.handleResultData(data, qqShareListener);
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.liveWebView.getVisibility() == View.VISIBLE) {
            binding.liveWebView.setVisibility(View.GONE);
            binding.liveWebView.loadUrl("about:blank");
            binding.liveWebView.clearHistory();
            binding.liveWebView.clearCache(true);
        } else if (horsePopup != null && horsePopup.isShowing()) {
            horsePopup.dismiss();
        } else if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else if (userPopup != null && userPopup.isShowing()) {
            userPopup.hide();
        } else if (isLiving) {
            isPlayerPaused = false;
            chatController.onCloseClick();
        } else {
            clearMessages();
            finish();
        }
    }

    boolean fromNotification;

    private Disposable reportDisposable;
    private TimerTask scheduleTask;
    private boolean keepWebView;
    private Disposable timerDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStackUtils.addActivity(this, getClass());
        soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
        barrageSoundId = soundPool.load(this, R.raw.livehorse_screenbomb, 1);
        cheerSoundId = soundPool.load(this, R.raw.live_cheer, 1);
        lipaoSoundId = soundPool.load(this, R.raw.live_lipao, 1);

        Bundle bundle = getIntent().getExtras();
        roomId = bundle.getString("placeid", "");
        if (roomId == null) {
            roomId = "";
        }

        fromNotification = bundle.getBoolean("fromnotification", false);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live);
        screenWidth = DensityUtil.getScreenWidth();
        videoHeight = screenWidth * 440 / 750;

        int screenHeight = DensityUtil.getScreenHeight();
        smallWindowWidth = screenWidth * 150 / 720;

        pendingState = screenHeight * 195 / 1280;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            ((ViewGroup.MarginLayoutParams) binding.liveToolbar.getLayoutParams()).topMargin = DensityUtil.getStatusBarHeight();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(0x00000000);
            int mStatusBarHeight = DensityUtil.getStatusBarHeight();
            //这里布局的高度加一个状态栏的高度
            binding.liveToolbar.getLayoutParams().height = binding.liveToolbar.getLayoutParams().height + mStatusBarHeight;
            //上内边距增加一个状态栏的高度
            binding.liveToolbar.setPadding(binding.liveToolbar.getPaddingLeft(), mStatusBarHeight, binding.liveToolbar.getPaddingRight(), binding.liveToolbar.getPaddingBottom());
            binding.liveToolbar.setBackgroundResource(R.drawable.bg_live_title);
        }
        networkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    showToast(getString(R.string.neterror));
                }

            }
        };
        try {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver, mIntentFilter);
        } catch (IllegalArgumentException e) {
        }
        chatController = new RoomStateListener();
        binding.setListener(chatController);
        LiveUserManager.getInstance().addCallback(this);
        if (!LiveRoomState.hasLiveInfo()) {
            bombCount = 1;
        }
        messageSender = new LiveLoginManager(this, this, bombCount);
        chatManager = new LiveRoomController(this);
        roomController = new LoginHelper(this, this);

        if (fromNotification) {
            String liveRoomId = getIntent().getExtras().getString("roomid", "");
            apiService.getLiveDetails(liveRoomId, roomId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<LiveDetailsData>() {
                @Override
                public void accept(@NonNull LiveDetailsData liveDetailsData) throws Exception {
                    if (liveDetailsData != null && liveDetailsData.getCode().equals("0000") && liveDetailsData.getDataList() != null
                            && "0".equals(liveDetailsData.getDataList().getLiveFlag())) {
                        roomLoaded = true;
                        LiveDetailsData.DetailBean bean = liveDetailsData.getDataList();
                        if (bean.getNick_name().equals(getNickName2())) {
                            LiveUserManager.getInstance().setRole(1);
                            LiveUserManager.getInstance().setHost(true);
                        } else {
                            LiveUserManager.getInstance().setRole(0);
                            LiveUserManager.getInstance().setHost(false);
                        }
                        LiveRoomState.setCoverUrl(bean.getNick_name());
                        LiveRoomState.setNickname(bean.getNick_name());
                        LiveRoomState.setAnchorName(bean.getNick_name());
                        LiveRoomState.setAnchorUrl(bean.getAnchorURL());
                        LiveRoomState.setUserName(bean.getUser_name());
                        LiveRoomState.setImageUrl(bean.getImageURL());
                        LiveRoomState.setRoomType(bean.getType());
                        LiveRoomState.setStatus(bean.getStatus());
                        LiveRoomState.setGameFlag(bean.getGameFlag());

                        if (!TextUtils.isEmpty(bean.getRoomID())) {
                            LiveRoomState.setRoomId(Integer.valueOf(bean.getRoomID()).intValue());
                        }
                        if (!TextUtils.isEmpty(bean.getOnlinenum())) {
                            LiveRoomState.setOnlineNum(Integer.parseInt(bean.getOnlinenum()));
                        }
                        LiveRoomState.setTitle(bean.getTitle());

                        if ("match".equals(bean.getType())) {
                            LiveRoomState.setStartTime(bean.getStartTime());
                            LiveRoomState.setEventId(bean.getEventId());
                            LiveRoomState.setRadarId(bean.getRadarId());
                            LiveRoomState.setPlayId(bean.getPlayId());
                            LiveRoomState.setHomeTeamName(bean.getHomeTeamName());
                            LiveRoomState.setHomeTeamImage(bean.getHomeTeamImage());
                            LiveRoomState.setVisitingTeamName(bean.getVisitingTeamName());
                            LiveRoomState.setVisitingTeamImage(bean.getVisitingTeamImage());
                            LiveRoomState.setContent(bean.getContent());
                            LiveRoomState.setPlayStartTime(bean.getPlayStartTime());
                        }
                        checkLoginState();
                    } else {
                        if (liveDetailsData != null && liveDetailsData.getCode().equals("0000") && liveDetailsData.getDataList() != null) {
                            LiveRoomState.setAnchorUrl(liveDetailsData.getDataList().getAnchorURL());
                            LiveRoomState.setAnchorName(liveDetailsData.getDataList().getNick_name());
                        }
                        requestCloseRoom();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    requestCloseRoom();
                }
            });

        } else {
            checkLoginState();
        }

        //微博分享
        WbSdk.install(this, new AuthInfo(this, MyConstants.WeiBo_APP_ID, "https://api.weibo.com/oauth2/default.html", MyConstants.WeiBo_SCOPE));
        weiboShareHandler = new WbShareHandler(this);
        weiboShareHandler.registerApp();

        String jmsId = getIntent().getExtras().getString("jmsId", "");
        if (fromNotification && !TextUtils.isEmpty(jmsId) && isLoggedIn()) {

            recordEvent(jmsId);
        }
        if ("com.fktiyu.fl".equals(getPackageName())) {
            binding.liveHostInfo.setVisibility(View.INVISIBLE);
            binding.bottomTitleTv.setVisibility(View.INVISIBLE);
            binding.liveMemberHeadRv.setVisibility(View.INVISIBLE);
            binding.liveMemberNumTv.setVisibility(View.INVISIBLE);
            binding.settingIv.setVisibility(View.INVISIBLE);
            binding.hostIv.setVisibility(View.INVISIBLE);
        }
        if ("27001900198".equalsIgnoreCase(CaiboApp.getInstance().getChannelId())
                && isCertifiedUser()){
            binding.screenVideoTv.setVisibility(View.VISIBLE);
        }
        binding.screenVideoTv.setOnClickListener(v -> {

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackUtils.removeActivity(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (closeDialog != null) {
            closeDialog.dismiss();
        }
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        if (userPopup != null) {
            userPopup.hide();
        }
        if (beautyPopup != null) {
            beautyPopup.dismiss();
        }
        if (giftNumPopup != null) {
            giftNumPopup.dismiss();
        }

        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
        if (scheduleTask != null) {
            scheduleTask.cancel();
            scheduleTask = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (reportDisposable != null) {
            reportDisposable.dispose();
        }
        if (horsePopup != null) {
            horsePopup.destroy();
        }
        liveStatus = 0;
        requestAccessRoom("0");
        if (!isAnchorRoom()) {
            cancelTimers();
            if (isPlaying) {
                messageSender.stopPlay();
            }
        }
        if (networkReceiver != null) {
            try {
                unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {

            }
        }

        messageSender.release();
        if (roomController != null) {
            roomController.release();
        }
        LiveRoomState.reset();

        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }

        if (binding.ivScreen != null) {
            binding.ivScreen.stopAnimation(true);
        }
        try {
            if (!keepWebView && binding.liveH5gameWebView != null) {
                binding.liveH5gameWebView.loadUrl("about:blank");
                binding.liveH5gameWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        if (countdownDisposable2 != null) {
            countdownDisposable2.dispose();
        }
        binding.loadingIv.clearAnimation();
        binding.avRootView.release(true);
        binding.loadingIv.setVisibility(View.GONE);
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    @Subscribe
    public void onEvent(BindMobilePromptEvent event) {
        addMessage(" ", "  应政策要求，发言需绑定手机 >   ", 12, "", "");
    }

    /**
     * @param event 退出直播间操作eventbus通知借口
     */

    @Subscribe
    public void onExitEvent(LiveCloseEvent event) {
        chatController.onCloseClick();
    }

    /**
     * @param event 赛马操作eventbus通知借口
     */

    @Subscribe
    public void onHorseRefresh(LiveLoginEvent event) {
        messageSender.sendCommand(2062, event.toString());
        if (event.getType() == 6666) {
            chatMessages.add(event.getContent());
            if (!hasPendingRefresh) {
                startRedRain();
            }
            showScreenBomb(event.getText());
        }

    }

    @Override
    public void onRoomReady() {

    }

    /**
     * @param event 赛马操作eventbus通知借口
     */

    @Subscribe
    public void onHorseWinnerEvent(RaceFlashReport event) {
        if (isCertifiedUser()) {
            messageSender.sendCommand(2064, event.toString());
            addMessage("", event.toString(), 6, getUserLevel(), "");
        }

    }


    @Subscribe
    public void onSockerBetRefresh(DialogUpgradeBinding event) {
        messageSender.sendCommand(2066, event.toString());
    }

    /**
     * @param event 分享操作eventbus通知借口
     */

    @Subscribe
    public void onShareEvent(ShareEvent event) {
        messageSender.sendCommand(2065, "");
        addMessage(getNickName2(), getString(R.string.str_share_smg), 1, getUserLevel(), getOfficialFlag());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        weiboShareHandler.doResultIntent(intent, this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (!isAnchorRoom()&&!isBackground) {
            ILiveRoomManager.getInstance().onPause();
        }

        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        if (isCertifiedUser() && !isAnchorRoom()) {
            messageSender.sendCommand(2067, "");
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        //微信通知打开需要进行判断

        if (!fromNotification||roomLoaded){
            if (!isAnchorRoom()) {
                ILiveRoomManager.getInstance().onResume();
            }
            if (isCertifiedUser() && !isAnchorRoom()) {
                messageSender.sendCommand(5, "");
            }
        }
        if (horsePopup != null && horsePopup.isPaused()) {
            horsePopup.resume();
        }
        if (!TextUtils.isEmpty(getUserName2()) && !TextUtils.isEmpty(LiveRoomState.getHostId()) && !isCertifiedUser()) {
            loadFollowState();
        }
        if (isCertifiedUser() && wasStoppedWhileLive && !messageSender.isVoiceOn()&&!isBackground) {
            chatController.onNoiseClick();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 应用退到后台时关闭，回到前台时在onResume中恢复
        if (isCertifiedUser() && !CaiboApp.getInstance().isInForeground() && messageSender.isVoiceOn()) {

            if (!isBackground){
                chatController.onNoiseClick();
            }
            wasStoppedWhileLive = true;

        }
    }

    @Override
    public void onWbShareSuccess() {
        showToast("分享成功");
        onShareEvent(null);
    }

    @Override
    public void onWbShareCancel() {
        showToast("取消分享");
    }

    @Override
    public void onWbShareFail() {
        showToast("分享失败");
    }

    @Override
    public void showHostLeaveIcon() {
        Glide.with(this)
                .load(R.drawable.icon_host_leave)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.hostLeaveIv);
        binding.hostLeaveIv.setVisibility(View.VISIBLE);
    }

    /**
     * The click handlers that activity_live binds through ActivityLiveBinding.setListener. Each
     * one is named after the view that fires it. RoomStateListener implements them by passing the
     * click on to its own handler.
     */
    public interface LiveControls {
        void onMaskClick();

        void onTopTitleClick();

        void onBottomTitleClick();

        void onCloseClick();

        void onGiftCountClick();

        void onRuleClick();

        void onLikeClick();

        void onCommentClick();

        void onBottomClick();

        void onBackClick();

        void onShareClick();

        void onPauseClick();

        void onFullscreenClick();

        void onBallClick();

        void onPlayClick();

        void onVolumeClick();

        void onMuteClick();

        void onSettingClick();

        void onInviteClick();

        void onCancelClick();

        void onFollowClick();

        void onGuestClick();

        void onCameraClick();

        void onFlowerClick();

        void onChatClick();

        void onEmojiClick();
    }

    public class RoomStateListener implements LiveControls {
        public void onCharmClick() {
            sendUmengEventSimple("event_zhiboxiangqing_charm");
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                startActivity(FansSupportActivity.newIntent(LiveActivity.this, LiveRoomState.getAnchorId()));
            }
        }

        public void onRaceOpenBeforeClick() {
            sendUmengEventSimple("event_zhiboxiangqing_race_open");
            binding.likeIv.setVisibility(View.GONE);
            binding.commentTv.setVisibility(View.GONE);
            binding.bottomRl.setVisibility(View.VISIBLE);
            binding.matchtimeSpreadBefore.setVisibility(View.VISIBLE);
            binding.matchtimeSpreadIng.setVisibility(View.GONE);
        }

        public void onRaceOpenIngClick() {
            sendUmengEventSimple("event_zhiboxiangqing_race_open");
            binding.likeIv.setVisibility(View.GONE);
            binding.commentTv.setVisibility(View.GONE);
            binding.bottomRl.setVisibility(View.VISIBLE);
            binding.matchtimeSpreadBefore.setVisibility(View.GONE);
            binding.matchtimeSpreadIng.setVisibility(View.VISIBLE);
        }

        public void onRaceCloseClick() {
            sendUmengEventSimple("event_zhiboxiangqing_race_close");
            if (binding.matchtimeSpreadBefore.getVisibility() == View.VISIBLE) {
                binding.likeIv.setVisibility(View.VISIBLE);
                binding.commentTv.setVisibility(View.GONE);
                binding.bottomRl.setVisibility(View.GONE);

            } else {
                binding.likeIv.setVisibility(View.GONE);
                binding.commentTv.setVisibility(View.VISIBLE);
                binding.bottomRl.setVisibility(View.GONE);
            }
        }

        public void onTextSizeClick() {
            sendUmengEventSimple("event_zhiboxiangqing_textsize");
            if (chatAdapter2 != null) {
                if (maxMessageCount == 17) {
                    maxMessageCount = 20;
                    if (isRoomMuted()) {
                        binding.ballIv.setImageResource(R.drawable.icon_live_text_small);

                    } else if (isRoomLocked() && LiveRoomState.hasMemberCount()) {
                        binding.helpIv.setImageResource(R.drawable.icon_h5game_text_small);
                    } else {
                        binding.trophyIv.setImageResource(R.drawable.icon_live_text_small);
                    }
                } else {
                    maxMessageCount = 17;
                    if (isRoomMuted()) {
                        binding.ballIv.setImageResource(R.drawable.icon_live_text_big);
                    } else if (isRoomLocked() && LiveRoomState.hasMemberCount()) {
                        binding.helpIv.setImageResource(R.drawable.icon_h5game_text_big);
                    } else {
                        binding.trophyIv.setImageResource(R.drawable.icon_live_text_big);
                    }
                }
                chatAdapter2.setTextSize(maxMessageCount);
            }
        }

        public void onBeautyClick() {
            if (beautyPopup != null) {
                beautyPopup.showAsDropDown(binding.popLineView, 0, 0);
                beautySeekBar.setProgress(beautyLevel);
                whiteSeekBar.setProgress(countdownSeconds2);
            }
        }

        public void onSwitchCameraClick() {
            sendUmengEventSimple("event_zhiboxiangqing_switchcamera");
            //在前后摄像头之间切换
            ILiveRoomManager.getInstance().enableCamera((ILiveRoomManager.getInstance().getCurCameraId() + 1) % 2, true);
        }

        public void onGameClick() {
            sendUmengEventSimple("event_zhiboxiangqing_youxi");
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                getHorsePopwindow().showAt(binding.container);
                adjustGiftPanelHeight(270, true);
                //游戏引导浮层
                if (PreferenceUtil.getBoolean(LiveActivity.this, "live_game_close")) {
                    binding.guideGameCloseIv.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.guideGameCloseIv.setVisibility(View.GONE);
                            PreferenceUtil.putBoolean(LiveActivity.this, "live_game_close", false);
                        }
                    }, 2000);
                }
            }
        }

        public void onNoiseClick() {
            sendUmengEventSimple("event_zhiboxiangqing_noice");
            if (messageSender.isVoiceOn()) {
                if (isRoomMuted()) {
                    binding.shareIv.setImageResource(R.drawable.icon_liveleague_noise_off);
                } else if (isRoomLocked() && LiveRoomState.hasMemberCount()) {
                    binding.bookIv.setImageResource(R.drawable.icon_h5game_noise_off);
                } else {
                    binding.pkIv.setImageResource(R.drawable.icon_liveleague_noise_off);
                }
            } else {
                if (isRoomMuted()) {
                    binding.shareIv.setImageResource(R.drawable.icon_liveleague_noise_on);
                } else if (isRoomLocked() && LiveRoomState.hasMemberCount()) {
                    binding.bookIv.setImageResource(R.drawable.icon_h5game_noise_on);
                } else {
                    binding.pkIv.setImageResource(R.drawable.icon_liveleague_noise_on);
                }
            }
            messageSender.toggleSound();
        }

        public void onSharePopupClick() {
            sendUmengEventSimple("event_zhiboxiangqing_fenxiang");
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                getSharePopup().show(binding.container);
                sendHeartbeat();
            }
        }

        public void onSendMessageClick() {
            sendUmengEventSimple("event_zhiboxiangqing_fasongxiaoxi");
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                showInputDialog();
            }
        }

        public void onGiftClick() {
            sendUmengEventSimple("event_zhiboxiangqing_liwu");
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                getGiftPopup().showAsDropDown(binding.popLineView, 0, 0);
                // 在这里去获取礼物列表
                if (giftItems.size() == 0) {
                    loadGiftList();
                }
                if (isLoggedIn()) {
                    refreshGoldAmount();
                }
            }
        }

        public void onCloseClick() {
            if (isAnchorRoom()) {
                finish();
            } else {
                sendUmengEventSimple("event_zhiboxiangqing_guanbi");
                if (isCertifiedUser()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LiveActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("确定关闭直播么");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            messageSender.sendCommand(4, "", new ILiveCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    if (isLiving) {
                                        if (forecastEnabled) {
                                            messageSender.closeRoom();
                                        } else {
                                            messageSender.quitRoom();
                                            requestDropOutRoom("");
                                        }
                                    } else {
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    messageSender.quitRoom();
                                    requestDropOutRoom("");
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    messageSender.sendCommand(2, new LiveMemberBean.DataListBean(getMidImage(), getNickName2(), getUserLevel(), PreferenceUtil.getString(CaiboApp.getInstance(), "recharge", ""), PreferenceUtil.getString(CaiboApp.getInstance(), "official ", "")).toString());
                    clearMessages();
                    if (isLiving) {
                        // isBlocked is set before quitRoom so it is already true when the leave
                        // takes effect.
                        isBlocked = true;
                        messageSender.quitRoom();
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EnabledHolder(true));
                    }
                    finish();
                }
            }
        }

        public void onHeartClick() {
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                if (!isAnchorRoom()) {
                    if (horsePopup != null && horsePopup.isShowing()) {
                        horsePopup.dismiss();
                    } else {
                        if (!isCertifiedUser()) {
                            sendUmengEventSimple("event_zhiboxiangqing_dianzan");
                            binding.heartLayout.addHeart();
                            // Each like adds one to the value kept by LiveRoomState.getRoleType.
                            // Command 3 is sent only when isIntervalPassed(1) is true, and
                            // sendGiftStatus runs at most once every 10 seconds, so
                            // rapid taps still draw hearts but send less often.
                            LiveRoomState.setRoleType(LiveRoomState.getRoleType() + 1);
                            if (isIntervalPassed(1)) {
                                messageSender.sendCommand(3, "");
                            }
                            long now = System.currentTimeMillis();
                            if (now >= lastGiftStatusTime + 10 * 1000) {
                                lastGiftStatusTime = now;
                                sendGiftStatus();
                            }
                        }
                    }
                }
            }
        }

        public void onBottomGiftClick() {
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                if (!binding.volumeBtn.isSelected()) {
                    binding.volumeBtn.setSelected(true);
                    onGiftClick();
                }
            }
        }

        public void onBottomMessageClick() {
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                if (!binding.pauseBtn.isSelected()) {
                    binding.pauseBtn.setSelected(true);
                    showInputDialog();
                }
            }
        }

        public void onBottomShareClick() {
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                if (isCertifiedUser()) {
                    if (!binding.fullscreenBtn.isSelected()) {
                        binding.fullscreenBtn.setSelected(true);
                        onSharePopupClick();
                    }
                } else {
                    if (!binding.lockBtn.isSelected()) {
                        binding.lockBtn.setSelected(true);
                        onSharePopupClick();

                    }
                }
                sendHeartbeat();
            }
        }

        public void onBottomBeautyClick() {
            if (!binding.playBtn.isSelected()) {
                binding.playBtn.setSelected(true);
                onBeautyClick();
            }
        }

        public void onLeagueMoreClick() {
            if (!binding.moreIv.isSelected()) {
                binding.leagueMoreContent.setVisibility(View.VISIBLE);
                binding.moreIv.setSelected(true);
            } else {
                binding.moreIv.setSelected(false);
                binding.leagueMoreContent.setVisibility(View.GONE);
            }
        }
        //关注

        public void onAttentionClick() {
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                toggleAttention(LiveRoomState.getCoverUrl());
            }
        }

        //直播提醒
        public void onReminderClick() {
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                if ("1".equals(liveStatus2)) {
                    cancelReminder();
                } else {
                    setReminder();
                }
            }
        }

        public void onRedPacketClick() {
            if (binding.packetOpenTv.getVisibility() == View.VISIBLE) {
                binding.packetOpenTv.setVisibility(View.GONE);
                requestRedPacket("false");
                sendUmengEventSimple("event_zhiboxiangqing_hongbao_open");
            }
        }

        public void onH5GameMoreClick() {
            if (!binding.cameraIv.isSelected()) {
                binding.liveH5gameMoreContent.setVisibility(View.VISIBLE);
                binding.cameraIv.setSelected(true);
            } else {
                binding.cameraIv.setSelected(false);
                binding.liveH5gameMoreContent.setVisibility(View.GONE);
            }
        }

        public void onRaceBetType2Click() {
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                binding.liveWebView.setVisibility(View.VISIBLE);
                binding.liveWebView.loadUrl(com.sylevo.cp365.api.CaiboApi.server() + "lottery/game/horseRacing.html?gameid=" + LiveRoomState.getGameType() + "&userid=" + getUserId2() + "&bangtype=2&roomid=" + LiveRoomState.getRoomId());
            }
        }

        public void onRaceBetType3Click() {
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                binding.liveWebView.setVisibility(View.VISIBLE);
                binding.liveWebView.loadUrl(com.sylevo.cp365.api.CaiboApi.server() + "lottery/game/horseRacing.html?gameid=" + LiveRoomState.getGameType() + "&userid=" + getUserId2() + "&bangtype=3&roomid=" + LiveRoomState.getRoomId());
            }
        }

        public void onRaceBetType1Click() {
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                binding.liveWebView.setVisibility(View.VISIBLE);
                binding.liveWebView.loadUrl(com.sylevo.cp365.api.CaiboApi.server() + "lottery/game/horseRacing.html?gameid=" + LiveRoomState.getGameType() + "&userid=" + getUserId2() + "&bangtype=1&roomid=" + LiveRoomState.getRoomId());
            }
        }

        // LiveControls: the bound views pass their clicks to the handlers above. onCloseClick is
        // both a bound handler and the close action.

        @Override
        public void onMaskClick() {
            onHeartClick();
        }

        @Override
        public void onTopTitleClick() {
            onReminderClick();
        }

        @Override
        public void onBottomTitleClick() {
            onAttentionClick();
        }

        @Override
        public void onGiftCountClick() {
            onCharmClick();
        }

        @Override
        public void onRuleClick() {
            onRedPacketClick();
        }

        @Override
        public void onLikeClick() {
            onRaceOpenBeforeClick();
        }

        @Override
        public void onCommentClick() {
            onRaceOpenIngClick();
        }

        @Override
        public void onBottomClick() {
            onRaceCloseClick();
        }

        @Override
        public void onBackClick() {
            onLeagueMoreClick();
        }

        @Override
        public void onShareClick() {
            onNoiseClick();
        }

        @Override
        public void onPauseClick() {
            onBottomMessageClick();
        }

        @Override
        public void onFullscreenClick() {
            onBottomShareClick();
        }

        @Override
        public void onBallClick() {
            onTextSizeClick();
        }

        @Override
        public void onPlayClick() {
            onBottomBeautyClick();
        }

        @Override
        public void onVolumeClick() {
            onBottomGiftClick();
        }

        @Override
        public void onMuteClick() {
            onSwitchCameraClick();
        }

        @Override
        public void onSettingClick() {
            onGameClick();
        }

        @Override
        public void onInviteClick() {
            onSendMessageClick();
        }

        @Override
        public void onCancelClick() {
            onGiftClick();
        }

        @Override
        public void onFollowClick() {
            onSharePopupClick();
        }

        @Override
        public void onGuestClick() {
            onBeautyClick();
        }

        @Override
        public void onCameraClick() {
            onH5GameMoreClick();
        }

        @Override
        public void onFlowerClick() {
            onRaceBetType1Click();
        }

        @Override
        public void onChatClick() {
            onRaceBetType2Click();
        }

        @Override
        public void onEmojiClick() {
            onRaceBetType3Click();
        }

    }

	private class HeartBeatTask extends TimerTask{
		@Override
		public void run() {
 			if (isFinishing() || !isLiving) {
				if (messageSender != null && isLiving) {
					messageSender.quitRoom();
					messageSender.release();
					if (roomController != null)
					    roomController.release();
				}
				cancelTimers();
				return;
			}
			String myUrl = LiveRoomState.getAvatarUrl();
			LiveLog.debug(TAG, "HeartBeatTask " + myUrl);
			apiService.roomHeartBeat(getUserName2(), getUserId2(), LiveRoomState.getRoomId(), roomId)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<RoomHeartBeatData>() {
						@Override
						public void accept(RoomHeartBeatData heartBeatData) throws Exception {
							if (null == heartBeatData) return;
                            if (!heartBeatData.getCode().equals("0000") ) {
                            	// code "0001": mark as banned and send command 4 to the room
                            	if (heartBeatData.getCode().equals("0001")) {
									isBanned = true;
									messageSender.sendCommand(4, "", new ILiveCallBack() {
										@Override
										public void onSuccess(Object data) {
											if (isLiving) {
												if (forecastEnabled)
													messageSender.closeRoom();
												else {
													messageSender.quitRoom();
													cancelTimers();
													requestDropOutRoom("");
												}
											} else finish();
										}

										@Override
										public void onError(String module, int errCode, String errMsg) {
										}
									});
								}

							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
						}
					});
		}
	}
}
