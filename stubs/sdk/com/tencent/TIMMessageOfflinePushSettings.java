// Stand-in for the Tencent IM SDK (not served): offline push settings of a message. Offline push needs
// the vendor push services, so they are not used.
package com.tencent;

public class TIMMessageOfflinePushSettings {
    public void setEnabled(boolean enabled) {
    }

    public void setDescr(String descr) {
    }

    public void setExt(byte[] ext) {
    }
}
