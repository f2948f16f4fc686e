package com.sylevo.cp365.util;

/**
 * Keeps which post of the community lists is open (the last one tapped), so a list can mark it.
 * The lists clear it when they are hidden or closed. Its callers need no more than that.
 */
public class CrazyInfoManager {

    private static final CrazyInfoManager INSTANCE = new CrazyInfoManager();

    private String currentPostId = "";

    public static CrazyInfoManager getInstance() {
        return INSTANCE;
    }

    public String getCurrentPostId() {
        return currentPostId;
    }

    public void setCurrentPostId(String postId) {
        currentPostId = postId == null ? "" : postId;
    }

    public void reset() {
        currentPostId = "";
    }

    public void release() {
        reset();
    }
}
