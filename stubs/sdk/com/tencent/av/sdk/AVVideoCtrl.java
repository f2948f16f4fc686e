// Stand-in for the Tencent AV SDK (not served): there is no camera, so no preview frame ever arrives
// and the beauty parameters have nothing to act on.
package com.tencent.av.sdk;

public class AVVideoCtrl {
    public boolean setAfterPreviewListener(AfterPreviewListener listener) {
        return true;
    }

    public void inputWhiteningParam(float param) {
    }

    public void inputBeautyParam(float param) {
    }

    public interface AfterPreviewListener {
        void onFrameReceive(VideoFrame frame);
    }

    public static class VideoFrame {
        public byte[] data;
        public int width;
        public int height;
        public int rotate;
        public int videoFormat;
    }
}
