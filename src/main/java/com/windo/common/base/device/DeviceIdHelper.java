/*
 * Passes DeviceInfo.getUniqueId through: the ANDROID_ID, or a stored random id.
 */
package com.windo.common.base.device;

import com.windo.common.core.tools.DeviceInfo;

public class DeviceIdHelper {

    public static String getDeviceId() {
        return DeviceInfo.getUniqueId();
    }
}
