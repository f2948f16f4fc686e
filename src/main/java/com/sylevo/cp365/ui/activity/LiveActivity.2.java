package com.sylevo.cp365.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.switter.fk.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.caibo.data.GiftItemBinding;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.cp365.adapter.LiveGiftPagerAdapter;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.customviews.ScreenBombPopWindow;
import com.sylevo.cp365.suixinbo.live.listener.LiveEventListener;
import com.sylevo.cp365.suixinbo.live.listener.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.live.listener.LiveMessageCallback;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.sylevo.cp365.ui.fragment.LiveTextFragment;
import com.sylevo.cp365.ui.fragment.SockerBallMatchFragment;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.util.DateUtil;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.dialog.OnDialogResultListener;
import java.util.ArrayList;
import java.util.Timer;

public class LiveActivity extends BaseActivity implements
        WbShareCallback, LiveEventListener, LiveGiftCallback, LiveMessageCallback {
    private Timer heartbeatTimer;
    ActivityLiveBinding binding;
    private int pendingState;
    private int smallWindowWidth;
    private boolean forecastEnabled;
    private int lastInputHeight;
    private String roomId;
    private boolean forecastOpen;
    LiveHorsePopwindow horsePopup;
    private boolean isConnected;
    private TextView homeAvatarView;
    private TextView giftAmountView;
    private TextView matchStatusView;
    private TextView gameAmountView;
    private TextView bannedTitleView;
    private TextView bannedTipView;
    private Dialog closeDialog;
    boolean isFullScreen;
    int barrageSoundId;
    int liveState;
    SockerBallMatchFragment matchFragment;
    LiveTextFragment textFragment;
    LiveStatisticsFragment statisticsFragment;
    LiveGiftPagerAdapter giftPagerAdapter;
    ScreenBombPopWindow screenBombPopWindow;
    private Timer timer = new Timer();
    private int bombCount = 0;
    private boolean isLiving = false;
    private boolean isClosing = false;
    private String anchorName = "";
    private String gameUrl = "";
    private String anchorAvatarUrl = "";
    int liveStatus = 0;
    private boolean isChatEnabled2 = true;
    private boolean isChatEnabled = true;
    private boolean isFirstEnd = true;
    private String dropOutType = "";
    private ArrayList<String> chatMessages = new ArrayList<>();
    int currentPage = 0;
    private int beautyLevel = 65;

    class CountDownHelper extends CountDownTimerBase {

        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Skips the dismiss while the activity is finishing. The dialog may already be gone by
         * then.
         */
        @Override
        public void onFinish() {
            if (!isFinishing() && countdownDialog != null) {
                countdownDialog.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Stops the countdown as soon as the activity is finishing, so no more ticks or
            // onFinish run against it.
            if (isFinishing()) {
                cancel();
            }
        }
    }

    private class ShareListener implements IUiListener {

        @Override
        public void onCancel() {
            showToast("取消分享");
        }

        /**
         * A successful share also reports the share event, with a null argument.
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

    /**
     * Shows the gifts listed on the close-room screen, one row per gift entity.
     */
    static class CloseHostGiftAdapter extends
            BaseRecyclerAdapter<GiftItemBinding> {
        private ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts = new ArrayList<>();

        public CloseHostGiftAdapter(ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts) {
            super(R.layout.live_close_host_gift);
            this.gifts = gifts;
        }

        @Override
        protected void bindItem(BaseViewHolder<GiftItemBinding> holder,
                                int position) {
            DropOutRoomData.DataBean.GiftEntity entity = gifts.get(position);
            // The count is shown with an "x" prefix, for example 3 becomes "x3".
            holder.binding.giftCountText.setText("x"
                    + entity.getGift_count());
            ImageLoader
                    .loadTransformedImage(
                            holder.binding.giftImage
                                    .getContext(),
                            entity.getGift_img(),
                            holder.binding.giftImage,
                            R.drawable.ic_head_default,
                            -1,
                            new com.bumptech.glide.load.g[0]);
        }

        /**
         * A null list passed to the constructor counts as empty, so the list shows no rows instead
         * of throwing.
         */
        @Override
        public int getItemCount() {
            return gifts == null || gifts.isEmpty() ? 0
                    : gifts.size();
        }

    }

    /**
     * Lists report reasons. A tap passes the row position to an optional listener.
     */
    static class ReportAdapter extends
            BaseRecyclerAdapter<ReportItemBinding> {
        private ArrayList<LiveReportList.DataBean> reports = new ArrayList<>();
        private OnItemClickListener listener;

        public ReportAdapter(ArrayList<LiveReportList.DataBean> reports, OnItemClickListener listener) {
            super(R.layout.live_report_item);
            this.reports = reports;
            this.listener = listener;
        }

        @Override
        protected void bindItem(BaseViewHolder<ReportItemBinding> holder,
                                int position) {
            LiveReportList.DataBean bean = this.reports.get(position);
            holder.binding.reportContentText.setText(bean.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ReportAdapter.this.listener != null) {
                        // The position is the one captured when this row was bound.
                        ReportAdapter.this.listener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return reports == null || reports.isEmpty() ? 0
                    : reports.size();
        }

        interface OnItemClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * A fixed list of fragments. The list must be non-null, and positions run from 0 to size - 1.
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

    /**
     * Both WebViews are set up here. The game view is sized from pendingState (height) and
     * smallWindowWidth (width), so those fields must hold their final values before this runs.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViews() {
        ViewGroup.LayoutParams gameParams = binding.gameWebView
                .getLayoutParams();
        gameParams.height = pendingState;
        gameParams.width = smallWindowWidth;

        binding.gameWebView.setLayoutParams(gameParams);
        // "#00000000" has alpha 0, so the view is fully transparent and the live content behind it
        // shows through.
        binding.gameWebView
                .setBackgroundColor(Color.parseColor("#00000000"));
        WebSettings gameSettings = binding.gameWebView.getSettings();
        gameSettings.setJavaScriptEnabled(true);
        gameSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        gameSettings.setDomStorageEnabled(true);
        gameSettings.setDatabaseEnabled(true);
        gameSettings.setAppCacheEnabled(true);

        gameSettings.setAllowFileAccess(true);
        gameSettings.setSavePassword(true);
        gameSettings.setSupportZoom(false);
        gameSettings.setBuiltInZoomControls(false);

        binding.gameWebView.getSettings()
                .setJavaScriptCanOpenWindowsAutomatically(true);
        binding.gameWebView.getSettings().setPluginState(
                WebSettings.PluginState.ON);

        binding.gameWebView
                .setWebChromeClient(new WebChromeClient());

        // Page JavaScript reaches these methods as gameEgg.gameOnExit(), gameEgg.notEnough() and
        // gameEgg.showMassage(flag, message). The egg view also registers "gameEgg", but each
        // WebView keeps its own names, so the two objects do not clash.
        binding.gameWebView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void gameOnExit() {
                // The view is hidden first, then blanked and cleared, so the next time it is shown
                // the game starts with no old page, no back history and no cached files.
                // clearCache(true) also removes the disk cache.
                binding.gameWebView.setVisibility(View.GONE);

                binding.gameWebView.loadUrl("about:blank");
                binding.gameWebView.clearHistory();
                binding.gameWebView.clearCache(true);
            }

            @JavascriptInterface
            public void notEnough() {
                showConfirmDialog("余额不足，是否充值?",
                        getString(R.string.common_tips),
                        new OnDialogResultListener() {

                            @Override
                            public void onResult(int result) {
                                // Only a result of 1 opens the recharge screen. Any other result
                                // just closes the dialog.
                                if (result == 1) {
                                    startActivity(new Intent(
                                            LiveActivity.this,
                                            LiveMyRechargeActivity.class));
                                }
                            }
                        });

            }

            @JavascriptInterface
            public void showMassage(String flag, String message) {
                // The page's flag and message are passed through unchanged. "23" and 1 are fixed
                // for every call from the page.
                loadGameUrl("23", 1, flag, message);
            }
        }, "gameEgg");

        gameSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        gameSettings.setUseWideViewPort(true);

        binding.gameWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        binding.gameWebView.setHorizontalScrollbarOverlay(true);
        binding.gameWebView.setHorizontalScrollBarEnabled(true);
        binding.gameWebView.requestFocus();

        binding.gameWebView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView webView, String urlPath) {

                super.onPageFinished(webView, urlPath);

            }

            // Returning true means the WebView never loads a clicked link itself. Only loadUrl
            // calls made from this class change the page.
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

        binding.eggWebView
                .addJavascriptInterface(
                        new Object() {

                            @JavascriptInterface
                            public void gameEggExit() {
                                binding.eggWebView
                                        .setVisibility(View.GONE);

                                binding.eggWebView
                                        .loadUrl("about:blank");
                                binding.eggWebView
                                        .clearHistory();
                                binding.eggWebView
                                        .clearCache(true);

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

                    // Every link is blocked here as well. A URL containing the exit marker also
                    // closes and resets the egg view, just as gameEggExit() does.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // A null url would make contains() throw. The catch swallows that, and the
                        // method still returns true.
                        try {
                            if (url.contains("exit-page.example")) {
                                binding.eggWebView.setVisibility(View.GONE);
                                binding.eggWebView.loadUrl("about:blank");
                                binding.eggWebView.clearHistory();
                                binding.eggWebView.clearCache(true);
                            }
                        } catch (Exception e) {
                            com.google.a.a.a.a.a.a_2.a(e);
                        }

                        return true;
                    }
                });

    }

    /**
     * Rebuilds the match layout and the tab pager. It can run more than once: the three fragments
     * are created only on the first call and reused after that, but their listeners and the pager
     * adapter are replaced on every call.
     */
    private void refreshLiveView() {

        adjustGiftPanelHeight(210, true);
        binding.topInfoLayout.setVisibility(View.GONE);
        binding.sideInfoLayout.setVisibility(View.GONE);
        binding.bottomInfoLayout
                .setVisibility(View.GONE);
        binding.leagueLayout
                .setVisibility(View.VISIBLE);


        RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams)
                binding.messageListView.getLayoutParams();
        // The message list gets a 240 dp bottom margin and a 135 dp width, both converted to
        // pixels, so it sits above the bottom panels.
        messageParams.setMargins(0, 0, 0, DensityUtil.dpToPx
                (240));
        messageParams.width = DensityUtil
                .dpToPx(135);
        binding.messageListView.setLayoutParams(messageParams);

        binding.scoreBoardLayout.setVisibility(View.VISIBLE);

        ImageLoader.loadImage(this, LiveRoomState.getGroupId(), binding.homeTeamLogo,
                R.drawable.ic_head_default,
                -1);

        ImageLoader.loadImage(this,
                LiveRoomState.getChatRoomId(), binding.guestTeamLogo,
                R.drawable.ic_head_default,
                -1);

        // Certified users get their own button layout. Later code enables or disables
        // certifiedLeftButton/certifiedRightButton or normalLeftButton/normalRightButton to match
        // this choice.
        if (isCertifiedUser()) {
            binding.normalLeftButton
                    .setVisibility(View.GONE);
            binding.normalButtonLayout
                    .setVisibility(View.GONE);
            binding.certifiedButtonLayout
                    .setVisibility(View.VISIBLE);

        } else {
            binding.normalLeftButton
                    .setVisibility(View.VISIBLE);
            binding.normalButtonLayout
                    .setVisibility(View.VISIBLE);
            binding.certifiedButtonLayout
                    .setVisibility(View.GONE);
        }

        // Anchor room: the forecast panel replaces the live content until a certified anchor taps
        // start.
        if (isAnchorRoom()) {//-------------主播--------------

            binding.liveContentLayout
                    .setVisibility(View.GONE);
            binding.forecastLayout
                    .setVisibility(View.VISIBLE);

            com.bumptech.glide.i
                    .a(this)
                    .a(LiveRoomState.getNickname())
                    .c()
                    .a(com.bumptech.glide.load.b.b_2.ALL)
                    .a(binding.forecastImage);

            binding.forecastTimeText.setText(DateUtil
                    .formatTime(LiveRoomState.getStartTime())
                    + "开播");

            if (isCertifiedUser()) {
                binding.forecastTitleView
                        .setVisibility(View.GONE);
                binding.forecastInfoView
                        .setVisibility(View.VISIBLE);
                binding.forecastHintView
                        .setVisibility(View.GONE);
                // The certified buttons stay disabled while the forecast is shown. They are
                // enabled again only in the start handler below.
                binding.certifiedLeftButton.setEnabled(false);
                binding.certifiedRightButton.setEnabled(false);

                binding.forecastDeleteButton
                        .setVisibility(View.VISIBLE);
                binding.forecastStartButton
                        .setVisibility(View.VISIBLE);
                binding.forecastActionLayout
                        .setVisibility(View.VISIBLE);
                // Delete asks for confirmation first. closeRoom(true) runs only on the "删除"
                // button, and "取消" just dismisses the dialog.
                binding.forecastDeleteButton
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

                                        // This event is sent when the confirmation dialog opens,
                                        // whichever button is tapped afterwards.
                                        sendUmengEventSimple("event_live_forcast_start");
                                    }
                                });

                // Start reverses the forecast state: it shows the live content, hides the forecast
                // and re-enables the buttons. Then it builds the share URLs, calls
                // closeRoom(false) and after that loadRoomId(), in that order.
                binding.forecastStartButton
                        .setOnClickListener(
                                v -> {
                                    LiveRoomState.setPayStatus("0");
                                    binding.liveContentLayout
                                            .setVisibility(View.VISIBLE);
                                    binding.forecastLayout
                                            .setVisibility(View.GONE);
                                    binding.certifiedLeftButton.setEnabled(true);
                                    binding.certifiedRightButton.setEnabled(true);

                                    buildShareUrls();

                                    closeRoom(false);
                                    loadRoomId();

                                    // Anchors get the match background only once the live starts.
                                    // Before that the pager keeps whatever background it already
                                    // has.
                                    binding.leaguePager.setBackgroundResource(R.drawable
                                            .sockerballmatch_bg);

                                    // Statistics editing is switched off once the live starts.
                                    // statisticsFragment is always created further down this
                                    // method, so it is non-null by the time this button can be
                                    // tapped.
                                    statisticsFragment.setEditMode(false);
                                    sendUmengEventSimple("event_live_forcast_start");
                                });


            } else {
                // Uncertified anchors see the forecast info only, with no delete or start button.
                // Their normal buttons stay disabled.
                binding.forecastTitleView
                        .setVisibility(View.GONE);
                binding.forecastInfoView
                        .setVisibility(View.VISIBLE);
                binding.forecastHintView
                        .setVisibility(View.GONE);
                binding.normalLeftButton.setEnabled(false);
                binding.normalRightButton.setEnabled(false);

                binding.forecastDeleteButton
                        .setVisibility(View.GONE);
                binding.forecastStartButton
                        .setVisibility(View.GONE);
                binding.forecastActionLayout
                        .setVisibility(View.GONE);
            }

        } else {//-----------------------助播和观众-------------------------

            binding.forecastLayout
                    .setVisibility(View.GONE);

            // Assistants and viewers never see the forecast, so their buttons are enabled at once.
            if (isCertifiedUser()) {
                binding.certifiedLeftButton.setEnabled(true);
                binding.certifiedRightButton.setEnabled(true);
            } else {
                binding.normalLeftButton.setEnabled(true);
                binding.normalRightButton.setEnabled(true);
            }
        }

        ArrayList<Fragment> fragments = new
                ArrayList<>();


        if (matchFragment == null) {
            matchFragment = SockerBallMatchFragment.newInstance(LiveRoomState.getHostName(), "" +
                    LiveRoomState.liveId, roomId);
        }
        fragments.add(matchFragment);


        // Three cases, by state. State 3 shows the minute and score, state 1 shows "END" and the
        // final score, and any other value shows the kick-off time. Each case switches the visible
        // views only once, on its first update, because its flag is cleared and never set again
        // here.
        matchFragment.setOnMatchStatusListener(
                (state, homeScore, guestScore, matchTime) -> {
                    if (3 == state) {
                        if (isChatEnabled) {
                            isChatEnabled = false;
                            binding.notStartedLayout.setVisibility(View.GONE);
                            binding.matchTimeText.setVisibility(View.VISIBLE);
                            binding.matchHintView.setVisibility(View.GONE);
                        }
                        // Example: matchTime 67 is shown as "67'". The score text looks like "2 :
                        // 1".
                        binding.matchTimeText.setText(matchTime +
                                "\'");

                        // While the state stays 3, the score and minute are updated on every
                        // callback, not just the first.
                        binding.scoreText.setText(
                                homeScore
                                        + " : " +
                                        guestScore);

                    } else if (1 == state) {//----完场--------
                        // For state 1, only the first update writes "END" and the score. Later end
                        // updates change nothing.
                        if (isFirstEnd) {
                            isFirstEnd = false;
                            binding.notStartedLayout.setVisibility(View.GONE);
                            binding.matchTimeText.setVisibility(View.VISIBLE);
                            binding.matchHintView.setVisibility(View.GONE);
                            binding.matchTimeText.setText("END");
                            binding.scoreText.setText(
                                    homeScore
                                            + " : " +
                                            guestScore);
                        }

                    } else {//-----未开赛----
                        if (isChatEnabled2) {
                            isChatEnabled2 = false;
                            binding.notStartedLayout.setVisibility(View.VISIBLE);
                            binding.matchTimeText.setVisibility(View.GONE);
                            binding.matchHintView.setVisibility(View.GONE);

                            // The kick-off time is read from LiveRoomState.getAccessToken() and
                            // formatted with the pattern "MM-dd HH:mm".
                            binding.startTimeText.setText(
                                    "开赛时间\n" +
                                            DateUtil.formatTime(LiveRoomState.getAccessToken(),
                                                    "MM-dd HH:mm"));
                        }
                    }

                });

        // The text-live tab exists only when hostId has at least 2 characters. This same test
        // decides the page numbers: with it the pages are match 0, text 1 and statistics 2;
        // without it they are match 0 and statistics 1. The radio listener and the page listener
        // below repeat the test and must stay in step with it.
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

            textFragment.setOnLiveTextListener(
                    list -> {
                        // Each text-live event becomes one chat line with the "赛事直播：" prefix. An
                        // empty list adds nothing.
                        for (int i = 0; i < list.size(); i++) {
                            addMessage("",
                                    "赛事直播：" + list.get(i).getEventMsg()
                                            , 7, "", "");
                        }
                    });

        } else {
            // Without the text page its radio button is hidden, so the visible tabs match the two
            // pages.
            binding.textRadioButton.setVisibility(View.GONE);
        }

        if (statisticsFragment == null) {
            statisticsFragment = LiveStatisticsFragment.newInstance(LiveRoomState.getHostName(), "",
                    isAnchorRoom(), LiveRoomState.getPushUrl(), LiveRoomState.getGroupId(),
                    LiveRoomState.getPlayUrl(), LiveRoomState.getChatRoomId(), LiveRoomState
                            .getUserSig(),
                    LiveRoomState.getAccessToken(), true, "0");
        }

        fragments.add(statisticsFragment);


        // The match tab is checked to match the pager's first page.
        binding.matchRadioButton.setChecked(true);//默认选中赛事数据
        binding.textRadioButton.setChecked
                (false);
        binding.statisticsRadioButton.setChecked
                (false);

        if (!isAnchorRoom()) {
            binding.leaguePager.setBackgroundResource(R.drawable
                    .sockerballmatch_bg);
        }


        // The limit equals the page count (3 or 2), so every fragment stays alive when the user
        // switches tabs and keeps its state.
        binding.leaguePager.setOffscreenPageLimit(fragments.size());

        binding.leaguePager.setAdapter(new
                LeaguePagerAdapter(getSupportFragmentManager(), fragments));

        // Maps a tapped tab to a page index using the same hostId test as the fragment list. Only
        // the match tab sets the match background, and only for non-anchors; every other page uses
        // the transparent background.
        binding.leagueRadioGroup.setOnCheckedChangeListener(new
                                               RadioGroup.OnCheckedChangeListener() {

                                                   @Override
                                                   public void
                                                   onCheckedChanged(RadioGroup group, @IdRes int checkedId) {



                                                       if (!TextUtils.isEmpty
                                                               (LiveRoomState.getHostId()) &&
                                                               LiveRoomState.getHostId().length() >=
                                                                       2) {

                                                           if (checkedId == R.id.league_rb_match) {
                                                               binding.leaguePager.setCurrentItem(0);
                                                               if (!isAnchorRoom()) {
                                                                   binding.leaguePager
                                                                           .setBackgroundResource
                                                                                   (R.drawable
                                                                                           .sockerballmatch_bg);
                                                               } else {
                                                                   binding.leaguePager.setBackgroundResource(R
                                                                           .color.trans);
                                                               }
                                                           } else if (checkedId == R.id.league_rb_text) {
                                                               binding.leaguePager.setCurrentItem(1);
                                                               binding.leaguePager.setBackgroundResource(R.color
                                                                       .trans);

                                                               // textFragment is created only in the hostId branch
                                                               // above, so the null check covers a fragment that
                                                               // does not exist.
                                                               if (textFragment != null) {
                                                                   textFragment.refresh();
                                                               }

                                                               sendUmengEventSimple(
                                                                       "event_live_wenzizhibo");

                                                           } else if (checkedId == R.id.league_rb_statistics) {
                                                               binding.leaguePager.setCurrentItem(2);
                                                               binding.leaguePager.setBackgroundResource(R
                                                                       .color.trans);

                                                               sendUmengEventSimple(
                                                                       "event_live_statistics");
                                                           }

                                                       } else {

                                                           if (checkedId == R.id.league_rb_match) {
                                                               binding.leaguePager.setCurrentItem(0);
                                                               if (!isAnchorRoom()) {
                                                                   binding.leaguePager
                                                                           .setBackgroundResource
                                                                                   (R.drawable
                                                                                           .sockerballmatch_bg);
                                                               } else {
                                                                   binding.leaguePager.setBackgroundResource(R
                                                                           .color.trans);
                                                               }
                                                           } else if (checkedId == R.id.league_rb_statistics) {
                                                               binding.leaguePager.setCurrentItem(1);
                                                               binding.leaguePager.setBackgroundResource(R.color
                                                                       .trans);

                                                               sendUmengEventSimple(
                                                                       "event_live_statistics");
                                                           }

                                                       }
                                                   }
                                               });

        // Keeps the tabs in sync when the user swipes. setChecked fires the radio listener above,
        // so a swipe also sets the background and sends the tab's analytics event; its
        // setCurrentItem targets the page already shown.
        binding.leaguePager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {

                        if (!TextUtils.isEmpty(LiveRoomState.getHostId()) &&
                                LiveRoomState.getHostId().length() >= 2) {

                            if (i == 0) {
                                binding.matchRadioButton.setChecked(true);
                            } else if (1 == i) {
                                binding.textRadioButton.setChecked(true);
                            } else if (2 == i) {
                                binding.statisticsRadioButton.setChecked(true);
                            }
                        } else {

                            if (i == 0) {
                                binding.matchRadioButton.setChecked(true);
                            } else if (1 == i) {
                                binding.statisticsRadioButton.setChecked(true);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

    }

}
