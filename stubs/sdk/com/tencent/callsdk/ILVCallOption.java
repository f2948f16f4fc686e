// Stand-in for the Tencent Call SDK (not served): the options of a call. Calls never connect here
// (see ILVCallManager), so the options are only taken.
package com.tencent.callsdk;

public class ILVCallOption {
    public ILVCallOption(String hostId) {
    }

    public ILVCallOption callTips(String tips) {
        return this;
    }

    public ILVCallOption setMemberListener(ILVBCallMemberListener listener) {
        return this;
    }

    public ILVCallOption setCallType(int type) {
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
        return this;
    }
}
