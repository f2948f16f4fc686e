// Stand-in for the Tencent Call SDK (not served).
package com.tencent.callsdk;

public interface ILVCallListener {
    void onCallEstablish(int callId);

    void onCallEnd(int callId, int endResult, String endInfo);

    void onException(int iExceptId, int errCode, String errMsg);
}
