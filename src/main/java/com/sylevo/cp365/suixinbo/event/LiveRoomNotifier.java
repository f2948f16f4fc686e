package com.sylevo.cp365.suixinbo.event;

import java.util.Observable;

/**
 * Tells the conversation list and an open chat that the IM data was refreshed: the list redraws
 * and the chat reloads its newest page.
 */
public class LiveRoomNotifier extends Observable {
    private static volatile LiveRoomNotifier instance;

    private LiveRoomNotifier() {
    }

    public static LiveRoomNotifier getInstance() {
        if (instance == null) {
            synchronized (LiveRoomNotifier.class) {
                if (instance == null) {
                    instance = new LiveRoomNotifier();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        setChanged();
        notifyObservers();
    }
}
