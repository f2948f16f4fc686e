// Stand-in for the Tencent Live SDK (not served): the listener given here receives the IM messages
// other users send (see TIMManager.deliverFromPeer).
package com.tencent.livesdk;

import com.tencent.TIMMessageListener;

public class ILVLiveConfig {
    TIMMessageListener messageListener;

    public ILVLiveConfig messageListener(TIMMessageListener listener) {
        messageListener = listener;
        return this;
    }
}
