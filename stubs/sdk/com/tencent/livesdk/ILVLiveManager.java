// Stand-in for the Tencent Live SDK (not served): rooms are groups of the in-process IM store (see
// ILiveRoomManager); video views stay empty.
package com.tencent.livesdk;

import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

public class ILVLiveManager {
    private static final ILVLiveManager instance = new ILVLiveManager();

    public static ILVLiveManager getInstance() {
        return instance;
    }

    public int init(ILVLiveConfig config) {
        if (config.messageListener != null) {
            TIMManager.getInstance().addMessageListener(config.messageListener);
        }
        return 0;
    }

    /**
     * Returns 0 without binding the view, so nothing is ever rendered into it, unlike the Live
     * SDK, which draws the room's videos there.
     */
    public int setAvVideoView(AVRootView view) {
        return 0;
    }

    public int createRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        return ILiveRoomManager.getInstance().createRoom(roomId, option, callBack);
    }

    public int joinRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        return ILiveRoomManager.getInstance().joinRoom(roomId, option, callBack);
    }

    public int quitRoom(ILiveCallBack callBack) {
        return ILiveRoomManager.getInstance().quitRoom(callBack);
    }
}
