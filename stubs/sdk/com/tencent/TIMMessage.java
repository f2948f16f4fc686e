// Stand-in for the Tencent IM SDK (not served): a message of the in-process store (see TIMManager).
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong nextId = new AtomicLong(1);

    private final long uniqueId = nextId.getAndIncrement();
    private final List<TIMElem> elems = new ArrayList<TIMElem>();
    private TIMConversation conversation;
    private String sender = "";
    private boolean self = true;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    /** Seconds since the epoch: when it was made, then when it was sent or stored. */
    private long timestamp = System.currentTimeMillis() / 1000;
    /** False for a message from another user until its conversation is marked read. */
    boolean read = true;

    /** Always 0 (ok). */
    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    /** null when i is out of range. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    /** The profile known for the sender, or null when there is none. */
    public TIMUserProfile getSenderProfile() {
        return TIMFriendshipManager.getInstance().knownProfile(sender);
    }

    /** null until the message is sent or stored. */
    public TIMConversation getConversation() {
        return conversation;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public long timestamp() {
        return timestamp;
    }

    /** Removes the message from its conversation in the store. */
    public boolean remove() {
        if (conversation == null) {
            return false;
        }
        status = TIMMessageStatus.HasDeleted;
        return conversation.remove(this);
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Offline push needs the vendor push services, so nothing is pushed. */
    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
    }

    void stored(TIMConversation conversation, String sender, boolean self) {
        this.conversation = conversation;
        this.sender = sender;
        this.self = self;
        timestamp = System.currentTimeMillis() / 1000;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }
}
