package com.sylevo.cp365.suxinchat.ui.model;

import android.content.Context;

import com.tencent.TIMMessageStatus;

/**
 * One row of the conversation list. Rows sort with the newest last message first.
 */
public abstract class ConversationInfo implements Comparable<ConversationInfo> {

    /**
     * The IM identifier of the peer; empty for rows that are not IM conversations.
     */
    public abstract String getIdentify();

    public abstract String getName();

    public abstract String getAvatar();

    /**
     * Extra text shown beside the name; none by default.
     */
    public String getExtra() {
        return "";
    }

    public abstract long getUnreadNum();

    public abstract void readAllMessage();

    public abstract String getLastMessageSummary();

    /**
     * Time of the last message in seconds; 0 when there is none.
     */
    public abstract long getLastMessageTime();

    public TIMMessageStatus getLastMessageStatus() {
        return TIMMessageStatus.SendSucc;
    }

    public abstract void openChat(Context context);

    @Override
    public int compareTo(ConversationInfo another) {
        long diff = another.getLastMessageTime() - getLastMessageTime();
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }
}
