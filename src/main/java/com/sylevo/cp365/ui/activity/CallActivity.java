/*
 * Runs a one-to-one audio or video call screen in two modes. In the first mode, a direct call is
 * opened for a chosen user, either as caller or as callee. In the second, a random match enters a
 * server pool, shows a radar countdown and then either dials a matched user or waits for an
 * incoming call. A caller goes through a chain of server requests (balance check, room record,
 * room creation) that ends in the call SDK's makeCall, while a callee gets an accept/reject panel;
 * the SDK then reports back through onCallEstablish and onCallEnd, which switch panels, start
 * timers and report the end to the server. During a call a one-second timer drives the clock,
 * heartbeats and periodic charging, while gifts and banner messages arrive through MessageCenter
 * and are queued for animation. Fields such as callId, roomId, placeId, isCaller and peerName are
 * shared by all these callbacks and must be filled before the requests that read them.
 */
package com.sylevo.cp365.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.switter.fk.R;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.callsdk.ILVBCallMemberListener;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.liteav.beauty.TXCVideoPreprocessor;
import com.tencent.livesdk.ILVLiveManager;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.adapter.LiveGiftPagerAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.api.ErrorToastHandler;
import com.sylevo.cp365.api.ThrowingConsumer;
import com.sylevo.cp365.beans.EnabledHolder;
import com.sylevo.cp365.beans.IntHolder;
import com.sylevo.cp365.beans.LiveCloseEvent;
import com.sylevo.cp365.beans.MatchTuple;
import com.sylevo.cp365.beans.MatchingEvent;
import com.sylevo.cp365.caibodata.CallBackData;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.caibodata.LiveGiftGiveBean;
import com.sylevo.cp365.caibodata.LuckyMost;
import com.sylevo.cp365.caibodata.NetBackSuccessData;
import com.sylevo.cp365.caibodata.RoomIdData;
import com.sylevo.cp365.caipiaodata.GiftSendModel;
import com.sylevo.cp365.customview.GiftFrameLayout;
import com.sylevo.cp365.customview.GiftSelectNumPopupWindow;
import com.sylevo.cp365.customview.SlideInterpolator;
import com.sylevo.cp365.suixinbo.chat2.LiveLoginManager;
import com.sylevo.cp365.suixinbo.chat2.MessageCenter;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.common.ChatItem;
import com.sylevo.cp365.suixinbo.common.CustomMessage;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.common.MemberInfo;
import com.sylevo.cp365.suixinbo.common.MessageParser;
import com.sylevo.cp365.suixinbo.utils.DeviceUtils;
import com.sylevo.cp365.util.ActivityStackUtils;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.NumberUtils;
import com.sylevo.cp365.util.ViewStateAnimator;
import com.windo.common.text.HtmlSpanBuilder;
import com.youle.corelib.util.ConfirmCallback;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.DialogUtils;
import com.youle.corelib.util.LogUtil;
import com.youle.corelib.util.dialog.DialogChoiceListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class CallActivity extends BaseActivity implements View.OnClickListener, ILVBCallMemberListener, ILVCallListener, LiveGiftCallback, Observer {

    /**
     * Launch mode read from the "call_type" extra in onCreate: 1 is a direct call and 2 is random
     * matching. Being static, it is shared by every instance of this screen, and finish() and
     * onCallEnd read it to choose their behaviour.
     */
    public static int callMode = 1;

    private Button speakerButton;
    private AVRootView avRootView;
    @BindView(R.id.blur_self)
    ImageView blurSelf;

    /**
     * Last slider positions on a 0..100 scale; showBeautyPanel puts the sliders back to these
     * values and the slider listeners keep them updated.
     */
    private int beautyLevel = 65;
    private int whitenessLevel = 30;
    private boolean cameraOn = true;
    private boolean micOn = true;
    private boolean speakerOn = true;
    /**
     * Camera index passed to the call SDK; switchCamera2 flips it between 0 and 1, and toggleBlur
     * reuses it when turning the camera off or on.
     */
    private int cameraFacing = 0;
    private TextView titleView2;
    private ILVCallOption callOption;
    /**
     * 1 is video and 2 is voice, as the branches in onCallConnected, checkPermissions and the
     * analytics event names show; it is sent to the server as a string.
     */
    private int callType = 1;

    private LiveLoginManager callPresenter;
    /**
     * SDK call id. A value of 0 in the launch intent makes initCallFromIntent take the caller
     * branch, after which makeCall replaces it with the new call's id; endCall, onPause and
     * onDestroy all use it.
     */
    private int callId;
    private String hostId, peerId;
    /**
     * Decides which user name goes first in server reports, whether the caller pays at connection
     * time and whether MatchTuple events are posted.
     */
    private boolean isCaller = true;
    private List<String> callNumbers;
    private String peerName;
    private String peerIcon = "";
    private String peerLevel = "";
    private String peerUserId;
    private String placeId;
    private String permissionHint = "";
    /**
     * 1 when the permission was granted and 0 when not, as set by checkPermissions;
     * onCallConnected combines both to choose the hint sent to the peer.
     */
    private int micPermission = 0;
    private int cameraPermission = 0;

    /**
     * True when the pool answer had live_status "0", meaning this side dials matched users itself;
     * when false the screen only waits for an incoming call.
     */
    private boolean matchAvailable = true;
    private long maxMatchSeconds = 9999999L;
    /**
     * Seconds elapsed in the 600-second matching countdown, updated on every tick; onCallEnd uses
     * it to decide whether enough time remains to try another match.
     */
    private long matchStartSeconds;
    /**
     * Set only by onCallConnected; onCallEnd uses it to pick between the matching path and the
     * normal end path.
     */
    private boolean callConnected;
    /**
     * Server-side room id, while tencentRoomId is the SDK room number put into the call's custom
     * parameters; both are sent again in the end-of-call report.
     */
    private int roomId;
    private int tencentRoomId;
    /**
     * Seconds taken from call_date in the pool answer (30 when it does not parse); onCallEnd
     * compares the remaining match time against it.
     */
    private int maxCallSeconds;
    private long elapsedSeconds;
    /**
     * Copy of callId made on the callee side, so accept and reject address the incoming call.
     */
    private int incomingCallId;

    @BindView(R.id.requset_call)
    RelativeLayout requsetCall;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.receive_call_des)
    TextView mReceiveCallDes;
    @BindView(R.id.videomic_hint)
    TextView videomicHint;

    @BindView(R.id.match_radar_rl)
    RelativeLayout mMatchRadarRl;

    @BindView(R.id.match_radar)
    ImageView mMatchRadar;

    @BindView(R.id.level)
    ImageView level;
    @BindView(R.id.call_user_fee)
    TextView callUserFee;

    @BindView(R.id.call_newuser_hint)
    TextView callNewuserHint;
    @BindView(R.id.call_user_state)
    TextView callUserState;

    @BindView(R.id.call_success)
    RelativeLayout callSuccess;
    @BindView(R.id.success_user_icon)
    ImageView successUserIcon;
    @BindView(R.id.success_user_name)
    TextView successUserName;
    @BindView(R.id.success_time)
    TextView successTime;

    @BindView(R.id.success_blur)
    ImageView successBlur;
    @BindView(R.id.success_blur_voice)
    ImageView successBlurVoice;

    @BindView(R.id.success_beauty)
    ImageView successBeauty;
    @BindView(R.id.success_camera)
    ImageView successCamera;
    @BindView(R.id.success_mic)
    ImageView successMic;

    private SeekBar beautySeekBar, whiteSeekBar;

    //接听页面数据
    @BindView(R.id.receive_call)
    RelativeLayout receiveCall;
    @BindView(R.id.receive_userlevel)
    ImageView receiveLevel;
    @BindView(R.id.receive_user_icon)
    ImageView receiveUserIcon;
    @BindView(R.id.receive_user_name)
    TextView receiveUserName;
    @BindView(R.id.receive_success_userlevel)
    ImageView receiveSuccessLevel;

    @BindView(R.id.bottom_line_view)
    View bottomLineView;
    @BindView(R.id.success_gift)
    ImageView successGift;

    //豪华礼物
    private GiftFrameLayout leftGiftLayout;
    private GiftFrameLayout rightGiftLayout;
    //豪华礼物，翻牌相关控件
    @BindView(R.id.lucky_gift_view1)
    FrameLayout luckyGiftView1;
    @BindView(R.id.lucky_gift_view2)
    FrameLayout luckyGiftView2;
    @BindView(R.id.lucky_number_iv1)
    ImageView luckyNumberIv1;
    @BindView(R.id.lucky_number_iv2)
    ImageView luckyNumberIv2;
    @BindView(R.id.lucky_halo_iv1)
    ImageView luckyHaloIv1;
    @BindView(R.id.lucky_halo_iv2)
    ImageView luckyHaloIv2;
    @BindView(R.id.lucky_show_view1)
    FrameLayout luckyShowView1;
    @BindView(R.id.lucky_show_view2)
    FrameLayout luckyShowView2;
    //gif礼物
    @BindView(R.id.gift_gif_iv)
    ImageView giftGifIv;

    LiveGiftPagerAdapter giftPagerAdapter;
    private transient boolean hasFinished = false;
    /**
     * Renders elapsed milliseconds as a clock; onCallConnected sets its zone to GMT so that 125
     * seconds shows "00:02:05" without a local hour offset.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private Date callStartTime;
    private long callDurationMs;
    /**
     * Models shown in the two gift layouts; showGiftMessage compares incoming continuous gifts
     * against them to add to the repeat count instead of opening a new banner.
     */
    private GiftSendModel leftGiftModel, rightGiftModel;

    //礼物相关
    private ArrayList<LiveGiftBean.DataBean> giftList = new ArrayList<>();
    /**
     * Set by the pager's select listener; both send buttons read it.
     */
    private LiveGiftBean.DataBean selectedGift = null;
    private TextView giftNumView;
    private LinearLayout giftSendLayout;
    private TextView sendGiftButton;
    private PopupWindow giftPopup;
    private GiftSelectNumPopupWindow giftNumPopup;
    private TextView balanceView;
    private TextView continuousGiftView;
    private LinearLayout giftDotLayout;
    /**
     * Number of 8-gift pages, computed in loadGiftList and used for the page dots.
     */
    private int giftPageCount = 0;
    private ViewPager giftViewPager;
    /**
     * The head of this queue is the gif on screen; giftHandler removes it after 5 seconds and
     * starts the next one.
     */
    private ArrayList<LiveGiftBean.DataBean> gifPlayQueue = new ArrayList<>();
    private boolean gifPlaying = false;
    /**
     * successThreshold is the number of untouched seconds before the in-call control panel hides;
     * checkCallSuccess hides the panel and initComponent shows it again on touch.
     */
    private boolean successHidden;
    private float successThreshold = 10.0F;

    /**
     * Values of "userAction" in custom message JSON that handleCustomMessage acts on: one for
     * gifts and one for permission hints.
     */
    private final int actionGiftCode = 103;
    private final int actionHintCode = 105;

    //美颜效果相关
    private PopupWindow beautyPopup;
    /**
     * Created once per screen in startBeautyProcessor and released only after the room is quit in
     * onDestroy.
     */
    private TXCVideoPreprocessor beautyProcessor;

    /**
     * onlineTimer counts the caller's ringing wait, callTimer drives the call clock, matchingTimer
     * reveals match avatars, autoFinishTimer delays finish, giftCountdownTimer runs the
     * continuous-send window and matchCountdownTimer runs the matching countdown.
     */
    private Disposable onlineTimer;
    private Disposable callTimer;
    private Disposable matchingTimer;
    private Disposable autoFinishTimer;
    private Disposable giftCountdownTimer;
    private Disposable matchCountdownTimer;

    @BindView(R.id.matching_time)
    TextView matchingTime;
    @BindView(R.id.matching_hint)
    TextView matchingHint;
    //参与匹配的用户
    @BindView(R.id.matching_header1)
    ImageView matchingHeader1;
    @BindView(R.id.matching_header2)
    ImageView matchingHeader2;
    @BindView(R.id.matching_header3)
    ImageView matchingHeader3;
    @BindView(R.id.matching_header4)
    ImageView matchingHeader4;
    @BindView(R.id.matching_header5)
    ImageView matchingHeader5;
    @BindView(R.id.matching_oppsite)
    TextView matchingOppsite;
    @BindView(R.id.matching_call)
    RelativeLayout matchingCall;
    @BindView(R.id.matching_self_header)
    ImageView matchingSelfHeader;

    @BindView(R.id.ll_screen)
    LinearLayout llScreen;
    /**
     * Banner messages waiting to be shown; the item at index 0 is the one on screen, and
     * screenIdle is true when no banner is animating.
     */
    private List<String> screenMessages = new ArrayList<>();
    private boolean screenIdle = true;


    @Override
    public void onRoomReady() {

    }

    @Override
    public void onRoomExit() {
    }

    @Override
    public void showHostLeaveIcon() {

    }

    @Override
    public void onRoomClosed() {

    }

    /**
     * Mode 2 was opened with a bottom slide-in by startCallActivity, so it leaves with the
     * matching slide-out.
     */
    @Override
    public void finish() {
        super.finish();
        if (callMode == 2) {
            overridePendingTransition(0, R.anim.push_bottom_out);
        }
    }

    /**
     * Back is swallowed, so the screen can only be left through its own hang-up, cancel and close
     * buttons or through SDK and server outcomes.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * SDK end-of-call callback. In matching mode before connection it reports to the server and
     * may go back to matching; otherwise it shows a message for the end reason, opens the finish
     * screen if the call was connected, and closes this screen.
     */
    @Override
    public void onCallEnd(int identify, int endreason, String endmsg) {
        boolean finishLater = true;
        // The first branch is taken when the mode is not 1 and the call is not a connected
        // matching call; in practice that means matching mode before the call connected.
        if (callMode != 1 && (callMode != 2 || !callConnected)) {
            // A callee panel that is still showing means an incoming matched call ended before it
            // was answered, so the screen just stops ringing and closes.
            if (callMode == 2 && receiveCall.getVisibility() == View.VISIBLE) {
                stopRingtone();
                finish();
                return;
            }

            LogUtil.d("匹配时未接听继续");
            // Reports end code "11" for an unanswered matched call. On success, reasons 2 and 3
            // try another match only when the time left exceeds maxCallSeconds; for example
            // matchStartSeconds 580 leaves 20, which is less than 30, so the page closes.
            apiService.updateOneToOneEndRoom(this, getUserName2(), peerName, String.valueOf(callType), String.valueOf(roomId), placeId, String.valueOf(tencentRoomId),
                    "11", "", data -> {
                        LogUtil.d("updateOneToOneEndRoom:" + data.getCode() + ".." + data.getMessage());
                        if ("0000".equals(data.getCode())) {
                            if (endreason != 2 && endreason != 3) {
                                finishCallPage();
                            } else if (600L - matchStartSeconds < maxCallSeconds) {
                                finishCallPage();
                            } else {
                                //未接听继续匹配
                                loadMatchUser();
                            }
                        } else {
                            finishCallPage();
                        }
                    }, error -> finishCallPage());
            return;
        }

        LogUtil.d("XDBG_END  onCallEnd->id: " + identify + "|" + endreason + "|" + endmsg);

        // Glide requests are paused before finishing, and only on the main thread of a screen that
        // is not already finishing.
        if (Util.isOnMainThread() && !isFinishing()) {
            LogUtil.d("glide is pause");
            Glide.with(this).pauseRequests();
        }
        // Each reason that is handled keeps finishLater true and closes the screen at once. Only
        // reasons not handled here report code "99", and that report ends the call and closes the
        // screen two seconds later through scheduleFinish.
        if (endreason == 2) {
            finishLater = true;
            showNoAnswer();
        } else if (endreason == 3) {
            finishLater = true;
            showDeclinedByUser();
        } else if ((endreason == 1) && (!isCaller)) {
            finishLater = true;
            showCancelledByCaller();
        } else if (endreason == 5) {
            finishLater = true;
            showToast(CommonUtils.getStringById(R.string.call_ulser_busy));
        } else if (endreason == 4) {
            // Reason 4 messages are compared case-insensitively; other reason 4 messages show
            // nothing but still close the screen, because finishLater starts out true.
            if (endmsg.equalsIgnoreCase("User Cancel")) {
                showToast(CommonUtils.getStringById(R.string.call_hangup));
                finishLater = true;
            } else if (endmsg.equalsIgnoreCase("Remote cancel")) {
                showToast(CommonUtils.getStringById(R.string.call_oppsite_hangup));
                finishLater = true;
            }
        } else {
            finishLater = false;
            reportCallEnd("99", endmsg);
        }

        // The caller's and callee's names are passed in that order whichever side this is, and the
        // call length comes from the on-screen clock text such as "00:02:05".
        if (callConnected) {
            CallFinishActivity.launch(CallActivity.this, isCaller, isCaller ? getUserName2() : peerName, isCaller ? peerName : getUserName2(), String.valueOf(roomId), placeId, callType);
            reportDuration(successTime.getText().toString().trim());
        }

        if (finishLater) {
            finish();
        }
    }

    /**
     * SDK callback when both sides are joined. It stops the ringtone and switches to the in-call
     * panel; the caller additionally leaves the match pool (mode 2) and is charged for the first
     * time, while the callee only runs a validity check.
     */
    @Override
    public void onCallEstablish(int identify) {
        stopRingtone();

        if (isCaller) {
            if (callMode == 2) {
                // The server results of leaving the pool are ignored.
                apiService.exitMatchPool(CallActivity.this, getUserName2(), data -> {

                }, error -> {

                });
            }
            onCallConnected();
            //首次调用扣费
            apiService.checkMoney(CallActivity.this, getUserName2(), peerName, "1", String.valueOf(callType), String.valueOf(roomId), placeId, new ThrowingConsumer<NetBackSuccessData>() {
                @Override
                public void handle(@NonNull NetBackSuccessData data) throws Exception {
                    // "0004" means the charge went through: status "2" warns of a low balance and,
                    // in matching mode, the price text is shown. Any other code ends the call with
                    // reason "7".
                    if ("0004".equals(data.getCode())) {
                        if ("2".equals(data.getData().getStatus())) {
                            showNotEnoughMoney();
                        }
                        if (callMode == 2 && !TextUtils.isEmpty(data.getData().getPrice_content())) {
                            showToast(data.getData().getPrice_content());
                        }
                    } else {//其他扣费异常情况，取消并上报
                        showToast(data.getMessage());
                        endCallWithReason("7", "onCallEstablish:首次调用扣费失败");
                    }
                }
            }, error -> {
                // A charge request that fails ends the call with "8" for the caller or "9" for the
                // callee, the same split used by the heartbeat and balance checks.
                showToast(CommonUtils.getStringById(R.string.call_call_fail_tv));
                endCallWithReason(isCaller ? "8" : "9", "onCallEstablish:首次调用扣费超时" + error.toString());
            });
        } else {
            // The callee is not charged here; checkCallAvailable only shows the server message for
            // code "1003".
            onCallConnected();
            checkCallAvailable();
        }
    }

    //随机生成房间号
    private int createRandomId() {
        // Builds an int from the time and two random digits: 1,234,567,890 seconds becomes
        // 1,234,567 after dividing by 1000, then 123,456,700, plus 0..99.
        Random random = new Random();
        long first = (currentTimeSeconds() / 1000) * 100;
        return (int) (first + random.nextInt(100));
    }

    @Override
    public void onCameraEvent(final String id, final boolean open) {

    }

    @Override
    public void onMicEvent(final String id, final boolean open) {

    }

    @Override
    public void onMemberEvent(final String id, final boolean open) {

    }

    @Override
    public void onOnlineChanged(final int code, boolean online) {

    }

    /**
     * Any SDK exception is treated as a call end with reason "99".
     */
    @Override
    public void onException(int module, int errCode, String errMsg) {
        LogUtil.d("异常结束了");
        endCallWithReason("99", "onException:tencent exception" + errMsg);
    }

    @Override
    public void onMemberChanged(int action, final boolean camera, final MemberInfo participants) {

    }

    /**
     * Sets up the full-screen call window, registers for SDK call events, then starts ringing and
     * the call flow (mode 1) or the matching countdown (mode 2).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStackUtils.addActivity(this, getClass());
        LogUtil.d("crazychat==4onCreate");
        super.onCreate(savedInstanceState);
        // Lets an incoming call light the screen and show over the lock screen, and keeps the
        // screen on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_simple_call);
        ButterKnife.bind(this);
        // Before Lollipop the three panels are pushed below the status bar with top margins.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            ((ViewGroup.MarginLayoutParams) requsetCall.getLayoutParams()).topMargin = DensityUtil.getStatusBarHeight();
            ((ViewGroup.MarginLayoutParams) callSuccess.getLayoutParams()).topMargin = DensityUtil.getStatusBarHeight();
            ((ViewGroup.MarginLayoutParams) receiveCall.getLayoutParams()).topMargin = DensityUtil.getStatusBarHeight();
        }
        // From Lollipop the status bar is transparent and the panels get top padding instead; all
        // three reuse requsetCall's left, right and bottom padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0);
            int statusHeight = DensityUtil.getStatusBarHeight();
            requsetCall.setPadding(requsetCall.getPaddingLeft(), statusHeight, requsetCall.getPaddingRight(), requsetCall.getPaddingBottom());
            callSuccess.setPadding(requsetCall.getPaddingLeft(), statusHeight, requsetCall.getPaddingRight(), requsetCall.getPaddingBottom());
            receiveCall.setPadding(requsetCall.getPaddingLeft(), statusHeight, requsetCall.getPaddingRight(), requsetCall.getPaddingBottom());
        }
        initViews();
        // Registered before the call flow starts so no establish or end event is missed; onDestroy
        // removes it.
        ILVCallManager.getInstance().addCallListener(this);
        Intent intent = getIntent();
        // Read before branching, because initCallFromIntent and finish() both depend on the static
        // mode.
        callMode = intent.getIntExtra("call_type", 1);
        if (callMode == 1) {
            playRingtone();
            initCallFromIntent(intent);
            // Runs after initCallFromIntent so that callType is already known when deciding
            // whether a camera prompt is needed.
            checkPermissions(1);
        } else if (callMode == 2) {
            showMatching();
            checkPermissions(2);
        }
    }

    private void initViews() {
        // Also configures the small video window: gravity 2, no horizontal margin, a top offset
        // equal to the status bar height and a size of 100 by 178 dp.
        leftGiftLayout = (GiftFrameLayout) findViewById(R.id.gift_layout1);
        rightGiftLayout = (GiftFrameLayout) findViewById(R.id.gift_layout2);

        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        speakerButton = (Button) findViewById(R.id.btn_speaker);
        titleView2 = (TextView) findViewById(R.id.tv_call_title);

        avRootView.setGravity(2);
        avRootView.setSubMarginX(0);
        int statusHeight = DensityUtil.getStatusBarHeight();
        avRootView.setSubMarginY(statusHeight);
        avRootView.setSubHeight(DensityUtil.dip2px(178));
        avRootView.setSubWidth(DensityUtil.dip2px(100));
    }

    /**
     * Turns the local camera off or on through the SDK. When turning it off, the user's own view
     * is also closed. Both blur buttons are updated so their icons match.
     */
    private void toggleBlur() {
        if (cameraOn) {
            ILVCallManager.getInstance().enableCamera(cameraFacing, false);
            avRootView.closeUserView(ILiveLoginManager.getInstance().getMyUserId(), 1, true);
        } else {
            ILVCallManager.getInstance().enableCamera(cameraFacing, true);
        }
        cameraOn = !cameraOn;
        successBlur.setImageResource(cameraOn ? R.drawable.call_blur_close : R.drawable.call_blur_open);
        blurSelf.setImageResource(cameraOn ? R.drawable.call_blur_close : R.drawable.call_blur_open);
    }

    /**
     * Flips the SDK microphone and the mic button icon together; micOn is the state after the
     * flip.
     */
    private void toggleMic() {
        if (micOn) {
            ILVCallManager.getInstance().enableMic(false);
        } else {
            ILVCallManager.getInstance().enableMic(true);
        }
        micOn = !micOn;
        successMic.setImageResource(micOn ? R.drawable.call_sound_open : R.drawable.call_sound_close);
    }

    /**
     * Output mode 0 is set when speakerOn was true and mode 1 otherwise; the button text then
     * shows the other choice.
     */
    private void toggleSpeaker() {
        if (speakerOn) {
            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
        } else {
            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
        }
        speakerOn = !speakerOn;
        speakerButton.setText(speakerOn ? R.string.tip_set_headset : R.string.tip_set_speaker);
    }

    private void switchCamera2() {
        cameraFacing = cameraFacing == 0 ? 1 : 0;
        ILVCallManager.getInstance().switchCamera(cameraFacing);
    }

    /**
     * Does nothing until initBeautyPanel has made the popup; the sliders are restored to the
     * stored levels, which can re-apply them through the slider listeners.
     */
    private void showBeautyPanel() {
        if (beautyPopup != null) {
            beautyPopup.showAsDropDown(successUserName, 0, 0);
            beautySeekBar.setProgress(beautyLevel);
            whiteSeekBar.setProgress(whitenessLevel);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_speaker:
                toggleSpeaker();
                break;
            default:
                break;
        }
    }

    /**
     * Stops the ringing wait, the call clock and the matching countdown; giftCountdownTimer is
     * disposed on its own in onDestroy.
     */
    private void disposeTimers() {
        if (onlineTimer != null) {
            onlineTimer.dispose();
        }
        if (callTimer != null) {
            callTimer.dispose();
        }
        if (matchCountdownTimer != null) {
            matchCountdownTimer.dispose();
        }
    }

    /**
     * Callee-side check after connection: only code "1003" shows the server message, and errors go
     * to ErrorToastHandler.
     */
    private void checkCallAvailable() {
        //检查开播合法性
        apiService.checkCallStart(CallActivity.this, peerName, getUserName2(), String.valueOf(callType)
                , data -> {
                    if ("1003".equalsIgnoreCase(data.getCode())) {
                        showToast(data.getMessage());
                    }
                }, new ErrorToastHandler());
    }

    /**
     * Low-balance prompt shown during a call; confirming opens recharge and leaves the call
     * running.
     */
    private void showNotEnoughMoney() {
        DialogUtils.showConfirmDialog(CallActivity.this, CommonUtils.getStringById(R.string.call_notenough_money), new ConfirmCallback() {
            @Override
            public void onConfirm() {
                goRecharge();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Switches to the in-call panel, hides controls that do not apply, arranges video views,
     * starts the clock and beauty filter, and tells the peer about missing permissions.
     */
    private void onCallConnected() {
        callConnected = true;
        receiveCall.setVisibility(View.GONE);
        requsetCall.setVisibility(View.GONE);
        matchingCall.setVisibility(View.GONE);
        callSuccess.setVisibility(View.VISIBLE);
        // Only the caller keeps the blur button.
        if (!isCaller) {
            successBlur.setVisibility(View.GONE);
        }
        // Voice calls use a separate blurred background and hide every camera control.
        if (callType == 2) {
            successBlurVoice.setVisibility(View.VISIBLE);
            successBeauty.setVisibility(View.GONE);
            successBlur.setVisibility(View.GONE);
            successCamera.setVisibility(View.GONE);
        }
        // Connection stops the ringing wait timer and the matching countdown.
        disposeTimers();
        if (callType == 1) {
            // Swaps the first two video views so that the other main view takes index 0.
            avRootView.swapVideoView(0, 1);
            // Child views 1 to 9 can be dragged, the user's own view is mirrored, and a single tap
            // swaps that child into the main slot at index 0.
            for (int i = 1; i < 10; i++) {
                AVVideoView avVideoView = avRootView.getViewByIndex(i);
                int finalI = i;
                if (ILiveLoginManager.getInstance().getMyUserId().equals(avVideoView.getIdentifier())) {
                    avVideoView.setMirror(true);
                }
                avVideoView.setDragable(true);
                avVideoView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        avRootView.swapVideoView(0, finalI);
                        return false;
                    }
                });
            }
        }

        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        startCallTimer();
        callStartTime = new Date(System.currentTimeMillis());

        // For video the hint depends on both permissions, giving three texts for the three cases
        // with something missing; for voice only the microphone matters. Nothing is sent when
        // everything was granted.
        if (callType == 1) {
            if (micPermission == 0 && cameraPermission == 1) {
                permissionHint = CommonUtils.getStringById(R.string.call_mic_notopen);
            } else if (micPermission == 0 && cameraPermission == 0) {
                permissionHint = CommonUtils.getStringById(R.string.call_mic_camera_notopen);
            } else if (micPermission == 1 && cameraPermission == 0) {
                permissionHint = CommonUtils.getStringById(R.string.call_camera_notopen);
            }
        } else {
            if (micPermission == 0) {
                permissionHint = CommonUtils.getStringById(R.string.call_mic_notopen);
            }
        }

        if (!TextUtils.isEmpty(permissionHint)) {
            // The hint goes to the peer as a PERMISSION custom message. It is also handed to
            // MessageCenter right away, and again with null after the send succeeds; update()
            // returns early for null.
            ChatItem notificationItem = new CustomMessage(CustomMessage.ActionType.PERMISSION, permissionHint, peerIcon, getMidImage());
            TIMConversation c2cConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peerId);
            c2cConversation.sendMessage(notificationItem.getMessage(), new TIMValueCallBack() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess(Object data) {
                    onSendSuccess((TIMMessage) data);
                }

                public void onSendSuccess(TIMMessage timMessage) {
                    MessageCenter.getInstance().send(null);
                }
            });
            MessageCenter.getInstance().send(notificationItem.getMessage());
        }

        startBeautyProcessor();
    }

    /**
     * Creates the beauty preprocessor only once and hooks it to every preview frame; frames are
     * processed only from API 17 on, the same level the preset levels need.
     */
    private void startBeautyProcessor() {
        if (beautyProcessor == null) {
            beautyProcessor = new TXCVideoPreprocessor(CallActivity.this, false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                beautyProcessor.setBeautyStyle(0);
                beautyProcessor.setBeautyLevel(5);
                beautyProcessor.setWhitenessLevel(3);
                beautyProcessor.setRuddyLevel(2);
            }

            ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                @Override
                public void onFrameReceive(AVVideoCtrl.VideoFrame frame) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        beautyProcessor.processFrame(frame.data, frame.width, frame.height, frame.rotate, frame.videoFormat, frame.videoFormat);
                    }
                }
            });
        }
    }

    /**
     * Ticks every second from 0: the clock shows seconds times 1000 ms, a heartbeat goes out at 0,
     * 4, 8 and so on, and the caller is charged at 60, 120, 180 and so on (seconds over 30 and
     * divisible by 60).
     */
    private void startCallTimer() {
        callTimer = io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) seconds -> {
                    elapsedSeconds = seconds;
                    successTime.setText(timeFormat.format(seconds * 1000));
                    if ((seconds % 4) == 0) {
                        sendHeartbeat();
                    }
                    if ((seconds > 30) && ((seconds % 60) == 0)) {
                        if (isCaller) {
                            checkBalance();
                        }
                    }
                    // Checked on every tick so the control panel hides about 10 seconds after the
                    // last touch.
                    checkCallSuccess();
                });
    }

    /**
     * Keeps the call alive on the server. Any code other than "0000" ends the call: "0001" with
     * reason "5", "0003" with reason "6", and others with "8" or "9". A network error is only
     * logged.
     */
    private void sendHeartbeat() {
        LogUtil.d("heart skip is" + isCaller + "....roomId:" + roomId + "......." + placeId);
        apiService.updateOneToOneHeart(CallActivity.this, getUserName2(), isCaller ? "1" : "2",
                String.valueOf(roomId), placeId,
                new ThrowingConsumer<CallBackData>() {
                    @Override
                    public void handle(@NonNull CallBackData data) throws Exception {
                        if ("0000".equalsIgnoreCase(data.getCode())) {
                            return;
                        }
                        if ("0001".equals(data.getCode())) {
                            LogUtil.d("heart faile");
                            showToast(data.getMessage());
                            endCallWithReason("5", "");
                        } else {
                            if ("0003".equals(data.getCode())) {
                                showToast(data.getMessage());
                                endCallWithReason("6", "");
                            } else {
                                showToast(data.getMessage());
                                endCallWithReason(isCaller ? "8" : "9"
                                        , "updateOneToOneHeart:exception" + data.getCode());
                            }
                        }
                    }
                }, error -> LogUtil.d("heart error"));
    }

    /**
     * Periodic caller charge. "0004" keeps the call (status "2" warns), "0005" ends it with "12",
     * other codes end it with "7", and a network error ends it with "8" or "9".
     */
    private void checkBalance() {
        LogUtil.d("check money" + placeId);

        apiService.checkMoney(CallActivity.this, getUserName2(), peerName
                , "1", String.valueOf(callType), String.valueOf(roomId), placeId
                , new ThrowingConsumer<NetBackSuccessData>() {
                    @Override
                    public void handle(@NonNull NetBackSuccessData data) throws Exception {
                        if ("0004".equals(data.getCode())) {
                            if ("2".equals(data.getData().getStatus())) {
                                showNotEnoughMoney();
                            }
                        } else {
                            if ("0005".equals(data.getCode())) {
                                showToast(CommonUtils.getStringById(R.string.call_coin_notenough));
                                endCallWithReason("12", "checkMoney:金豆不足");
                            } else {
                                showToast(data.getMessage());
                                endCallWithReason("7", "checkMoney:其他扣款异常情况");
                            }
                        }
                    }
                }, error -> {
                    showToast(CommonUtils.getStringById(R.string.call_net_error));
                    endCallWithReason(isCaller ? "8" : "9"
                            , "checkMoney:" + error.toString());
                });
    }

    private GiftSendModel buildGiftModel(String id, String headImg, String url, int giftCount,
                                         ArrayList<LiveGiftGiveBean.LuckGiftLotteryListBean> luckyList, String continuous) {
        return new GiftSendModel(id, headImg, url, giftCount, luckyList, continuous);
    }

    /**
     * Last step of the caller chain: fills the call option with the room and the custom parameters
     * and calls makeCall. In direct mode it also shows the ringing panel with the price and starts
     * the wait timer. Any exception in between ends the call with reason "99".
     */
    private void startCallWithRoom(int avRoomId, List<String> callNums, NetBackSuccessData data,
                                   int serverRoomId, String serverPlaceId, String type) {
        try {
            if ("0001".equals(data.getCode())) {
                // Code "0001" from the first balance check shows the new-user hint.
                callNewuserHint.setVisibility(View.VISIBLE);
            }
            LogUtil.d("房间号：" + avRoomId);
            // The first call number becomes the SDK peer; later IM messages go to this id.
            peerId = callNums.get(0);
            callOption.setRoomId(avRoomId);
            LiveRoomState.setRoomId(avRoomId);
            callOption.setOnlineCall(false);
            // These values travel with the call as a JSON string in the SDK custom parameter.
            JSONObject param = new JSONObject();
            param.put("AVRoomGroupID", String.valueOf(avRoomId));
            param.put("AVRoomPlaceID", serverPlaceId);
            param.put("AVRoomRoomId", String.valueOf(serverRoomId));
            param.put("AVRoomUserName", getUserName2());
            param.put("AVRoomUserId", getUserId2());
            param.put("user_level", getUserLevel());
            param.put("AVRoomUserIcon", CaiboApp.getInstance().getCurrentAccount().mid_image);
            callOption.customParam(param.toString());
            callId = ILVCallManager.getInstance().makeCall(peerId, callOption);
            if (callMode == 1) {
                requsetCall.setVisibility(View.VISIBLE);
                String price;
                if (callType == 1) {
                    price = data.getData().getVideoPrice();
                } else {
                    price = data.getData().getVoicePrice();
                }
                // An empty price shows as "0" per unit in the fee text.
                String showPrice = TextUtils.isEmpty(price) ? "0" : price;
                callUserFee.setText(String.format(getString(R.string.call_money_per), showPrice));
                // Starts at 1 second. At tick 60 (seconds over 59) the caller reports end code
                // "11" and the timer stops; every tick also refreshes the waiting hint.
                onlineTimer = io.reactivex.Observable.interval(1L, 1L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Long>) seconds -> {
                            if (seconds > 59 && onlineTimer != null) {
                                reportCallEnd("11", "");
                                onlineTimer.dispose();
                            }
                            updateCallStateHint(seconds);
                        });
            }
        } catch (Exception e) {
            LogUtil.d("parameters formate exception");
            showToast(CommonUtils.getStringById(R.string.call_call_fail_tv));
            endCallWithReason("99", "makeCallUser:" + e.toString());
        }
    }

    /**
     * Opens the matching mode (call_type 2) with a bottom slide-in that finish() reverses.
     */
    public static void startCallActivity(@NonNull Activity activity) {
        Intent callIntent = new Intent();
        callIntent.setClass(activity, CallActivity.class);
        callIntent.putExtra("call_type", 2);
        activity.startActivity(callIntent);
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    /**
     * CallId 0 makes initCallFromIntent take the caller branch, dialling peerId as the only call
     * number with this user's id as host.
     */
    public static void startIncomingCall(@NonNull Context context, @NonNull String peerId,
                                         @NonNull String peerName, @NonNull String peerUserId,
                                         @NonNull String peerIcon, @NonNull int callType, @NonNull String userLevel) {
        ArrayList<String> callNums = new ArrayList<String>();
        callNums.add(peerId);
        Intent callIntent = new Intent();
        callIntent.setClass(context, CallActivity.class);
        callIntent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        callIntent.putExtra("CallId", 0);
        callIntent.putExtra("PlaceId", "");
        callIntent.putExtra("CallType", callType);
        callIntent.putStringArrayListExtra("CallNumbers", callNums);
        callIntent.putExtra("call_username", peerName);
        callIntent.putExtra("call_userid", peerUserId);
        callIntent.putExtra("call_othericon", peerIcon);
        callIntent.putExtra("call_otherlevel", userLevel);
        callIntent.putExtra("call_type", 1);
        context.startActivity(callIntent);
    }

    /**
     * Reads call data from an intent and sets up the caller or callee side: callId 0 starts the
     * caller chain with a balance check, any other id shows the accept panel. Both sides then
     * register for forced-offline, recreate the presenter, build the beauty panel and observe
     * MessageCenter.
     */
    private void initCallFromIntent(Intent callIntent) {
        if (callMode == 1) {
            // In direct mode the app-wide timeout is set to 65; in matching mode loadMatchInfo
            // sets it from call_date instead.
            CaiboApp.getInstance().setTimeOut(65L);
        }
        hostId = callIntent.getStringExtra("HostId");
        peerId = hostId;
        callType = callIntent.getIntExtra("CallType", 1);
        callId = callIntent.getIntExtra("CallId", 0);
        // The room id starts as the call id and is replaced later: by the server room on the
        // caller side, or by call_otherroomid on the callee side.
        roomId = callIntent.getIntExtra("CallId", 0);
        placeId = callIntent.getStringExtra("PlaceId");
        peerLevel = callIntent.getStringExtra("call_otherlevel");
        peerIcon = callIntent.getStringExtra("call_othericon");
        ImageLoader.loadHeadImage(this, peerIcon, userIcon, R.drawable.ic_head_default, -1);
        ImageLoader.loadHeadImage(this, peerIcon, successUserIcon, R.drawable.ic_head_default, -1);
        ImageLoader.loadHeadImage(this, peerIcon, receiveUserIcon, R.drawable.ic_head_default, -1);

        ImageLoader.loadImage(this, peerLevel, level, -1, -1);
        ImageLoader.loadImage(this, peerLevel, receiveLevel, -1, -1);
        ImageLoader.loadImage(this, peerLevel, receiveSuccessLevel, -1, -1);

        if (callId == 0) { // 发起方
            // Caller option with the LiveMaster role; the member listener is this screen.
            callOption = new ILVCallOption(hostId)
                    .callTips("Call")
                    .setMemberListener(this)
                    .setCallType(callType)
                    .controlRole("LiveMaster");

            isCaller = true;
            callNumbers = callIntent.getStringArrayListExtra("CallNumbers");
            peerName = callIntent.getStringExtra("call_username");
            peerUserId = callIntent.getStringExtra("call_userid");

            // The first call number is shown as the peer's name on all three panels.
            userName.setText(callNumbers.get(0));
            successUserName.setText(callNumbers.get(0));
            receiveUserName.setText(callNumbers.get(0));

            //发起方，检查开播合法性
            apiService.checkMoney(CallActivity.this, getUserName2(), peerName, "0", String.valueOf(callType), "", "", new ThrowingConsumer<NetBackSuccessData>() {
                @Override
                public void handle(@NonNull NetBackSuccessData data) throws Exception {
                    // "0003" means the balance is too low and closes the screen whatever the
                    // choice. "0001" and "0002" both continue to requestCallRecord, with "0001"
                    // later showing the new-user hint. Any other code or error shows a message and
                    // closes the screen.
                    if ("0003".equals(data.getCode())) {
                        //钱不足，弹框，拨打失败
                        DialogUtils.showConfirmDialog(CallActivity.this, CommonUtils.getStringById(R.string.call_notenough_content), new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                goRecharge();
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                    } else if ("0001".equals(data.getCode())) {
                        requestCallRecord(callNumbers, data);
                    } else if ("0002".equals(data.getCode())) {
                        requestCallRecord(callNumbers, data);
                    } else {
                        showToast(data.getMessage());
                        finish();
                    }
                }
            }, error -> {
                showToast(CommonUtils.getStringById(R.string.call_call_fail_tv));
                finish();
            });
            // Video calls attach the view root before dialling so the local preview can render.
            if (callType == 1) {
                //使用AVView渲染预览画面
                ILVCallManager.getInstance().initAvView(avRootView);
            }
        } else {
            // Callee option with the LiveGuest role; room numbers from the intent fall back to -1
            // when they do not parse.
            callOption = new ILVCallOption(hostId)
                    .callTips("Call")
                    .setMemberListener(this)
                    .setCallType(callType)
                    .controlRole("LiveGuest");

            LogUtil.d("other room id is:" + callIntent.getStringExtra("call_otherroomid"));
            peerName = callIntent.getStringExtra("call_otherusername");
            tencentRoomId = NumberUtils.toInt(callIntent.getStringExtra("call_other_tencent_roomid"), -1);
            peerUserId = callIntent.getStringExtra("call_otheruserid");
            roomId = NumberUtils.toInt(callIntent.getStringExtra("call_otherroomid"), -1);
            isCaller = false;
            // Kept apart so accept and reject target the incoming call.
            incomingCallId = callId;
            //接受方，展示接受呼叫界面
            receiveCall.setVisibility(View.VISIBLE);
            userName.setText(peerId);
            successUserName.setText(peerId);
            receiveUserName.setText(peerId);

            if (callType == 1) {
                mReceiveCallDes.setText(R.string.call_invite_video);
            } else if (callType == 2) {
                mReceiveCallDes.setText(R.string.call_invite_voice);
            }
        }

        // Being forced offline closes the screen straight away.
        ILiveLoginManager.getInstance().setUserStatusListener(new ILiveLoginManager.TILVBStatusListener() {
            @Override
            public void onForceOffline(int error, String message) {
                CallActivity.this.finish();
            }
        });

        // Created again each time initCallFromIntent runs. The previous one is released first.
        if (callPresenter != null) {
            callPresenter.release();
        }
        callPresenter = new LiveLoginManager(this, this, 0);
        // Orientation is fixed and the beauty panel is built here; loadMatchUser and
        // onMatchingReceive run this setup again.
        avRootView.setAutoOrientation(false);
        initBeautyPanel();
        // java.util.Observable ignores an observer that is already registered, so running this
        // setup again does not double the updates.
        MessageCenter.getInstance().addObserver(this);
    }

    /**
     * Plays the lucky-draw flip for each entry with an image, one after another, removing each
     * entry from the front of the list as it finishes; entries with an empty image are skipped at
     * once. The list belongs to the gift model and is emptied by this method.
     */
    private void playLuckyAnimation(ImageView luckyHaloIv, FrameLayout luckyShowView, FrameLayout luckyGiftView, ImageView luckyNumberIv, ArrayList<LiveGiftGiveBean.LuckGiftLotteryListBean> luckList) {
        if (luckList.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(luckList.get(0).getImage())) {
            if (luckList.size() > 0) {
                luckList.remove(0);
                playLuckyAnimation(luckyHaloIv, luckyShowView, luckyGiftView, luckyNumberIv, luckList);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // isDestroyed needs API 17, so on older devices the number image is not loaded but
                // the animation still runs.
                if (isDestroyed()) return;
                ImageLoader.loadImage(luckyNumberIv.getContext(), luckList.get(0).getImage(), luckyNumberIv, -1, -1);
            }
            ObjectAnimator halo = ObjectAnimator.ofFloat(luckyHaloIv, "rotation", 0, 360);
            ObjectAnimator appear = ObjectAnimator.ofPropertyValuesHolder(luckyShowView,
                    PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1.0f),
                    PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.5f, 1.0f));
            AnimatorSet luckyAnimatorSet = new AnimatorSet();
            // Both animators start 500 ms late and run for 1000 ms each: the halo turns once while
            // the number view shrinks from 1.7 to 0.8 to 1.0 and dims to half before coming back.
            luckyAnimatorSet.play(halo).with(appear).after(500);
            luckyAnimatorSet.setDuration(1000);
            luckyAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    luckyGiftView.setVisibility(View.GONE);
                    if (luckList.size() > 0) {
                        luckList.remove(0);
                        playLuckyAnimation(luckyHaloIv, luckyShowView, luckyGiftView, luckyNumberIv, luckList);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The gift view becomes visible 500 ms after start, matching the delay above,
                    // and is hidden again when the set ends.
                    luckyGiftView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            luckyGiftView.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            });
            luckyAnimatorSet.start();
        }
    }

    /**
     * Creates the SDK room on the server and dials on success. The room number comes from the
     * place id, with createRandomId as the fallback; Java evaluates that fallback on every call.
     * "0001" means the peer is busy, and other codes or errors close the screen.
     */
    private void requestRoomAndCall(RoomIdData.DataBean roomData, List<String> callNums, NetBackSuccessData userData) {
        //如果没有房间号，则随机生成一个
        tencentRoomId = NumberUtils.toInt(roomData.getOnetoone_place_id(), createRandomId());
        apiService.createOneToOneRoom(CallActivity.this, getUserName2(), peerName, String.valueOf(callType), String.valueOf(roomData.getRoomID())
                , roomData.getPlaceID(), String.valueOf(tencentRoomId), data -> {
                    if ("0000".equals(data.getCode())) {
                        startCallWithRoom(tencentRoomId, callNums, userData, NumberUtils.toInt(roomData.getRoomID(), -1), roomData.getPlaceID(), data.getData().getType());
                    } else if ("0001".equals(data.getCode())) {
                        showBusy();
                        finish();
                    } else {
                        showToast(data.getMessage());
                        finish();
                    }
                }, error -> {
                    showToast(CommonUtils.getStringById(R.string.call_call_fail_tv));
                    finish();
                });
    }

    /**
     * Routes a received gift to a banner. A continuous gift ("1") whose nickname and sig match a
     * banner already showing adds its count there, so 3 plus 2 shows 5. Otherwise it takes the
     * right banner, then the left, and waits in pendingGifts when both are busy.
     */
    private void showGiftMessage(GiftSendModel msg) {
        String num = msg.getGIFT_ISCONTINUE();
        if ("1".equals(num)) {
            if (leftGiftModel != null && leftGiftModel.getNickname().equals(msg.getNickname())
                    && (leftGiftModel.getSig().equals(msg.getSig()))) {
                leftGiftModel.setRepeatNumber(leftGiftModel.getRepeatNumber() + msg.getGiftCount());

                int repeatNum = leftGiftModel.getRepeatNumber();
                leftGiftLayout.updateRepeatNumber(repeatNum, msg.getGiftCount());
                return;
            }

            if (rightGiftModel != null && rightGiftModel.getNickname().equals(msg.getNickname())
                    && (rightGiftModel.getSig().equals(msg.getSig()))) {
                rightGiftModel.setRepeatNumber(rightGiftModel.getRepeatNumber() + msg.getGiftCount());

                int repeatNum = rightGiftModel.getRepeatNumber();
                rightGiftLayout.updateRepeatNumber(repeatNum, msg.getGiftCount());
                return;
            }
        }

        if (!rightGiftLayout.isShowing()) {
            rightGiftModel = msg;
            rightGiftModel.setRepeatNumber(msg.getGiftCount());
            showGiftLayout(rightGiftLayout, msg, false);
        } else if (!leftGiftLayout.isShowing()) {
            leftGiftModel = msg;
            leftGiftModel.setRepeatNumber(msg.getGiftCount());
            showGiftLayout(leftGiftLayout, msg, true);
        } else {
            pendingGifts.add(msg);
        }
    }

    /**
     * Fills a banner and starts its animation; when that animation ends, the most recently queued
     * gift is taken from the end of pendingGifts. The lucky flip runs in the view pair for the
     * same side.
     */
    private void showGiftLayout(final GiftFrameLayout giftLayout, final GiftSendModel msg, final boolean isLeftGift) {
        giftLayout.setModel(msg);
        giftLayout.startGiftAnimation(new GiftFrameLayout.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                synchronized (pendingGifts) {
                    if (pendingGifts.size() > 0) {
                        showGiftMessage(pendingGifts.get(pendingGifts.size() - 1));
                        pendingGifts.remove(pendingGifts.size() - 1);
                    }
                }
            }
        });
        if (isLeftGift) {
            playLuckyAnimation(luckyHaloIv1, luckyShowView1, luckyGiftView1, luckyNumberIv1, msg.getLuckyList());
        } else {
            playLuckyAnimation(luckyHaloIv2, luckyShowView2, luckyGiftView2, luckyNumberIv2, msg.getLuckyList());
        }
    }

    /**
     * Loads up to five avatars and then reveals them one per second at seconds 4 to 8; the timer
     * disposes itself after second 9.
     */
    private void showMatchHeaders(List<String> headerList) {
        if (headerList.size() > 0) {
            ImageLoader.loadHeadImage(this, headerList.get(0), matchingHeader1, R.drawable.ic_head_default, -1);
        }
        if (headerList.size() > 1) {
            ImageLoader.loadHeadImage(this, headerList.get(1), matchingHeader2, R.drawable.ic_head_default, -1);
        }
        if (headerList.size() > 2) {
            ImageLoader.loadHeadImage(this, headerList.get(2), matchingHeader3, R.drawable.ic_head_default, -1);
        }
        if (headerList.size() > 3) {
            ImageLoader.loadHeadImage(this, headerList.get(3), matchingHeader4, R.drawable.ic_head_default, -1);
        }
        if (headerList.size() > 4) {
            ImageLoader.loadHeadImage(this, headerList.get(4), matchingHeader5, R.drawable.ic_head_default, -1);
        }

        matchingTimer = io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) seconds -> {
                    if (seconds == 4) {
                        ViewStateAnimator.animate(matchingHeader1, ViewStateAnimator.State.STATE_SHOW, 1000L);
                    } else if (seconds == 5) {
                        ViewStateAnimator.animate(matchingHeader2, ViewStateAnimator.State.STATE_SHOW, 1000L);
                    } else if (seconds == 6) {
                        ViewStateAnimator.animate(matchingHeader3, ViewStateAnimator.State.STATE_SHOW, 1000L);
                    } else if (seconds == 7) {
                        ViewStateAnimator.animate(matchingHeader4, ViewStateAnimator.State.STATE_SHOW, 1000L);
                    } else if (seconds == 8) {
                        ViewStateAnimator.animate(matchingHeader5, ViewStateAnimator.State.STATE_SHOW, 1000L);
                    } else if (seconds > 9) {
                        if (matchingTimer != null) {
                            matchingTimer.dispose();
                        }
                    }
                });

    }

    /**
     * Caller step two: asks the server for a one-to-one room record, stores roomId and placeId,
     * posts the call record, and then creates the SDK room. A code other than "0000" or an error
     * closes the screen.
     */
    private void requestCallRecord(List<String> callNums, NetBackSuccessData data) {
        apiService.getRoomId(peerUserId, peerName, "now", "onetoone", "", "", peerIcon, "", "", "", "", "", "", "", "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result == null || !"0000".equals(result.getCode())) {
                        showToast(result.getMessage());
                        finish();
                    } else {
                        // roomId and placeId must be set here, because requestRoomAndCall, the
                        // heartbeat and the end report all read them later.
                        roomId = NumberUtils.toInt(result.getData().getRoomID(), -1);
                        placeId = result.getData().getPlaceID();
                        postCallRecord(result.getData().getPlaceID());
                        requestRoomAndCall(result.getData(), callNums, data);
                    }
                }, throwable -> {
                    showToast(CommonUtils.getStringById(R.string.call_call_fail_tv));
                    finish();
                });
    }

    /**
     * Decodes a custom IM payload as UTF-8 JSON and dispatches on "userAction"; bad encoding or
     * JSON is ignored silently.
     */
    private void handleCustomMessage(byte[] data, String id) {
        try {
            String str = new String(data, "UTF-8");
            JSONObject customObj = new JSONObject(str);
            int action = customObj.getInt("userAction");
            switch (action) {
                case actionGiftCode://送礼物
                    handleGiftMessage(customObj.getString("actionParam"), id);
                    break;
                case actionHintCode://权限变化
                    // update() passes this fixed marker only for PERMISSION messages from the
                    // peer, so the hint shows the peer's missing permissions and never this user's
                    // own.
                    if (id.equalsIgnoreCase("0123456789@")) {
                        videomicHint.setText(customObj.getString("actionParam"));
                    }
                    break;
                default:
                    break;
            }
        } catch (IOException ioeX) {
        } catch (JSONException jsonExc) {
        }
    }

    /**
     * Leaves the match pool and closes the screen whether that request succeeds or fails.
     */
    private void finishCallPage() {
        if (Util.isOnMainThread() && !isFinishing()) {
            LogUtil.d("glide is pause");
            Glide.with(this).pauseRequests();
        }

        apiService.exitMatchPool(CallActivity.this, getUserName2(), data -> finish(), error -> finish());
    }

    private void showDeclined() {
        showToast(CommonUtils.getStringById(R.string.call_declined));
    }

    private void showNoAnswer() {
        // Only the caller posts a MatchTuple with the first call number; the callee only sees a
        // cancelled toast.
        if (isCaller) {
            EventBus.getDefault().post(new MatchTuple(callType, "对方无应答", callNumbers.get(0), peerIcon, getMidImage()));
            showToast(CommonUtils.getStringById(R.string.call_no_answer));
        } else {
            showToast(CommonUtils.getStringById(R.string.call_cancelled));
        }
    }

    private void showBusy() {
        showToast(CommonUtils.getStringById(R.string.call_busy));
        if (isCaller) {
            EventBus.getDefault().post(new MatchTuple(callType, "对方正忙", callNumbers.get(0), peerIcon, getMidImage()));
        }
    }

    private void showDeclinedByUser() {
        if (isCaller) {
            showToast(CommonUtils.getStringById(R.string.call_declined_by_user));
            EventBus.getDefault().post(new MatchTuple(callType, "对方已拒绝", callNumbers.get(0), peerIcon, getMidImage()));
        } else {
            showToast(CommonUtils.getStringById(R.string.call_cancelled));
        }
    }

    private void showCancelledByCaller() {
        showToast(CommonUtils.getStringById(R.string.call_cancelled_by_caller));
    }

    /**
     * Posts the cancel event using peerId, which makeCall set from the first call number.
     */
    private void cancelCall() {
        showToast(CommonUtils.getStringById(R.string.call_cancelled));
        EventBus.getDefault().post(new MatchTuple(callType, "已取消", peerId, peerIcon, getMidImage()));
    }

    /**
     * Closes the screen after 2 seconds unless it is already finishing, so toasts can still be
     * seen.
     */
    private void scheduleFinish() {
        autoFinishTimer = io.reactivex.Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) seconds -> {
                    if (!isFinishing()) {
                        finish();
                    }
                    if (autoFinishTimer != null) {
                        autoFinishTimer.dispose();
                    }
                });
    }

    private void notifyCallRejected() {
        // Tells the server about the rejection; the result is ignored.
        apiService.rejectOneToOneCall(CallActivity.this, peerName, getUserName2(), placeId
                , data -> {
                }, error -> {
                });
    }

    /**
     * The balance is shown only if the gift popup has created balanceView.
     */
    private void refreshBalance() {
        apiService.getGoldenMoney(getUserName2())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(money -> {
                    if (money != null && "0000".equals(money.getCode()) && balanceView != null) {
                        balanceView.setText(money.getData().getGold_amount());
                    }
                }, error -> {
                });
    }

    /**
     * Loads the gifts for the call screen. Pages hold 8 gifts: 17 gifts give 17 / 8 + 1 = 3 pages,
     * and 16 give 2.
     */
    private void loadGiftList() {
        apiService.getGiftList("3")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(bean -> {
                    if (bean != null && "0000".equals(bean.getCode())) {
                        giftList.clear();
                        giftList.addAll(bean.getData());
                        giftPageCount = giftList.size() % 8 == 0 ? giftList.size() / 8 : giftList.size() / 8 + 1;
                        updateGiftDots();
                        giftPagerAdapter.notifyDataSetChanged();
                    }
                }, error -> {
                });
    }

    /**
     * Dots are drawn only when there are two or more pages; the first dot starts as the current
     * one.
     */
    private void updateGiftDots() {
        giftDotLayout.removeAllViews();
        if (giftPageCount == 0 || 1 == giftPageCount) {
            return;
        }

        for (int i = 0; i < giftPageCount; i++) {
            ImageView v = new ImageView(CallActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtil.dip2px(8);
            if (i == 0) {
                v.setImageResource(R.drawable.icon_gift_dot_on);
            } else {
                v.setImageResource(R.drawable.icon_gift_dot_off);
            }
            v.setLayoutParams(params);
            giftDotLayout.addView(v);
        }
    }

    /**
     * Built lazily on first use; the views, adapter and listeners below are wired once and reused
     * for the life of the screen.
     */
    private PopupWindow getGiftPopup() {
        if (giftPopup == null) {
            View popupView = LayoutInflater.from(CallActivity.this).inflate(R.layout.live_gift_layout, null);
            continuousGiftView = (TextView) popupView.findViewById(R.id.gift_continuous_tv);
            giftSendLayout = (LinearLayout) popupView.findViewById(R.id.gift_send_view);
            giftNumView = (TextView) popupView.findViewById(R.id.live_gift_num_tv);
            balanceView = (TextView) popupView.findViewById(R.id.live_gift_balance_tv);
            sendGiftButton = (TextView) popupView.findViewById(R.id.live_gift_send_tv);
            giftDotLayout = (LinearLayout) popupView.findViewById(R.id.gift_dot_layout);
            giftViewPager = (ViewPager) popupView.findViewById(R.id.live_gift_viewpager);
            giftPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            giftPopup.setOutsideTouchable(false);
            giftPagerAdapter = new LiveGiftPagerAdapter(CallActivity.this, giftList);
            giftViewPager.setAdapter(giftPagerAdapter);

            // Keeps a single gift selected. Gif gifts reset the count to "1", and type "4" gifts
            // ask the server for their top lucky payout.
            giftPagerAdapter.setOnGiftSelectListener(model -> {
                for (LiveGiftBean.DataBean g : giftList) {
                    g.setSelected(false);
                }
                model.setSelected(true);
                giftPagerAdapter.notifyDataSetChanged();
                selectedGift = model;
                if (!TextUtils.isEmpty(selectedGift.getGIFT_GIF_LOCATION())) {
                    giftNumView.setText("1");
                }

                if ("4".equals(model.getTYPE())) {
                    loadLuckyMost(String.valueOf(model.getGIFT_ID()));
                }
            });

            giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Highlights the dot for the page position; getGiftPage keeps the index inside
                // giftPageCount.
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < giftPageCount; i++) {
                        ImageView dot = (ImageView) giftDotLayout.getChildAt(i);
                        if (getGiftPage(position) == i) {
                            dot.setImageResource(R.drawable.icon_gift_dot_on);
                        } else {
                            dot.setImageResource(R.drawable.icon_gift_dot_off);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            popupView.findViewById(R.id.live_gift_recharge_layout).setOnClickListener(v -> {
                startActivity(new Intent(v.getContext(), LiveMyRechargeActivity.class));
                if (giftPopup != null && giftPopup.isShowing()) {
                    giftPopup.dismiss();
                }
            });

            // Opens or closes the count picker, and only when a gift is selected.
            giftNumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (giftNumPopup != null && giftNumPopup.isShowing()) {
                        giftNumPopup.dismiss();
                    } else {
                        if (selectedGift != null) {
                            getGiftNumPopup().show(bottomLineView);
                            giftNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_num_arrow_up, 0);
                            sendUmengEventSimple("event_call_duosong");
                        }
                    }
                }
            });

            // Clicks are throttled to one per 500 ms. An empty count sends "1". Gifts without a
            // gif switch the send row to the continuous-send countdown.
            RxView.clicks(sendGiftButton)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Object>) o -> {
                        sendUmengEventSimple("event_call_" + (callType == 1 ? "video_" : "voice_") + "giftsend");
                        if (selectedGift != null) {
                            selectedGift.setGIFT_COUNT(TextUtils.isEmpty(giftNumView.getText().toString()) ? "1" : giftNumView.getText().toString());
                            selectedGift.setGIFT_ISCONTINUE("0");
                            sendGift(selectedGift);
                            if (TextUtils.isEmpty(selectedGift.getGIFT_GIF_LOCATION())) {
                                giftSendLayout.setVisibility(View.GONE);
                                continuousGiftView.setVisibility(View.VISIBLE);
                                startGiftCountdown();
                            }
                        }
                    });

            popupView.findViewById(R.id.gift_close_view).setOnClickListener(v -> {
                if (giftPopup != null && giftPopup.isShowing()) {
                    giftPopup.dismiss();
                }
            });

            // Resends the selected gift as continuous ("1") and restarts the countdown window.
            RxView.clicks(continuousGiftView)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Object>) o -> {
                        selectedGift.setGIFT_ISCONTINUE("1");
                        sendGift(selectedGift);
                        startGiftCountdown();
                        sendUmengEventSimple("event_call_gift_lianfa");
                    });
        }
        return giftPopup;
    }

    /**
     * Multiple counts are offered only for gifts without a gif, matching the count reset to "1" in
     * the select listener.
     */
    private GiftSelectNumPopupWindow getGiftNumPopup() {
        if (giftNumPopup == null) {
            giftNumPopup = new GiftSelectNumPopupWindow(CallActivity.this, new GiftSelectNumPopupWindow.OnNumSelectListener() {
                @Override
                public void onDismiss() {
                    giftNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_num_arrow_down, 0);
                }

                @Override
                public void onNumSelected(String num) {
                    giftNumView.setText(num);
                    sendUmengEventSimple("event_call_duosong_selected");
                }
            });
        }
        giftNumPopup.setMultipleEnabled(TextUtils.isEmpty(selectedGift.getGIFT_GIF_LOCATION()));
        return giftNumPopup;
    }

    /**
     * Counts 30, 29 ... 1 every 100 ms, about 3 seconds in all; at tick 22 (showing "8") the
     * button is disabled, and on completion the normal send row returns.
     */
    private void startGiftCountdown() {
        if (giftCountdownTimer != null) {
            giftCountdownTimer.dispose();
        }

        giftCountdownTimer = Flowable.intervalRange(0L, 30L, 0L, 100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        continuousGiftView.setText(String.valueOf(30 - aLong));
                        if (aLong == 22) {
                            continuousGiftView.setEnabled(false);
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        continuousGiftView.setVisibility(View.GONE);
                        continuousGiftView.setEnabled(true);
                        giftSendLayout.setVisibility(View.VISIBLE);
                    }
                }).subscribe();
    }

    /**
     * Time since callStartTime, which initComponent resets on each touch; over 10 seconds hides
     * the panel once, and shorter spans clear the flag.
     */
    private void checkCallSuccess() {
        callDurationMs = new Date(System.currentTimeMillis()).getTime() - callStartTime.getTime();
        if (((callDurationMs / 1000f) > successThreshold)) {
            if (!successHidden) {
                successHidden = true;
                callSuccess.setVisibility(View.GONE);
            }
        } else {
            successHidden = false;
        }
    }

    private MediaPlayer ringtone = null;

    /**
     * Releases any earlier player so only one ringtone loops; a failure is only printed.
     */
    private void playRingtone() {
        if (ringtone != null) {
            ringtone.release();
        }

        try {
            ringtone = MediaPlayer.create(CallActivity.this, R.raw.onetooneonlive);
            ringtone.setLooping(true);
            ringtone.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRingtone() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone.release();
            ringtone = null;
        }
    }

    /**
     * Builds the beauty popup. Each slider stores its level and applies it to the room, scaled to
     * 0..9 by progressToRatio.
     */
    private void initBeautyPanel() {
        View livePopupLayout = LayoutInflater.from(CallActivity.this).inflate(R.layout.live_beauty_layout, null);
        whiteSeekBar = (SeekBar) livePopupLayout.findViewById(R.id.live_white_seekbar);
        beautySeekBar = (SeekBar) livePopupLayout.findViewById(R.id.live_beauty_seekbar);

        beautyPopup = new PopupWindow(livePopupLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                false);
        beautyPopup.setOutsideTouchable(false);

        livePopupLayout.findViewById(R.id.beauty_close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beautyPopup != null && beautyPopup.isShowing()) {
                    beautyPopup.dismiss();
                }
            }
        });

        whiteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                whitenessLevel = progress;
                ILiveRoomManager.getInstance().enableWhite(progressToRatio(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                beautyLevel = progress;
                ILiveRoomManager.getInstance().enableBeauty(progressToRatio(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Charges for the gift on the server. On "0000" it tells the peer by IM, refreshes the balance
     * and plays the gif if the gift has one. "0331" offers recharge, and other codes show the
     * message.
     */
    private void sendGift(LiveGiftBean.DataBean gift) {
        apiService.sendGift(String.valueOf(gift.getGIFT_ID()), String.valueOf(roomId), placeId,
                getUserName2(), peerName, String.valueOf(callType), gift.getGIFT_COUNT())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(data -> {
                    LogUtil.d("send gift success" + data.toString());
                    if ("0000".equals(data.getCode())) {
                        // The server's lucky-draw results are copied into the gift before
                        // gift.toString() is sent, so the peer can play the same flips.
                        gift.setLuckGiftLotteryList(data.getLuckGiftLotteryList());
                        ChatItem notificationItem = new CustomMessage(CustomMessage.ActionType.GIFT_L, gift.toString(), peerIcon, getMidImage());
                        TIMConversation c2cConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peerId);
                        c2cConversation.sendMessage(notificationItem.getMessage(), new TIMValueCallBack() {
                            @Override
                            public void onError(int code, String desc) {

                            }

                            @Override
                            public void onSuccess(Object data) {
                                onSendSuccess((TIMMessage) data);
                            }

                            public void onSendSuccess(TIMMessage timMessage) {
                                MessageCenter.getInstance().send(null);
                            }
                        });
                        MessageCenter.getInstance().send(notificationItem.getMessage());

                        refreshBalance();
                        if (!TextUtils.isEmpty(gift.getGIFT_GIF_LOCATION())) {
                            enqueueGiftGif(gift.getGIFT_GIF_LOCATION());
                        }
                    } else if ("0331".equals(data.getCode())) {
                        showConfirmDialog(CommonUtils.getStringById(R.string.out_of_coins)
                                , getString(R.string.common_tips), new DialogChoiceListener() {
                                    @Override
                                    public void onChoice(int which) {
                                        if (which == 1) {
                                            startActivity(new Intent(CallActivity.this, LiveMyRechargeActivity.class));
                                            if (giftPopup != null && giftPopup.isShowing()) {
                                                giftPopup.dismiss();
                                            }
                                        }
                                    }
                                }
                        );
                    } else {
                        showToast(data.getMessage());
                    }
                }, error -> {
                    LogUtil.d("send gift failed" + error.toString());
                });
    }

    /**
     * Records both permissions. A missing microphone always prompts; a missing camera prompts only
     * for direct video calls or in matching mode.
     */
    private void checkPermissions(int mode) {
        if (DeviceUtils.isMicPermissionGranted()) {
            micPermission = 1;
        } else {
            micPermission = 0;
            //检查麦克风权限失败
            showConfirmDialogWithCallback(CommonUtils.getStringById(R.string.call_mic_content), CommonUtils.getStringById(R.string.call_hint), which -> {
            });
        }
        if (DeviceUtils.isCameraPermissionGranted()) {
            cameraPermission = 1;
        } else {
            cameraPermission = 0;
            if ((mode == 1 && callType == 1) || (mode == 2)) {
                //检查摄像头权限失败
                showConfirmDialogWithCallback(CommonUtils.getStringById(R.string.call_camera), CommonUtils.getStringById(R.string.call_hint), which -> {
                });
            }
        }
    }

    /**
     * Maps a pager position to a dot index; with 3 pages, position 4 gives dot 1.
     */
    private int getGiftPage(int position) {
        return (position) % giftPageCount;
    }

    /**
     * Scales slider progress 0..100 to 0..9: 65 gives 5.85.
     */
    private float progressToRatio(int progress) {
        return progress * 9.0f / 100;
    }

    /**
     * Hint while ringing: over 5, 12, 24 and 40 seconds step up the text; 30 seconds gives the
     * patient hint, and 5 or under keeps the layout text.
     */
    private void updateCallStateHint(Long seconds) {
        if (seconds > 40) {
            callUserState.setText(R.string.call_minute_hint);
        } else if (seconds > 24) {
            callUserState.setText(R.string.call_patient_hint);
        } else if (seconds > 12) {
            callUserState.setText(R.string.call_wait_hint);
        } else if (seconds > 5) {
            callUserState.setText(R.string.call_response);
        }
    }

    /**
     * Every end path goes through the server report, which in turn ends the SDK call and closes
     * the screen.
     */
    private void endCallWithReason(String err, String errMsg) {
        reportCallEnd(err, errMsg);
    }

    /**
     * Sizes the radar from the screen width and starts the 600-second countdown before joining the
     * pool. A 1080 px width gives a 1166 px tall area and a 979 px square image (1166 × 326.5 /
     * 388.5).
     */
    private void showMatching() {
        RelativeLayout.LayoutParams mRadarParams = (RelativeLayout.LayoutParams) mMatchRadarRl.getLayoutParams();
        mRadarParams.width = DensityUtil.getScreenWidth();
        int high = (int) (DensityUtil.getScreenWidth() * 27.0f / 25f);
        mRadarParams.height = high;
        mRadarParams.setMargins(0, 0, 0, DensityUtil.dip2px(160));
        mMatchRadarRl.setLayoutParams(mRadarParams);
        RelativeLayout.LayoutParams radarParams = (RelativeLayout.LayoutParams) mMatchRadar.getLayoutParams();
        int imageHeight = (int) (high * 326.5f / 388.5f);
        int imageWidth = (int) (high * 326.5f / 388.5f);
        radarParams.width = imageWidth;
        radarParams.height = imageHeight;
        mMatchRadar.setLayoutParams(radarParams);
        RotateAnimation mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(3000);
        mRotateAnimation.setRepeatCount(-1);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setStartOffset(10);
        mMatchRadar.setAnimation(mRotateAnimation);

        matchingCall.setVisibility(View.VISIBLE);
        matchCountdownTimer = io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(seconds -> {
                    matchStartSeconds = seconds;
                    // The countdown prints minutes and padded seconds: tick 25 leaves 575 and
                    // shows 9'35", and tick 595 leaves 5 and shows 0'05". The screen closes at
                    // tick 601.
                    long remaining = 600 - seconds;
                    if (remaining < 60) {
                        matchingTime.setText("0'" + (remaining < 10 ? "0" + remaining : remaining) + "\"");
                    } else {
                        matchingTime.setText((remaining / 60) + "'" + (remaining % 60 < 10 ? "0" + (remaining % 60) : (remaining % 60)) + "\"");
                    }
                    if (seconds > 600) {
                        finish();
                    }
                }, error -> {
                    LogUtil.d("matching:" + error.toString());
                });

        loadMatchInfo();
    }

    /**
     * Blocking dialog for a low balance when joining the pool; both buttons close the screen, and
     * confirm opens recharge first.
     */
    private void showInsufficientDialog(String content) {
        if (TextUtils.isEmpty(content)) {
            content = CommonUtils.getStringById(R.string.call_coins_not_enough);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(content);
        builder.setPositiveButton(R.string.call_go_charge, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goRecharge();
                finish();
            }
        });
        builder.setNegativeButton(R.string.call_charge_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Reports the end to the server with the caller's name first. Whatever the reply or error, it
     * then ends the SDK call and closes the screen two seconds later.
     */
    private void reportCallEnd(String errCode, String errMsg) {
        LogUtil.d("type:" + callType + "............roomId:" + roomId + "..........placeId:" + placeId);
        apiService.updateOneToOneEndRoom(CallActivity.this
                , isCaller ? getUserName2() : peerName, isCaller ? peerName : getUserName2()
                , String.valueOf(callType), String.valueOf(roomId), placeId
                , String.valueOf(tencentRoomId), errCode, errMsg, data -> {
                    LogUtil.d("updateOneToOneEndRoom:" + data.getCode() + ".." + data.getMessage());
                    if (callConnected && "0000".equals(data.getCode())) {
                        ILVCallManager.getInstance().endCall(callId);
                        scheduleFinish();
                    } else {
                        ILVCallManager.getInstance().endCall(callId);
                        scheduleFinish();
                    }
                }, error -> {
                    LogUtil.d("updateOneToOneEndRoom:failed");
                    ILVCallManager.getInstance().endCall(callId);
                    scheduleFinish();
                });
    }

    @OnClick({R.id.matching_finish})
    public void onMatchingClick(View view) {
        if (view.getId() != R.id.matching_finish) {
            return;
        }

        sendUmengEventSimple("event_live_match_close");

        // When this side dials, the pending call is ended before closing; otherwise it only leaves
        // the pool.
        if (matchAvailable) {
            ILVCallManager.getInstance().endCall(callId);
            scheduleFinish();
        } else {
            finishCallPage();
        }
    }

    @OnClick({R.id.receive_call_reject, R.id.receive_call_accept})
    public void onReceiveViewClicked(View view) {
        int id = view.getId();
        // Reject order: toast, server notice, SDK reject, end report with reason "4", then a
        // delayed finish.
        if (id == R.id.receive_call_reject) {
            showDeclined();
            notifyCallRejected();
            ILVCallManager.getInstance().rejectCall(incomingCallId);
            endCallWithReason("4", "");
            scheduleFinish();
        } else if (id == R.id.receive_call_accept) {
            // A live room still on the stack must be closed first; onExitLiveEvent then accepts or
            // rejects.
            if (ActivityStackUtils.containsActivity(LiveActivity.class)) {
                //需先退出直播间再接听
                EventBus.getDefault().post(new LiveCloseEvent());
            } else {
                if (callType == 1) {
                    ILVCallManager.getInstance().initAvView(avRootView);
                }
                // Marks this call as the active room, so onPause and onDestroy act on it.
                LiveRoomState.setRoomId(callId);
                ILVCallManager.getInstance().acceptCall(incomingCallId, callOption);
            }
        }
    }

    @OnClick({R.id.success_finish, R.id.success_gift, R.id.success_beauty, R.id.success_blur, R.id.success_camera, R.id.success_mic})
    public void onSuccessViewClicke(View view) {
        int id = view.getId();
        if (id == R.id.success_finish) {
            // Choice 1 confirms the hang-up; the caller ends with reason "10" and the callee with
            // "3".
            showConfirmDialog(CommonUtils.getStringById(R.string.call_hangup_hint), CommonUtils.getStringById(R.string.call_hint), which -> {
                if (which == 1) {
                    sendUmengEventSimple("event_call_" + (callType == 1 ? "video_" : "voice_") + "hangup");
                    if (isCaller) {
                        endCallWithReason("10", "");
                    } else {
                        endCallWithReason("3", "");
                    }
                }
            });
        } else if (id == R.id.success_gift) {
            sendUmengEventSimple("event_call_" + (callType == 1 ? "video_" : "voice_") + "gift");
            getGiftPopup().showAsDropDown(successUserName, 0, 0);
            // The gift list is fetched only while it is empty, and the balance only when logged
            // in.
            if (giftList.size() == 0) {
                loadGiftList();
            }
            if (isLogin()) {
                refreshBalance();
            }
        } else if (id == R.id.success_beauty) {
            sendUmengEventSimple("event_call_" + (callType == 1 ? "video_" : "voice_") + "beauty");
            showBeautyPanel();
        } else if (id == R.id.success_blur) {
            sendUmengEventSimple("event_call_" + (callType == 1 ? "video_" : "voice_") + "blur");
            toggleBlur();
        } else if (id == R.id.success_camera) {
            sendUmengEventSimple("event_call_" + (callType == 1 ? "video_" : "voice_") + "switchCamera");
            switchCamera2();
        } else if (id == R.id.success_mic) {
            sendUmengEventSimple("event_call_" + (callType == 1 ? "video_" : "voice_") + "changeMic");
            toggleMic();
        }
    }

    @OnClick({R.id.call_cancel, R.id.blur_self_ll})
    public void oncallViewClicked(View view) {
        int id = view.getId();
        // Cancelling while ringing reports reason "2".
        if (id == R.id.call_cancel) {
            cancelCall();
            endCallWithReason("2", "用户取消");
        } else if (id == R.id.blur_self_ll) {
            toggleBlur();
        }
    }

    /**
     * Joins the match pool, shows avatars and the target sex, and then looks for a match. "0001"
     * asks the user to turn on one-to-one calls, "0002" reports a low balance, and other results
     * close the screen.
     */
    private void loadMatchInfo() {
        apiService.enterPool(CallActivity.this, getUserName2(), data -> {
            if (data.getData() != null && "0000".equalsIgnoreCase(data.getCode())) {
                ImageLoader.loadHeadImage(this, data.getData().getUser_img(), matchingSelfHeader, R.drawable.ic_head_default, -1);
                showMatchHeaders(data.getData().getImges_list());
                // Sex "2" looks for males and any other value for females.
                if ("2".equalsIgnoreCase(data.getData().getSex())) {
                    matchingOppsite.setText("正在寻找男生匹配...");
                } else {
                    matchingOppsite.setText("正在寻找女生匹配...");
                }

                // Live status "0" lets this side dial; maxCallSeconds also becomes the app-wide
                // timeout.
                if ("0".equalsIgnoreCase(data.getData().getLive_status())) {
                    //开播逻辑，否则只需要等待
                    matchAvailable = true;
                    maxCallSeconds = NumberUtils.toInt(data.getData().getCall_date().trim(), 30);
                    CaiboApp.getInstance().setTimeOut((long) maxCallSeconds);
                    maxMatchSeconds = matchStartSeconds;
                } else {
                    matchAvailable = false;
                    LogUtil.d("只等待，不发送请求");
                }
                loadMatchUser();
            } else if (data.getData() != null && "0001".equalsIgnoreCase(data.getCode())) {
                showSettingsDialog(data.getMessage());
            } else if (data.getData() != null && "0002".equalsIgnoreCase(data.getCode())) {
                showInsufficientDialog(data.getMessage());
            } else {
                showToast(data.getMessage());
                finish();
            }
        }, error -> {
            showToast("进入失败");
            finish();
        });
    }

    private void showSettingsDialog(String content) {
        if (TextUtils.isEmpty(content)) {
            content = "请先开启一对一视频接听";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(content);
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(new IntHolder(LiveTabActivity.targetTabIndex));
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Parses the gift JSON from the peer into a banner model. Only lucky entries with images are
     * kept, backslashes in the icon URL become slashes, the count defaults to 1, and a gif URL is
     * queued for playback.
     */
    private void handleGiftMessage(String param, String id) {
        try {
            JSONObject join = new JSONObject(param);
            String giftTitle = join.optString("GIFT_NAME");
            String iconUrl = join.optString("GIFT_LOGO_LOCATION");
            String giftUrl = join.optString("GIFT_GIF_LOCATION");
            String giftNum = join.optString("GIFT_COUNT", "1");
            String giftType = join.optString("TYPE");
            String continuous = join.optString("GIFT_ISCONTINUE");

            JSONArray luckyArr = join.optJSONArray("luckGiftLotteryList");
            ArrayList<LiveGiftGiveBean.LuckGiftLotteryListBean> list = new ArrayList<>();
            if (luckyArr != null) {
                for (int i = 0; i < luckyArr.length(); i++) {
                    JSONObject obj = luckyArr.optJSONObject(i);
                    if (!TextUtils.isEmpty(obj.optString("image"))) {
                        LiveGiftGiveBean.LuckGiftLotteryListBean bean = new LiveGiftGiveBean.LuckGiftLotteryListBean(obj.optString("image"));
                        list.add(bean);
                    }
                }
            }
            GiftSendModel giftMsg = buildGiftModel(id, giftTitle, iconUrl.replace("\\", "/"), NumberUtils.toInt(giftNum, 1), list, continuous);
            showGiftMessage(giftMsg);

            //使用gif动画展示礼物
            if (!TextUtils.isEmpty(giftUrl)) {
                enqueueGiftGif(giftUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void goRecharge() {
        startActivity(LiveMyRechargeActivity.newIntent(this));
    }

    /**
     * Records the call on the server; the result is only logged.
     */
    private void postCallRecord(String placeId) {
        apiService.postCall(CallActivity.this, getUserName2(), peerName, String.valueOf(callType), placeId
                , data -> LogUtil.d("post call success " + data.getCode())
                , error -> LogUtil.d("post call faile " + error));
    }


    /**
     * Answer to the LiveCloseEvent posted from the accept button: on success it attaches video,
     * waits 500 ms and accepts; otherwise it rejects and closes the screen.
     */
    @Subscribe
    public void onExitLiveEvent(EnabledHolder event) {
        if (event.isEnabled()) {
            if (callType == 1) {
                //使用AVView渲染预览画面
                ILVCallManager.getInstance().initAvView(avRootView);
            }

            io.reactivex.Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe((Consumer<Long>) seconds -> {
                        LiveRoomState.setRoomId(callId);
                        ILVCallManager.getInstance().acceptCall(incomingCallId, callOption);
                    });
        } else {
            showToast("退出直播间失败，无法接听");
            notifyCallRejected();
            ILVCallManager.getInstance().rejectCall(incomingCallId);
            finish();
        }
    }

    /**
     * Incoming call while matching: leaves the pool, rings, and switches to the callee panel using
     * the event's call data, repeating the callee setup from initCallFromIntent.
     */
    @Subscribe
    public void onMatchingReceive(MatchingEvent event) {
        apiService.exitMatchPool(this, getUserName2(), data -> {
        }, error -> {
        });
        playRingtone();
        ILVCallManager.getInstance().initAvView(avRootView);
        // The room numbers fall back to -1 when they do not parse, and roomId is taken first from
        // the call id and then from the event's room id.
        tencentRoomId = NumberUtils.toInt(event.getTencentRoomId(), -1);
        hostId = event.getHostId();
        peerId = hostId;
        callType = event.getCallType();
        callId = event.getCallId();
        roomId = event.getCallId();
        placeId = event.getPlaceId();
        peerIcon = event.getUserIcon();
        peerLevel = event.getUserLevel();
        callOption = new ILVCallOption(hostId)
                .callTips("Call")
                .setMemberListener(this)
                .setCallType(callType)
                .controlRole("LiveGuest");
        ImageLoader.loadHeadImage(this, peerIcon, userIcon, R.drawable.ic_head_default, -1);
        ImageLoader.loadHeadImage(this, peerIcon, successUserIcon, R.drawable.ic_head_default, -1);
        ImageLoader.loadHeadImage(this, peerIcon, receiveUserIcon, R.drawable.ic_head_default, -1);
        ImageLoader.loadImage(this, peerLevel, receiveLevel, -1, -1);
        ImageLoader.loadImage(this, peerLevel, receiveSuccessLevel, -1, -1);
        LogUtil.d("other room id is:" + event.getRoomId());
        peerName = event.getUserName();
        peerUserId = event.getUserId();
        roomId = NumberUtils.toInt(event.getRoomId(), -1);
        isCaller = false;
        incomingCallId = callId;
        //接受方，展示接受呼叫界面
        receiveCall.setVisibility(View.VISIBLE);
        matchingCall.setVisibility(View.GONE);
        userName.setText(peerId);
        successUserName.setText(peerId);
        receiveUserName.setText(peerId);
        if (callType == 1) {
            mReceiveCallDes.setText("邀请您视频聊天...");
        } else if (callType == 2) {
            mReceiveCallDes.setText("邀请您语音聊天...");
        }

        ILiveLoginManager.getInstance().setUserStatusListener(new ILiveLoginManager.TILVBStatusListener() {
            @Override
            public void onForceOffline(int error, String message) {
                CallActivity.this.finish();
            }
        });

        if (callPresenter != null) {
            callPresenter.release();
        }
        callPresenter = new LiveLoginManager(this, this, 0);
        avRootView.setAutoOrientation(false);
        initBeautyPanel();
        MessageCenter.getInstance().addObserver(this);
    }

    /**
     * Asks the server for a match and shows its price. When this side dials, it builds a caller
     * intent (CallId 0) and reuses initCallFromIntent. A missing match or an error closes the
     * screen.
     */
    private void loadMatchUser() {
        apiService.getMatchingUser(CallActivity.this, getUserName2(), data -> {
            if (data.getData() != null) {
                matchingHint.setText(data.getData().getUser_price());
                if (matchAvailable) {
                    ArrayList<String> callNumbers = new ArrayList<String>();
                    callNumbers.add(data.getData().getNick_name());

                    Intent callIntent = new Intent();
                    callIntent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
                    callIntent.putExtra("CallId", 0);
                    callIntent.putExtra("PlaceId", "");
                    // Matched calls are always placed as video, and callMode stays 2, so the 65
                    // timeout in initCallFromIntent is skipped.
                    callIntent.putExtra("CallType", 1);
                    callIntent.putExtra("call_otherlevel", data.getData().getUser_level());
                    callIntent.putStringArrayListExtra("CallNumbers", callNumbers);
                    callIntent.putExtra("call_username", data.getData().getUser_name());
                    callIntent.putExtra("call_userid", data.getData().getUser_id());
                    callIntent.putExtra("call_othericon", data.getData().getUser_img());
                    initCallFromIntent(callIntent);
                    LogUtil.d("match user:" + data.getData().getNick_name() + "...." + isFinishing());
                }
            } else {
                showToast("匹配失败，请重试");
                finish();
            }
        }, error -> {
            showToast("匹配失败，请重试");
            finish();
        });
    }

    /**
     * Only the caller posts the duration, using the first call number.
     */
    private void reportDuration(String duration) {
        if (isCaller) {
            EventBus.getDefault().post(new MatchTuple(callType, "通话时长" + duration, callNumbers.get(0), peerIcon, getMidImage()));
        }
    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * For lucky gifts, shows the top payout when the server marks the gift as lucky ("1").
     */
    private void loadLuckyMost(String giftId) {
        apiService.getLuckyMost(giftId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<LuckyMost>() {
                    @Override
                    public void accept(LuckyMost luckyMost) throws Exception {
                        if (luckyMost != null && "0000".equals(luckyMost.getCode())) {
                            if ("1".equals(luckyMost.getIsLuckGift())) {
                                showToast(String.format(getString(R.string.call_getmax_gold), luckyMost.getReturnAccount()));
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Adds a gif to the queue and starts playback if none is playing. Glide plays it once, and 5
     * seconds later giftHandler clears it and calls back with an empty URL to start the next one.
     */
    private void enqueueGiftGif(String url) {
        if (!TextUtils.isEmpty(url)) {
            gifPlayQueue.add(new LiveGiftBean.DataBean(url));
        }

        if (gifPlayQueue.size() > 0 && !gifPlaying) {
            gifPlaying = true;
            Glide.with(this).load(gifPlayQueue.get(0).getGIFT_GIF_LOCATION())
                    .into(new GlideDrawableImageViewTarget(giftGifIv, 1));

            giftHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    /**
     * Runs on the main looper; onDestroy removes its pending messages so no gif step runs after
     * the screen is gone.
     */
    Handler giftHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (giftGifIv != null) {
                giftGifIv.setImageBitmap(null);
                if (gifPlayQueue.size() > 0) {
                    gifPlayQueue.remove(0);
                }

                gifPlaying = false;
                enqueueGiftGif("");
            }
        }
    };

    /**
     * Gifts waiting for a free banner; the most recently added gift is shown first.
     */
    private List<GiftSendModel> pendingGifts = new ArrayList<GiftSendModel>();

    /**
     * Shows one banner from JSON. Types "1" and "4" share the first layout, type "2" uses the
     * second, and other types show nothing. The text is set only when every part it uses is
     * present.
     */
    private void showWinScreen(String chatstr) {


        try {
            JSONObject chatJson = new JSONObject(chatstr);
            String type = chatJson.optString("type");
            String headUrl = chatJson.optString("user_img");
            String userName = chatJson.optString("user_name");
            String nickImg = chatJson.optString("nick_img");
            String nickName = chatJson.optString("nick_name");


            String message1 = chatJson.optString("message_1");
            String message2 = chatJson.optString("message_2");
            String message3 = chatJson.optString("message_3");

            String name = chatJson.optString("name");
            String images = chatJson.optString("images");
            String amount = chatJson.optString("amount");
            String amountUnit = chatJson.optString("amount_unit");

            Log.d("飘屏", "解析成功" + chatJson.toString());


            if (type.equals("1") || type.equals("4")) {
                View view = getLayoutInflater().inflate(R.layout.view_layout_win_screen_type1, null);
                ImageView top = (ImageView) view.findViewById(R.id.top);
                ImageView head = (ImageView) view.findViewById(R.id.head);
                TextView text = (TextView) view.findViewById(R.id.text);
                if (!TextUtils.isEmpty(headUrl)) {
                    ImageLoader.loadHeadImage(head.getContext(), headUrl, head, R.drawable.ic_head_default, R.drawable.ic_head_default);
                }
                if (!TextUtils.isEmpty(images)) {
                    ImageLoader.loadImage(top.getContext(), images, top, -1, -1);
                }
                if (!TextUtils.isEmpty(message1) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(message2) && !TextUtils.isEmpty(message3)
                        && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amountUnit) && !TextUtils.isEmpty(name))
                    text.setText(HtmlSpanBuilder.fromHtml(message1
                            + HtmlSpanBuilder.formatText("#f95133", DensityUtil.spToPx(12), userName) + message2
                            + name + "\n" + message3 + HtmlSpanBuilder.formatText("#f2da38", DensityUtil.spToPx(12), amount + amountUnit)));
                llScreen.addView(view);
                Log.d("飘屏", "开始动画");
                llScreen.setVisibility(View.VISIBLE);
                String s = userName + message1 + nickName + message2 + name;
                int length = measureTextWidth(s);
                // The banner starts off screen to the right by the screen width plus 500 dp minus
                // the text width, then slides to 0 in 4 seconds; for example 1080 px plus 1500 px
                // minus 300 px gives 2280 px.
                slideAndHide(llScreen, DensityUtil.getScreenWidth() + DensityUtil.dip2px(500) - length, 0, 0, 0, 4000, 0, false);
            } else if (type.equals("2")) {
                View view = getLayoutInflater().inflate(R.layout.view_layout_win_screen_type2, null);
                ImageView head = (ImageView) view.findViewById(R.id.head);
                TextView text = (TextView) view.findViewById(R.id.text);
                if (!TextUtils.isEmpty(headUrl)) {
                    ImageLoader.loadHeadImage(head.getContext(), headUrl, head, R.drawable.ic_head_default, R.drawable.ic_head_default);
                }
                if (!TextUtils.isEmpty(message1) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(name)
                        && !TextUtils.isEmpty(message2) && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amountUnit))
                    text.setText(HtmlSpanBuilder.fromHtml(
                            HtmlSpanBuilder.formatText("#f95133", DensityUtil.spToPx(12), userName) + message1 + "\n"
                                    + HtmlSpanBuilder.formatText("#f95133", DensityUtil.spToPx(12), nickName)
                                    + message2 + amount + amountUnit + name));
                llScreen.addView(view);
                Log.d("飘屏", "开始动画");
                llScreen.setVisibility(View.VISIBLE);
                String s = userName + message1;
                int length = measureTextWidth(s);
                slideAndHide(llScreen, DensityUtil.getScreenWidth() + DensityUtil.dip2px(500) - length, 0, 0, 0, 4000, 0, false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures with a default Paint and rounds up at half a pixel, so 120.5 becomes 121.
     */
    private int measureTextWidth(String text) {
        Paint paint = new Paint();
        return (int) (Math.max(paint.measureText(text), 0) + 0.5);
    }

    /**
     * Called on every touch once connected: shows the control panel again and restarts the
     * 10-second hide count from now.
     */
    public void initComponent() {
        if (callStartTime != null) {
            callSuccess.setVisibility(View.VISIBLE);
            Date time = new Date(System.currentTimeMillis());
            callDurationMs = time.getTime() - callStartTime.getTime();
            callStartTime.setTime(time.getTime());
        }
    }

    //平移动画结束后隐藏飘屏，并继续展示队列中的下一条
    public void slideAndHide(View view, float fromX, float toX, float fromY, float toY, int duration, int startOffset, boolean restore) {
        // At the end of the slide the view is laid out at its final place, or its original place
        // when restore is true, then hidden and emptied. The finished message is removed from the
        // queue and the next one, if any, is shown.
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setInterpolator(new SlideInterpolator());
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                int dx = (int) (toX - fromX);
                int dy = (int) (toY - fromY);
                int left = view.getLeft();
                int top = view.getTop();
                int width = view.getWidth();
                int height = view.getHeight();
                view.clearAnimation();
                if (!restore) {
                    int newLeft = dx + left;
                    int newTop = dy + top;
                    view.layout(newLeft, newTop, newLeft + width, newTop + height);
                } else {
                    view.layout(left, top, left + width, top + height);
                }
                view.clearAnimation();
                view.setVisibility(View.GONE);
                llScreen.removeAllViews();
                Log.d("飘屏", "over");
                // The banner on screen is the queue head, so removing index 0 drops it.
                screenMessages.remove(0);
                if (screenMessages.size() == 0) {
                    screenIdle = true;
                }
                if (screenMessages.size() > 0 && !isFinishing()) {
                    showWinScreen(screenMessages.get(0));
                }
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
            }
        });
        view.startAnimation(animation);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere on the screen resets the panel hide count before normal dispatch.
        initComponent();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Removes listeners and observers, stops timers, the ringtone, popups and the gif handler. SDK
     * call state is released only when this call is the active room. The beauty processor is
     * released after the room is quit.
     */
    @Override
    protected void onDestroy() {
        ActivityStackUtils.removeActivity(this);
        LogUtil.d("callactivity is destroy");
        ILVCallManager.getInstance().removeCallListener(this);
        MessageCenter.getInstance().deleteObserver(this);
        // Another call screen may own the room state, so cleanup runs only when the stored room
        // equals this callId.
        if (LiveRoomState.getRoomId() == callId) {
            ILVCallManager.getInstance().onDestory();
        }
        disposeTimers();
        if (callPresenter != null) {
            callPresenter.release();
        }
        stopRingtone();
        if (LiveRoomState.getRoomId() == callId) {
            LiveRoomState.reset();
        }
        if (giftPopup != null) {
            giftPopup.dismiss();
            giftPopup = null;
        }
        if (giftNumPopup != null) {
            giftNumPopup.dismiss();
            giftNumPopup = null;
        }
        if (giftCountdownTimer != null) {
            giftCountdownTimer.dispose();
        }
        giftHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (llScreen != null) {
            llScreen.clearAnimation();
            llScreen.setVisibility(View.GONE);
        }
        if (beautyProcessor != null) {
            // Releasing the processor waits for the room to be quit, and the preview hook is
            // cleared first so no frame reaches a released processor.
            ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onError(String module, int errCode, String errMsg) {
                }

                @Override
                public void onSuccess(Object data) {
                    ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(null);
                    beautyProcessor.release();
                    beautyProcessor = null;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // Pausing is limited to this screen's own call, while resume goes to the SDK
        // unconditionally.
        if (LiveRoomState.getRoomId() == callId) {
            ILVCallManager.getInstance().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        ILVCallManager.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onGameMessage(String data, String code, String broadcast, String content) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onSilenceNotice(String data, String manager) {

    }

    @Override
    public void onBetMessage(String data, String type, String payload) {

    }

    @Override
    public void onAccessRoom(String data) {

    }

    @Override
    public void onNotice(String data) {

    }

    @Override
    public void onGiftMessage(String data, String code, String broadcast, String content) {

    }

    @Override
    public void onRoomMessage(String data, String type, String broadcast, String content) {

    }

    @Override
    public void onRoomDetail(String data, String type, String broadcast, String content) {

    }

    @Override
    public void onMemberList(boolean broadcast, List<String> type) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onUserLevelMessage(String data) {

    }

    @Override
    public void onGiftNotice(String json, String role) {

    }

    @Override
    public void onMuteChanged(boolean mute) {

    }

    @Override
    public void onGiftDetail(String data, String code, String broadcast) {

    }

    @Override
    public void onRoomEvent(String data, String type, String broadcast) {

    }

    @Override
    public void onStatusChanged(String data, String type) {

    }

    @Override
    public void onSilenceNormalNotice(String data, String isSystem) {

    }

    @Override
    public void onShareNotice(String data, String user, String content) {

    }

    @Override
    public void onAttentionNotice(String data, String attention, String anchor, String content) {

    }

    @Override
    public void onSystemNotice(String widget, String data, String title) {

    }

    /**
     * Queues banner JSON, except type "3". A message starts at once only when it is at the head of
     * the queue and no banner is animating; otherwise slideAndHide picks it up later.
     */
    @Override
    public void onChatMessage(String json) {
        try {
            JSONObject chatJson = new JSONObject(json);
            String type = chatJson.optString("type");
            if (!type.equals("3")) {
                screenMessages.add(json);
            }
            if (screenMessages.indexOf(json) == 0) {
                if (screenIdle) {
                    screenIdle = false;
                    Log.d("飘屏", "    start");
                    showWinScreen(json);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * MessageCenter observer. Only one-to-one messages whose parsed type is a gift or a permission
     * hint reach handleCustomMessage; null messages and messages with no conversation are ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageCenter) {
            TIMMessage timMessage = (TIMMessage) arg;
            if (timMessage == null || timMessage.getConversation() == null) {
                return;
            }

            if (timMessage.getConversation().getType() == TIMConversationType.C2C) {
                ChatItem item = MessageParser.getMessage(timMessage);
                if (item != null && item instanceof CustomMessage) {
                    CustomMessage.ActionType type = ((CustomMessage) item).getActionType();
                    switch (type) {
                        case GIFT_L:
                            // Gifts from the peer carry the peer's id, and this user's own gifts
                            // carry the conversation identifier.
                            handleCustomMessage(((TIMCustomElem) timMessage.getElement(0)).getData()
                                    , !timMessage.isSelf() ? timMessage.getConversation().getPeer() : timMessage.getConversation().getIdentifer());
                            break;
                        case PERMISSION:
                            // Permission hints get the fixed marker only when they come from the
                            // peer; this user's own hints get an empty id and are not shown.
                            handleCustomMessage(((TIMCustomElem) timMessage.getElement(0)).getData()
                                    , !timMessage.isSelf() ? "0123456789@" : "");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
