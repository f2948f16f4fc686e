/*
 * Promotes the service to the foreground with one ongoing notification. Each start command
 * rebuilds the notification and posts it again under the same id, so repeated starts replace it
 * instead of stacking new ones. Stopping the service takes it down.
 */
package com.sylevo.caibo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.switter.fk.R;
import com.sylevo.cp365.ui.activity.LiveTabActivity;
import com.sylevo.cp365.util.CommonUtils;

/**
 * Keeps the app's process in the foreground while it runs, with an ongoing notification that
 * opens the home screen, so incoming calls and messages keep arriving.
 */
public class ForegroundSurvivesService extends Service {

    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "foreground";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String appName = getString(CommonUtils.getAppName());
        // Notification channels exist only from Android O. Creating a channel that already exists
        // with the same values does nothing, so every start can make this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName,
                    NotificationManager.IMPORTANCE_MIN));
        }
        // FLAG_UPDATE_CURRENT reuses the one pending intent for request code 0. FLAG_IMMUTABLE
        // keeps whoever fires it from changing the intent.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, LiveTabActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(appName)
                .setContentText("正在运行")
                .setContentIntent(open)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        // START_STICKY asks the system to restart the service after its process is killed. The
        // restart can pass a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // true also removes the notification posted by startForeground.
        stopForeground(true);
        super.onDestroy();
    }
}
