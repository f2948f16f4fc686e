/*
 * Adapts a TIMConversation to a conversation-list row. The identity, name, unread count and read
 * marking come from the conversation itself. The summary, time, status and avatar come from the
 * last ChatItem set through setLastMessage, with empty, 0 or SendSucc when none is set. A tap
 * opens ConversationActivity for the peer.
 */
package com.sylevo.cp365.suxinchat.ui.model;

import android.content.Context;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessageStatus;
import com.sylevo.cp365.suixinbo.common.ChatItem;
import com.sylevo.cp365.ui.activity.ConversationActivity;

/**
 * A one-to-one IM conversation. The peer's identifier is their nickname. Their avatar comes from
 * the avatars carried in the last message (ChatItem.getAvatars).
 */
public class C2CConversationItem extends ConversationInfo {
    private TIMConversation conversation;
    private ChatItem lastMessage;

    public C2CConversationItem(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }

    public void setLastMessage(ChatItem lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String getIdentify() {
        return conversation.getPeer();
    }

    @Override
    public String getName() {
        return conversation.getPeer();
    }

    @Override
    public String getAvatar() {
        if (lastMessage == null) {
            return "";
        }
        String[] avatars = lastMessage.getAvatars();
        // Index 0 is used when the last message was sent by this user and index 1 otherwise, so
        // the avatar array must hold at least two entries.
        return lastMessage.isSelf() ? avatars[0] : avatars[1];
    }

    @Override
    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }

    @Override
    public void readAllMessage() {
        conversation.setReadMessage();
    }

    @Override
    public String getLastMessageSummary() {
        return lastMessage == null ? "" : lastMessage.getSummary();
    }

    @Override
    public long getLastMessageTime() {
        // A row that returns 0 sorts after every conversation that has a message, since compareTo
        // orders the newest first.
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }

    @Override
    public TIMMessageStatus getLastMessageStatus() {
        return lastMessage == null ? TIMMessageStatus.SendSucc : lastMessage.getMessage().status();
    }

    @Override
    public void openChat(Context context) {
        ConversationActivity.start(context, getIdentify());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof C2CConversationItem)) {
            return false;
        }
        C2CConversationItem other = (C2CConversationItem) o;
        // The peer and the conversation type must both match. hashCode uses the peer alone, which
        // stays consistent because equal rows share a peer.
        return getIdentify().equals(other.getIdentify()) && getType() == other.getType();
    }

    @Override
    public int hashCode() {
        return getIdentify().hashCode();
    }
}
