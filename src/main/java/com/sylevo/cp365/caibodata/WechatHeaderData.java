package com.sylevo.cp365.caibodata;

/**
 * The WeChat user-info reply, of which only the avatar URL is read.
 */
public class WechatHeaderData {

    private String headimgurl;

    public String getHeadimgurl() {
        return headimgurl;
    }
}
