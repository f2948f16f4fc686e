// Stand-in for the Tencent iLive SDK (not served): the view that renders the room's videos. There is
// no camera and no video stream here, so it draws nothing; its ten video slots stay empty.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVRootView extends View {
    private final AVVideoView[] videoViews = new AVVideoView[10];

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < videoViews.length; i++) {
            videoViews[i] = new AVVideoView();
        }
    }

    public void setGravity(int gravity) {
    }

    public void setSubMarginX(int margin) {
    }

    public void setSubMarginY(int margin) {
    }

    public void setSubWidth(int width) {
    }

    public void setSubHeight(int height) {
    }

    public void setSubPadding(int padding) {
    }

    public void setAutoOrientation(boolean auto) {
    }

    /** No user's video is shown, so there is none to close. */
    public boolean closeUserView(String id, int srcType, boolean remove) {
        return false;
    }

    public boolean swapVideoView(int src, int dst) {
        AVVideoView view = videoViews[src];
        videoViews[src] = videoViews[dst];
        videoViews[dst] = view;
        return true;
    }

    /**
     * Frees the video slots when the room closes.
     */
    public void release(boolean clear) {
        clearUserView();
    }

    public void clearUserView() {
    }

    public AVVideoView getViewByIndex(int index) {
        return videoViews[index];
    }
}
