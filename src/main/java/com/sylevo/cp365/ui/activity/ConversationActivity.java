/*
 * Runs a one-to-one chat screen. onCreate reads the peer's identify from the intent and starts
 * loadUserInfo. Its successful reply fills the peer fields and calls setupChat, which builds the
 * ChatPresenter, the adapter and the list listeners. The presenter answers through the
 * ChatViewListener callbacks, which turn TIM messages into ChatItem rows in the shared messages
 * list: live messages are appended and history is prepended. onSendClicked asks the presenter for
 * a message price, and onSendText sends the text and updates needPay, which also comes from
 * checkUserSetting and controls the input hint and a confirmation dialog. A game can run in an
 * embedded WebView whose "gamebet" JavaScript bridge sends game messages and records results, but
 * only while the shown page has the same origin as gameUrl.
 */
package com.sylevo.cp365.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.switter.fk.R;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMMessageStatus;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.ActivityConversationBinding;
import com.sylevo.cp365.beans.ConversationDeleteEvent;
import com.sylevo.cp365.beans.GameExitEvent;
import com.sylevo.cp365.beans.TextOnlyHolder;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.CommonGame;
import com.sylevo.cp365.caibodata.ConversationGameBean;
import com.sylevo.cp365.caibodata.InfoByNicknameBean;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.caibodata.LiveUserInfo;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.suixinbo.common.ChatItem;
import com.sylevo.cp365.suixinbo.common.CustomMessage;
import com.sylevo.cp365.suixinbo.common.MessageParser;
import com.sylevo.cp365.suixinbo.common.TextMessage;
import com.sylevo.cp365.suixinbo.customviews.ConversationChatInput;
import com.sylevo.cp365.suixinbo.chat.ChatMessageAdapter;
import com.sylevo.cp365.suixinbo.chat2.ChatPresenter;
import com.sylevo.cp365.suixinbo.chat2.callback.ChatViewListener;
import com.youle.corelib.util.dialog.DialogCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ConversationActivity extends BaseActivity implements ChatViewListener {

    /**
     * Data-binding object for activity_conversation, used to reach gameWebView, levelImage and
     * settingButton.
     */
    ActivityConversationBinding binding;
    /**
     * Peer key from the "arg_identify" extra. It is used as the conversation peer, the screen
     * title and the lookup key for loadUserInfo and checkUserSetting, and it sits in the
     * "push_nickname" preference while the screen lives.
     */
    private String identify = "";
    /**
     * headUrl, userName and userId come from the intent extras first, and are null when the screen
     * was opened through start(). loadUserInfo then overwrites them with the server values.
     */
    private String headUrl = "";
    private String userName = "";
    private String userId = "";
    /**
     * Set only by loadUserInfo when the server level is non-empty, and passed to CallActivity; it
     * stays null until then.
     */
    private String userLevel;
    private ConversationChatInput chatInput;
    private ChatPresenter messageManager;
    private ListView listView;
    private ChatMessageAdapter adapter;
    /**
     * True when messages to this peer cost coins. It is set by checkUserSetting and by the price
     * given to onSendText, and it picks the input hint and whether onSendClicked shows the
     * confirmation dialog.
     */
    private boolean needPay;
    /**
     * Backing list for adapter, kept oldest first. Each item's prevMessage points at the TIM
     * message of the row before it, or is null for the first row.
     */
    private List<ChatItem> messages = new ArrayList<>();
    /**
     * Base URL of the current game, stored by requestGame. It is volatile because the JavaScript
     * bridge methods read it on a WebView thread, not the UI thread.
     */
    private volatile String gameUrl;
    // Main-frame page currently shown in the game view
    private volatile String gamePageUrl;

    /**
     * Gates the bridge calls. It returns true only when both URLs are known and the page's scheme
     * and host equal the game's, ignoring case, and the ports are equal; path and query are not
     * compared. Android's Uri.getPort gives -1 when no port is written, so a URL with an explicit
     * default port does not match one without.
     */
    private boolean isGamePageShown() {
        // Reads each volatile field once, so every check below uses the same pair of values.
        String page = gamePageUrl;
        String game = gameUrl;
        if (page == null || game == null) {
            return false;
        }
        Uri pageUri = Uri.parse(page);
        Uri gameUri = Uri.parse(game);
        String pageHost = pageUri.getHost();
        String gameHost = gameUri.getHost();
        return pageUri.getScheme() != null
                && pageUri.getScheme().equalsIgnoreCase(gameUri.getScheme())
                && pageHost != null
                && pageHost.equalsIgnoreCase(gameHost)
                && pageUri.getPort() == gameUri.getPort();
    }

    /**
     * Runs only from loadUserInfo's success path, after headUrl and identify hold their final
     * values, because the adapter and presenter take them at construction. Until this runs,
     * messageManager stays null, and the null checks in onPause, onResume, onDestroy and
     * refreshMessages depend on that.
     */
    private void setupChat() {
        messageManager = new ChatPresenter(this, identify, TIMConversationType.C2C, apiService);
        chatInput.setChatView(this);
        adapter = new ChatMessageAdapter(this, R.layout.item_message_conversation, messages, getMidImage(), headUrl, identify);
        listView.setAdapter(adapter);
        // Normal transcript mode scrolls to the newest row on data changes only when the list is
        // already at the bottom.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press on the list closes any open input panel. Returning false leaves the
                // touch to the list, so scrolling and row clicks still work.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        chatInput.setInputMode(ConversationChatInput.InputMode.NONE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Last first-visible position reported by onScroll, read when scrolling stops.
            private int firstVisible;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstVisible = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the list comes to rest with its top row visible, older history is requested
                // from before the oldest loaded message. With an empty list, null is passed
                // instead.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (firstVisible == 0) {
                        messageManager.loadMessages(messages.size() > 0 ? messages.get(0).getMessage() : null);
                    }
                }
            }
        });
        registerForContextMenu(listView);

        // Called after the adapter and listView are set, since the callbacks below use both.
        messageManager.attach();

        messageManager.loadGiftList();

        binding.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUmengEventSimple("event_conversation_setting");
                startActivity(ConversationSettingActivity.newIntent(v.getContext(), headUrl, identify));
            }
        });
    }


    /**
     * Only asks the presenter for the current user's gold amount, which comes back through
     * onGoldBalance. It does nothing before setupChat has created the presenter.
     */
    private void refreshMessages() {
        if (messageManager != null) {
            messageManager.loadGoldAmount(getUserName2());
        }
    }


    /**
     * Passes only the peer identify; headUrl, userName and userId stay null until loadUserInfo
     * fills them.
     */
    public static void start(Context context, String identify) {
        Intent starter = new Intent(context, ConversationActivity.class);
        starter.putExtra("arg_identify", identify);
        context.startActivity(starter);
    }

    public static void startWithUser(Context context, String identify, String headUrl, String userName, String userId) {
        Intent starter = new Intent(context, ConversationActivity.class);
        starter.putExtra("arg_identify", identify);
        starter.putExtra("arg_headurl", headUrl);
        starter.putExtra("arg_userName", userName);
        starter.putExtra("arg_userId", userId);
        context.startActivity(starter);
    }

    @Override
    public void clearMessages() {
        messages.clear();
    }

    @Override
    public void onMessageError(int i, String s, TIMMessage lastMessage) {
        // Mark the failed message when its text was rejected
        long msgUniqueId = lastMessage.getMsgUniqueId();
        for (ChatItem item : messages) {
            if (item.getMessage().getMsgUniqueId() == msgUniqueId) {
                switch (i) {
                    case 80001:
                        item.setContent(CommonUtils.getStringById(R.string.sensitive_words));
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onNewMessage(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            ChatItem chatItem = MessageParser.getMessage(message);
            if (chatItem != null) {
                if (chatItem instanceof CustomMessage) {
                    //处理自定义消息
                    CustomMessage.ActionType actionType = ((CustomMessage) chatItem).getActionType();
                    switch (actionType) {
                        case TYPING:
                            break;
                        case INVALID:
                            break;
                        case VOICE:
                            addMessage(chatItem);
                            break;
                        case VIDEO:
                            addMessage(chatItem);
                            break;
                        case GAME_RESULT:
                            addMessage(chatItem);
                            break;
                        case GAME:
                            addMessage(chatItem);
                            break;
                        case GIFT:
                            addMessage(chatItem);
                            break;
                    }
                } else {
                    addMessage(chatItem);
                }
            }
        }
    }


    @Override
    public void onDraftChanged(TIMMessageDraft draft) {

    }

    @Override
    public void onGiftSelected(LiveGiftBean.DataBean giftBean) {
        sendUmengEventSimple("event_conversation_sendgift");
        messageManager.sendGift(giftBean, getUserName2(), userName);
    }

    @Override
    public void onGoldBalance(String balance) {
        if (!TextUtils.isEmpty(balance)) {
            chatInput.setGoldBalance(balance);
        }
    }

    @Override
    public void onGiftList(ArrayList<LiveGiftBean.DataBean> dataBeen) {
        if (dataBeen != null && dataBeen.size() > 0) {
            chatInput.setGiftList(dataBeen);
        }
    }

    @Override
    public void onHistoryLoaded(List<TIMMessage> msgs) {
        int count = 0;
        for (int i = 0; i < msgs.size(); i++) {
            ChatItem chatItem = MessageParser.getMessage(msgs.get(i));
            if (chatItem != null && msgs.get(i).status() != TIMMessageStatus.HasDeleted) {
                if (chatItem instanceof CustomMessage) {
                    if (((CustomMessage) chatItem).getActionType() != CustomMessage.ActionType.TYPING) {
                        if (((CustomMessage) chatItem).getActionType() != CustomMessage.ActionType.INVALID) {
                            count++;
                            if (i != (msgs.size() - 1)) {
                                chatItem.setPrevMessage(msgs.get(i + 1));
                                messages.add(0, chatItem);
                            } else {
                                chatItem.setPrevMessage(null);
                                messages.add(0, chatItem);
                            }
                        }
                    }
                } else {
                    count++;
                    if (i != (msgs.size() - 1)) {
                        chatItem.setPrevMessage(msgs.get(i + 1));
                        messages.add(0, chatItem);
                    } else {
                        chatItem.setPrevMessage(null);
                        messages.add(0, chatItem);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        // count is the number of rows added at the top. With three kept messages m0, m1 and m2,
        // the list begins m2, m1, m0, and selecting index 3 keeps the row that was first before
        // the load at the top of the view.
        listView.setSelection(count);
    }

    @Override
    public void onGiftSent(LiveGiftBean.DataBean giftBean) {
        ChatItem chatItem = new CustomMessage(CustomMessage.ActionType.GIFT, giftBean.toString(), headUrl, getMidImage());
        TIMMessageOfflinePushSettings settings = chatItem.createPushSettings(getPackageName());
        chatItem.getMessage().setOfflinePushSettings(settings);
        messageManager.sendMessage(chatItem.getMessage());
        refreshMessages();
    }

    @Override
    public void onShowMessage(String s) {
        showToast(s);
    }


    @Override
    public void onSendText(String price) {
        ChatItem chatItem = new TextMessage(chatInput.getText(), headUrl, getMidImage());
        TIMMessageOfflinePushSettings settings = chatItem.createPushSettings(getPackageName());
        chatItem.getMessage().setOfflinePushSettings(settings);
        messageManager.sendMessage(chatItem.getMessage());
        chatInput.setText("");

        // Checked before needPay is updated below, so the balance refresh follows the state from
        // before this price.
        if (needPay)
            refreshMessages();

        if (!TextUtils.isEmpty(price)) {
            if (Integer.parseInt(price) > 0) {
                if (!needPay) {
                    showToast(CommonUtils.getStringById(R.string.sending_payment));
                    if (chatInput != null)
                        chatInput.setHint(CommonUtils.getStringById(R.string.send_message_1_coin));
                }
                needPay = true;
            } else {
                if (true == needPay) {//由收费变成免费
                    if (chatInput != null)
                        chatInput.setHint(CommonUtils.getStringById(R.string.send_message));
                }
                needPay = false;
            }
        }
    }

    @Override
    public void onSendClicked() {
        if (TextUtils.isEmpty(chatInput.getText().toString())) {
            showToast(CommonUtils.getStringById(R.string.please_enter_content));
            return;
        }
        sendUmengEventSimple("event_conversation_send");
        if (needPay && PreferenceUtil.getBoolean(this, "live_hint_needpay")) {
            buildNeedPayDialog(chatInput.getText().toString()).show();
        } else {
            messageManager.loadMessagePrice(getUserName2(), userName, chatInput.getText().toString());
        }
    }

    @Override
    public void onGiftClicked() {

    }

    @Override
    public void onEmojiClicked() {

    }

    @Override
    public void onEmojiPanelClicked() {

    }

    @Override
    public void onPayClicked() {

    }

    @Override
    public void onMoreClicked() {

    }

    @Override
    public void onVideoClicked() {
        sendUmengEventSimple("event_conversation_video");
        CallActivity.startIncomingCall(this, identify, userName, userId, headUrl, 1, userLevel);
    }

    @Override
    public void onGameClicked() {
        sendUmengEventSimple("event_conversation_game");
        requestGame("24");
    }


    @Override
    public void onVoiceClicked() {
        sendUmengEventSimple("event_conversation_voice");
        CallActivity.startIncomingCall(this, identify, userName, userId, headUrl, 2, userLevel);
    }

    /**
     * Built once by buildNeedPayDialog and reused for every later paid send.
     */
    private AlertDialog needPayDialog;
    // Text to send once the paid-message dialog is confirmed
    private String needPayText;

    /**
     * Stores text in needPayText before the null check, because the button listeners are attached
     * only on the first build and read the field, not this parameter. Send dismisses the dialog
     * and requests the price for needPayText. If the box is ticked, it also writes false to
     * "live_hint_needpay", so later paid sends skip the dialog.
     */
    private AlertDialog buildNeedPayDialog(final String text) {
        needPayText = text;
        if (needPayDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgDialog);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_bg_msg_needpay, null);

            builder.setView(view);

            needPayDialog = builder.create();
            TextView title = (TextView) view.findViewById(R.id.needpay_send_title);
            title.getPaint().setFakeBoldText(true);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.needpay_tip_checkbox);
            view.findViewById(R.id.needpay_cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needPayDialog.dismiss();
                }
            });
            view.findViewById(R.id.needpay_send_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needPayDialog.dismiss();
                    messageManager.loadMessagePrice(getUserName2(), userName, needPayText);
                    if (checkBox.isChecked())
                        PreferenceUtil.put(ConversationActivity.this, "live_hint_needpay", false);
                }
            });
        }
        return needPayDialog;
    }


    @Override
    public void onNoCoins() {
        showConfirmDialog(CommonUtils.getStringById(R.string.out_of_coins), CommonUtils.getStringById(R.string.common_tips), new DialogCallback() {
            @Override
            public void onResult(int result) {
                if (result == 1) {
                    //充值页
                    startActivity(new Intent(ConversationActivity.this, LiveMyRechargeActivity.class));
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageManager != null) {
            messageManager.detach();
        }
        sendUmengEventSimple("event_conversation_finish");
        PreferenceUtil.put(this, "push_nickname", "");
    }


    @Subscribe
    public void onEvent(TextOnlyHolder holder) {
        finish();
        Log.i("ConversationActivity", "close");
    }

    @Subscribe
    public void onEvent(ConversationDeleteEvent event) {
        for (ChatItem item : messages)
            item.release();
        messages.clear();
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(GameExitEvent event) {
        onGameExit(event.getResult(), event.getGameId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (messageManager != null)
            messageManager.markRead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (messageManager != null) {
            refreshMessages();
            checkUserSetting();
        }
    }

    @Override
    public void onViewAttached() {

    }


    /**
     * Links the new row to the last row's message, or to null when the list is empty, then appends
     * it, redraws and scrolls to the end. With 5 rows, the new item gets row 4's message and the
     * selection moves to index 5.
     */
    private void addMessage(ChatItem chatItem) {
        if (messages.size() == 0) {
            chatItem.setPrevMessage(null);
        } else {
            chatItem.setPrevMessage(messages.get(messages.size() - 1).getMessage());
        }
        messages.add(chatItem);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }


    @Override
    public void onBackPressed() {
        if (binding.gameWebView.getVisibility() == View.VISIBLE) {
            binding.gameWebView.setVisibility(View.GONE);
            binding.gameWebView.loadUrl("about:blank");
            binding.gameWebView.clearHistory();
            binding.gameWebView.clearCache(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Records a result only once per gameId for this user. If the id is not yet in the stored
     * list, it is toggled in, and a GAME_RESULT message is saved through the presenter's
     * saveMessage, not sent, and then appended to the list. The game view is closed in every case.
     */
    private void onGameExit(String result, String gameId) {
        if (!CommonUtils.isInConversationGamePlaceIdList(this, gameId, getUserName2())) {
            CommonUtils.toggleConversationGamePlaceId(this, gameId, getUserName2());
            CustomMessage chatItem = new CustomMessage(CustomMessage.ActionType.GAME_RESULT, result, headUrl, getMidImage());
            messageManager.saveMessage(chatItem.getMessage(), getNickName2());
            chatItem.setActionType(CustomMessage.ActionType.GAME_RESULT);
            chatItem.setActionParam(result);
            addMessage(chatItem);
        }
        binding.gameWebView.loadUrl("about:blank");
        binding.gameWebView.clearHistory();
        binding.gameWebView.clearCache(true);
        binding.gameWebView.setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_conversation);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.identify = getIntent().getStringExtra("arg_identify");
        PreferenceUtil.put(this, "push_nickname", this.identify);
        this.headUrl = getIntent().getStringExtra("arg_headurl");
        this.userName = getIntent().getStringExtra("arg_userName");
        this.userId = getIntent().getStringExtra("arg_userId");
        chatInput = (ConversationChatInput) findViewById(R.id.conversation_input_panel);
        setTitle(identify);
        // The reply is handled later on the main thread, so listView, assigned just below, is
        // already set when setupChat runs.
        loadUserInfo();
        listView = (ListView) findViewById(R.id.conversation_listView);

        binding.gameWebView.setBackgroundColor(Color.parseColor("#00000000"));
        WebSettings settings = binding.gameWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        binding.gameWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.gameWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        binding.gameWebView.setWebChromeClient(new WebChromeClient());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        binding.gameWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.gameWebView.setHorizontalScrollbarOverlay(true);
        binding.gameWebView.setHorizontalScrollBarEnabled(true);
        binding.gameWebView.requestFocus();

        binding.gameWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                gamePageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = true;
                try {
                    if (url.contains("exit-page.example")) {
                        binding.gameWebView.loadUrl("about:blank");
                        binding.gameWebView.clearHistory();
                        binding.gameWebView.clearCache(true);
                        binding.gameWebView.setVisibility(View.GONE);
                    } else {
                        handled = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return handled;
            }
        });
        // Exposed to page scripts as "gamebet". Its methods run on a WebView thread, so UI and
        // presenter work is posted with runOnUiThread.
        binding.gameWebView.addJavascriptInterface(new Object() {
            @SuppressWarnings("unused")
            @JavascriptInterface
            public void gameExit(final String result, final String gameId) {
                if (!isGamePageShown()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onGameExit(result, gameId);
                    }
                });
            }

            @SuppressWarnings("unused")
            @JavascriptInterface
            public void gameStatus(String gameStatus) {
            }

            @SuppressWarnings("unused")
            @JavascriptInterface
            public void gameStart(String code, String matchId, String orderId) {
                if (!isGamePageShown()) {
                    return;
                }
                final ConversationGameBean gameBean = new ConversationGameBean(matchId,
                        orderId, code, getUserId2(), userId, gameUrl, getNickName2());
                final ChatItem chatItem = new CustomMessage(CustomMessage.ActionType.GAME, gameBean.toString(), headUrl, getMidImage());
                TIMMessageOfflinePushSettings settings = chatItem.createPushSettings(getPackageName());
                chatItem.getMessage().setOfflinePushSettings(settings);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageManager.sendMessage(chatItem.getMessage());
                    }
                });
            }
        }, "gamebet");

    }


    /**
     * Fetches the game on an io thread and handles the reply on the main thread. Only a non-null
     * reply whose code equals "0000" stores gameUrl, loads that URL with issender=2 and the sender
     * and receiver ids added as a query, and shows the view. Request errors go to
     * ErrorToastConsumer.
     */
    private void requestGame(String code) {
        apiService.getCommonGame(getUserId2(), getUserName2(), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonGame>() {
                    @Override
                    public void accept(CommonGame gameBean) throws Exception {
                        if (gameBean != null && "0000".equals(gameBean.getCode())) {
                            // Stored before loading, so the bridge's origin check already has it
                            // when the page calls in.
                            gameUrl = gameBean.getUrl();
                            binding.gameWebView.loadUrl(gameBean.getUrl() + "?issender=2&send_user_id=" + getUserId2() + "&recv_user_id=" + userId);
                            binding.gameWebView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Reads the peer's user setting. A msgStatus of "0" sets needPay and the paid hint, and any
     * other value clears needPay and sets the free hint. A null userSetting leaves needPay
     * unchanged, and a code other than "0000" shows the server's message.
     */
    public void checkUserSetting() {
        apiService.getLiveUserInfo(getUserName2(), identify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveUserInfo>() {
                    @Override
                    public void accept(@NonNull LiveUserInfo liveUserInfo) throws Exception {
                        if (liveUserInfo != null) {
                            if ("0000".equals(liveUserInfo.getCode())) {
                                LiveUserInfo.DataBean.UserSetting userSetting = liveUserInfo.getData().getUserSetting();
                                if (userSetting != null) {
                                    if ("0".equals(userSetting.getMsgStatus())) {
                                        needPay = true;
                                        if (chatInput != null)
                                            chatInput.setHint(CommonUtils.getStringById(R.string.send_message_1_coin));
                                    } else {
                                        needPay = false;
                                        if (chatInput != null)
                                            chatInput.setHint(CommonUtils.getStringById(R.string.send_message));
                                    }
                                }
                            } else {
                                showToast(liveUserInfo.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));

    }

    @SuppressLint("CheckResult")
    public void loadUserInfo() {
        apiService
                .getInfoByNickname(identify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InfoByNicknameBean>() {
                    @Override
                    public void accept(InfoByNicknameBean bean) {
                        if (bean != null) {
                            if ("0000".equals(bean.getCode()) && bean.getData() != null) {
                                // A non-empty user_level is passed to ImageLoader as the image
                                // source for levelImage.
                                if (!"".equals(bean.getData().getUser_level())) {
                                    binding.levelImage.setVisibility(View.VISIBLE);
                                    userLevel = bean.getData().getUser_level();
                                    ImageLoader.loadImage(ConversationActivity.this, bean.getData().getUser_level(), binding.levelImage, -1, -1);
                                } else {
                                    binding.levelImage.setVisibility(View.GONE);
                                }
                                userName = bean.getData().getUserName();
                                userId = bean.getData().getUserId();
                                headUrl = bean.getData().getHead();
                                if (chatInput != null) {
                                    if (bean.getData().getFl_mora().equals("1")) {
                                        chatInput.setGameVisible(false);
                                    } else {
                                        chatInput.setGameVisible(false);
                                    }
                                }
                                setupChat();
                                // Runs onResume again now that messageManager exists, because the
                                // first onResume did nothing while it was null.
                                onResume();
                            } else {
                                showToast(bean.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }
}
