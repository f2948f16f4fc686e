package com.sylevo.cp365.util;

import android.content.Context;

import java.io.File;

public class FilePathUtil {

    /**
     * Where the WeChat head image is downloaded before it is uploaded as the user's avatar.
     */
    public static File getHeaderFile(Context context) {
        return new File(context.getCacheDir(), "wechat_header.jpg");
    }
}
