// Stand-in for the Tencent LiteAV SDK (not served): the beauty filter for camera frames. There is no
// camera here, so no frame reaches it; a frame given to it is left as it is.
package com.tencent.liteav.beauty;

import android.content.Context;

public class TXCVideoPreprocessor {
    public TXCVideoPreprocessor(Context context, boolean useGL) {
    }

    public void setBeautyStyle(int style) {
    }

    public void setBeautyLevel(int level) {
    }

    public void setWhitenessLevel(int level) {
    }

    public void setRuddyLevel(int level) {
    }

    public int processFrame(byte[] data, int width, int height, int rotation, int inputFormat, int outputFormat) {
        return 0;
    }

    public void release() {
    }
}
