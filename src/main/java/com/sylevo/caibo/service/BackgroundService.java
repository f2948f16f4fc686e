package com.sylevo.caibo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started at launch and after each login to run the logged-in user's periodic background jobs.
 * Those jobs (the live heartbeat, the new-message check and the push-setting sync intent
 * services) are not part of this build, so the service has nothing to run and stops at once.
 */
public class BackgroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
