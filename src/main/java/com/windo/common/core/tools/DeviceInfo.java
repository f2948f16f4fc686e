package com.windo.common.core.tools;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;

import java.util.UUID;

public class DeviceInfo {

    /**
     * The device's ANDROID_ID; a device without one gets a random id that is kept in the
     * preferences, so the id stays the same on this install.
     */
    public static String getUniqueId() {
        Context context = CaiboApp.getInstance();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = PreferenceUtil.getString(context, "device_unique_id", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                PreferenceUtil.putString(context, "device_unique_id", id);
            }
        }
        return id;
    }
}
