// Stand-in for the Tencent Call SDK (not served): calls never connect here, so the ringing timeout is
// only taken.
package com.tencent.callsdk;

public class ILVCallConfig {
    public ILVCallConfig setTimeOut(long seconds) {
        return this;
    }
}
