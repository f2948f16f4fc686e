// Stand-in for the Tencent Call SDK (not served): who starts an incoming call, and the custom
// parameter (ILVCallOption.customParam) that the caller sent with it.
package com.tencent.callsdk;

public class ILVIncomingNotification {
    private final String sponsorId;
    private final String customParam;

    ILVIncomingNotification(String sponsorId, String customParam) {
        this.sponsorId = sponsorId;
        this.customParam = customParam;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getCustomParam() {
        return customParam;
    }
}
