package com.sylevo.cp365.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.switter.fk.R;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.caibo.data.LiveCloseHostGiftBinding;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.common.wxapi.MyConstants;
import com.sylevo.cp365.adapter.LiveGiftAdapter;
import com.sylevo.cp365.adapter.LiveGiftPagerAdapter;
import com.sylevo.cp365.adapter.LiveMemberAdapter;
import com.sylevo.cp365.beans.DialogUpgradeBinding;
import com.sylevo.cp365.beans.LiveCloseEvent;
import com.sylevo.cp365.beans.LiveLoginEvent;
import com.sylevo.cp365.beans.RaceFlashReport;
import com.sylevo.cp365.beans.ShareEvent;
import com.sylevo.cp365.beans.StubE;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.LiveMemberBean;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.caipiaodata.LiveDetailsData;
import com.sylevo.cp365.customview.GiftSelectNumPopupWindow;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.customview.LiveSharePopupWindow;
import com.sylevo.cp365.customview.LiveUserPopupWindow;
import com.sylevo.cp365.suixinbo.customviews.InputTextDialog;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.sylevo.cp365.suixinbo.common.MediaInfo;
import com.sylevo.cp365.suixinbo.chat2.LiveLoginManager;
import com.sylevo.cp365.suixinbo.chat2.LiveRoomController;
import com.sylevo.cp365.suixinbo.chat2.LoginHelper;
import com.sylevo.cp365.suixinbo.presenter.view.LiveEventListener;
import com.sylevo.cp365.suixinbo.presenter.view.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.presenter.view.LiveMessageCallback;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.sylevo.cp365.ui.fragment.LiveTextFragment;
import com.sylevo.cp365.util.ActivityStackUtils;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.adapter.DataBoundAdapter;
import com.youle.corelib.adapter.DataBoundViewHolder;
import com.youle.corelib.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class LiveActivity extends BaseActivity implements WbShareCallback, LiveEventListener, LiveGiftCallback, LiveMessageCallback {
    private static final String TAG = LiveActivity.class.getSimpleName();

    ActivityLiveBinding binding;

    private int videoHeight;
    private int screenWidth;
    private int smallWindowWidth;
    private int pendingState;

    boolean fromNotification;
    boolean roomLoaded;
    private ServiceConnection serviceConnection;
    private Tencent tencent;
    private Dialog closeDialog;
    private PopupWindow beautyPopup;

    private BroadcastReceiver networkReceiver;
    private ArrayList<MediaInfo> messages = new ArrayList<>();
    private Timer timer = new Timer();
    private TimerTask countdownTask = null;
    private Disposable countdownDisposable;

    private Timer delayTimer = new Timer(true);

    private int liveStatus = 0;
    private boolean isPlaying;
    private boolean isPlayerPaused = false;
    private ArrayList<LiveMemberBean.DataListBean> memberList = new ArrayList<>();
    int bombCount = 0;
    private LiveMemberAdapter memberAdapter;
    private LiveLoginManager messageSender;
    private LiveRoomController chatManager;
    private LiveGiftAdapter chatAdapter;
    private GiftSelectNumPopupWindow giftNumPopup;
    private LiveSharePopupWindow sharePopup;
    private PopupWindow giftPopup;
    LiveHorsePopwindow horsePopup;
    private LiveUserPopupWindow userPopup;
    LoginHelper roomController;
    /**
     * 输入框对话框
     */
    private InputTextDialog inputDialog;
    int cheerSoundId;
    int lipaoSoundId;
    int barrageSoundId;
    SoundPool soundPool;
    int selectedPosition;
    LiveGiftPagerAdapter giftPagerAdapter;
    ConnectivityManager connectivityManager;
    int currentPage = 0;
    Handler handler = new Handler();
    private boolean isChatEnabled = true;
    private String dropOutType = "";
    private ArrayList<String> chatMessages = new ArrayList<>();
    private boolean isBackground = false;
    private boolean wasStoppedWhileLive;
    private RoomStateListener chatController;
    LiveStatisticsFragment statisticsFragment;
    LiveTextFragment textFragment;

    private String roomId;
    private AlertDialog countdownDialog;
    private boolean hasPendingRefresh;

    private Disposable reportDisposable;
    private Bitmap shareBitmap;
    private int countdownSeconds = 30;
    private TimerTask scheduleTask;
    private boolean keepWebView;
    private Disposable timerDisposable;

    /**
     * Adapter for the gift summary rows. Each row shows the gift image and its count, so a count
     * of 3 displays as "x3".
     */
    static class CloseHostGiftAdapter extends DataBoundAdapter<LiveCloseHostGiftBinding> {
        private ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts = new ArrayList<>();

        public CloseHostGiftAdapter(ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts) {
            super(R.layout.live_close_host_gift);
            this.gifts = gifts;
        }

        @Override
        protected void onBindItem(DataBoundViewHolder<LiveCloseHostGiftBinding> holder, int position) {
            DropOutRoomData.DataBean.GiftEntity entity = gifts.get(position);
            holder.binding.countText.setText("x" + entity.getGift_count());
            ImageLoader.loadImage(holder.binding.giftImage.getContext(), entity.getGift_img(), holder.binding.giftImage,
                    R.drawable.ic_head_default, -1, new Transformation[0]);
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields zero rows, so onBindItem is never reached while the list
            // is null.
            return gifts != null && !gifts.isEmpty() ? gifts.size() : 0;
        }
    }

    /**
     * Adapter for the list of report reasons. A click hands the row position back to the listener,
     * and a null listener makes clicks do nothing.
     */
    static class ReportAdapter extends DataBoundAdapter<ReportItemBinding> {
        private ArrayList<LiveReportList.DataBean> reports = new ArrayList<>();
        private OnItemClickListener listener;

        public ReportAdapter(ArrayList<LiveReportList.DataBean> reports, OnItemClickListener listener) {
            super(R.layout.live_report_item);
            this.reports = reports;
            this.listener = listener;
        }

        @Override
        protected void onBindItem(DataBoundViewHolder<ReportItemBinding> holder, int position) {
            LiveReportList.DataBean bean = reports.get(position);
            holder.binding.contentText.setText(bean.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // This is the position captured when the row was bound, not a lookup made
                        // at click time.
                        listener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return reports != null && !reports.isEmpty() ? reports.size() : 0;
        }

        interface OnItemClickListener {
            void onItemClick(int position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStackUtils.add(this, getClass());
        // Up to 5 sounds can play at once on the system stream. The IDs returned by load are what
        // playback uses, and the pool is released in onDestroy.
        soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
        barrageSoundId = soundPool.load(this, R.raw.livehorse_screenbomb, 1);
        cheerSoundId = soundPool.load(this, R.raw.live_cheer, 1);
        lipaoSoundId = soundPool.load(this, R.raw.live_lipao, 1);

        Bundle bundle = getIntent().getExtras();
        // The activity must be started with extras, or getExtras() returns null here. After this
        // block roomId is never null.
        roomId = bundle.getString("placeid", "");
        if (roomId == null) {
            roomId = "";
        }

        fromNotification = bundle.getBoolean("fromnotification", false);

        // Keeps the screen on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live);
        screenWidth = DensityUtil.getScreenWidth();
        // Integer math, with the multiply first so the precision survives. A 1080 px wide screen
        // gives 1080*440/750 = 633 px.
        videoHeight = screenWidth * 440 / 750;

        int screenHeight = DensityUtil.getScreenHeight();
        // For a 1080 px wide screen, 1080*150/720 = 225 px.
        smallWindowWidth = screenWidth * 150 / 720;

        // For a 1920 px tall screen, 1920*195/1280 = 292 px, because the division truncates.
        pendingState = screenHeight * 195 / 1280;
        // Below API 21 the status bar color cannot be set. Content is laid out under the bar
        // instead, and the title is pushed down by a top margin equal to the bar height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            ((ViewGroup.MarginLayoutParams) binding.titleLayout.getLayoutParams()).topMargin = DensityUtil.getStatusBarHeight();
        }
        // The layout flags together with the transparent color let the title background draw
        // behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(0x00000000);
            int mStatusBarHeight = DensityUtil.getStatusBarHeight();
            //这里布局的高度加一个状态栏的高度
            binding.titleLayout.getLayoutParams().height = binding.titleLayout.getLayoutParams().height + mStatusBarHeight;
            //上内边距增加一个状态栏的高度
            binding.titleLayout.setPadding(binding.titleLayout.getPaddingLeft(), mStatusBarHeight, binding.titleLayout.getPaddingRight(), binding.titleLayout.getPaddingBottom());
            binding.titleLayout.setBackgroundResource(R.drawable.bg_live_title);
        }
        networkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // connectivityManager stays null until the first connectivity broadcast arrives.
                connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // Only a lost connection is reported. Reconnecting shows nothing and changes no
                // playback state.
                if (info == null || !info.isConnected()) {
                    showToast(getString(R.string.neterror));
                }

            }
        };
        // A failed registration is ignored. onDestroy guards unregisterReceiver in the same way.
        try {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver, mIntentFilter);
        } catch (IllegalArgumentException e) {
        }
        // The bound layout uses this listener for clicks. The event handlers below also call it,
        // so it must exist before any event arrives.
        chatController = new RoomStateListener();
        binding.setListener(chatController);
        LiveUserManager.getInstance().attach(this);
        // bombCount is passed by value to LiveLoginManager on the next line. Changes made to it
        // later do not reach that object.
        if (!LiveRoomState.hasLiveInfo()) {
            bombCount = 1;
        }
        messageSender = new LiveLoginManager(this, this, bombCount);
        chatManager = new LiveRoomController(this);
        roomController = new LoginHelper(this, this);

        // When launched from a notification, the room details are fetched first. checkLoginState
        // runs only if the reply has code "0000", non-null data and live flag "0". Any other reply
        // leads to requestCloseRoom.
        if (fromNotification) {
            String liveRoomId = getIntent().getExtras().getString("roomid", "");
            // Results are observed on the main thread, which lets accept update LiveRoomState and
            // views directly.
            apiClient.getLiveDetails(liveRoomId, roomId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<LiveDetailsData>() {
                @Override
                public void accept(@NonNull LiveDetailsData liveDetailsData) throws Exception {
                    if (liveDetailsData != null && liveDetailsData.getCode().equals("0000") && liveDetailsData.getDataList() != null
                            && "0".equals(liveDetailsData.getDataList().getLiveFlag())) {
                        // onResume waits for this flag before resuming the room for notification
                        // launches.
                        roomLoaded = true;
                        LiveDetailsData.DetailBean bean = liveDetailsData.getDataList();
                        // The current user is treated as host, with role 1, only when the room's
                        // nickname equals their own.
                        if (bean.getNick_name().equals(getNickName())) {
                            LiveUserManager.getInstance().setRole(1);
                            LiveUserManager.getInstance().setHost(true);
                        } else {
                            LiveUserManager.getInstance().setRole(0);
                            LiveUserManager.getInstance().setHost(false);
                        }
                        LiveRoomState.setNickName(bean.getNick_name());
                        LiveRoomState.setAnchorName(bean.getNick_name());
                        LiveRoomState.setAnchorUrl(bean.getAnchorURL());
                        LiveRoomState.setUserName(bean.getUser_name());
                        LiveRoomState.setImageUrl(bean.getImageURL());
                        LiveRoomState.setType(bean.getType());
                        LiveRoomState.setStatus(bean.getStatus());
                        LiveRoomState.setGameFlag(bean.getGameFlag());

                        // Empty room ID or online count leave whatever LiveRoomState already
                        // holds.
                        if (!TextUtils.isEmpty(bean.getRoomID())) {
                            LiveRoomState.setRoomId(Integer.valueOf(bean.getRoomID()).intValue());
                        }
                        if (!TextUtils.isEmpty(bean.getOnlinenum())) {
                            LiveRoomState.setOnlineNum(Integer.parseInt(bean.getOnlinenum()));
                        }
                        LiveRoomState.setTitle(bean.getTitle());

                        // The match-specific fields are copied only for rooms of type "match".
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
                        // The anchor URL and name are still stored from a valid reply before
                        // requestCloseRoom runs.
                        if (liveDetailsData != null && liveDetailsData.getCode().equals("0000") && liveDetailsData.getDataList() != null) {
                            LiveRoomState.setAnchorUrl(liveDetailsData.getDataList().getAnchorURL());
                            LiveRoomState.setAnchorName(liveDetailsData.getDataList().getNick_name());
                        }
                        requestCloseRoom();
                    }
                }
            });

        } else {
            checkLoginState();
        }

        //微博分享
        WbSdk.install(this, new AuthInfo(this, MyConstants.WeiBo_APP_ID, "https://api.weibo.com/oauth2/default.html", MyConstants.WeiBo_SCOPE));
        // The share handler must be registered here, because onNewIntent forwards share results to
        // it.
        weiboShareHandler = new WbShareHandler(this);
        weiboShareHandler.registerApp();

        String jmsId = getIntent().getExtras().getString("jmsId", "");
        // The event is recorded only for notification launches that carry a non-empty jmsId and a
        // logged-in user.
        if (fromNotification && !TextUtils.isEmpty(jmsId) && isLoggedIn()) {

            recordEvent(jmsId);
        }
        if ("com.fktiyu.fl".equals(getPackageName())) {
            // INVISIBLE rather than GONE, so these views keep their space and the layout does not
            // shift.
            binding.anchorInfoLayout.setVisibility(View.INVISIBLE);
            binding.anchorFollowView.setVisibility(View.INVISIBLE);
            binding.audienceInfoLayout.setVisibility(View.INVISIBLE);
            binding.audienceFollowView.setVisibility(View.INVISIBLE);
            binding.horseEntryView.setVisibility(View.INVISIBLE);
            binding.betEntryView.setVisibility(View.INVISIBLE);
        }
        // The badge is shown only for this channel and only to certified users.
        if ("27001900198".equalsIgnoreCase(CaiboApp.getInstance().getChannelId())
                && isCertifiedUser()){
            binding.officialBadgeView.setVisibility(View.VISIBLE);
        }
        binding.officialBadgeView.setOnClickListener(v -> {

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackUtils.remove(this);
        if (handler != null) {
            // Drops every pending callback on this handler so nothing runs after destruction.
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
            sharePopup.hide();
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
            giftNumPopup.hide();
        }

        // A cancelled Timer cannot take new tasks, so the references are nulled as well.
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
        // liveStatus is reset before the room is reported with "0".
        liveStatus = 0;
        requestAccessRoom("0");
        // Viewers stop their timers, and stop playback only if it was running, before
        // messageSender is released below.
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
        // The shared room state is cleared only after messageSender and roomController have been
        // released.
        LiveRoomState.clear();

        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }

        if (binding.giftAnimView != null) {
            binding.giftAnimView.release();
        }
        try {
            // keepWebView skips this step, and the web view is not blanked or destroyed.
            if (!keepWebView && binding.webView != null) {
                binding.webView.loadUrl("about:blank");
                binding.webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        binding.loadingImage.clearAnimation();
        binding.videoView.release(true);
        binding.loadingImage.setVisibility(View.GONE);
        // Unbinds only when a connection was set. Otherwise unbindService would be called for a
        // service that was never bound.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    @Subscribe
    public void onEvent(StubE event) {
        // Adds a fixed notice to the chat as message type 12, with empty user fields.
        addMessage(" ", "  应政策要求，发言需绑定手机 >   ", 12, "", "");
    }

    /**
     * @param event 退出直播间操作eventbus通知借口
     */

    @Subscribe
    public void onExitEvent(LiveCloseEvent event) {
        chatController.exitRoom();
    }

    /**
     * @param event 赛马操作eventbus通知借口
     */

    @Subscribe
    public void onHorseRefresh(LiveLoginEvent event) {
        // Every such event is sent as command 2062. Type 6666 also queues its content and shows
        // the screen bomb. The red rain starts only when no refresh is pending, so later entries
        // wait in chatMessages.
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
        // Only certified users send the race result and add it to their own chat.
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
        // The share callbacks call this with a null event, so the event must never be dereferenced
        // here.
        messageSender.sendCommand(2065, "");
        addMessage(getNickName(), getString(R.string.str_share_smg), 1, getUserLevel(), getOfficialFlag());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the share result to the handler, which reports back through the onWbShare
        // callbacks.
        weiboShareHandler.doResultIntent(intent, this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Viewers pause the room unless isBackground is set. The anchor room is never paused here.
        if (!isAnchorRoom()&&!isBackground) {
            ILiveRoomManager.getInstance().onPause();
        }

        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        // Certified viewers send command 2067 on every pause. onResume sends command 5 when it
        // resumes the room.
        if (isCertifiedUser() && !isAnchorRoom()) {
            messageSender.sendCommand(2067, "");
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        //微信通知打开需要进行判断

        if (!fromNotification||roomLoaded){
            // Launches from a notification resume only after the details check has set roomLoaded.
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
        // The follow state is reloaded on each resume for logged-in, non-certified users once the
        // host ID is known.
        if (!TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(LiveRoomState.getHostId()) && !isCertifiedUser()) {
            loadFollowState();
        }
        // Voice comes back only if onStop turned it off while the app was in the background and it
        // is still off.
        if (isCertifiedUser() && wasStoppedWhileLive && !messageSender.isVoiceOn()&&!isBackground) {
            chatController.toggleVoice();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 应用退到后台时关闭，回到前台时在onResume中恢复
        if (isCertifiedUser() && !CaiboApp.getInstance().isInForeground() && messageSender.isVoiceOn()) {

            // wasStoppedWhileLive is set even when isBackground blocks the toggle. onResume checks
            // isBackground again before toggling back.
            if (!isBackground){
                chatController.toggleVoice();
            }
            wasStoppedWhileLive = true;

        }
    }

    private IWXAPI wxApi;
    private WbShareHandler weiboShareHandler;

    @Override
    public void onWbShareSuccess() {
        showToast("分享成功");
        // Counts as a share in the same way as the QQ callback below.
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

    /**
     * Receives Tencent share results and reacts the same way as the Weibo callbacks.
     */
    private class ShareListener implements IUiListener {

        @Override
        public void onCancel() {
            showToast("取消分享");
        }

        @Override
        public void onComplete(Object response) {
            showToast("分享成功");
            onShareEvent(null);
        }

        @Override
        public void onError(UiError e) {
            showToast("分享失败");
        }

    }

    @Override
    public void showHostLeaveIcon() {
        // DiskCacheStrategy.ALL caches both the source image and the transformed image.
        Glide.with(this)
                .load(R.drawable.icon_host_leave)
                .c()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.hostLeaveImage);
        binding.hostLeaveImage.setVisibility(View.VISIBLE);
    }

    /**
     * Timer for the countdown dialog. Ticks do nothing except cancel once the activity is
     * finishing.
     */
    class CountDownHelper extends CountDownTimerBase {

        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the activity is finishing, the dialog is left alone and is not dismissed.
            if (isFinishing()) {
                return;
            }
            if (countdownDialog != null) {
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
}
