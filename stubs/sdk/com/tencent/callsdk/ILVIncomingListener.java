// Stand-in for the Tencent Call SDK (not served): told of a call that another user starts.
package com.tencent.callsdk;

public interface ILVIncomingListener {
    void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification);
}
