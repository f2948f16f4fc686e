package com.sylevo.cp365.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.switter.fk.R;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.caibo.data.GiftItemBinding;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.cp365.adapter.LiveGiftAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.LiveCloseEvent;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.LiveCloseMember;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.caibodata.LiveGiftGiveBean;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.caipiaodata.GiftSendModel;
import com.sylevo.cp365.customview.GiftSelectNumPopupWindow;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.customview.LiveSharePopupWindow;
import com.sylevo.cp365.customview.LiveUserPopupWindow;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.suixinbo.customviews.ScreenBombPopWindow;
import com.sylevo.cp365.suixinbo.chat2.view.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.chat2.view.LiveMessageCallback;
import com.sylevo.cp365.suixinbo.chat2.view.LiveEventListener;
import com.sylevo.cp365.suixinbo.chat2.LiveLoginManager;
import com.sylevo.cp365.suixinbo.chat2.LiveRoomController;
import com.sylevo.cp365.suixinbo.chat.ChatListAdapter;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.utils.GlideCircleTransform;
import com.sylevo.cp365.ui.fragment.LiveTextFragment;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.util.DensityUtil;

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
import java.util.ArrayList;

public class LiveActivity extends BaseActivity implements WbShareCallback, LiveEventListener, LiveGiftCallback, LiveMessageCallback {
    private static final String TAG = LiveActivity.class.getSimpleName();
    ActivityLiveBinding binding;
    private AVRootView avRootView;
    boolean isFullScreen;
    private LiveLoginManager messageSender;
    private boolean forecastOpen;
    private LiveRoomController chatManager;
    private ChatListAdapter chatAdapter;
    private boolean isHandlingMessage = false;
    private boolean hasNewMessages = false;
    private Dialog closeDialog;
    Handler handler = new Handler();
    private boolean isSilenced;
    private Tencent tencent;
    private IWXAPI wxApi;
    private AlertDialog packetDialog2;

    /**
     * Extras use the keys "placeid", "roomid" and "fromnotification", which the activity reads
     * back from its intent.
     */
    public static Intent getIntentByPlaceId(Context context, String placeId) {
        Intent intent = new Intent(context, LiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("placeid", placeId);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * This also carries the room id and whether the launch came from a notification.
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

    private void hideLiveControls() {
        binding.matchStatusView.setVisibility(View.GONE);
        binding.makeMsgUpView.setVisibility(View.GONE);
        binding.leagueBottomLayout.setVisibility(View.GONE);
        binding.liveH5gameView.setVisibility(View.GONE);

        // Certified users are treated as hosts and see the host bar. Everyone else gets the member
        // bar.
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

    private void updateHostLayout() {
        // Game rooms swap the match bars for the H5 game view and load the game. Host and member
        // bars are chosen the same way as in hideLiveControls.
        if (LiveRoomState.isGameRoom()) {
            binding.matchStatusView.setVisibility(View.GONE);

            binding.leagueBottomLayout.setVisibility(View.GONE);
            binding.liveGameBottomLayout.setVisibility(View.GONE);
            binding.liveH5gameView.setVisibility(View.VISIBLE);

            if (isCertifiedUser()) {
                binding.liveH5gameMemberBottomLayout.setVisibility(View.GONE);
                binding.liveH5gameHostBottomLayout.setVisibility(View.VISIBLE);
            } else {
                binding.liveH5gameMemberBottomLayout.setVisibility(View.VISIBLE);
                binding.liveH5gameHostBottomLayout.setVisibility(View.GONE);
            }
            initWebView();
            loadGame();
        } else {
            binding.matchStatusView.setVisibility(View.GONE);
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


    private String attentionState = "0";
    private String liveStatus = "0";
    int currentIndex = 0;
    int barrageSoundId;

    LiveHorsePopwindow horsePopup;

    LiveTextFragment textFragment;
    ScreenBombPopWindow screenBombPopWindow;

    private class ShareListener implements IUiListener {
        @Override
        public void onCancel() {
            LiveActivity.this.showToast("取消分享");

        }

        @Override
        public void onComplete(Object response) {
            LiveActivity.this.showToast("分享成功");
            // A completed share is reported the same way as other share results, passing null.
            onShareEvent(null);

        }

        @Override
        public void onError(UiError e) {
            LiveActivity.this.showToast("分享失败");

        }
    }

    private String roomSubject = "";



    class CountDownHelper extends CountDownTimerBase {

        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (isFinishing()) {
                stop();
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing() && countdownDialog != null) {
                countdownDialog.dismiss();
            }
        }
    }

    private AlertDialog countdownDialog;

    private AlertDialog showPacketDialog(String giftCountSum,
                                         final boolean isMyProgram,
                                         final String countdownValue) {
        if (packetDialog2 == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_live_packet_open, null);
            // packetCountView is only assigned while the dialog is first built, so later calls
            // reuse the same TextView.
            packetCountView = (TextView) view.findViewById(R.id.packet_open_count_tv);
            builder.setView(view);
            packetDialog2 = builder.create();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the packet view dismisses the dialog, which runs the
                    // dismiss listener below.
                    packetDialog2.dismiss();
                }
            });
        }
        // The dialog is built once, but this listener is replaced on every call so that dismissing
        // it uses the latest isMyProgram and countdownValue. For a viewer, "30" shows the rule row
        // and starts the countdown, while "0" or "" hides the row. A non-empty countdownValue must
        // be a decimal integer, or parseInt throws.
        packetDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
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
        packetCountView.setText(giftCountSum);
        return packetDialog2;
    }


