package com.sylevo.cp365.suxinchat.ui.model;

import android.content.Context;

import com.tencent.TIMFriendFutureItem;

/**
 * The single row for friend requests: the newest request and the time (seconds) it arrived.
 */
public class FriendRequestItem extends ConversationInfo {
    private TIMFriendFutureItem futureItem;
    private long timestamp;
    private long unreadNum = 1;

    public FriendRequestItem(TIMFriendFutureItem futureItem) {
        this.futureItem = futureItem;
    }

    public void setFutureItem(TIMFriendFutureItem futureItem) {
        this.futureItem = futureItem;
        unreadNum = 1;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getIdentify() {
        return futureItem.getIdentifier();
    }

    @Override
    public String getName() {
        return futureItem.getIdentifier();
    }

    @Override
    public String getAvatar() {
        return "";
    }

    @Override
    public long getUnreadNum() {
        return unreadNum;
    }

    @Override
    public void readAllMessage() {
        unreadNum = 0;
    }

    @Override
    public String getLastMessageSummary() {
        return "请求添加你为好友";
    }

    @Override
    public long getLastMessageTime() {
        return timestamp;
    }

    /**
     * The app has no friend-request screen; the row only shows the request.
     */
    @Override
    public void openChat(Context context) {
    }
}
