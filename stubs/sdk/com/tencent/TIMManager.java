// Stand-in for the Tencent IM SDK (not served): an in-process message store. Sent messages are kept
// per conversation, conversations, unread counts and history are read from that store, and a
// message another user sends is delivered with deliverFromPeer to the registered listeners.
package com.tencent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<TIMMessageListener>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<String, TIMConversation>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return instance;
    }

    /** Nothing is reported anywhere, so there is nothing to disable. */
    public void disableBeaconReport() {
    }

    /** Nothing is logged. */
    public void setLogLevel(TIMLogLevel level) {
    }

    /** Any signature is accepted; an empty identifier fails with 6017. */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (TextUtils.isEmpty(identifier)) {
            post(() -> cb.onError(6017, "identifier is empty"));
            return;
        }
        loginUser = identifier;
        post(cb::onSuccess);
    }

    public void logout(TIMCallBack cb) {
        loginUser = "";
        post(cb::onSuccess);
    }

    /** Offline push needs the vendor push services, so the token is taken and not used. */
    public void setOfflinePushToken(TIMOfflinePushToken token) {
    }

    /** "" while nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    /** A listener that is already registered is not added twice. */
    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + ":" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** The conversations that hold at least one message. */
    public synchronized List<TIMConversation> getConversionList() {
        List<TIMConversation> list = new ArrayList<TIMConversation>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.messageCount() > 0) {
                list.add(conversation);
            }
        }
        return list;
    }

    public synchronized boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return conversations.remove(type + ":" + peer) != null;
    }

    /**
     * Delivers a message from another user, as the IM service would: it is stored unread in the
     * conversation (type, peer) and handed to the registered listeners on the main looper. For C2C
     * the peer is the sender's id; for a group the peer is the group id and the sender becomes a
     * member of that group.
     */
    public void deliverFromPeer(TIMConversationType type, String peer, String sender, TIMMessage message) {
        if (type == TIMConversationType.Group) {
            TIMGroupManager.getInstance().addMember(peer, sender);
        }
        getConversation(type, peer).receive(message, sender);
        final List<TIMMessage> list = Collections.singletonList(message);
        post(() -> {
            for (TIMMessageListener listener : listeners) {
                // A listener that returns true keeps the message from the later ones.
                if (listener.onNewMessages(list)) {
                    break;
                }
            }
        });
    }

    /** Callbacks of the store run on the main looper, as the SDK's do. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
