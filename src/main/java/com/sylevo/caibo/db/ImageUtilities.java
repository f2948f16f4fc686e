/*
 * Saves a bitmap as an image file and creates any missing parent folders first. The stream is
 * closed whichever way the write ends, and an I/O failure comes back as false instead of being
 * thrown.
 */
package com.sylevo.caibo.db;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtilities {

    /**
     * Writes the bitmap to path in the given format at full quality; returns whether it worked.
     */
    public static boolean saveBitMaptoFile(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        File file = new File(path);
        File dir = file.getParentFile();
        // A bare file name has no parent, so dir is null and no folder is created.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest; PNG is lossless and ignores the quality value.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
