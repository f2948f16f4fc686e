package com.clipimg.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Camera capture into a file: the intent names a new JPEG under the pictures directory, and
 * getCapturePath returns that file's path once the camera has returned.
 */
public class PhotoCaptureUtil {

    private static String capturePath;

    public static Intent createCaptureIntent() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        capturePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    public static String getCapturePath() {
        return capturePath;
    }
}
