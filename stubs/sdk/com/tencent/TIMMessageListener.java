// Stand-in for the Tencent IM SDK (not served): receives the messages other users send.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /** true keeps the messages from the listeners registered after this one. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
