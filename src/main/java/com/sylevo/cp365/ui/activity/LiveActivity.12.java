package com.sylevo.cp365.ui.activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.switter.fk.R;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.caibo.data.GiftItemBinding;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.cp365.adapter.LiveGiftPagerAdapter;
import com.sylevo.cp365.beans.EnabledHolder;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.caibodata.LiveMemberBean;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.customview.LiveSharePopupWindow;
import com.sylevo.cp365.suixinbo.chat.ChatListAdapter;
import com.sylevo.cp365.suixinbo.chat2.LiveLoginManager;
import com.sylevo.cp365.suixinbo.chat2.LiveRoomController;
import com.sylevo.cp365.suixinbo.chat2.SideViewManager;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveEventListener;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveMessageCallback;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.common.MediaInfo;
import com.sylevo.cp365.suixinbo.customviews.ScreenBombPopWindow;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.sylevo.cp365.ui.fragment.LiveTextFragment;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Live room screen. It handles viewer and host controls, sharing callbacks, gifts and chat, and
 * implements the room's event, gift and message callbacks.
 */
public class LiveActivity extends BaseActivity implements WbShareCallback, LiveEventListener, LiveGiftCallback, LiveMessageCallback {

    private static final String TAG = LiveActivity.class.getSimpleName();
    ActivityLiveBinding binding;
    private int screenWidth;
    private int videoHeight;
    private int pendingState;
    private boolean isBlocked = false;
    private int lastInputHeight;
    private Bitmap shareBitmap;
    private Bitmap shareBitmap2;
    private LiveSharePopupWindow sharePopup;
    private SideViewManager sideViewManager;
    private TimerTask countdownTask2;
    private boolean forecastEnabled;

    LiveHorsePopwindow horsePopup;
    private TextView gameAmountView;
    private TextView bannedTitleView;
    private TextView bannedTipView;
    private TextView giftCountText;

    private Dialog closeDialog;
    private CloseHostGiftAdapter closeGiftAdapter;
    private PopupWindow beautyPopup;
    private SeekBar whiteSeekBar, beautySeekBar;

    boolean isFullScreen;
    int barrageSoundId;
    int loadingState;
    LiveTextFragment textFragment;
    LiveStatisticsFragment statisticsFragment;
    LiveGiftPagerAdapter giftPagerAdapter;
    ScreenBombPopWindow screenBombPopWindow;
    ConnectivityManager connectivityManager;
    private LiveLoginManager messageSender;
    private LiveRoomController chatManager;

    private ChatListAdapter chatAdapter2;

    private ArrayList<MediaInfo> messages = new ArrayList<>();
    private boolean isHandlingMessage = false;
    private boolean hasNewMessages = false;

    private boolean isLiving = false;

    private boolean isConnected = false;

    private boolean isPlayerPaused = false;
    private ArrayList<LiveMemberBean.DataListBean> memberList = new ArrayList<>();

    private String shareTitle = "";
    private String anchorName = "";
    private String attentionState = "0";
    private String liveStatus2 = "0";

    int bombCount = 0;


    /**
     * Starts at 17. onTextSizeClick switches it between 17 and 20 and passes it to the chat
     * adapter as the text size.
     */
    private int maxMessageCount = 17;

    private boolean isFirstEnd = true;
    private String dropOutType = "";

    private ArrayList<String> chatMessages = new ArrayList<>();
    Handler handler = new Handler();


    int currentPage = 0;
    /**
     * Initial progress for the beauty seek bar, applied each time the beauty popup opens.
     */
    private int beautyLevel = 65;
    private int countdownSeconds2 = 30;
    private ArrayList<LiveGiftBean.DataBean> giftItems = new ArrayList<>();

    /**
     * Countdown that dismisses countdownDialog when time runs out, unless the activity is closing.
     */
    class CountDownHelper extends CountDownTimerBase {
        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // A finishing activity skips the dialog dismissal.
            if (isFinishing()) {
                return;
            }
            if (countdownDialog != null) {
                countdownDialog.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Cancelling stops further ticks once the activity is finishing.
            if (isFinishing()) {
                cancel();
            }
        }
    }

