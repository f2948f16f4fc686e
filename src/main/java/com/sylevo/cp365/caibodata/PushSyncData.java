package com.sylevo.cp365.caibodata;

/**
 * Reply of getPushStatus: the account's push switches, "1" on and anything else off.
 */
public class PushSyncData {
    public String zj;
    public String ssqkj;
    public String sdkj;
    public String qlckj;
    public String qxckj;
    public String dltkj;
    public String pskj;
    public String eekj;
    public String zckj;
    public String lcbqckj;
    public String scjqkj;
}
