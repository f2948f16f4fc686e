/*
 * Runs one live game room screen: a group chat list bound to an instant-messaging group, a game
 * web view, an intro web view and a ranking web view. When the activity is ready it leaves the
 * first group the user is already in, fetches this room's group id and applies to join. A
 * successful join (or error code 10013) builds the ChatPresenter, whose callbacks feed the shared
 * chatItems list behind the adapter. Hiding the game view shows the chat input, and a
 * ShowGameEvent does the reverse. onDestroy blanks and destroys the web views, quits the group and
 * detaches the presenter.
 */
package com.sylevo.cp365.ui.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.switter.fk.R;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;
import com.tencent.mm.opensdk.utils.Log;
import com.sylevo.caibo.data.FragmentLivegamehorseBinding;
import com.sylevo.cp365.beans.ShowGameEvent;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.CommonGame;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.caibodata.LiveGroupId;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.IntentFactory;
import com.sylevo.cp365.suixinbo.chat.SimpleChatAdapter;
import com.sylevo.cp365.suixinbo.common.ImageMessage;
import com.sylevo.cp365.suixinbo.common.ChatItem;
import com.sylevo.cp365.suixinbo.common.MessageParser;
import com.sylevo.cp365.suixinbo.common.TextMessage;
import com.sylevo.cp365.suixinbo.customviews.LiveGameHorseChatInput;
import com.sylevo.cp365.suixinbo.chat2.ChatPresenter;
import com.sylevo.cp365.suixinbo.chat2.view.ChatViewListener;
import com.sylevo.cp365.suixinbo.utils.FileUtil;
import com.sylevo.cp365.ui.activity.LiveMyRechargeActivity;
import com.youle.corelib.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class LiveGameHorseRaceFragment extends BaseFragment implements TIMCallBack, ChatViewListener {

    /**
     * Created only in initChat after the join callback; it stays null before that, which is why
     * onDestroy checks it.
     */
    private ChatPresenter presenter;
    /**
     * Read from the arguments in onCreate; it is sent when requesting the group id and passed as
     * the second argument of the join request.
     */
    private String playId = "";
    private String gameCode = "";
    /**
     * Empty until requestGroupId succeeds; loadHorseRace does nothing while it is still empty.
     */
    private String groupId = "";
    FragmentLivegamehorseBinding binding;
    private SimpleChatAdapter chatAdapter;
    /**
     * Backing list for chatAdapter, oldest message at index 0 and newest at the end; history is
     * inserted at the front and live messages are appended.
     */
    private List<ChatItem> chatItems = new ArrayList<>();
    /**
     * Set by openCamera and read when the camera result (request 100) returns.
     */
    private Uri photoUri;
    private String roomId, placeId,roomBg,titleBg,loadingIcon;
    /**
     * Chosen in onCreateView from gameCode; it stays null for codes other than 12, 13 and 16, so
     * the intro view loads nothing.
     */
    private String pageUrl;

    /**
     * Fetches this room's group id for playId; only a response with code "0000" stores it and
     * starts the join, and failures go to the error toast consumer.
     */
    private void requestGroupId() {
        appClient.getLiveGroupId(playId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<LiveGroupId>() {
            @Override
            public void accept(LiveGroupId liveGroupId2) {
                if (liveGroupId2 != null && "0000".equals(liveGroupId2.getCode())) {
                    groupId = liveGroupId2.getData().getGroupID();
                    joinGroup();
                }
            }
        }, new ErrorToastConsumer(this.getActivity()));
    }

    /**
     * The fragment itself is the callback, so its onSuccess and onError below decide whether the
     * chat is built.
     */
    private void joinGroup() {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, playId, this);
    }

    /**
     * Builds the group-chat presenter and wires the input view, adapter and list listeners;
     * presenter.attach() comes last because addMessage and addHistoryMessages use chatAdapter
     * directly.
     */
    private void initChat() {
        presenter = new ChatPresenter(this, groupId, TIMConversationType.Group, appClient);
        binding.chatInput.setChatView(this);

        chatAdapter = new SimpleChatAdapter(getActivity(), R.layout.item_livegamehorse_message, chatItems);
        binding.messageListView.setAdapter(chatAdapter);
        // NORMAL transcript mode scrolls to new rows only when the list is already at the bottom.
        binding.messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        binding.messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A touch on the list collapses the input panel, and returning false lets
                        // the list still handle scrolling.
                        binding.chatInput.setInputMode(LiveGameHorseChatInput.InputMode.NONE);
                        break;
                    default:
                }
                return false;
            }
        });
        binding.messageListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // onScrollStateChanged does not receive the first visible position, so onScroll caches
            // it here.
            private int firstVisibleItem;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling settles at the top, older history is requested using the oldest
                // shown message as the anchor, or null when the list is empty.
                if (scrollState == SCROLL_STATE_IDLE && firstVisibleItem == 0) {
                    presenter.loadMessages(chatItems.size() > 0 ? chatItems.get(0).getMessage() : null);
                }
            }
        });

        presenter.attach();
    }

    @Override
    public void onSuccess() {
        // The join callback can arrive after the screen is closing, so the chat is only built
        // while the activity is alive.
        if (getActivity() != null && !getActivity().isFinishing()) {
            initChat();
        }
    }

    @Override
    public void onError(int code, String desc) {
        // Only code 10013 still builds the chat; any other join error leaves the chat unbuilt and
        // presenter null.
        if (code == 10013) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                initChat();
            }
        }
    }

    /**
     * Logged-out users are sent to login; empty input shows a toast; otherwise the text is wrapped
     * with the user's nickname, sent through the presenter and the input is cleared.
     */
    @Override
    public void sendMessage() {
        if (!isLogin()) {
            startActivity(IntentFactory.createLoginIntent(getActivity()));
        } else {
            if (TextUtils.isEmpty(binding.chatInput.getText())) {
                showToast("请输入内容");
            } else {
                ChatItem message = new TextMessage(binding.chatInput.getText(), getNickName(), "");
                presenter.sendMessage(message.getMessage());
                binding.chatInput.setText("");
            }
        }
    }

    /**
     * Expects messages ordered newest first: each one is inserted at index 0, so the list ends up
     * oldest first. Example: [C,B,A] gives [A,B,C,…old]. C.prev=B, B.prev=A, A.prev=null, and
     * count=3. The previous message is the raw next element, even when that element was skipped.
     */
    @Override
    public void addHistoryMessages(List<TIMMessage> messages) {
        int count = 0;

        for (int i = 0; i < messages.size(); i++) {
            ChatItem message = MessageParser.getMessage(messages.get(i));
            // Unparseable messages and messages marked deleted are skipped and not counted.
            if (message != null && messages.get(i).status() != TIMMessageStatus.HasDeleted) {
                count++;
                if (i != messages.size() - 1) {
                    message.setPrevMessage(messages.get(i + 1));
                    chatItems.add(0, message);
                } else {
                    message.setPrevMessage((TIMMessage) null);
                    chatItems.add(0, message);
                }
            }
        }

        chatAdapter.notifyDataSetChanged();
        // Selecting index count keeps the row that was at the top before insertion in view, so the
        // list does not jump to the oldest history.
        binding.messageListView.setSelection(count);
    }

    /**
     * A null message only refreshes the list. Otherwise the parsed item is linked to the current
     * last item as its previous message, appended, and the list scrolls to the newest row.
     */
    @Override
    public void addMessage(TIMMessage message) {
        if (message == null) {
            chatAdapter.notifyDataSetChanged();
        } else {
            ChatItem item = MessageParser.getMessage(message);
            if (item != null) {
                if (chatItems.size() == 0) {
                    item.setPrevMessage((TIMMessage) null);
                } else {
                    item.setPrevMessage(chatItems.get(chatItems.size() - 1).getMessage());
                }

                chatItems.add(item);
                chatAdapter.notifyDataSetChanged();
                binding.messageListView.setSelection(chatAdapter.getCount() - 1);
            }
        }
    }

    /**
     * Every item with the failing message's unique id is matched; for code 80001 its text is
     * replaced by a fixed notice and the list is refreshed, and other codes change nothing.
     */
    @Override
    public void onMessageError(int code, String desc, TIMMessage message) {
        long msgId = message.getMsgUniqueId();

        for (ChatItem item : chatItems) {
            if (item.getMessage().getMsgUniqueId() == msgId) {
                switch (code) {
                    case 80001:
                        item.setContent("内容含有敏感词");
                        chatAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    /**
     * The adapter is not notified here; the next add call's notifyDataSetChanged shows the cleared
     * list.
     */
    @Override
    public void clearMessages() {
        chatItems.clear();
    }

    /**
     * This callback and the gift, recharge, balance, draft and input callbacks below are no-ops on
     * this screen.
     */
    @Override
    public void onChatReady() {

    }

    @Override
    public void onInputChanged(String s) {

    }

    @Override
    public void onDraftChanged(TIMMessageDraft draft) {

    }

    @Override
    public void onGiftClick() {

    }

    @Override
    public void onRechargeClick() {

    }

    @Override
    public void onPayClick() {

    }

    @Override
    public void onShowGiftPanel() {

    }

    @Override
    public void onHideGiftPanel() {

    }

    @Override
    public void onGiftListRefresh() {

    }

    @Override
    public void onGoldLoaded(String gold) {

    }

    @Override
    public void onPriceLoaded(String price) {

    }

    @Override
    public void onBalanceRefresh() {

    }

    @Override
    public void onGiftsLoaded(ArrayList<LiveGiftBean.DataBean> giftList) {

    }

    @Override
    public void onGiftSelected(LiveGiftBean.DataBean giftBean) {

    }

    @Override
    public void onGiftSent(LiveGiftBean.DataBean giftBean) {

    }

    /**
     * Runs only when some app can take a picture. The photo is written to a new image file, and
     * request code 100 is matched in onActivityResult.
     */
    @Override
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            File file = FileUtil.createFile(FileUtil.FileType.IMG);
            // If createFile returns null, photoUri keeps whatever it held before, and that value
            // is still passed as the output target.
            if (file != null) {
                photoUri = Uri.fromFile(file);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void openGallery() {
        // Request code 200 is matched in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*"); //选择图片
        startActivityForResult(intent, 200);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the group flow (leave any current group, then fetch and join this room's group);
        // the game is loaded only when a game code was supplied.
        loadGroupList();
        if (!TextUtils.isEmpty(gameCode)) {
            loadGame(gameCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera result has no data of its own; the image is read back from photoUri and sent
        // as an image message under the user's nickname.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (photoUri != null) {
                    ChatItem message = new ImageMessage(photoUri.getPath(), false, getNickName());
                    presenter.sendMessage(message.getMessage());
                }
            }
        } else if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The gallery returns a content Uri, which FileUtil turns into a file path before
                // sending.
                String selectedImagePath = FileUtil.getFilePath(getActivity(), data.getData());
                ChatItem message = new ImageMessage(selectedImagePath, false, getNickName());
                presenter.sendMessage(message.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match newInstance, including the lowercase "gamecode"; playId has no default,
        // so it is null when the argument is absent.
        playId = getArguments().getString("playId");
        gameCode = getArguments().getString("gamecode", "");
        roomId = getArguments().getString("roomId", "");
        placeId = getArguments().getString("placeId", "");
        roomBg = getArguments().getString("roomBg", "");
        titleBg = getArguments().getString("titleBg", "");
        loadingIcon = getArguments().getString("loadingIcon", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_livegamehorse, container, false);
        // With no game code, pageUrl stays null and no background, title or loading images are
        // loaded.
        if (!TextUtils.isEmpty(gameCode)) {
            if (gameCode.equals("12")) {
                pageUrl = com.sylevo.cp365.api.CaiboApi.server() + "saima.shtml";
            } else if (gameCode.equals("13")) {
                pageUrl = com.sylevo.cp365.api.CaiboApi.server() + "psz.shtml";
            } else if (gameCode.equals("16")) {
                pageUrl = com.sylevo.cp365.api.CaiboApi.server() + "nn.shtml";
            }
            ImageLoader.loadImage(binding.roomBgImage.getContext(), roomBg, binding.roomBgImage, -1, -1);
            ImageLoader.loadImage(binding.titleBgImage.getContext(), titleBg, binding.titleBgImage, -1, -1);
            ImageLoader.loadImage(binding.loadingIconImage.getContext(), loadingIcon, binding.loadingIconImage, -1, -1);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Each web view loads a blank page before it is destroyed, so the loaded page is replaced
        // before teardown.
        if (binding.gameWebView != null) {
            binding.gameWebView.loadUrl("about:blank");
            binding.gameWebView.destroy();
        }
        if (binding.rankWebView != null) {
            binding.rankWebView.loadUrl("about:blank");
            binding.rankWebView.destroy();
        }
        super.onDestroy();
        // isquit=true only quits the group, without asking for a new group id.
        leaveGroup(groupId, true);

        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * With isquit false, a successful quit fetches and joins this room's group; with true it only
     * leaves. A failed quit is ignored, so with false requestGroupId is never reached.
     */
    private void leaveGroup(String gId, final boolean isquit) {
        TIMGroupManager.getInstance().quitGroup(gId, new TIMCallBack() {
            @Override
            public void onSuccess() {
                if (!isquit) {
                    requestGroupId();
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Subscribe
    public void onEvent(ShowGameEvent event) {
        binding.gameWebView.onResume();
        binding.gameWebView.setVisibility(View.VISIBLE);
        binding.gameBarLayout.setVisibility(View.VISIBLE);
        binding.chatInput.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the game view, which is paused by the hide button and by the recharge link.
        binding.gameWebView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a 3-second delay the cover view fades from opaque to transparent over 500 ms on
        // the main thread.
        Observable.just("").delay(3, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                ObjectAnimator dismiss = ObjectAnimator.ofFloat(binding.coverView, View.ALPHA, 1f, 0f).setDuration(500);
                dismiss.start();
            }
        });
        // The web views are configured after the view exists, because setupWebViews reads layout
        // params from the binding.
        setupWebViews();
    }

    /**
     * bangtype is "1", "2" or "3" from the rank buttons. Example: bangtype "2" with gameCode "12"
     * loads …horseRacing.html?gameid=12&userid=<id>&bangtype=2&roomid=<roomId>, then shows the
     * ranking view.
     */
    private void loadHorseRace(String bangtype) {
        if (!TextUtils.isEmpty(groupId)) {
            binding.rankWebView.loadUrl(com.sylevo.cp365.api.CaiboApi.server() + "lottery/game/horseRacing.html?gameid=" + gameCode + "&userid=" + getUserId() + "&bangtype=" + bangtype + "&roomid=" + roomId);
            Log.d("url++++", com.sylevo.cp365.api.CaiboApi.server() + "lottery/game/horseRacing.html?gameid=" + gameCode + "&userid=" + getUserId() + "&bangtype=" + bangtype + "&roomid=" + roomId);
            binding.rankWebView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Asks the server for the game page. On code "0000" isGameRoom=0 is appended with "&" when the
     * URL already has a query, else "?"; for example "g?a=1" becomes "g?a=1&isGameRoom=0" and "g"
     * becomes "g?isGameRoom=0".
     */
    private void loadGame(String gameCode) {
        appClient.getCommonGame(getUserId(), getUserName(), gameCode, roomId, placeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommonGame>() {
            @Override
            public void accept(CommonGame game) {
                if (game != null && "0000".equals(game.getCode())) {
                    if (game.getUrl().contains("?")) {
                        binding.gameWebView.loadUrl(game.getUrl() + "&isGameRoom=0");
                    } else {
                        binding.gameWebView.loadUrl(game.getUrl() + "?isGameRoom=0");
                    }
                }
            }
        }, new ErrorToastConsumer());
    }


    /**
     * The game view and its loading overlay are sized to the full screen width and 44/75 of it in
     * height. Example: width 1080 gives 1080*44/75 = 633 after integer division, and the game bar
     * gets the same value as its bottom margin.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebViews() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.gameWebView.getLayoutParams();
        layoutParams.height = DensityUtil.getScreenWidth() * 44 / 75;
        layoutParams.width = DensityUtil.getScreenWidth();
        binding.gameWebView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) binding.gameLoadingLayout.getLayoutParams();
        layoutParams1.height = DensityUtil.getScreenWidth() * 44 / 75;
        layoutParams1.width = DensityUtil.getScreenWidth();
        binding.gameLoadingLayout.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.gameBarLayout.getLayoutParams();
        layoutParams2.setMargins(0, 0, 0, DensityUtil.getScreenWidth() * 44 / 75);
        binding.gameBarLayout.setLayoutParams(layoutParams2);

        // A fully transparent background lets the views behind the web view show through.
        binding.gameWebView.setBackgroundColor(Color.parseColor("#00000000"));
        WebSettings setting = binding.gameWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setAppCacheEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setSavePassword(true);
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);
        binding.gameWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.gameWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        WebChromeClient wvcc = new WebChromeClient();
        binding.gameWebView.setWebChromeClient(wvcc);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setUseWideViewPort(true);
        binding.gameWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.gameWebView.setHorizontalScrollbarOverlay(true);
        binding.gameWebView.setHorizontalScrollBarEnabled(true);
        binding.gameWebView.requestFocus();

        // Pauses and hides the game and its bar, then shows a reset chat input; a ShowGameEvent
        // reverses this.
        binding.hideGameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.gameWebView.onPause();
                binding.gameWebView.setVisibility(View.GONE);
                binding.gameBarLayout.setVisibility(View.GONE);
                binding.chatInput.setVisibility(View.VISIBLE);
                binding.chatInput.reset();
            }
        });

        binding.gameWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading overlay is hidden on the first finished page load and is never shown
                // again here.
                binding.gameLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isOverride = true;
                try {
                    // A URL containing the recharge marker opens the recharge screen and pauses
                    // the game, and returning true stops the web view loading it; other URLs
                    // return false so the web view loads them itself.
                    if (url.contains("http://cp.recharge.com/czlb")) {
                        startActivity(LiveMyRechargeActivity.newIntent(view.getContext()));
                        binding.gameWebView.onPause();
                    } else {
                        isOverride = false;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return isOverride;
            }
        });

        // Only game codes 12, 13 and 16 set pageUrl, so other codes leave the intro view empty.
        if (!TextUtils.isEmpty(pageUrl)) {
            binding.introWebView.loadUrl(pageUrl);
        }

        binding.introWebView.setBackgroundColor(Color.parseColor("#00000000"));
        binding.rankWebView.setBackgroundColor(Color.parseColor("#00000000"));
        WebSettings setting1 = binding.rankWebView.getSettings();
        setting1.setJavaScriptEnabled(true);
        setting1.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting1.setDomStorageEnabled(true);
        setting1.setDatabaseEnabled(true);
        setting1.setAppCacheEnabled(true);
        setting1.setAllowFileAccess(true);
        setting1.setSavePassword(true);
        setting1.setSupportZoom(false);
        setting1.setBuiltInZoomControls(false);
        binding.rankWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.rankWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        WebChromeClient wvcc1 = new WebChromeClient();
        binding.rankWebView.setWebChromeClient(wvcc1);
        setting1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting1.setUseWideViewPort(true);
        binding.rankWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.rankWebView.setHorizontalScrollbarOverlay(true);
        binding.rankWebView.setHorizontalScrollBarEnabled(true);
        binding.rankWebView.requestFocus();

        binding.rankWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isOverride = true;
                try {
                    // A URL containing this marker closes the ranking view the same way
                    // closeGameWeb does, instead of navigating to it.
                    if (url.contains("mainpage.example")) {
                        binding.rankWebView.loadUrl("about:blank");
                        binding.rankWebView.clearHistory();
                        binding.rankWebView.clearCache(true);
                        binding.rankWebView.setVisibility(View.GONE);
                    } else {
                        isOverride = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return isOverride;
            }
        });

        // The three rank buttons load the same ranking page with bangtype 2, 3 and 1.
        binding.rankButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHorseRace("2");
            }
        });

        binding.rankButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHorseRace("3");
            }
        });

        binding.rankButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHorseRace("1");
            }
        });

    }

    /**
     * Asks for the groups the user has joined. If there are any, only the first is quit, and the
     * quit callback requests this room's group; if there are none, the request is made directly.
     * An error here means the chat is never set up.
     */
    private void loadGroupList() {
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                if (timGroupBaseInfos.size() > 0) {
                    leaveGroup(timGroupBaseInfos.get(0).getGroupId(), false);
                } else {
                    requestGroupId();
                }
            }
        });
    }

    /**
     * The argument keys set here are the ones onCreate reads back.
     */
    public static LiveGameHorseRaceFragment newInstance(String playId, String gameCode, String roomId, String placeId, String roomBg, String titleBg, String loadingIcon) {
        Bundle args = new Bundle();
        LiveGameHorseRaceFragment fragment = new LiveGameHorseRaceFragment();
        args.putString("playId", playId);
        args.putString("gamecode", gameCode);
        args.putString("placeId", placeId);
        args.putString("roomId", roomId);
        args.putString("roomBg", roomBg);
        args.putString("titleBg", titleBg);
        args.putString("loadingIcon", loadingIcon);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true only when it closed a visible ranking view: it blanks it, clears its history
     * and cache, then hides it. A hidden ranking view returns false with no change.
     */
    public boolean closeGameWeb() {
        if (binding.rankWebView.getVisibility() == View.VISIBLE) {
            binding.rankWebView.loadUrl("about:blank");
            binding.rankWebView.clearHistory();
            binding.rankWebView.clearCache(true);
            binding.rankWebView.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

}
