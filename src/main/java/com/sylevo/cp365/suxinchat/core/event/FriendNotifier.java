/*
 * A single Observable that carries friendship events. Each event is a FriendEvent that pairs a
 * FriendEventType with a payload whose kind depends on the type. ConversationHelper, for one,
 * takes an ADD_REQ payload only when it is a TIMFriendFutureItem.
 */
package com.sylevo.cp365.suxinchat.core.event;

import java.util.Observable;

/**
 * Friendship events (friend requests, requests read, friends added). Observers receive a
 * FriendEvent.
 */
public class FriendNotifier extends Observable {
    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile FriendNotifier instance;

    public enum FriendEventType {
        ADD_REQ,
        READ_MSG,
        ADD,
    }

    public static class FriendEvent {
        public FriendEventType type;
        public Object data;

        public FriendEvent(FriendEventType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    private FriendNotifier() {
    }

    public static FriendNotifier getInstance() {
        if (instance == null) {
            synchronized (FriendNotifier.class) {
                if (instance == null) {
                    instance = new FriendNotifier();
                }
            }
        }
        return instance;
    }
}
