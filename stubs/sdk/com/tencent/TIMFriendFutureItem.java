// Stand-in for the Tencent IM SDK (not served): a pending friend request. There are no friend
// requests in the in-process store, so none is ever made.
package com.tencent;

public class TIMFriendFutureItem {
    /** The user who asked. */
    public String getIdentifier() {
        return "";
    }
}
