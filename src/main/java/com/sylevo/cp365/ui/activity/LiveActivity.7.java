package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.switter.fk.R;
import com.tencent.av.TIMAvManager;
import com.tencent.ilivesdk.core.ILiveRecordOption;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.caibo.data.GiftItemBinding;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.cp365.adapter.LiveGiftPagerAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.LiveCloseEvent2;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.caibodata.CommonGame;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.LiveBlackData;
import com.sylevo.cp365.caibodata.LiveNotice;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.caibodata.LiveUserInfo;
import com.sylevo.cp365.caibodata.RoomIdData;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.customview.LiveUserPopupWindow;
import com.sylevo.cp365.suixinbo.chat2.LiveLoginManager;
import com.sylevo.cp365.suixinbo.chat2.LiveRoomController;
import com.sylevo.cp365.suixinbo.chat2.listener.LiveEventListener;
import com.sylevo.cp365.suixinbo.chat2.listener.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.chat2.listener.LiveMessageCallback;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.sylevo.cp365.suixinbo.customviews.InputTextDialog;
import com.sylevo.cp365.suixinbo.customviews.ScreenBombPopWindow;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.sylevo.cp365.ui.fragment.LiveTextFragment;
import com.sylevo.cp365.ui.fragment.SockerBallMatchFragment;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class LiveActivity extends BaseActivity implements WbShareCallback,
        LiveEventListener,
        LiveGiftCallback,
        LiveMessageCallback {
    private static final String TAG = LiveActivity.class.getSimpleName();

    private String lastInputContent="";

    ActivityLiveBinding binding;
    private AVRootView avRootView;

    boolean isFullScreen;

    /*Fragment*/
    SockerBallMatchFragment matchFragment;
    LiveTextFragment textFragment;
    LiveStatisticsFragment statisticsFragment;

    LiveGiftPagerAdapter giftPagerAdapter;
    LiveHorsePopwindow horsePopup;
    ScreenBombPopWindow screenBombPopWindow;

    int barrageSoundId;
    int loadingState;

    private TimerTask countdownTask2;
    private boolean hasNewMessages = false;

    /**
     * Created together with the activity, so tasks can be scheduled without a null check.
     */
    private Timer timer = new Timer();

    int bombCount = 0;

    private boolean forecastEnabled;
    private boolean forecastOpen;

    private int maxMessageCount = 17;

    /**
     * Zero means no interval check has been accepted yet. See isIntervalPassed.
     */
    private long lastActionTime = 0;

    private int dotCount = 0;

    private boolean isFirstEnd = true;
    private boolean isFirstShow = true;
    private boolean isFirstLoad = true;

    private boolean hasStarted = false;

    private boolean isAdmin;

    private String roomId;

    private LiveUserPopupWindow userPopup;

    private InputTextDialog inputDialog;

    private LiveLoginManager messageSender;

    private int lastInputHeight;

    private LiveRoomController chatManager;
    private AlertDialog packetDialog;

    /**
     * The input dialog is created once and reused. Width, cancelability and the dismiss listener
     * are set only on first creation.
     */
    private void showInputDialog() {
        if (inputDialog != null) {
            inputDialog.show();
        } else {
            inputDialog = new InputTextDialog(this, R.style.inputdialog, this);
            Display mdisp = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = inputDialog.getWindow().getAttributes();
            // Stretches the dialog to the full display width, since the dialog style alone does
            // not set it.
            lp.width = mdisp.getWidth();
            inputDialog.getWindow().setAttributes(lp);
            inputDialog.setCancelable(true);
            inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (binding.leagueMemberColumn.getVisibility() == View.VISIBLE) {
                        binding.pauseBtn.setSelected(false);
                    }

                    // The spacer has three states after the keyboard closes. It takes a fixed 210
                    // dp when the room is muted, and goes back to the last input height in pixels
                    // when the room is locked and has a member count. Otherwise it is hidden.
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
        // The height listener is set again on every call, not just at creation, so the newest
        // listener replaces the old one on the reused dialog.
        inputDialog.setHeightListener(new InputTextDialog.KeyboardHeightListener() {
            @Override
            public void onHeightChanged(int height) {
                // Keyboard height in pixels, less 10 dp, becomes the spacer height. The false flag
                // stops the value being converted again.
                adjustGiftPanelHeight(height - DensityUtil.dp2px(10), false);
            }
        });
    }

    /**
     * Ticks keep coming after the activity starts finishing unless cancelled. onTick stops them so
     * the countdown does not outlive the screen.
     */
    class CountDownHelper extends CountDownTimerBase {

        public CountDownHelper(long totalTime, long gapTime) {
            super(totalTime, gapTime);
        }

        @Override
        public void onFinish() {
            // Dismissing a dialog whose activity is finishing risks a window error, so the dialog
            // is only dismissed while the activity is still live.
            if (!LiveActivity.this.isFinishing() && countdownDialog != null) {
                countdownDialog.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (LiveActivity.this.isFinishing()) {
                cancel();
            }
        }
    }

    /**
     * Built lazily once and cached. Tapping anywhere on its content view dismisses it.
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


    static class ReportAdapter extends BaseRecyclerAdapter<ReportItemBinding> {
        private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<>();
        private OnReportClickListener clickListener;
        public ReportAdapter(ArrayList<LiveReportList.DataBean> reportList, OnReportClickListener clickListener) {
            super(R.layout.live_report_item);
            this.reportList = reportList;
            this.clickListener = clickListener;
        }
        @Override
        protected void bindItem(BaseViewHolder<ReportItemBinding> holder, final int position) {
            final LiveReportList.DataBean bean = reportList.get(position);
            holder.binding.tvContent.setText(bean.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields zero rows, so bindItem never reads from a null list.
            return reportList == null || reportList.isEmpty() ? 0 : reportList.size();
        }

        interface OnReportClickListener {
            void onItemClick(int position);
        }
    }

    static class CloseHostGiftAdapter extends BaseRecyclerAdapter<GiftItemBinding> {
        private ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts = new ArrayList<>();
        public CloseHostGiftAdapter(ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts) {
            super(R.layout.live_close_host_gift);
            this.gifts = gifts;
        }
        @Override
        protected void bindItem(BaseViewHolder<GiftItemBinding> holder, int position) {
            DropOutRoomData.DataBean.GiftEntity entity = gifts.get(position);
            // Count is shown with an "x" prefix, e.g. a count of 3 reads "x3".
            holder.binding.tvCount.setText("x" + entity.getGift_count());
            ImageLoader.loadImage(holder.binding.ivGift.getContext(), entity.getGift_img(), holder.binding.ivGift, R.drawable.ic_head_default, -1, new com.bumptech.glide.load.g[0]);

        }

        @Override
        public int getItemCount() {
            return gifts == null || gifts.isEmpty() ? 0 : gifts.size();
        }
    }

    private class ShareListener implements IUiListener {
        @Override
        public void onCancel() {
            showToast("取消分享");
        }

        /**
         * Only a completed share triggers onShareEvent. Cancel and error just show a toast.
         */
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

    Handler handler = new Handler();

    int currentPage = 0;

    /**
     * Keeps a growing page counter within the dot range. With dotCount = 4, i = 6 gives 2.
     * dotCount must be non-zero, and a negative i gives a negative result under Java's remainder.
     */
    private int wrapIndex(int i) {
        return i % dotCount;
    }

    // True when at least the given number of seconds passed since the last accepted call
    private boolean isIntervalPassed(int seconds) {
        boolean passed = true;
        // Zero means no call has been accepted yet, so the first call always passes and starts the
        // clock.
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
        // Every request in this class runs on the scheduler from Schedulers.b() and delivers
        // results on the main thread. Where bindToLifecycle is composed, the result is dropped
        // once the screen's lifecycle ends.
        apiClient.setLiveReminder(String.valueOf(LiveRoomState.getRoomId()),
                LiveRoomState.getAnchorId(),
                LiveRoomState.getHostName(),
                getUserName2(), LiveRoomState.getCoverUrl(),
                LiveRoomState.getStartTime(),
                roomId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    public void onStatus(BaseStatus r) {
                        // liveStatus2 "1" marks the reminder as set, and cancelReminder puts it
                        // back to "0". Any other code leaves the title and status as they were.
                        if (r != null && "0000".equals(r.getCode())) {
                            liveStatus2 = "1";
                            binding.topTitleTv.setText("已设置提醒");
                        }
                    }

                    @Override
                    public void accept(Object __) throws Exception {
                        onStatus((BaseStatus) __);
                    }
                }, new Consumer() {
                    // Errors are ignored here, so a failed request leaves the title and status in
                    // their previous state.
                    public void onRequestError(@NonNull Throwable __) throws Exception {

                    }

                    @Override
                    public void accept(@NonNull Object __) throws Exception {
                        onRequestError((Throwable) __);
                    }
                });
    }

    private void loadRoomId() {
        apiClient.getLiveRoomId(getUserId2(), getUserName2(), "now", "match", LiveRoomState.getEndTime(), LiveRoomState.getUserSig(), LiveRoomState.getNickname(), LiveRoomState.getHostName(), LiveRoomState.getHostId(), LiveRoomState.getHostAvatar(), LiveRoomState.getPushUrl(), LiveRoomState.getPlayUrl(), LiveRoomState.getGroupId(), LiveRoomState.getChatRoomId(), LiveRoomState.getAccessToken())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    // Only a "0000" code counts as success. Any other code or a null response
                    // leaves roomId and the fragment unchanged.
                    public void onRoomId(RoomIdData r) {
                        if (r != null && "0000".equals(r.getCode())) {
                            // roomId must be stored before releaseRoomIfFinished runs and before
                            // later requests read it. The match fragment receives it only if the
                            // fragment already exists.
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
        apiClient.cancelLiveReminder(String.valueOf(LiveRoomState.getRoomId()),
                LiveRoomState.getHostName(),
                getUserName2(),
                roomId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    public void onStatus(BaseStatus r) {
                        if (r != null && "0000".equals(r.getCode())) {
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
        // The analytics event is sent before the request, so it is counted even when the request
        // fails.
        sendUmengEventSimple("event_zhiboxiangqing_guanzhuzhubo");
        apiClient.getLiveUserInfo(getUserName2(), LiveRoomState.getCoverUrl())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    public void onUserInfo(LiveUserInfo r) {
                        if (r != null && "0000".equals(r.getCode())) {
                            // An isfollow value of "1" hides the follow prompt. Any other value
                            // shows it.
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
        apiClient.getCommonGame(getUserId2(), getUserName2(), LiveRoomState.getGameType(), String.valueOf(LiveRoomState.getRoomId()), roomId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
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
        apiClient.getLiveNotice(getUserName2())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    public void onNotice(LiveNotice r) {
                        if (r != null && "0000".equals(r.getCode())) {
                            // Only the first notice in the list is shown, and only when its text
                            // is non-empty. It is added as message type 5.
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

    /**
     * "1" means the user already follows the host, and "0" is the starting value.
     */
    private String attentionState = "0";
    /**
     * "1" after a reminder is set, "0" after it is cancelled or before either call.
     */
    private String liveStatus2 = "0";

    private void sendHeartbeat() {
        apiClient.sendLiveHeartbeat(String.valueOf(LiveRoomState.getRoomId()), roomId, LiveRoomState.getAnchorId(), getUserName2())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    // The response is not used. The heartbeat only needs the request to reach the
                    // server.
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
        apiClient.startLiveRecord(getUserId2(), getUserName2(), String.valueOf(LiveRoomState.getRoomId()), roomId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    // Recording starts on the SDK only after the server accepts the request.
                    // forecastEnabled is set first, so it stays true even if the SDK start fails.
                    public void onStatus(BaseStatus r) {
                        if (r != null && "0000".equals(r.getCode())) {
                            forecastEnabled = true;

                            // The record file name joins cover URL, room id, roomId and the
                            // current time string with "_". A roomId that is still empty leaves an
                            // empty segment between underscores.
                            dropOutType = LiveRoomState.getCoverUrl() + "_" + LiveRoomState.getRoomId() + "_" + roomId + "_" + LiveActivity.getCurrentTimeString();
                            ILiveRecordOption option = new ILiveRecordOption();
                            option.fileName(dropOutType);
                            option.classId(123);
                            option.recordType(TIMAvManager.RecordType.VIDEO);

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

    /**
     * Failures surface as a toast through ErrorToastConsumer, while success is ignored.
     */
    private void recordEvent(final String eventType) {
        apiClient.recordLiveEvent(getUserName2(), eventType)
                .b(Schedulers.b())
                .compose(bindToLifecycle())
                .a(AndroidSchedulers.mainThread())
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
     * Holds the last record file name built in startRecording. It stays empty until recording
     * starts.
     */
    private String dropOutType = "";

    /**
     * heightPixels holds dp when isDp is true and raw pixels otherwise. The spacer is always made
     * visible afterwards, whichever unit was used.
     */
    private void adjustGiftPanelHeight(int heightPixels, boolean isDp) {
        ViewGroup.LayoutParams layoutParams = binding.makeMsgUpView.getLayoutParams();

        if (isDp) {
            layoutParams.height = DensityUtil.dp2px(heightPixels);
        } else {
            layoutParams.height = heightPixels;
        }

        binding.makeMsgUpView.setLayoutParams(layoutParams);

        binding.makeMsgUpView.setVisibility(View.VISIBLE);
    }

    /**
     * The keys "roomid", "placeid" and "fromnotification" must match the ones the receiving code
     * reads. groupId is stored under "placeid".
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

    /**
     * This request has no bindToLifecycle, so its callback can still run after the screen is gone.
     */
    private void setUserBlacklisted(final String userId, final boolean blacklisted) {
        sendUmengEventSimple("event_living_room_pull_black");
        apiClient.setLiveBlacklist(getUserName2(), userId)
            .b(Schedulers.b())
            .a(AndroidSchedulers.mainThread())
            .subscribe(new Consumer() {
                // The server message is shown for every non-null result. forecastOpen flips to the
                // opposite of blacklisted only on "0000". Otherwise it keeps the requested value,
                // and the popup is refreshed only on success.
                public void onBlackData(LiveBlackData result) {
                    if (result != null) {
                        showToast(result.getMessage());
                        if (result.getCode().equals("0000")) {
                            forecastOpen = !blacklisted;
                            CommonUtils.toggleBlacklist(LiveActivity.this, userId, getUserName2());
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
        apiClient.closeLiveRoom(getUserId2(), getUserName2(), String.valueOf(LiveRoomState.getRoomId()), roomId)
            .b(Schedulers.b())
            .a(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new Consumer() {
                // The close event is posted only on success. finish() does not destroy the
                // activity at once, so posting after it still happens in the same callback.
                public void onStatus(BaseStatus status) {
                    if (status != null && "0000".equals(status.getCode())) {
                        // With finishActivity false the screen stays open and only the event is
                        // posted. A failed close leaves everything unchanged.
                        if (finishActivity) {
                            finish();
                        }

                        EventBus.getDefault().c(new LiveCloseEvent2());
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
     * Maps a percentage-style value linearly with factor 0.09 in float arithmetic. For example, i
     * = 50 gives 4.5 and i = 100 gives 9.0.
     */
    private float calcScale(int i) {
        return 9.0F * i / 100.0F;
    }

    private void reportRoom(String content,final String targetId) {
        sendUmengEventSimple("event_living_room_report");
        apiClient.reportLiveRoom(getUserName2(), targetId, content)
            .b(Schedulers.b())
            .a(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new Consumer() {
                public void onStatus(BaseStatus r) {
                    // The server message is shown for every non-null response, whatever its code.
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
     * The dialog is returned without being shown, so the caller decides when to show it. The
     * detail button opens the level page before it dismisses the dialog.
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
     * Only user type 1 counts as certified.
     */
    public static boolean isCertifiedUser() {
        return LiveUserManager.getInstance().getUserType() == 1;
    }

}
