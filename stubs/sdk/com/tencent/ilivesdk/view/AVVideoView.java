// Stand-in for the Tencent iLive SDK (not served): one video slot of an AVRootView. No stream is ever
// rendered into it, so it belongs to nobody and its listeners are never called.
package com.tencent.ilivesdk.view;

import android.view.GestureDetector;

public class AVVideoView {
    /** "": no user's video is shown here. */
    public String getIdentifier() {
        return "";
    }

    public void setMirror(boolean mirror) {
    }

    public void setDragable(boolean dragable) {
    }

    public void setRotate(boolean rotate) {
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
    }

    public void setVideoListener(VideoListener listener) {
    }
}
