package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main thread, so work posted from background threads reaches the UI.
 */
public class BaseHandler extends Handler {

    public BaseHandler() {
        super(Looper.getMainLooper());
    }
}
