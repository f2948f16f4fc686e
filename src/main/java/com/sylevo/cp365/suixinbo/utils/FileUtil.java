package com.sylevo.cp365.suixinbo.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sylevo.caibo.CaiboApp;

import java.io.File;
import java.io.IOException;

/**
 * Files of the chat: a new file for a camera picture, and the path of a picked one.
 */
public class FileUtil {

    public enum FileType {
        IMG,
    }

    /** A new empty file in the app's pictures folder, null when it can't be made. */
    public static File createFile(FileType type) {
        File dir = CaiboApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            return File.createTempFile("IMG_", ".jpg", dir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file path behind a picked content or file uri. */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getPath();
    }
}
