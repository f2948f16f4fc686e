package com.sylevo.cp365.suixinbo.utils;

import android.content.Context;

import java.io.File;

/**
 * Set up after the IM and live SDKs start (InitBusinessHelper): names the file that
 * LiveLogger.logEvent appends to.
 */
public class LiveSdkHelper {
    private static LiveSdkHelper instance;
    private File eventFile;

    public static synchronized LiveSdkHelper getInstance() {
        if (instance == null) {
            instance = new LiveSdkHelper();
        }
        return instance;
    }

    public void init(Context context) {
        eventFile = new File(context.getApplicationContext().getFilesDir(), "live_event.log");
    }

    File getEventFile() {
        return eventFile;
    }
}