    private CloseHostGiftAdapter closeGiftAdapter;
    private ArrayList<DropOutRoomData.DataBean.GiftEntity> closeGiftList = new ArrayList<>();
    private TextView liveDurationTv;
    private TextView watchNumTv;
    private TextView giftAmountView;
    private TextView gameAmountView;
    private TextView giftCountText;
    private TextView bannedTitleView;
    private TextView bannedTipView;
    private RecyclerView giftRecycler;


    private SVGADynamicEntity buildSvgaEntity(String imageLocation, Spannable messageText) {
        SVGADynamicEntity entity = new SVGADynamicEntity();
        TextPaint textPaint = new TextPaint();
        // A width of 0 is passed straight to StaticLayout, so line breaking is left to how the
        // SVGA player draws the layout.
        StaticLayout staticLayout = new StaticLayout(messageText, 0, messageText.length(), textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // "dingwei" and "touxiang" are the SVGA layer keys the text and avatar replace. They must
        // match the names inside the animation file.
        entity.setDynamicText(staticLayout, "dingwei");
        if (!imageLocation.startsWith("http")) {
            imageLocation = "http://file.example" + imageLocation;
        }
        entity.setDynamicImage(imageLocation, "touxiang");
        return entity;
    }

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

    private LiveUserPopupWindow showUserPopup(String userId, boolean isSilence) {
        this.selectedUserId = userId;
        if (userPopup == null) {
            // The popup is created once. Its listener reads the selectedUserId field rather than a
            // captured id, so actions always apply to the user most recently passed in here.
            userPopup = new LiveUserPopupWindow(this, LiveRoomState.getCoverUrl(), getNickName2(), isCertifiedUser(), isSilence, CommonUtils.isInBlacklist(this, selectedUserId, getUserName2()), new LiveUserPopupWindow.UserActionListener() {
                @Override
                public void onReport() {
                    showReportDialog(selectedUserId);
                }

                @Override
                public void onFollowChanged(String ftype, String userId, String headUrl) {
                    attentionState = ftype;
                    binding.bottomTitleTv.setVisibility("1".equals(attentionState) ? View.GONE : View.VISIBLE);
                    // "1" means the user is now followed. The room is notified with a group
                    // command and the follow notice is added locally as message type 9.
                    if ("1".equals(attentionState)) {
                        messageSender.sendGroupCmd(2069, "");
                        String sendText = getString(R.string.str_attention_smg);
                        addMessage(getNickName2(), sendText, 9, userId, headUrl);
                    }
                }

                @Override
                public void onSilence(boolean isSilence, boolean isBlack, String nickName) {
                    if (isCertifiedUser()) {
                        if (isSilence) {
                            silenceMember(0, getString(R.string.str_silence_smg_nor), false, nickName);
                        } else {
                            silenceMember(1800, getString(R.string.str_silence_smg), true, nickName);
                        }
                        // This flag records the state after the toggle, before the server call in
                        // silenceMember has answered.
                        isSilenced = !isSilence;
                    } else {
                        setUserBlacklisted(selectedUserId, isBlack);
                    }

                }
            });
        }
        // This refreshes the cached popup for the new user, including the blacklist state, on
        // every call.
        userPopup.setUser(userId, isCertifiedUser(), isSilence, CommonUtils.isInBlacklist(this, selectedUserId, getUserName2()));
        return userPopup;
    }

    private void silenceMember(long time, final String sendText, final boolean isSilence, final String nickName) {
        sendUmengEventSimple("event_living_room_silence");

        // The numeric room id is used as the group id. The command sent on success depends on the
        // requested state, so other clients can tell silencing from release.
        TIMGroupManager.getInstance().modifyGroupMemberInfoSetSilence(String.valueOf(LiveRoomState.getRoomId()), selectedUserId, time, new TIMCallBack() {
            @Override
            public void onError(int code, String t) {
                showToast(t);
                Log.e(TAG, "modifyGroupMemberInfoSetSilence failed: " + code + " desc" + t);
            }

            @Override
            public void onSuccess() {
                if (isSilence) {
                    messageSender.sendGroupCmd(2070, selectedUserId);
                } else {
                    messageSender.sendGroupCmd(2072, selectedUserId);
                }
                addMessage(selectedUserId, sendText, 10, nickName, "");
                Log.e(TAG, "modifyGroupMemberInfoSetSilence succ");
                // This passes the isBlacklisted field, which this call does not update.
                userPopup.setUser(selectedUserId, isCertifiedUser(), isSilence, isBlacklisted);
            }
        });
    }

    private boolean isBlacklisted;

    private boolean isBanned;

    private boolean webViewDestroyed;

    // Shows the queued lottery icons one after another, dropping each one once its animation ends.
    private void playLuckGiftAnimation(final ImageView logoView, final FrameLayout wrapper, final FrameLayout layout, final ImageView icon, final ArrayList<LiveGiftGiveBean.LuckGiftLotteryListBean> models) {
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

        // isDestroyed() only exists from API 17. Below that the icon is not loaded, but the
        // animation below still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
            ImageLoader.loadImage(icon.getContext(), models.get(0).getImage(), icon, -1, -1, new Transformation[0]);
        }

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(logoView, "rotation", 0, 360);

        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleX", 1.7f, .8f, 1f);
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("scaleY", 1.7f, .8f, 1f);
        PropertyValuesHolder p4 = PropertyValuesHolder.ofFloat("alpha", 1f, .5f, 1f);
        ObjectAnimator zoomAnimator = ObjectAnimator.ofPropertyValuesHolder(wrapper, p2, p3, p4);

        AnimatorSet giftTotalSizeAnim = new AnimatorSet();
        // Both animators start together after a 500 ms delay and each runs 1000 ms, so one icon
        // takes about 1.5 s. The scale goes 1.7 to 0.8 to 1 while alpha dips to 0.5 and back.
        giftTotalSizeAnim.play(rotationAnimator).with(zoomAnimator).after(500);
        giftTotalSizeAnim.setDuration(1000);
        giftTotalSizeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The layout is hidden between icons, and the next icon makes it visible again 500
                // ms into its own animation.
                layout.setVisibility(View.GONE);
                if (models.size() > 0) {
                    models.remove(0);
                    playLuckGiftAnimation(logoView, wrapper, layout, icon, models);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // This delay matches the 500 ms start delay above, so the layout appears only when
                // the spin and zoom actually begin.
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


    private void loadCircleImage(final ImageView circleImageView, final String imgUrl) {
        // An empty URL loads nothing and leaves the view's current image in place.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(circleImageView.getContext())
                    .load(imgUrl)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(circleImageView.getContext())})
                    .c()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(circleImageView);
        }
    }

    private void setSvgaUrlLoader(SVGAParser mParser) {
        SVGAParser.FileDownloader urlLoader = new SVGAParser.FileDownloader() {
            @Override
            public void resume(final URL url, final Function1<? super InputStream, Unit> function, final Function1<? super Exception, Unit> function2) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder().url(url).get().build();
                        try {
                            Response response = client.newCall(request).execute();
                            function.invoke(response.body().byteStream());
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                            function2.invoke(e);
                        }
                    }
                }).start();
            }
        };
        mParser.setFileDownloader(urlLoader);
    }

    private LiveGiftBean.DataBean currentGift = null;
    private LiveGiftBean.DataBean selectedGift = null;
    private GiftSelectNumPopupWindow giftNumPopup;
    private TextView giftNumTv;
    private TextView packetCountView = null;

    /**
     * 显示中奖后的弹窗
     */
    private AlertDialog showRewardDialog(final ArrayList<LiveGiftBean.DataBean> gifts,
                                         final CountDownHelper countDownHelper) {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(this, R.style.NoBgDialog);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_reward_view, null);

        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.recyclerview_reward);
        TextView okTv = (TextView) contentView.findViewById(R.id.tv_ok);
        ImageView closeIv = (ImageView) contentView.findViewById(R.id.iv_close);
        customBuilder.setView(contentView);
        // The first gift starts selected, so OK can send without a tap. An empty list leaves
        // selectedGift as it was.
        if (gifts.size() > 0) {
            gifts.get(0).setSelected(true);
            selectedGift = gifts.get(0);
        }
        // This replaces the activity's giftAdapter field with the reward dialog's adapter.
        giftAdapter = new LiveGiftAdapter(rv.getContext(), gifts, true);
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 3));
        rv.setAdapter(giftAdapter);
        giftAdapter.setListener(new LiveGiftAdapter.GiftClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onGiftClick(LiveGiftBean.DataBean dataBean) {
                // Only one gift may be selected: all flags are cleared before the tapped one is
                // set.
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
        // This overwrites countdownDialog, so CountDownHelper.onFinish dismisses the most recently
        // built reward dialog.
        countdownDialog = customBuilder.create();
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownHelper.stop();
                countdownDialog.dismiss();
                sendUmengEventSimple("event_live_win_gift_close");
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedGift != null) {
                    // A reward is always sent as a single, non-continuous gift, whatever count the
                    // item held.
                    selectedGift.setGIFT_COUNT("1");
                    selectedGift.setGIFT_ISCONTINUE("0");
                    LiveActivity.this.sendGift(selectedGift);
                    sendUmengEventSimple("event_live_win_gift_reward");
                }
            }
        });
        return countdownDialog;
    }

    private LiveGiftAdapter giftAdapter;

    static class CloseHostGiftAdapter extends BaseRecyclerAdapter<GiftItemBinding> {
        private ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts = new ArrayList<>();

        /**
         * This holds the caller's list itself, so later changes to closeGiftList reach the
         * adapter.
         */
        public CloseHostGiftAdapter(ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts) {
            super(R.layout.live_close_host_gift);
            this.gifts = gifts;
        }

        @Override
        public int getItemCount() {
            // A null or empty gift list counts as zero rows.
            if (gifts != null && !gifts.isEmpty()) {
                return gifts.size();
            }
            return 0;
        }

        @Override
        protected void bindItem(BaseViewHolder<GiftItemBinding> holder, int position) {
            DropOutRoomData.DataBean.GiftEntity item = gifts.get(position);
            holder.binding.giftCountTv.setText("x" + item.getGift_count());
            ImageLoader.loadImage(holder.binding.giftImageIv.getContext(), item.getGift_img(), holder.binding.giftImageIv, R.drawable.ic_head_default, -1, new Transformation[0]);
        }
    }

    private void showRoomClosed(DropOutRoomData dropOutRoomData, LiveCloseMember member) {

        // The web view is blanked before it is destroyed. Any exception is swallowed so the popups
        // below are still dismissed. webViewDestroyed records that the view must not be used
        // again.
        try {
            if (binding.liveH5gameWebView != null) {
                binding.liveH5gameWebView.loadUrl("about:blank");
                binding.liveH5gameWebView.destroy();
                webViewDestroyed = true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (horsePopup != null && horsePopup.isShowingPopup()) {
            horsePopup.dismissPopup();
        }
        if (sharePopup != null && sharePopup.isShowingPopup()) {
            sharePopup.dismissPopup();
        }

        if (userPopup != null && userPopup.isShowingPopup()) {
            userPopup.dismissPopup();
        }
        if (isCertifiedUser()) {
            // Hosts get no close summary when the response has no data. The dialog is only shown
            // when data is present.
            if (dropOutRoomData.getData() == null) {
                return;
            }
            // The close dialog is built lazily on first use.
            if (closeDialog == null) {
                initCloseDialog();
            }

            liveDurationTv.setText(dropOutRoomData.getData().getTimeLength());
            watchNumTv.setText(dropOutRoomData.getData().getWatchnum());
            giftAmountView.setText(dropOutRoomData.getData().getGift_amount());
            gameAmountView.setText(dropOutRoomData.getData().getGame_amount());
            giftCountText.setText("收到的礼物  " +  dropOutRoomData.getData().getGift_count());
            if (isBanned) {
                bannedTitleView.setText("被禁播");
                bannedTipView.setVisibility(View.VISIBLE);
                bannedTipView.setText(htmlFormatter.fromHtml(htmlFormatter.colorText("#ffffff", DensityUtil.dip2px(16),
                        "您涉嫌违规，已被禁播。如有异议，可联系客服申诉")
                        + htmlFormatter.colorText("#f95133", DensityUtil.dip2px(16), "4000000000")));

            } else {
                bannedTitleView.setText("直播结束");
                bannedTipView.setVisibility(View.GONE);
            }
            // This appends to the list the close adapter was given, so the adapter sees the new
            // gifts after notify.
            closeGiftList.addAll(dropOutRoomData.getData().getGift_list());
            closeGiftAdapter.notifyDataSetChanged();
            closeDialog.show();
        } else {
            // Viewers with no member data stay in the room. Otherwise they are sent to the summary
            // screen, leave the chat room and close this activity.
            if (member.getData() == null) {
                return;
            }
            Intent intent = LiveOverMemberActivity.newIntent(LiveActivity.this, member, attentionState, LiveRoomState.getCoverUrl(), LiveRoomState.getTitle());
            startActivity(intent);
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            messageSender.exitRoom();
            if (!isCertifiedUser()) {
                EventBus.getDefault().post(new LiveCloseEvent());
            }
            finish();
        }
    }

    private GiftSelectNumPopupWindow getGiftNumPopup() {
        if (giftNumPopup == null) {
            giftNumPopup = new GiftSelectNumPopupWindow(this, new GiftSelectNumPopupWindow.NumSelectListener() {
                @Override
                public void onNumSelected(String selectedNum) {
                    giftNumTv.setText(selectedNum);
                    sendUmengEventSimple("event_zhiboxiangqing_duosong_selected");
                }

                @Override
                public void onDismiss() {
                    giftNumTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_num_arrow_down, 0);
                }
            });
        }
        // currentGift must be set before this is called. A gift with no GIF location makes the
        // picker static.
        giftNumPopup.setStaticGift(TextUtils.isEmpty(currentGift.getGIFT_GIF_LOCATION()));
        return giftNumPopup;
    }

    private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<>();
    private ReportAdapter reportAdapter;
    private AlertDialog reportDialog;

    private void loadReportList() {
        // bindLifecycle ties the request to this activity's lifecycle. reportAdapter and
        // reportDialog must already exist, because success shows the dialog directly.
        appClient.getLiveReportList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                .subscribe(new Consumer<LiveReportList>() {
                    @Override
                    public void accept(LiveReportList liveReportList) throws Exception {
                        if (liveReportList != null) {
                            // "0000" is the success code. Any other code shows the server message,
                            // and a null response is ignored.
                            if ("0000".equals(liveReportList.getCode())) {
                                reportList.clear();
                                reportList.addAll(liveReportList.getData());
                                reportAdapter.notifyDataSetChanged();
                                reportDialog.show();
                            } else {
                                showToast(liveReportList.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }


    static class ReportAdapter extends BaseRecyclerAdapter<ReportItemBinding> {
        private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<>();

        interface OnReportClickListener {
            void onItemClick(int position);
        }

        private OnReportClickListener clickListener;

        /**
         * The adapter keeps the caller's list instead of copying it, so clear and addAll on that
         * list show up after notifyDataSetChanged.
         */
        public ReportAdapter(ArrayList<LiveReportList.DataBean> dataBeans, OnReportClickListener listener) {
            super(R.layout.live_report_item);
            this.reportList = dataBeans;
            this.clickListener = listener;
        }

        @Override
        public int getItemCount() {
            // A null or empty report list counts as zero rows.
            if (reportList != null && !reportList.isEmpty()) {
                return reportList.size();
            }
            return 0;
        }

        @Override
        protected void bindItem(BaseViewHolder<ReportItemBinding> holder, final int position) {
             LiveReportList.DataBean item = reportList.get(position);
            holder.binding.contentTv.setText(item.getContent());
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
}
