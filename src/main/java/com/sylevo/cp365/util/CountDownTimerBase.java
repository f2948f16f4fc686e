/*
 * A countdown driven by one repeating message on a main-looper Handler. start fixes the end time
 * and posts the first message. Each message computes the time left from elapsedRealtime, then
 * either calls onTick and reposts itself or calls onFinish once time is up. cancel and the handler
 * share the cancelled flag under the object's lock, so a message already queued when cancel runs
 * returns without calling back.
 */
package com.sylevo.cp365.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts down to millisInFuture with a tick every countDownInterval, on the main thread, like
 * android.os.CountDownTimer; start returns the timer itself so callers can keep it.
 */
public abstract class CountDownTimerBase {

    private static final int MSG = 1;

    private final long millisInFuture;
    private final long countDownInterval;
    /**
     * Absolute end time on the elapsedRealtime clock, set by start.
     */
    private long stopTimeInFuture;
    private boolean cancelled = false;

    public CountDownTimerBase(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(MSG);
    }

    public synchronized final CountDownTimerBase start() {
        cancelled = false;
        // A zero or negative length finishes at once, on the caller's thread, and posts no
        // message.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimerBase.this) {
                if (cancelled) {
                    return;
                }
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    // The last step waits only for the remainder: 300 ms left and a 50 ms onTick
                    // give a 250 ms delay.
                    if (millisLeft < countDownInterval) {
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        // A tick slower than the interval skips the missed slots: interval 1000
                        // and a 1200 ms onTick give -200, then 800.
                        delay = countDownInterval - lastTickDuration;
                        while (delay < 0) {
                            delay += countDownInterval;
                        }
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
