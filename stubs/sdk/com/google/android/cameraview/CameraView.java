// Stand-in for Google's CameraView (not served): the camera is a device and there is none here, so
// the preview stays empty.
package com.google.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFacing(int facing) {
    }

    public void start() {
    }

    public void stop() {
    }
}
