package com.sylevo.caibo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.service.CheckNewIntentService;
import com.sylevo.cp365.service.LiveHeartBeatIntentService;

/**
 * Started at launch and after each login to run the logged-in user's periodic background jobs:
 * the live heartbeat and the new-message check, at once and then every minute. It stops when
 * nobody is logged in.
 */
public class BackgroundService extends Service {

    static final long PERIOD_MS = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable round = new Runnable() {
        @Override
        public void run() {
            if (!CaiboApp.getInstance().isLoggedIn()) {
                stopSelf();
                return;
            }
            startService(new Intent(BackgroundService.this, LiveHeartBeatIntentService.class));
            startService(new Intent(BackgroundService.this, CheckNewIntentService.class));
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(round);
        round.run();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(round);
        super.onDestroy();
    }
}
