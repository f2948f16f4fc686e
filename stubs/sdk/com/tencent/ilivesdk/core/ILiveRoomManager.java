// Stand-in for the Tencent iLive SDK (not served): the room's chat is the group of the in-process IM
// store (TIMManager) whose id is the room number. Camera, microphone, beauty filters and recording
// need devices and a video stream, and there are none here.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveRoomManager {
    private static final ILiveRoomManager instance = new ILiveRoomManager();

    /** 0 while not in a room. */
    private int roomId;

    public static ILiveRoomManager getInstance() {
        return instance;
    }

    public int createRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        return enterRoom(roomId, callBack);
    }

    public int joinRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        return enterRoom(roomId, callBack);
    }

    /** Entering a room is joining its group; it fails like the join does while nobody is logged in. */
    private int enterRoom(final int roomId, final ILiveCallBack callBack) {
        TIMGroupManager.getInstance().applyJoinGroup(String.valueOf(roomId), "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("IMSDK", code, desc);
            }

            @Override
            public void onSuccess() {
                ILiveRoomManager.this.roomId = roomId;
                callBack.onSuccess(0);
            }
        });
        return 0;
    }

    /** Leaves the room's group; not being in a room is no error. */
    public int quitRoom(final ILiveCallBack callBack) {
        if (roomId == 0) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(0));
            return 0;
        }
        final String groupId = String.valueOf(roomId);
        roomId = 0;
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("IMSDK", code, desc);
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess(0);
            }
        });
        return 0;
    }

    /** Sends to the current room's group; fails with -1 outside a room. */
    public int sendGroupMessage(TIMMessage message, final ILiveCallBack<TIMMessage> callBack) {
        if (roomId == 0) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onError("ILiveSDK", -1, "not in a room"));
            return -1;
        }
        TIMManager.getInstance().getConversation(TIMConversationType.Group, String.valueOf(roomId))
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError("IMSDK", code, desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage data) {
                        callBack.onSuccess(data);
                    }
                });
        return 0;
    }

    public int enableWhite(float value) {
        return 0;
    }

    public int enableBeauty(float value) {
        return 0;
    }

    /** There is no camera to open, so this fails with 1 and no camera is current. */
    public int enableCamera(int cameraId, boolean enable) {
        return 1;
    }

    /** There is no microphone to open, so this fails with 1. */
    public int enableMic(boolean enable) {
        return 1;
    }

    /** -1: no camera is open. */
    public int getCurCameraId() {
        return -1;
    }

    /** There is no video stream here to record, so this fails with 1. */
    public int startRecordVideo(ILiveRecordOption option, final ILiveCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onError("ILiveSDK", 1, "no video stream to record"));
        return 0;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
