// Stand-in for the Tencent IM SDK (not served): a group member in the in-process store.
package com.tencent;

public class TIMGroupMemberInfo {
    private final String user;
    /** Epoch seconds until which the member is silenced; 0 when not silenced. */
    long silenceSeconds;

    TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public long getSilenceSeconds() {
        return silenceSeconds;
    }
}
