package com.sylevo.cp365.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.switter.fk.R;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.VideoListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.caibo.data.GiftItemBinding;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.cp365.adapter.LiveGiftPagerAdapter;
import com.sylevo.cp365.adapter.LiveMemberAdapter;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.LiveMemberBean;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.caibodata.LivingRewardDialogData;
import com.sylevo.cp365.caibodata.LuckyMost;
import com.sylevo.cp365.caibodata.RedPackage;
import com.sylevo.cp365.customview.GiftPanelView;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.suixinbo.customviews.ScreenBombPopWindow;
import com.sylevo.cp365.suixinbo.chat.ChatListAdapter;
import com.sylevo.cp365.suixinbo.chat2.LiveLoginManager;
import com.sylevo.cp365.suixinbo.chat2.LiveRoomController;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveEventListener;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveMessageCallback;
import com.sylevo.cp365.suixinbo.common.LiveRoomResult;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.sylevo.cp365.suixinbo.common.MediaInfo;
import com.sylevo.cp365.suixinbo.utils.LiveLogger;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.sylevo.cp365.ui.fragment.LiveTextFragment;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.util.LogUtil;

import io.reactivex.annotations.NonNull;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveActivity extends BaseActivity
        implements WbShareCallback,LiveEventListener,LiveGiftCallback,LiveMessageCallback{

    private static final String TAG = LiveActivity.class.getSimpleName();
    private RoomStateListener chatController;
    private List<String> chatMessages2 = new ArrayList<>();
    private LiveLoginManager messageSender;
    private ArrayList<MediaInfo> messages=new ArrayList<>();
    private ArrayList<MediaInfo> pendingMessages=new ArrayList<>();
    private ChatListAdapter chatAdapter2;
    private ArrayList<LiveMemberBean.DataListBean> memberList=new ArrayList<>();
    private LiveMemberAdapter memberAdapter;
    boolean isFullScreen;
    LiveGiftPagerAdapter giftPagerAdapter;
    SoundPool soundPool;
    ConnectivityManager connectivityManager;
    ScreenBombPopWindow screenBombPopWindow;
    private LiveRoomController chatManager;
    private int beautyLevel =65;
    private int countdownSeconds2 =30;
    private Timer heartbeatTimer;
    private HeartBeatTask heartbeatTask;
    private TimerTask countdownTask2;
    private Dialog closeDialog;
    private int pendingState;
    private boolean isChatEnabled =true;
    private boolean isChatEnabled2=true;
    private AlertDialog reportDialog;
    private ReportAdapter reportAdapter;
    private IWXAPI wxApi;
    private Bitmap shareBitmap2;
    private boolean isLiving=false;
    private boolean hasPendingRefresh;
    LiveHorsePopwindow horsePopup;
    private ArrayList<String> chatMessages=new ArrayList<>();
    private boolean isHorseIdle=true;
    private SeekBar beautySeekBar;
    private SeekBar whiteSeekBar;
    private boolean isClosing=false;
    private boolean hasNewMessages=false;
    ActivityLiveBinding binding;
    boolean isFirstFrameReceived;
    LiveStatisticsFragment statisticsFragment;
    int barrageSoundId;
    Handler handler=new Handler();
    int bombCount=0;
    LiveTextFragment textFragment;
    int currentPage=0;
    int loadingState;
    private boolean isPlaying;
    private boolean isPlayerPaused=false;
    private AVRootView avRootView;
    private String attentionState="0";
    private String roomFlag="0";

    private boolean isBlocked;

    private void receiveRedPacket(String pkgId) {
        apiClient.getRedPacket(getUserId(),pkgId)
                .b(io.reactivex.h.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a(bindLifecycle())
                .a(new io.reactivex.d.d<RedPackage>(){
                      public void onRedPacketResult(RedPackage rp) {
                          if(rp!=null){
                              // A "0000" response shows the gold count, "0620" opens the other
                              // dialog, and any other code shows the server message as a toast.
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
                  }, new io.reactivex.d.d<Throwable>() {

                      // Request errors are ignored, so a failure shows nothing.
                      public void onRequestError(@NonNull Throwable throwable) throws Exception {
                      }

                      @Override
                      public void accept(@NonNull Throwable throwable) throws Exception {
                          onRequestError(throwable);
                      }
                  });
    }

    static class ReportAdapter extends  BaseRecyclerAdapter<ReportItemBinding>{
        interface OnReportClickListener{
            void onItemClick(int position);
        }

        private ArrayList<LiveReportList.DataBean> reportList=new ArrayList<>();
        private OnReportClickListener clickListener;

        public ReportAdapter(ArrayList<LiveReportList.DataBean> reportList,OnReportClickListener clickListener) {
            super(R.layout.live_report_item);
            // The caller's list is stored as is, not copied, so changes to it show up after
            // notifyDataSetChanged.
            this.reportList = reportList;
            this.clickListener=clickListener;
        }
        @Override
        protected void bindItem(BaseViewHolder<ReportItemBinding> holder, final int position) {
            LiveReportList.DataBean dataBean=reportList.get(position);
            holder.binding.reportTv.setText(dataBean.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        // The position is captured at bind time, and a null listener ignores
                        // clicks.
                        clickListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields 0 items.
            return (reportList == null || reportList.isEmpty()) ? 0 :reportList.size();
        }
    }

    private void toggleAttention(String anchor){
        apiClient.getAttentionStatus(getUserId(),anchor)
                .b(io.reactivex.h.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a(bindLifecycle())
                .a(new io.reactivex.d.d<BaseStatus>() {
                    public void onStatusResult(BaseStatus status) {
                        if(status!=null){
                            if("0000".equals(status.getCode())){
                                // Each success flips attentionState between "1" and "0". Only the
                                // change to "1" sends message 2069 and adds a local chat line.
                                if("1".equals(attentionState)){
                                    attentionState="0";
                                    binding.bottomTitleTv.setVisibility(View.VISIBLE);
                                }else{
                                    attentionState="1";
                                    binding.bottomTitleTv.setVisibility(View.GONE);
                                    messageSender.sendMessage(2069,"");
                                    addMessage(getNickName2(),getString(R.string.str_attention_smg),9,getUserLevel(),getOfficialFlag());
                                }
                            }
                            // The server message is shown for any non-null status, whether or not
                            // it succeeded.
                            showToast(status.getMessage());
                        }
                    }

                    @Override
                    public void accept(BaseStatus baseStatus) throws Exception {
                        onStatusResult(baseStatus);
                    }
                }, new io.reactivex.d.d<Throwable>() {
                    public void onRequestError(@NonNull Throwable throwable) throws Exception {
                    }

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onRequestError(throwable);
                    }
                });
    }

    private void showLuckyMost(String gameId){
        apiClient.getLuckyMost(gameId)
                .b(io.reactivex.h.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a(bindLifecycle())
                .a(new io.reactivex.d.d<LuckyMost>() {
                    public void onLuckyMostResult(LuckyMost luckyMost) throws Exception {
                        if(luckyMost!=null&&"0000".equals(luckyMost.getCode())&&"1".equals(luckyMost.getIsLuckGift())){
                            // A toast is shown only for a successful response flagged as a lucky
                            // gift ("1"). Errors go to ErrorToastConsumer.
                            showToast("最多可获得"+luckyMost.getReturnAccount()+"金豆");
                        }
                    }

                    @Override
                    public void accept(LuckyMost luckyMost) throws Exception {
                        onLuckyMostResult(luckyMost);
                    }
                },new ErrorToastConsumer(this));
    }

    private void loadMemberList(String anchor){
        apiClient.getRoomMembers(anchor)
                .b(io.reactivex.h.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a(bindLifecycle())
                .a(new io.reactivex.d.d<LiveMemberBean>() {
                    public void onMemberListResult(LiveMemberBean liveMemberBean) {
                        // A failed or empty response leaves the previous member list unchanged.
                        if(liveMemberBean!=null&&"0000".equals(liveMemberBean.getCode())&&liveMemberBean.getDataList()!=null){
                            memberList.clear();
                            // At most 10 members are kept. A list of 25 keeps its first 10, which
                            // are copied into memberList by addAll.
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
                }, new io.reactivex.d.d<Throwable>() {

                    public void onRequestError(Throwable throwable) {

                    }

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onRequestError(throwable);
                    }
                });
    }

    private void checkMemberSilence(String anchor){
        List<String> ids=new ArrayList<>();
        ids.add(anchor);
        // The room id is passed as a string. Errors are ignored, so no popup opens on failure.
        TIMGroupManager.getInstance().getGroupMembersInfo(String.valueOf(LiveRoomState.getRoomId()), ids, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                for (TIMGroupMemberInfo memberInfo:timGroupMemberInfos){
                    if(!memberInfo.getUser().equals(anchor)){
                        continue;
                    }
                    // The silence value is compared as an absolute epoch time in seconds. With a
                    // value of 1000000100 against a current time of 1000000000, the member counts
                    // as muted and the popup opens in silenced mode.
                    if(memberInfo.getSilenceSeconds()>System.currentTimeMillis()/1000){
                        showUserPopup(anchor,true).show(binding.container);
                    }else{
                        showUserPopup(anchor,false).show(binding.container);
                    }
                    // Only the first entry matching the anchor is used. If the list is not empty
                    // but holds no match, no popup is shown at all.
                    return;
                }
                // An empty member list still opens the popup, treated as not silenced.
                if(timGroupMemberInfos.size()==0){
                    showUserPopup(anchor,false).show(binding.container);
                }
            }
        });
    }

    private class ShareListener implements IUiListener {

        @Override
        public void onCancel() {
            showToast("取消分享");
        }

        @Override
        public void onComplete(Object arg0) {
            showToast("分享成功");
            // A completed share also reports the share event, passing null.
            onShareEvent(null);
        }

        @Override
        public void onError(UiError arg0) {
            showToast("分享失败");
        }
    }

    class CountDownHelper extends CountDownTimerBase{

        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The dialog is dismissed only if it exists and the activity is not finishing.
            if(!isFinishing()&&countdownDialog!=null){
                countdownDialog.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks stop the countdown once the activity is finishing, so onFinish is not relied
            // on to run.
            if(isFinishing()){
                cancel();
            }
        }
    }

    private void loadLivingReward(String userId){
        String gameId="";
        // Game types other than "12", "13" and "16" send an empty gameId.
        if(LiveRoomState.getGameType().equals("12")){
            gameId="0001";
        }else if(LiveRoomState.getGameType().equals("13")){
            gameId="0007";
        }else if(LiveRoomState.getGameType().equals("16")){
            gameId="0008";
        }
        apiClient.getLivingReward(getUserName(),userId,gameId)
                .b(io.reactivex.h.a_2.b())
                .b(io.reactivex.a.b.a_2.a())
                .a(bindLifecycle())
                .a(new io.reactivex.d.d<LivingRewardDialogData>() {
                    public void onRewardResult(LivingRewardDialogData data) {
                        if(data!=null&&"0000".equals(data.getCode())){
                            ArrayList list=new ArrayList<>();
                            list.addAll(data.getGiftInfo());
                            // The reward dialog lives for 5000 ms with a tick every 1000 ms, and
                            // onFinish dismisses it. The timer starts only after the dialog is
                            // shown.
                            CountDownHelper countDownHelper=new CountDownHelper(5000,1000);
                            showRewardDialog(list,countDownHelper).show();
                            countDownHelper.start();
                        }
                    }

                    @Override
                    public void accept(LivingRewardDialogData livingRewardDialogData) throws Exception {
                        onRewardResult(livingRewardDialogData);
                    }
                }, new io.reactivex.d.d<Throwable>() {
                    public void onRequestError(@NonNull Throwable throwable) throws Exception {
                    }

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onRequestError(throwable);
                    }
                });
    }

    /**
     * The fields are stored crosswise. The avatar goes to cover, the nickname to tag, the message
     * to name, and the user id to url.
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

    @Override
    public void onBetMessage(String betInfo, String userId, String msg) {
        // Fields are colon-separated. Index 0 goes to getAnimalName, index 1 is the amount shown
        // before "金豆", index 2 is passed on as the first argument of addMessage and to
        // showScreenBomb, and index 3 is queued for the red rain. For example, "a:6666:b:c" splits
        // into 4 fields.
        String[] split=betInfo.split(":");
        // "6666" marks a bet that triggers the red rain and the screen bomb
        if(split.length>3){
            if(split[1].equals("6666")){
                chatMessages.add(split[3]);
                // While a refresh is pending, the entry is only queued and startRedRain is not
                // called again.
                if(!hasPendingRefresh){
                    startRedRain();
                }
            }
        }
        if(isCertifiedUser()){
            if(split.length>2){
                addMessage(split[2],"投注"+getAnimalName(split[0])+split[1]+"金豆",0,userId,msg);
            }
        }
        // The sound and the screen bomb play only while the horse popup is showing. The raw
        // betInfo is forwarded to it whatever its length.
        if(horsePopup !=null &&horsePopup.isHorseShowing()){
            horsePopup.showMessage(betInfo);
            if(split.length>2&&split[1].equals("6666")){
                playSound(barrageSoundId);
                showScreenBomb(split[2]);
            }
        }
    }

    public void playSound(int sound) {
        if (soundPool != null ) {
            // The volume ratio is 1/1 = 1.0, so left and right play at full volume. Priority is 0,
            // loop 0 plays the sound once, and a rate of 1f is normal speed.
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
        // This assumes the root view already holds a view at index 0 when the room is entered.
        avRootView.getViewByIndex(0).setRotate(true);
        avRootView.getViewByIndex(0).setVideoListener(new VideoListener() {
            @Override
            public void onFirstFrameRecved(int i, int i1, int i2, String s) {
                // The loading bitmap is cleared before the view is hidden, so the image is no
                // longer held once the first frame arrives.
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
        // These flags are set whether or not entering succeeded.
        isLiving=true;
        isPlayerPaused =true;
        isClosing=true;
        if (isSucc) {
            if (roleType == 1) {
                startCharmTimer();
                binding.liveHostnameTv.setText(LiveUserManager.getInstance().getUserId());
                // Timer(true) runs on a daemon thread, so it will not keep the process alive. The
                // first heartbeat fires after 100 ms and then every 10000 ms.
                heartbeatTimer = new Timer(true);
                heartbeatTask = new HeartBeatTask();
                heartbeatTimer.schedule(heartbeatTask, 100, 10000);
                LiveLogger.log(TAG,"createlive enterRoomComplete isSucc"+isSucc);
                SharedPreferences sharedPreferences=getSharedPreferences("data",MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                // apply() writes the "living" flag asynchronously and does not block the UI
                // thread.
                editor.putBoolean("living",true);
                editor.apply();
                startRecording();
                // The stored filter values are applied after a 2000 ms delay. They are skipped if
                // the activity is finishing or either seek bar is still null.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isFinishing()&&whiteSeekBar !=null&& beautySeekBar !=null){
                            // countdownSeconds2 holds the stored whitening value, defaulting to
                            // 30. The beauty value defaults to 65. Both pass through calcScale
                            // before reaching the SDK.
                            countdownSeconds2 = PreferenceUtil.getInt(LiveActivity.this, "live_host_white", 30);
                            beautyLevel =PreferenceUtil.getInt(LiveActivity.this,"live_host_beauty",65);
                            ILiveSDK.getInstance().getAvVideoCtrl().inputWhiteningParam(calcScale(countdownSeconds2));
                            ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(calcScale(beautyLevel));
                        }
                    }
                }, 2000);
            } else {
                loadLiveNotice();
                messageSender.sendMessage(1,new LiveMemberBean.DataListBean(getMidImage(),getNickName2(),getUserLevel(),PreferenceUtil.getString(CaiboApp.getInstance(),"recharge",""),PreferenceUtil.getString(CaiboApp.getInstance(),"official ","")).toString());
            }
            refreshRoomInfo();
            requestAccessRoom("1");
            loadGroupMembers(false,"");
            // Each request below runs only for a logged-in user.
            if(isLoggedIn()){
                requestRedPacket("true");
            }
            if(isLoggedIn()&&!isCertifiedUser()){
                loadFollowState();
            }
            if(isLoggedIn()){
                loadGameUrl("22",0,"","");
            }
            // Start is called only when the room is locked and has no member count. Certified
            // users always start it; others start it only while "live_splash_clean" is false.
            if(isLoggedIn()&&(isRoomLocked()&&!LiveRoomState.hasMemberCount())){
                if(isCertifiedUser()){
                    chatController.start();
                }else if(!PreferenceUtil.getBoolean(this,"live_splash_clean")){
                    chatController.start();
                }
            }
        }
        // If the activity began finishing while the room was being entered, the session is left
        // right away.
        if(isFinishing()&&messageSender !=null){
            messageSender.leave();
        }
        if(closeDialog!=null&&closeDialog.isShowing()){
            closeDialog.dismiss();
        }
    }

    @Override
    public void onRoomLeave(int roleType, boolean isSucc, LiveRoomResult liveRoomResult) {
        isLiving=false;
        // The room is closed only when leaving failed or gave no result, the user is not blocked,
        // and the room is the user's own.
        if((liveRoomResult ==null||!liveRoomResult.success)&&!isBlocked){
            if(isSelfRoom()){
                requestCloseRoom();
            }
        }
        // A successful leave triggers a live relogin.
        if(liveRoomResult!=null&& liveRoomResult.success){
            CaiboApp.getInstance().startLiveRelogin();
        }
    }

    @Override
    public void onMessageLinkBreak() {
        // For a certified user, both the live account and the host account are reset to the
        // logged-in user's id before the room is re-entered.
        if(isCertifiedUser()){
            LiveRoomState.setLiveAccount(LiveUserManager.getInstance().getUserId());
            LiveRoomState.setHostAccount(LiveUserManager.getInstance().getUserId());
        }
        // The relogin flags are set as done and not active before re-entering. onRoomStatusChanged
        // sets both back to false.
        CaiboApp.getInstance().setLiveReloginDone(true);
        CaiboApp.getInstance().setLiveReloginActive(false);
        // A finishing activity does not re-enter the room.
        if(!isFinishing()){
            enterRoom();
        }
    }

    public void slideAndHide(final View view,final float fromX,final float toX,final float fromY,final float toY,int duration, int startoffset,final boolean needLayout){
        TranslateAnimation animation=new TranslateAnimation(fromX,toX,fromY,toY);
        animation.setInterpolator(new GiftPanelView());
        animation.setDuration(duration);
        animation.setStartOffset(startoffset);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A TranslateAnimation only moves what is drawn, not the view's real bounds.
                // Without needLayout the view is shifted by the travelled offset so it stays where
                // the animation ended, e.g. fromX 0 and toX 300 moves left by 300 px. With
                // needLayout it keeps its original bounds.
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
                // The head of chatMessages2 is the item that just finished, so the queue must hold
                // at least one entry whenever this animation ends. An empty list here would make
                // remove(0) throw.
                chatMessages2.remove(0);
                Log.d("飘屏size,,remove",""+chatMessages2.size());
                Log.d("飘屏size,,remove",""+chatMessages2.size());
                // The screen is marked idle only when the queue is drained. Otherwise the next
                // head is shown, which starts the next animation and repeats this step until the
                // queue is empty.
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
        // The id is empty when members leave or when the list is empty. Entering takes only the
        // first id.
        String memberId=enterGroup&&mems.size()>0?mems.get(0):"";
        messageSender.leave();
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
        // The count is never decremented below 0. For example, a page size of 1 becomes 0 and the
        // label shows "0人".
        if(LiveRoomState.getPageSize()>=1){
            LiveRoomState.setPageSize(LiveRoomState.getPageSize()-1);
            binding.tvMemberSum.setText(LiveRoomState.getPageSize()+"人");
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
        protected void bindItem(BaseViewHolder<GiftItemBinding> holder, int position) {
            DropOutRoomData.DataBean.GiftEntity giftEntity=gifts.get(position);
            holder.binding.giftCountTv.setText("x"+giftEntity.getGift_count());
            ImageLoader.loadImage(holder.binding.giftIv.getContext(),giftEntity.getGift_img(),holder.binding.giftIv,R.drawable.ic_head_default,-1);
        }

        @Override
        public int getItemCount() {
            // A null or empty gift list yields 0 items.
            return (gifts==null||gifts.isEmpty())?0:gifts.size();
        }
    }

}
