package com.sylevo.common.wxapi;

/**
 * Keys of the share platforms. The app keys are placeholders, as the other platform keys in the
 * tree are.
 */
public class MyConstants {
    public static final String WeiBo_APP_ID = "YOUR_WEIBO_APP_ID";
    /**
     * The permissions asked for in Weibo authorisation.
     */
    public static final String WeiBo_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";
}
