package com.sylevo.cp365.suixinbo.chat2;

import android.content.Context;

/**
 * Made by the live room alongside LiveLoginManager; the room asks nothing of it.
 */
public class LiveRoomController {
    private Context context;

    public LiveRoomController(Context context) {
        this.context = context;
    }
}
