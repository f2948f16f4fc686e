// Stand-in for the LiteAV SDK (not served): the listener of a TXLivePlayer's play events (2004
// begin, 2005 progress, 2006 end, -2301 disconnected) and network status.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
