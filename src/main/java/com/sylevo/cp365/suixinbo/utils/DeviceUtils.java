/*
 * Answers whether the app currently holds the record-audio and the camera permission. Each check
 * goes through ContextCompat against the application object from CaiboApp. Nothing is requested or
 * cached, so every call reads the live state.
 */
package com.sylevo.cp365.suixinbo.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.sylevo.caibo.CaiboApp;

/**
 * Device permission checks made before a call opens the microphone and the camera.
 */
public class DeviceUtils {

    public static boolean isMicPermissionGranted() {
        return ContextCompat.checkSelfPermission(CaiboApp.getInstance(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCameraPermissionGranted() {
        return ContextCompat.checkSelfPermission(CaiboApp.getInstance(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}
