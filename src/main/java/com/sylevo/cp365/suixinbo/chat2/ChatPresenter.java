/*
 * Ties one IM conversation, looked up by type and peer id, to a ChatViewListener, and calls the
 * backend API for message price, gifts and gold balance. Call attach() first: it registers this
 * presenter with three notifiers and loads the newest page of history. Call detach() last: it
 * cancels pending API requests and unregisters. Messages sent here are echoed through the
 * notifiers at once, and update() passes on only those that belong to this conversation. API
 * responses arrive on the main thread, and each one ends in at most one view callback.
 */
package com.sylevo.cp365.suixinbo.chat2;

import android.support.annotation.Nullable;
import android.util.Log;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.caibodata.LiveGiftGiveBean;
import com.sylevo.cp365.caibodata.NetBackSuccessData;
import com.sylevo.cp365.suixinbo.chat2.callback.ChatViewListener;
import com.sylevo.cp365.suixinbo.event.LiveRoomNotifier;
import com.sylevo.cp365.suxinchat.core.event.MessageDispatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Maintains the chat logic: sending and loading messages, gifts and gold amount.
 */

public class ChatPresenter implements Observer {
    /**
     * Blocks overlapping history requests. It is set before the SDK call and cleared in both of
     * its callbacks, so loadMessages() calls made while a request is pending are dropped.
     */
    private boolean isLoading = false;
    private TIMConversation conversation;
    private ChatViewListener view;
    private final int pageSize = 20;
    private CaiboApi apiService;
    /**
     * Each successful loadGiftList() appends to this list, and nothing in this class clears it, so
     * the view always gets the whole accumulated list.
     */
    private ArrayList<LiveGiftBean.DataBean> gifts = new ArrayList();
    /**
     * Holds every in-flight API subscription so detach() can cancel them. clear() leaves the
     * container usable, so the presenter can be attached again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Only looks up the conversation. No notifier registration or loading happens until attach().
     */
    public ChatPresenter(ChatViewListener view, String identify, TIMConversationType type, CaiboApi apiService) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, identify);
        this.apiService = apiService;
    }

    /**
     * Registers with all three notifiers, asks for the newest page (a null anchor), then hands any
     * saved draft to the view.
     */
    public void attach() {
        ChatMessageNotifier.getInstance().addObserver(this);
        MessageDispatcher.getInstance().addObserver(this);
        LiveRoomNotifier.getInstance().addObserver(this);
        loadMessages(null);

        if (conversation.hasDraft()) {
            view.onDraftChanged(conversation.getDraft());
        }
    }

    /**
     * The message is broadcast to local observers right away, before the SDK reports the outcome.
     * On success a null is broadcast, which update() accepts for every conversation. On failure
     * the view gets the original message together with the error code.
     */
    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack() {
            @Override
            public void onSuccess(Object data) {
                ChatMessageNotifier.getInstance().notifyMessage(null);
                MessageDispatcher.getInstance().notifyMessage(null);
            }

            @Override
            public void onError(int code, String desc) {
                view.onMessageError(code, desc, message);
            }
        });
        // This local echo runs at once, independent of the asynchronous send callback above.
        ChatMessageNotifier.getInstance().notifyMessage(message);
        MessageDispatcher.getInstance().notifyMessage(message);
    }

    public void saveMessage(TIMMessage message, String name) {
        conversation.saveMessage(message, name, false);
    }

    /**
     * Maps the response to one callback. Code "0004" passes the price to onSendText. Code "0005"
     * with status "2" calls onNoCoins. Anything else shows the server message; for example, "0005"
     * with status "1" ends up in onShowMessage. A null body, null data or a network error is
     * silently ignored.
     */
    public void loadMessagePrice(String chatId, String userId, String type) {
        disposables.add(apiService.getMessagePrice(chatId, userId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetBackSuccessData>() {
                    @Override
                    public void accept(NetBackSuccessData data) throws Exception {
                        if (data != null && data.getData() != null) {
                            if ("0004".equals(data.getCode())) {
                                view.onSendText(data.getData().getMsgPrice());

                            } else if ("0005".equals(data.getCode()) && "2".equals(data.getData().getStatus())) {
                                view.onNoCoins();

                            } else {
                                view.onShowMessage(data.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 请求失败时不做处理
                    }
                }));
    }

    /**
     * Clearing the disposables stops the API consumers from reaching a view that is going away.
     * Unregistering stops update() from being called.
     */
    public void detach() {
        disposables.clear();
        ChatMessageNotifier.getInstance().deleteObserver(this);
        MessageDispatcher.getInstance().deleteObserver(this);
        LiveRoomNotifier.getInstance().deleteObserver(this);
    }

    /**
     * The message argument is the paging anchor, and null means start from the newest. Each call
     * fetches at most pageSize (20) messages. On error only a log line is written, and the view is
     * not told.
     */
    public void loadMessages(@Nullable TIMMessage message) {
        if (!isLoading) {
            isLoading = true;
            conversation.getMessage(pageSize, message, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    isLoading = false;
                    Log.e("ChatPresenter", "get message error" + desc);
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    isLoading = false;
                    view.onHistoryLoaded(timMessages);
                }
            });
        }
    }

    public void markRead() {
        conversation.setReadMessage();
    }

    /**
     * Posts the gift id, two empty strings, begin_id, anchor_uid and the fixed arguments "3" and
     * "1". Code "0000" calls onGiftSent with the same gift, "0331" calls onNoCoins, and any other
     * code shows the server message. A network error shows a fixed failure text, while a null
     * response is ignored.
     */
    public void sendGift(final LiveGiftBean.DataBean gift, String begin_id, String anchor_uid) {
        disposables.add(apiService.giveGift(String.valueOf(gift.getGIFT_ID()), "", "",
                begin_id, anchor_uid, "3", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveGiftGiveBean>() {
                    @Override
                    public void accept(LiveGiftGiveBean liveGiftGiveBean) throws Exception {
                        if (liveGiftGiveBean != null) {
                            if ("0000".equals(liveGiftGiveBean.getCode())) {
                                view.onGiftSent(gift);

                            } else if ("0331".equals(liveGiftGiveBean.getCode())) {
                                view.onNoCoins();

                            } else {
                                view.onShowMessage(liveGiftGiveBean.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 请求失败时提示用户
                        view.onShowMessage("赠送礼物失败");
                    }
                }));
    }

    /**
     * Forwards gold_amount to the view only when the code is "0000". Other codes and errors leave
     * the view unchanged.
     */
    public void loadGoldAmount(String user_id) {
        disposables.add(apiService.getUserGoldAmount(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GoldenMoney>() {
                    @Override
                    public void accept(GoldenMoney goldenMoney) throws Exception {
                        if (goldenMoney != null && goldenMoney.getCode().equals("0000")) {
                            String goldAmount = goldenMoney.getData().getGold_amount();
                            view.onGoldBalance(goldAmount);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 请求失败时不做处理
                    }
                }));
    }

    /**
     * Fetches the list with the argument "3". Only code "0000" appends the result to gifts and
     * pushes the accumulated list.
     */
    public void loadGiftList() {
        disposables.add(apiService.getLiveGiftList("3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveGiftBean>() {
                    @Override
                    public void accept(LiveGiftBean liveGiftBean) throws Exception {
                        if (liveGiftBean != null) {
                            if ("0000".equals(liveGiftBean.getCode())) {
                                gifts.addAll(liveGiftBean.getData());
                                view.onGiftList(gifts);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 请求失败时不做处理
                    }
                }));
    }

    /**
     * A ChatMessageNotifier payload is a TIMMessage or null. It reaches the view only if it is
     * null, or if both its peer and its type match this conversation; the conversation is then
     * marked read. A LiveRoomNotifier event clears the view and reloads the newest page, but that
     * reload is skipped if a history request is still pending. Other observables have no effect.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof ChatMessageNotifier) {
            TIMMessage message = (TIMMessage) data;
            if (message == null || (message.getConversation().getPeer().equals(conversation.getPeer())
                    && (message.getConversation().getType() == conversation.getType()))) {
                view.onNewMessage(message);
                markRead();
            }
        } else if (observable instanceof LiveRoomNotifier) {
            view.clearMessages();
            loadMessages(null);
        }
    }
}
