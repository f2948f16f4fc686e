// Stand-in for the Tencent AV SDK (not served): audio is a device, so there is no output to switch.
package com.tencent.av.sdk;

public class AVAudioCtrl {
    public boolean setAudioOutputMode(int mode) {
        return true;
    }
}
