/*
 * Runs a started service that plays a bundled raw sound on an endless loop while it is alive.
 * START_STICKY asks the system to recreate the service after it is killed, and onDestroy stops and
 * frees the player.
 */
package com.sylevo.cp365.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.switter.fk.R;

public class KeepService extends Service {

    private MediaPlayer player = null;

    private void startLoopSound() {
        // Each start command releases any earlier player first, so repeated start() calls never
        // leave two players looping. If MediaPlayer.create returns null, the NullPointerException
        // is caught and player stays null, so onDestroy skips it.
        if (player != null) {
            player.release();
        }
        try {
            player = MediaPlayer.create(this, R.raw.soundno);
            player.setLooping(true);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, KeepService.class);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if(player != null){
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLoopSound();
        // START_STICKY makes the system restart the service after killing it, and restarting calls
        // onStartCommand again, which starts the loop anew.
        return START_STICKY;
    }
}
