package com.sylevo.cp365.suixinbo.common;

/**
 * How leaving a live room went.
 */
public class LiveRoomResult {
    public boolean success;

    public LiveRoomResult(boolean success) {
        this.success = success;
    }
}
