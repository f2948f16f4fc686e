// Stand-in for the Tencent IM SDK (not served): one conversation of the in-process store (see TIMManager).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    /** Oldest first. */
    private final List<TIMMessage> messages = new ArrayList<TIMMessage>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** The user this conversation belongs to, i.e. the logged-in user. */
    public String getIdentifer() {
        return TIMManager.getInstance().getLoginUser();
    }

    /** Nothing in the app saves a draft, so a conversation never has one. */
    public boolean hasDraft() {
        return false;
    }

    public TIMMessageDraft getDraft() {
        return null;
    }

    public long getUnreadMessageNum() {
        synchronized (TIMManager.getInstance()) {
            long unread = 0;
            for (TIMMessage msg : messages) {
                if (!msg.read) {
                    unread++;
                }
            }
            return unread;
        }
    }

    public void setReadMessage() {
        synchronized (TIMManager.getInstance()) {
            for (TIMMessage msg : messages) {
                msg.read = true;
            }
        }
    }

    /**
     * Up to count messages older than lastMsg (or the newest ones when lastMsg is null), newest
     * first. A lastMsg that is not in this conversation gives an empty list.
     */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        final List<TIMMessage> result = new ArrayList<TIMMessage>();
        synchronized (TIMManager.getInstance()) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMManager.post(() -> cb.onSuccess(result));
    }

    /**
     * Stores the message as sent by the logged-in user. It fails with 6014 while nobody is logged
     * in, and in a group with 10017 while the sender is silenced there.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        String self = TIMManager.getInstance().getLoginUser();
        synchronized (TIMManager.getInstance()) {
            msg.stored(this, self, true);
            messages.add(msg);
        }
        if (self.isEmpty()) {
            msg.setStatus(TIMMessageStatus.SendFail);
            TIMManager.post(() -> cb.onError(6014, "not logged in"));
        } else if (type == TIMConversationType.Group && TIMGroupManager.getInstance().isSilenced(peer, self)) {
            msg.setStatus(TIMMessageStatus.SendFail);
            TIMManager.post(() -> cb.onError(10017, "silenced in this group"));
        } else {
            msg.setStatus(TIMMessageStatus.SendSucc);
            TIMManager.post(() -> cb.onSuccess(msg));
        }
    }

    /** Stores the message locally as coming from sender, without sending it. */
    public TIMMessage saveMessage(TIMMessage msg, String sender, boolean isReaded) {
        synchronized (TIMManager.getInstance()) {
            boolean self = sender.equals(TIMManager.getInstance().getLoginUser());
            msg.stored(this, sender, self);
            msg.setStatus(TIMMessageStatus.SendSucc);
            msg.read = isReaded || self;
            messages.add(msg);
        }
        return msg;
    }

    void receive(TIMMessage msg, String sender) {
        synchronized (TIMManager.getInstance()) {
            msg.stored(this, sender, false);
            msg.setStatus(TIMMessageStatus.SendSucc);
            msg.read = false;
            messages.add(msg);
        }
    }

    boolean remove(TIMMessage msg) {
        synchronized (TIMManager.getInstance()) {
            return messages.remove(msg);
        }
    }

    int messageCount() {
        return messages.size();
    }
}
