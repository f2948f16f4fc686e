/*
 * Sends plain logs to logcat at debug level. Events go to logcat at info level and, once
 * LiveSdkHelper has named the event file, are also appended there, one line each. Every event
 * opens the file, writes and closes it again.
 */
package com.sylevo.cp365.suixinbo.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the live/IM session. Events are also appended, with their time, to the event file that
 * LiveSdkHelper.init names.
 */
public class LiveLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logEvent(String tag, String event) {
        Log.i(tag, event);
        File file = LiveSdkHelper.getInstance().getEventFile();
        // Before LiveSdkHelper.init runs, the file is null and the event only reaches logcat.
        if (file == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            // Each line is the time, the tag and the event joined by the separator, such as
            // time|Room|join for tag Room and event join. Write or close errors are only printed
            // and never reach the caller.
            writer.write(time + LiveConstants.SEPARATOR + tag + LiveConstants.SEPARATOR + event + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
