/*
 * Receives one pending friend request together with an unread count.
 */
package com.sylevo.cp365.suxinchat.core.view;

import com.tencent.TIMFriendFutureItem;

public interface FriendRequestListener {
    void onFriendRequest(TIMFriendFutureItem requestItem, long unreadCount);
}
