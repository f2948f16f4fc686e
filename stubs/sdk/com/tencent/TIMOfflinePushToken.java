// Stand-in for the Tencent IM SDK (not served): a vendor push token with its business id, for
// TIMManager.setOfflinePushToken, which takes it and does not use it.
package com.tencent;

public class TIMOfflinePushToken {
    private String token;
    private long bussid;

    public void setToken(String token) {
        this.token = token;
    }

    public void setBussid(long bussid) {
        this.bussid = bussid;
    }
}
