// Stand-in for the Tencent iLive SDK (not served): the options of entering a room, by its host.
package com.tencent.ilivesdk.core;

public class ILiveRoomOption {
    public ILiveRoomOption(String hostId) {
    }
}
