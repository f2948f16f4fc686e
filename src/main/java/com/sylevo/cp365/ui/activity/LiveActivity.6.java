package com.sylevo.cp365.ui.activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.switter.fk.R;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.caibo.data.GiftItemBinding;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.adapter.LiveGiftPagerAdapter;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.customview.GiftSelectNumPopupWindow;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.customview.LiveSharePopupWindow;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.suixinbo.chat2.listener.LiveEventListener;
import com.sylevo.cp365.suixinbo.chat2.listener.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.chat2.listener.LiveMessageCallback;
import com.sylevo.cp365.suixinbo.chat2.SideViewManager;
import com.sylevo.cp365.suixinbo.chat2.LiveRoomController;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.DateUtil;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.customview.ClickListener;
import io.reactivex.d_2;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class LiveActivity extends BaseActivity implements WbShareCallback, LiveEventListener, LiveGiftCallback, LiveMessageCallback {

    private boolean isPlaying;
    ActivityLiveBinding binding;
    private int screenWidth;
    private int videoHeight;
    private boolean wasStoppedWhileLive;
    private boolean isBlocked;
    private GiftSelectNumPopupWindow giftNumPopup;
    private WeixinUtil weixinUtil;
    private Bitmap shareBitmap;
    private LiveSharePopupWindow sharePopup;
    private LiveRoomController liveRoomController;
    LiveHorsePopwindow horsePopwindow;
    private TextView continuousTv;
    private LinearLayout sendView;
    private TextView giftNumTv;
    private Disposable countdownDisposable;
    private PopupWindow beautyPopup;
    private SeekBar whiteSeekBar;
    private SeekBar beautySeekBar;
    private LinearLayout dotLayout;
    private ViewPager giftViewPager;
    private PopupWindow giftPopup;
    private TextView balanceTv;
    private TextView sendTv;
    boolean isLiveStarted;
    int selectedIndex;
    LiveStatisticsFragment statisticsFragment;
    LiveGiftPagerAdapter giftPagerAdapter;
    private SideViewManager sideViewManager;
    private int retryCount = 0;
    private boolean isJoined = false;
    private String shareTitle = "";
    private String shareContent = "";
    private String shareUrl = "";
    private String plainShareUrl = "";
    private String copyUrl = "";
    private String anchorAvatarUrl = "";
    int currentPage = 0;
    private boolean isFirstEnd = true;
    private String dropOutType = "";
    Handler handler = new Handler();
    int refreshCount = 0;
    private int beautyLevel = 65;
    private int whiteLevel = 30;

    private ArrayList<LiveGiftBean.DataBean> giftItems = new ArrayList<>();
    private LiveGiftBean.DataBean currentGift = null;

    private int dotCount = 0;

    // Dismisses the timed dialog when the countdown ends; stops early once the activity is finishing.
    class DialogDismissTimer extends CountDownTimerBase {
        public DialogDismissTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Skips dismissing when the activity is already finishing or no timed dialog is set.
            if (!LiveActivity.this.isFinishing() && LiveActivity.this.timedDialog != null) {
                LiveActivity.this.timedDialog.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Cancels on the first tick after the activity starts finishing.
            if (LiveActivity.this.isFinishing()) {
                cancel();
            }
        }
    }

    private class ShareListener implements IUiListener {
        @Override
        public void onCancel() {
            showToast("取消分享");
        }

        @Override
        public void onComplete(Object response) {
            showToast("分享成功");
            // Only a completed share triggers onShareEvent. Cancel and error just show a toast.
            onShareEvent(null);
        }

        @Override
        public void onError(UiError e) {
            showToast("分享失败");
        }
    }

    /**
     * Lists the gifts shown when the host closes the room. A null list counts as empty.
     */
    static class CloseGiftAdapter extends BaseRecyclerAdapter<GiftItemBinding> {
        private ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts = new ArrayList<>();

        public CloseGiftAdapter(ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts) {
            super(R.layout.live_close_host_gift);
            this.gifts = gifts;
        }

        @Override
        protected void onBindItem(BaseViewHolder<GiftItemBinding> holder, int position) {
            DropOutRoomData.DataBean.GiftEntity entity = gifts.get(position);
            holder.binding.giftCountTv.setText("x" + entity.getGift_count());
            ImageLoader.load(holder.binding.giftImageIv.getContext(), entity.getGift_img(), holder.binding.giftImageIv,
                    R.drawable.ic_head_default, -1, new com.bumptech.glide.load.g[0]);
        }

        @Override
        public int getItemCount() {
            return gifts != null && !gifts.isEmpty() ? gifts.size() : 0;
        }
    }

    /**
     * Lists report reasons. The click listener is optional.
     */
    static class ReportAdapter extends BaseRecyclerAdapter<ReportItemBinding> {
        private ArrayList<LiveReportList.DataBean> reports = new ArrayList<>();
        private OnReportClickListener listener;

        public ReportAdapter(ArrayList<LiveReportList.DataBean> reports, OnReportClickListener listener) {
            super(R.layout.live_report_item);
            this.reports = reports;
            this.listener = listener;
        }

        @Override
        protected void onBindItem(BaseViewHolder<ReportItemBinding> holder, final int position) {
            LiveReportList.DataBean bean = this.reports.get(position);
            holder.binding.reportContentTv.setText(bean.getContent());
            // The listener receives the position captured at bind time, so items must be rebound
            // after the list changes order.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ReportAdapter.this.listener != null) {
                        ReportAdapter.this.listener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return reports != null && !reports.isEmpty() ? reports.size() : 0;
        }

        interface OnReportClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Built once and then reused. Share text, title and URLs are taken from LiveRoomState on the
     * first open and are not refreshed for later opens.
     */
    private LiveSharePopupWindow getSharePopup() {
        if (sharePopup == null) {
            if (isPkLive()) {
                shareContent = DateUtil.format(LiveRoomState.getStartTime(), "yyyy-MM-dd")
                        + LiveRoomState.getHomeTeamName() + "PK" + LiveRoomState.getAwayTeamName()
                        + ",你猜我猜谁赢？";
            } else if (isAnchorShow()) {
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
                        // Copies the encoded copyUrl, not shareUrl.
                        case R.id.live_share_copy_tv:
                            ((ClipboardManager) view.getContext().getSystemService("clipboard")).setText(copyUrl);
                            showToast("已复制");
                            break;
                        default:
                            break;
                    }
                }
            });
            // Clears the selected state of whichever share button belongs to the visible bottom
            // bar. The host bar is checked first.
            sharePopup.setShareDismissListener(new LiveSharePopupWindow.ShareDismissListener() {
                @Override
                public void onShareDismiss() {
                    if (binding.hostBottomLayout.getVisibility() == View.VISIBLE) {
                        binding.hostShareBtn.setSelected(false);
                    } else if (binding.leagueMemberColumn.getVisibility() == View.VISIBLE) {
                        binding.audienceShareBtn.setSelected(false);
                    }
                }
            });
        }
        return sharePopup;
    }

    /**
     * shareContent must be set before this runs, because it feeds the homename parameter of
     * shareUrl and copyUrl. The title is picked in this priority: explicit live title, then
     * pending match, then anchor show, then the generic text.
     */
    private void buildShareContent() {
        if (!TextUtils.isEmpty(LiveRoomState.getLiveTitle())) {
            shareTitle = LiveRoomState.getLiveTitle();
        } else if (isMatchPending()) {
            shareTitle = "比赛即将开始，主播马上就来";
        } else if (isAnchorShow()) {
            shareTitle = "你最想看的" + LiveRoomState.getHostNickName() + "开播啦~";
        } else {
            shareTitle = LiveRoomState.getHostNickName() + "正在直播，快来围观！";
        }
        String liveState;
        // The zbing flag depends only on isMatchPending, and all three URLs use the same value.
        if (isMatchPending()) {
            liveState = "y";
        } else {
            liveState = "z";
        }
        // shareUrl and plainShareUrl concatenate the text fields as they are. Only copyUrl
        // percent-encodes shareContent, the nickname and the title.
        shareUrl = "http://share.example/module/video/jczb.jsp?homename=" + shareContent + "&zbing=" + liveState
                + "&nick_name=" + LiveRoomState.getHostNickName() + "&imageURL=" + LiveRoomState.getCoverUrl()
                + "&headimg=" + LiveRoomState.getHostAvatar() + "&cons=" + LiveRoomState.getCons() + "&roomid="
                + LiveRoomState.getRoomId() + "&zbtitle=" + shareTitle;
        // plainShareUrl leaves homename empty and has no zbtitle parameter.
        plainShareUrl = "http://share.example/module/video/jczb.jsp?homename=&zbing=" + liveState + "&nick_name="
                + LiveRoomState.getHostNickName() + "&imageURL=" + LiveRoomState.getCoverUrl() + "&headimg="
                + LiveRoomState.getHostAvatar() + "&cons=" + LiveRoomState.getCons() + "&roomid="
                + LiveRoomState.getRoomId();
        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run. If it did, copyUrl would keep its previous value, which starts as an empty string.
        try {
            copyUrl = "http://share.example/module/video/jczb.jsp?homename=" + URLEncoder.encode(shareContent, "utf-8")
                    + "&zbing=" + liveState + "&nick_name=" + URLEncoder.encode(LiveRoomState.getHostNickName(), "utf-8")
                    + "&imageURL=" + LiveRoomState.getCoverUrl() + "&headimg=" + LiveRoomState.getHostAvatar()
                    + "&cons=" + LiveRoomState.getCons() + "&roomid=" + LiveRoomState.getRoomId()
                    + "&zbtitle=" + URLEncoder.encode(shareTitle, "utf-8");
        } catch (UnsupportedEncodingException e) {
            com.google.a.a.a.a.a.a_2.a(e);
        }
    }

    private void initBeautyPopup() {
        View beautyLayout = LayoutInflater.from(this).inflate(R.layout.live_beauty_layout, null);
        whiteSeekBar = (SeekBar) beautyLayout.findViewById(R.id.live_white_seekbar);
        beautySeekBar = (SeekBar) beautyLayout.findViewById(R.id.live_beauty_seekbar);
        // Not focusable and outside touches are off, so the popup closes only through the close
        // view or a dismiss call.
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
        // Levels are saved only here. A slider change that is applied but not followed by a
        // dismiss is not kept for the next broadcast.
        beautyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (binding.hostBottomLayout.getVisibility() == View.VISIBLE) {
                    binding.hostBeautyBtn.setSelected(false);
                }
                // Remember the chosen levels for the next broadcast
                PreferenceUtil.putInt(LiveActivity.this, "live_host_white", whiteLevel);
                PreferenceUtil.putInt(LiveActivity.this, "live_host_beauty", beautyLevel);
            }
        });
        // Each move applies the level to the video control at once and records the raw progress
        // that onDismiss saves.
        whiteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                ILiveSDK.getInstance().getAvVideoCtrl().inputWhiteningParam(toFilterLevel(progress));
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
                ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(toFilterLevel(progress));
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
     * Zero or one page shows no indicator. Otherwise one dot is built per page, with the first
     * shown as active to match page 0.
     */
    private void updateGiftDots() {
        dotLayout.removeAllViews();
        if (dotCount == 0 || 1 == dotCount) {
            return;
        }
        for (int i = 0; i < dotCount; i++) {
            ImageView iv = new ImageView(LiveActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtil.dpToPx(8);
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
     * Lazily builds the gift popup once. continuousTv, sendView, giftNumTv, dotLayout and
     * giftViewPager stay null until this has run, and updateGiftDots and startGiftCountdown use
     * them.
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

            giftPopup = new PopupWindow(giftLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            giftPopup.setOutsideTouchable(false);
            // Clears the selected state of muteBtn when the audience column is visible.
            giftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (binding.leagueMemberColumn.getVisibility() == View.VISIBLE) {
                        binding.muteBtn.setSelected(false);
                    }
                }
            });
            giftPagerAdapter = new LiveGiftPagerAdapter(LiveActivity.this, giftItems);
            giftViewPager.setAdapter(giftPagerAdapter);
            // Keeps at most one gift selected: all items are cleared before the chosen one is
            // marked.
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
                    // Selecting a gift with a GIF location resets the count field to 1.
                    if (! TextUtils.isEmpty(giftBean.getGIFT_GIF_LOCATION())) {
                        giftNumTv.setText("1");
                    }
                    // Type "4" also calls showLuckyMost with the gift id.
                    if ("4".equals(giftBean.getTYPE())) {
                        showLuckyMost(String.valueOf(giftBean.getGIFT_ID()));
                    }
                }
            });

            giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Assumes dotLayout holds one ImageView per dot, as updateGiftDots builds for
                    // two or more pages. dotCount and the built dots have to change together.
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
            // Dismisses the gift popup after starting the recharge screen, so it is not still open
            // when the user returns.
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

            // Toggles the count popup. Opening it needs a selected gift, and the arrow icon is
            // flipped up while it shows.
            giftNumTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (giftNumPopup != null && giftNumPopup.isPopupShowing()) {
                        giftNumPopup.dismissPopup();
                    } else {
                        if (currentGift != null) {
                            getGiftNumPopup().showAtView(binding.bottomLineView);
                            giftNumTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_num_arrow_up, 0);
                            sendUmengEventSimple("event_zhiboxiangqing_duosong");
                        }
                    }
                }
            });

            com.jakewharton.rxbinding2.a.a_2.a(sendTv).c(500, TimeUnit.MILLISECONDS).b(AndroidSchedulers.mainThread()).a(AndroidSchedulers.mainThread()).a(new Consumer<Object>() {
                @Override
                public void accept(Object o1) throws Exception {
                    sendUmengEventSimple("event_zhiboxiangqing_liwu_fasong");
                    // Without a login this only starts the login flow; no gift is sent.
                    if (isLoggedIn()) {
                        if (currentGift != null) {
                            // An empty count field is sent as 1. GIFT_ISCONTINUE is "0" for this
                            // first send and "1" for combo sends.
                            currentGift.setGIFT_COUNT(TextUtils.isEmpty(giftNumTv.getText().toString()) ? "1" : giftNumTv.getText().toString());
                            currentGift.setGIFT_ISCONTINUE("0");
                            sendGift(currentGift);
                            // Only gifts without a GIF location switch to combo mode. The others
                            // leave the send view in place.
                            if (TextUtils.isEmpty(currentGift.getGIFT_GIF_LOCATION())) {
                                sendView.setVisibility(View.GONE);
                                continuousTv.setVisibility(View.VISIBLE);
                                startGiftCountdown();
                            }
                        }
                    } else {
                        startLogin();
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

            com.jakewharton.rxbinding2.a.a_2.a(continuousTv).c(500, TimeUnit.MILLISECONDS).b(AndroidSchedulers.mainThread()).a(AndroidSchedulers.mainThread()).a(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    currentGift.setGIFT_ISCONTINUE("1");
                    sendGift(currentGift);
                    startGiftCountdown();
                    sendUmengEventSimple("event_zhiboxiangqing_gift_lianfa");
                }
            });
        }
        return giftPopup;
    }

    /**
     * Disposes any running countdown first. Otherwise two timers would write the label at once,
     * and the older one's completion would hide the combo button and bring back the send view in
     * the middle of a new streak.
     */
    private void startGiftCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // Counts 30 steps of 100 ms on the combo button, then shows the send view again
        countdownDisposable = d_2.a(0, 30, 0, 100, TimeUnit.MILLISECONDS).b(Schedulers.b()).a(AndroidSchedulers.mainThread())
                .a(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        continuousTv.setText("" + (30 - aLong));
                        // The label shows 30 minus the emitted value, so at 22 it reads 8. From
                        // then on, combo taps are refused until the completion action re-enables
                        // the button.
                        if (aLong == 22) {
                            continuousTv.setEnabled(false);
                        }
                    }
                })
                .a(new Action() {
                    @Override
                    public void run() throws Exception {
                        continuousTv.setVisibility(View.GONE);
                        continuousTv.setEnabled(true);
                        sendView.setVisibility(View.VISIBLE);
                    }
                })
                .f();
    }

}
