// Stand-in for the Tencent Call SDK (not served).
package com.tencent.callsdk;

public interface ILVBCallMemberListener {
    void onCameraEvent(String id, boolean bEnable);

    void onMicEvent(String id, boolean bEnable);

    void onMemberEvent(String id, boolean bEnter);
}