    /**
     * QQ share result listener. Only a completed share is reported onward, through onShareEvent
     * with a null argument.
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
     * Click handlers for the live room. Most actions that need an account send logged-out users to
     * openCrazyLiveHome instead of acting.
     */
    public class RoomStateListener {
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
            // Closing restores likeIv if the pre-race panel was the open one, and commentTv
            // otherwise. This mirrors which open handler ran.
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
                // The size value only alternates between 17 and 20 and goes straight to the chat
                // adapter. Which icon changes depends on the room mode: muted rooms use ballIv,
                // locked rooms with a member count use helpIv, and all others use trophyIv. The
                // noise icons follow the same three-way order.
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
                // Both seek bars are reset from the stored fields each time the popup is shown.
                beautyPopup.showAsDropDown(binding.anchorView, 0, 0);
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
            // The icon is chosen from the sound state before toggleSound runs, so it shows the
            // state the tap is about to produce. Moving the toggle above this block would invert
            // every icon.
            if (messageSender.isSoundOn()) {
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

        public void onShareClick() {
            sendUmengEventSimple("event_zhiboxiangqing_fenxiang");
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                getSharePopup().showAt(binding.container);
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
                getGiftPopup().showAsDropDown(binding.anchorView, 0, 0);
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
            // In an anchor room, closing finishes at once with no confirmation and no leave
            // command.
            if (isAnchorRoom()) {
                finish();
            } else {
                sendUmengEventSimple("event_zhiboxiangqing_guanbi");
                // Certified users must confirm before command 4 is sent. Other viewers leave
                // without a prompt.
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
                                    // Command 4 went through. While live with forecast enabled,
                                    // only the stream stops and the room stays joined. Otherwise
                                    // the room is left and the drop-out request is made. If not
                                    // live, the screen just closes.
                                    if (isLiving) {
                                        if (forecastEnabled) {
                                            messageSender.stopStreaming();
                                        } else {
                                            messageSender.leaveRoom();
                                            requestDropOutRoom("");
                                        }
                                    } else {
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    // On a failed command the host still leaves and requests the
                                    // drop-out, so closing never depends on command 4 succeeding.
                                    messageSender.leaveRoom();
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
                    // Command 2 carries this user's member entry and is sent before the local
                    // messages are cleared and the room is left. The activity finishes on both
                    // branches.
                    messageSender.sendCommand(2, new LiveMemberBean.DataListBean(getMidImage(), getNickName2(), getUserLevel(), PreferenceUtil.getString(CaiboApp.getInstance(), "recharge", ""), PreferenceUtil.getString(CaiboApp.getInstance(), "official ", "")).toString());
                    clearMessages();
                    if (isLiving) {
                        // isBlocked is set before leaveRoom so it is already true when the leave
                        // takes effect.
                        isBlocked = true;
                        messageSender.leaveRoom();
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().c(new EnabledHolder(true));
                    }
                    finish();
                }
            }
        }

        public void onLikeClick() {
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                if (!isAnchorRoom()) {
                    // A tap while the horse popup is showing only hides it and counts no like.
                    if (horsePopup != null && horsePopup.isShowing()) {
                        horsePopup.hide();
                    } else {
                        if (!isCertifiedUser()) {
                            sendUmengEventSimple("event_zhiboxiangqing_dianzan");
                            binding.heartLayout.addHeart();
                            // Each like adds one to the value kept by LiveRoomState.getRoleType.
                            // Command 3 is sent only when isIntervalElapsed(1) is true, and
                            // sendGiftStatus runs only when isIntervalElapsed(10) is true, so
                            // rapid taps still draw hearts but send less often.
                            LiveRoomState.setRoleType(LiveRoomState.getRoleType() + 1);
                            if (isIntervalElapsed(1)) {
                                messageSender.sendCommand(3, "");
                            }
                            if (isIntervalElapsed(10)) {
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
                // The selected state works as a guard. While it is set, further taps do not open
                // the gift panel again. The other bottom buttons use the same pattern.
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
                // Certified and other users are guarded by different buttons, fullscreenBtn and
                // lockBtn, before sharing.
                if (isCertifiedUser()) {
                    if (!binding.fullscreenBtn.isSelected()) {
                        binding.fullscreenBtn.setSelected(true);
                        onShareClick();
                    }
                } else {
                    if (!binding.lockBtn.isSelected()) {
                        binding.lockBtn.setSelected(true);
                        onShareClick();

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
            if (!binding.leagueMoreBtn.isSelected()) {
                binding.leagueMoreContent.setVisibility(View.VISIBLE);
                binding.leagueMoreBtn.setSelected(true);
            } else {
                binding.leagueMoreBtn.setSelected(false);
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
                // A status of "1" cancels the reminder. Any other value, including the initial
                // "0", sets one.
                if ("1".equals(liveStatus2)) {
                    cancelReminder();
                } else {
                    setReminder();
                }
            }
        }

        public void onRedPacketClick() {
            // The open label is hidden before the request, so a second tap finds it gone and sends
            // nothing.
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
                binding.liveWebView.loadUrl("http://t.liveapp.example/lottery/game/horseRacing.html?gameid=" + LiveRoomState.getGameType() + "&userid=" + getUserId2() + "&bangtype=2&roomid=" + LiveRoomState.getRoomId());
            }
        }

        public void onRaceBetType3Click() {
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                binding.liveWebView.setVisibility(View.VISIBLE);
                binding.liveWebView.loadUrl("http://t.liveapp.example/lottery/game/horseRacing.html?gameid=" + LiveRoomState.getGameType() + "&userid=" + getUserId2() + "&bangtype=3&roomid=" + LiveRoomState.getRoomId());
            }
        }

        /**
         * The three race-bet handlers build the same page address and differ only in bangtype,
         * which is 1, 2 or 3.
         */
        public void onRaceBetType1Click() {
            if (!isLoggedIn()) {
                openCrazyLiveHome();
            } else {
                binding.liveWebView.setVisibility(View.VISIBLE);
                binding.liveWebView.loadUrl("http://t.liveapp.example/lottery/game/horseRacing.html?gameid=" + LiveRoomState.getGameType() + "&userid=" + getUserId2() + "&bangtype=1&roomid=" + LiveRoomState.getRoomId());
            }
        }

    }


    /**
     * Lists the gifts shown in the close dialog. Each row shows the gift image and its count.
     */
    static class CloseHostGiftAdapter extends BaseRecyclerAdapter<GiftItemBinding> {
        private ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts = new ArrayList<>();

        public CloseHostGiftAdapter(ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts) {
            super(R.layout.live_close_host_gift);
            this.gifts = gifts;
        }

        @Override
        protected void bindItem(BaseViewHolder<GiftItemBinding> holder, int position) {
            DropOutRoomData.DataBean.GiftEntity gift = gifts.get(position);
            // The count is prefixed with "x", so a count of 3 shows as "x3".
            holder.binding.countTv.setText("x" + gift.getGift_count());
            ImageLoader.loadImage(holder.binding.giftIv.getContext(),gift.getGift_img(),holder.binding.giftIv,R.drawable.ic_head_default,-1);
        }

        @Override
        public int getItemCount() {
            // A null or empty list both give zero rows, so bindItem is never reached without data.
            return gifts == null || gifts.isEmpty() ? 0 : gifts.size();
        }
    }

    /**
     * Lists report reasons and passes the tapped row index to the listener.
     */
    static class ReportAdapter extends BaseRecyclerAdapter<ReportItemBinding> {

        interface OnReportClickListener {
            void onItemClick(int position);
        }

        private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<>();
        private OnReportClickListener clickListener;

        public ReportAdapter(ArrayList<LiveReportList.DataBean> reportList, OnReportClickListener clickListener) {
            super(R.layout.live_report_item);
            this.reportList = reportList;
            this.clickListener = clickListener;
        }

        @Override
        protected void bindItem(BaseViewHolder<ReportItemBinding> holder, final int position) {
            LiveReportList.DataBean report = reportList.get(position);
            holder.binding.contentTv.setText(report.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // The index is the one captured at bind time. It stays correct only as
                        // long as rows are rebound after the list changes.
                        clickListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list both give zero rows.
            return reportList == null || reportList.isEmpty() ? 0 : reportList.size();
        }


    }
}
