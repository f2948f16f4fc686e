package com.sylevo.cp365.util;

import android.content.Context;

import java.io.File;

/**
 * Commons-io file helpers plus the app's own files.
 */
public class FileUtils extends org.apache.commons.io.FileUtils {

    /**
     * Where a downloaded avatar (for example the QQ or WeChat head) is kept before upload.
     */
    public static File getAvatarFile(Context context) {
        return new File(context.getCacheDir(), "avatar.jpg");
    }
}
