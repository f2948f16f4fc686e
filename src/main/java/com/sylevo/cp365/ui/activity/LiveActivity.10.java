package com.sylevo.cp365.ui.activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.switter.fk.R;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.cp365.adapter.LiveMemberAdapter;
import com.sylevo.cp365.beans.ChatRefreshEvent;
import com.sylevo.cp365.beans.LoginSuccessEvent;
import com.sylevo.cp365.caibodata.LiveGiftGiveBean;
import com.sylevo.cp365.caibodata.LiveMemberBean;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.caibodata.UserLevelInfo;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.customview.LiveSharePopupWindow;
import com.sylevo.cp365.customview.LiveUserPopupWindow;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.util.NumberUtils;
import com.sylevo.cp365.service.LiveLoginIntentService;
import com.sylevo.cp365.suixinbo.adapters.ChatMsgListAdapter;
import com.sylevo.cp365.suixinbo.model.ChatEntity;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.presenter.LivePresenter;
import com.sylevo.cp365.suixinbo.presenter.view.LiveEventListener;
import com.sylevo.cp365.suixinbo.presenter.view.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.presenter.view.LiveMessageCallback;
import com.sylevo.cp365.ui.fragment.SockerBallMatchFragment;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.util.LogUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends BaseActivity implements WbShareCallback,
        LiveEventListener, LiveGiftCallback, LiveMessageCallback {

    private static final String TAG = LiveActivity.class.getSimpleName();

    ActivityLiveBinding binding;

    private String roomId;

    private RoomStateListener chatController;

    boolean isFirstFrameReceived;

    boolean switchState;

    int currentIndex;

    SockerBallMatchFragment matchFragment;

    private LivePresenter messageSender;

    private ChatMsgListAdapter chatAdapter;

    private ArrayList<ChatEntity> chatEntities = new ArrayList<>();

    private boolean isReady = false;

    private boolean isLiving = false;

    private boolean isPlayerPaused = false;

    private boolean isClosing = false;

    private ArrayList<LiveMemberBean.DataListBean> memberList = new ArrayList<>();

    private String extraText = "";

    int count = 0;

    private List<String> chatMessages2 = new ArrayList<>();

    private List<String> carQueue = new ArrayList<>();

    private boolean isHorseIdle = true;

    private boolean isCarIdle = true;

    private LiveMemberAdapter memberAdapter;

    private LiveUserPopupWindow userPopup;
    private LiveSharePopupWindow sharePopup;
    LiveHorsePopwindow horsePopup;

    int loadingState;

    private boolean hasPendingRefresh;

    @Override
    public void onMemberJoin(String userId, String nick, String faceUrl, String s) {
        // The shown count grows by a random 0 to 9 on every join event, before the duplicate
        // check, so a repeated join still raises it.
        Random random = new Random();
        int pageSize = LiveRoomState.getPageSize();
        LiveRoomState.setPageSize(pageSize + random.nextInt(10));
        binding.liveMemberNumTv.setText(LiveRoomState.getPageSize() + "人");
        // A join is treated as a duplicate when the incoming userId equals a listed member's
        // nick_name; duplicates get no join message and no list change.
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
            // An absent recharge value reads as "" and becomes "0", so the parse below ranks the
            // member as lowest.
            if ("".equals(recharge)) {
                recharge = "0";
            }
            addMessage(TextUtils.isEmpty(nick) ? userId : nick, getString(R.string.str_join_live), 1, level, s);

            // Guests still get the join chat line but never enter the ranked member list.
            if (userId.startsWith("游客")) {
                return;
            }
            // Keeps memberList sorted by recharge, highest first: the newcomer goes in before the
            // first member whose recharge is not higher. If the list is empty or every member
            // outranks the newcomer, nothing is inserted.
            for (int i = 0; i < memberList.size(); i++) {
                if (Double.parseDouble(recharge) >= Double.parseDouble(memberList.get(i).getRecharge())) {
                    memberList.add(i, new LiveMemberBean.DataListBean(iv_image2.replace("\\", "/"), image, level, recharge, s));
                    break;
                }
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
            ThrowableExtension.printStackTrace(e);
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
            // Type "3" items go to the car lane and all other types to the horse lane, so the two
            // can display at the same time.
            if (TYPE.equals("3")) {
                carQueue.add(jsonStr);
            } else {
                chatMessages2.add(jsonStr);
            }
            // Each lane shows one item at a time: a message starts a display only when it sits at
            // the head of its own queue and that lane is idle. Anything else waits in its queue.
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
            ThrowableExtension.printStackTrace(e);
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
        // Expects at least three ':' parts, e.g. "A:100:Tom" gives the line Tom "投注A 100金豆".
        // Shorter messages, or viewers who are not certified, get no chat line, though the match
        // fragment always receives the raw message.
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
            // GIFT_COUNT defaults to "1", and an unparseable count also falls back to 1 in
            // showGift.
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
                    // Lottery entries without an image are skipped, so the list may be shorter
                    // than the array or empty.
                    if (!TextUtils.isEmpty(jsonOb.optString("image"))) {
                        luckGiftLotteryList.add(new LiveGiftGiveBean.LuckGiftLotteryListBean(jsonOb.optString("image")));
                    }
                }
            }
            // Type "4" messages post the lucky-draw text instead of the usual gift line, and only
            // when luckyContent1 is present. Both kinds still go on to showGift below.
            if ("4".equals(TYPE)) {
                if (!TextUtils.isEmpty(luckyContent1)) {
                    addMessage(luckyContent1, luckyContent2 + "<>" + luckyContent3, 14, level, fbchId);
                }
            } else {
                addMessage(nick, "我送了" + GIFT_COUNT + "个" + GIFT_NAME, 8, level, fbchId);
            }
            showGift(createGiftSendModel(nick, GIFT_NAME, GIFT_LOGO_LOCATION.replace("\\", "/"), NumberUtils.parseInt(GIFT_COUNT, 1), luckGiftLotteryList, GIFT_ISCONTINUE));
            // The animation is queued only when a GIF location is given. Gifts without one show
            // just the gift model.
            if (!TextUtils.isEmpty(GIFT_GIF_LOCATION)) {
                enqueueGiftAnimation(GIFT_GIF_LOCATION);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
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
        // The horse popup is hidden before closing so it is not left open when the room closes.
        if (horsePopup != null && horsePopup.isShowing()) {
            horsePopup.hide();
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
            // Only the current user's level and recharge are stored locally and pushed into the IM
            // self signature. The signature callback ignores both outcomes.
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
                    // The upgrade dialog needs both message_2 and message_3. The message_1 chat
                    // line is posted for any named user, not just the current one.
                    if (!TextUtils.isEmpty(upgrade) && !TextUtils.isEmpty(upgradeNext)) {
                        buildUpgradeDialog(upgrade, upgradeNext).show();
                    }
                }
                if (!TextUtils.isEmpty(user_level)) {
                    addMessage("", user_level, 7, "", "");
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public String getAnimalName(String animalCode) {
        // Maps codes "1" to "5" to names and returns "" for anything else. A null code throws
        // NullPointerException, since switch on a String dereferences it.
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

    /**
     * Created once and reused, so the dismiss listener below is registered only on the first call.
     */
    public LiveHorsePopwindow getHorsePopwindow() {
        if (horsePopup == null) {
            horsePopup = new LiveHorsePopwindow(this, LiveRoomState.getRoomId(), roomId);
            horsePopup.setListener(new LiveHorsePopwindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // A refresh that arrived while the popup was open is run now through message 7
                    // on uiHandler.
                    if (hasPendingRefresh)
                        uiHandler.sendEmptyMessage(7);

                    if (binding.makeMsgUpView.getVisibility() == View.VISIBLE) {
                        binding.makeMsgUpView.setVisibility(View.GONE);
                    }

                    // The game guide shows once: the flag is cleared after 2000 ms along with
                    // hiding both guide views.
                    if (PreferenceUtil.getBoolean(LiveActivity.this, "live_game_show")) {
                        if (isCertifiedUser()) {
                            binding.guideGameShowHost.setVisibility(View.VISIBLE);
                            binding.guideGameShowMember.setVisibility(View.GONE);
                        } else {
                            binding.guideGameShowHost.setVisibility(View.GONE);
                            binding.guideGameShowMember.setVisibility(View.VISIBLE);
                        }

                        // This Handler is created here, not taken from the handler field.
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

    Handler handler = new Handler();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveLoginSucc(ChatRefreshEvent event) {
        LogUtil.log(TAG, "livelogin success");
        // Allows enterRoom on the first four login events (loadingState 0 to 3). After that the
        // activity stops counting itself as live, and only the room owner closes the room.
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
        // The login service is started whether IM login succeeds or fails. Only success clears
        // isFirstFrameReceived.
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

    private ShareListener qqShareListener = new ShareListener();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tencent gets every result first. The specific codes below are also passed to
        // handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        // QQ share results arrive under request code 10100
        if ((requestCode == 10100 &&
                (resultCode == 10103 || resultCode == 10104 || resultCode == 11103))) {
            Tencent.handleResultData(data, qqShareListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes only the topmost layer in this order: web view, horse popup, share popup,
        // user popup, then exit the room while live. The activity finishes only when none of these
        // apply.
        if (binding.liveWebView.getVisibility() == View.VISIBLE) {
            binding.liveWebView.setVisibility(View.GONE);
            // Loading about:blank stops the current page, and clearing history and cache keeps it
            // from coming back the next time the view opens.
            binding.liveWebView.loadUrl("about:blank");
            binding.liveWebView.clearHistory();
            binding.liveWebView.clearCache(true);
        } else if (horsePopup != null && horsePopup.isShowing()) {
            horsePopup.hide();
        } else if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.hide();
        } else if (userPopup != null && userPopup.isShowing()) {
            userPopup.hide();
        } else if (isLiving) {
            isPlayerPaused = false;
            // While live, back asks the room to exit instead of finishing directly.
            chatController.exitRoom();
        } else {
            clearMessages();
            finish();
        }
    }

    class CountDownHelper extends CountDownTimerBase {

        public CountDownHelper(long millis, long step) {
            super(millis, step);
        }

        @Override
        public void onTick(long l) {
            // Stops ticking once the activity is finishing, so onFinish is not expected to touch a
            // closing screen.
            if (isFinishing()) cancel();
        }

        @Override
        public void onFinish() {
            // The dialog is dismissed only while the activity is alive and a dialog exists.
            if (!isFinishing() && countdownDialog != null) {
                countdownDialog.dismiss();
            }
        }
    }

    private class ShareListener implements IUiListener {

        @Override
        public void onCancel() {
            showToast("取消分享");
        }

        @Override
        public void onComplete(Object o) {
            showToast("分享成功");
            // A completed QQ share is reported through the same share handler, with a null event.
            onShareEvent(null);
        }

        @Override
        public void onError(UiError error) {
            showToast("分享失败");
        }
    }

    static class ReportAdapter extends BaseRecyclerAdapter<ReportItemBinding> {

        private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<>();
        private OnReportClickListener clickListener;

        public ReportAdapter(ArrayList<LiveReportList.DataBean> reports, OnReportClickListener listener) {
            super(R.layout.live_report_item);
            reportList = reports;
            clickListener = listener;
        }

        @Override
        protected void bindItem(BaseViewHolder<ReportItemBinding> holder, final int position) {
            LiveReportList.DataBean bean = reportList.get(position);
            holder.binding.content.setText(bean.getContent());
            // The click reports the position captured when the item was bound.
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
            // Treats a null or empty list as zero items.
            return reportList != null && !reportList.isEmpty() ? reportList.size() : 0;
        }

        interface OnReportClickListener {
            void onItemClick(int position);
        }
    }

}
