// Stand-in for the Tencent Call SDK (not served): the options of a call. The call type and the
// custom parameter travel with the invitation (see ILVCallManager); the rest concern the media.
package com.tencent.callsdk;

public class ILVCallOption {
    int callType = 1;
    String customParam = "";

    public ILVCallOption(String hostId) {
    }

    public ILVCallOption callTips(String tips) {
        return this;
    }

    public ILVCallOption setMemberListener(ILVBCallMemberListener listener) {
        return this;
    }

    public ILVCallOption setCallType(int type) {
        callType = type;
        return this;
    }

    public ILVCallOption controlRole(String role) {
        return this;
    }

    public ILVCallOption setRoomId(int roomId) {
        return this;
    }

    public ILVCallOption setOnlineCall(boolean online) {
        return this;
    }

    public ILVCallOption customParam(String param) {
        customParam = param;
        return this;
    }
}
