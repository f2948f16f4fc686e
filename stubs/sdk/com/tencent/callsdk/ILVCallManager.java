// Stand-in for the Tencent Call SDK (not served): calls' media are devices, and the other side of a
// call is never reached from here. makeCall hands out a call id and the call keeps ringing until the
// app ends it; nothing is ever reported to the call listeners.
package com.tencent.callsdk;

import com.tencent.ilivesdk.view.AVRootView;

public class ILVCallManager {
    private static final ILVCallManager instance = new ILVCallManager();

    private int lastCallId;

    public static ILVCallManager getInstance() {
        return instance;
    }

    public int init(ILVCallConfig config) {
        return 0;
    }

    public void addCallListener(ILVCallListener listener) {
    }

    public void removeCallListener(ILVCallListener listener) {
    }

    public synchronized int makeCall(String toUserId, ILVCallOption option) {
        return ++lastCallId;
    }

    public int acceptCall(int callId, ILVCallOption option) {
        return 0;
    }

    public int rejectCall(int callId) {
        return 0;
    }

    public int endCall(int callId) {
        return 0;
    }

    public int initAvView(AVRootView view) {
        return 0;
    }

    /** There is no camera to open: fails with 1. */
    public int enableCamera(int cameraId, boolean enable) {
        return 1;
    }

    public int enableMic(boolean enable) {
        return 0;
    }

    /** There is no camera to switch to: fails with 1. */
    public int switchCamera(int cameraId) {
        return 1;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestory() {
    }
}
