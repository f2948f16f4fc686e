package com.sylevo.cp365.util;

import android.content.Context;

import java.io.File;

/**
 * Where the downloaded hot-fix patch is kept: one file in the app's private "apatch" directory.
 */
public class PatchFileUtil {

    public static File getPatchDir(Context context) {
        return new File(context.getFilesDir(), "apatch");
    }

    public static File getPatchFile(Context context) {
        return new File(getPatchDir(context), "patch.apatch");
    }
}
