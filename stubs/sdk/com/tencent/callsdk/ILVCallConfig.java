// Stand-in for the Tencent Call SDK (not served): the ringing timeout is only taken; the app ends
// a call that rings too long itself.
package com.tencent.callsdk;

public class ILVCallConfig {
    public ILVCallConfig setTimeOut(long seconds) {
        return this;
    }
}
