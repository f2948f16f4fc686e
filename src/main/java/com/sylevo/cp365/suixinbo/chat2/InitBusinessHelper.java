/*
 * Sets up the IM and live SDKs once for the app. It turns off beacon reporting, loads the user
 * settings, copies the stored log level into the IM manager, then initialises the live SDK and its
 * manager, and finally LiveSdkHelper.
 */
package com.sylevo.cp365.suixinbo.chat2;

import android.content.Context;

import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.sylevo.cp365.suixinbo.utils.LiveSdkHelper;

public class InitBusinessHelper {
    private static String tag = "InitBusinessHelper";
    private static String version = "1.0";

    public static void initialize(final Context context) {
        TIMManager.getInstance().disableBeaconReport();

        LiveUserManager.getInstance().init(context);
        // Only the four listed levels are mapped. Any other value leaves the IM log level as it
        // was.
        switch (LiveUserManager.getInstance().getLogLevel()) {
            case OFF:
                TIMManager.getInstance().setLogLevel(TIMLogLevel.OFF);
                break;
            case WARN:
                TIMManager.getInstance().setLogLevel(TIMLogLevel.WARN);
                break;
            case DEBUG:
                TIMManager.getInstance().setLogLevel(TIMLogLevel.DEBUG);
                break;
            case INFO:
                TIMManager.getInstance().setLogLevel(TIMLogLevel.INFO);
                break;
        }
        // Passes two fixed numeric identifiers to the live SDK.
        ILiveSDK.getInstance().initSdk(context, 1400116357, 8970);
        ILVLiveConfig config = new ILVLiveConfig();
        // Sets the listener on the config before init(), so incoming live messages go to the
        // SessionNotifier listener.
        config.messageListener(SessionNotifier.getMessageListener());
        ILVLiveManager.getInstance().init(config);

        LiveSdkHelper.getInstance().init(context);
    }
}
