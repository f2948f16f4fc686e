package com.sylevo.cp365.suxinchat.core.presenter;

import com.tencent.TIMFriendFutureItem;
import com.sylevo.cp365.suxinchat.core.event.FriendNotifier;
import com.sylevo.cp365.suxinchat.core.view.FriendRequestListener;

import java.util.Observable;
import java.util.Observer;

/**
 * Keeps the newest friend request announced through FriendNotifier and hands it, with the time
 * (in seconds) it arrived, to the conversation list.
 */
public class ConversationHelper implements Observer {
    private FriendRequestListener listener;
    private TIMFriendFutureItem lastRequest;
    private long lastRequestTime;

    public ConversationHelper(FriendRequestListener listener) {
        this.listener = listener;
        FriendNotifier.getInstance().addObserver(this);
    }

    /**
     * Hands the newest request to the list again; nothing when no request has arrived.
     */
    public void refresh() {
        if (listener != null && lastRequest != null) {
            listener.onFriendRequest(lastRequest, lastRequestTime);
        }
    }

    public void destroy() {
        FriendNotifier.getInstance().deleteObserver(this);
        listener = null;
    }

    @Override
    public void update(Observable observable, Object data) {
        FriendNotifier.FriendEvent event = (FriendNotifier.FriendEvent) data;
        if (event.type == FriendNotifier.FriendEventType.ADD_REQ && event.data instanceof TIMFriendFutureItem) {
            lastRequest = (TIMFriendFutureItem) event.data;
            lastRequestTime = System.currentTimeMillis() / 1000;
            refresh();
        }
    }
}
