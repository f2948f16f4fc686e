// Stand-in for the Tencent IM SDK (not served): a user's profile in the in-process store.
package com.tencent;

public class TIMUserProfile {
    String nickName = "";
    String selfSignature = "";

    public String getNickName() {
        return nickName;
    }

    public String getSelfSignature() {
        return selfSignature;
    }
}
