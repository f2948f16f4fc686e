package com.sylevo.cp365.suixinbo.chat2;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Receives the messages of the live SDK (InitBusinessHelper gives its listener to the live
 * config) and hands each one to the observers, such as the live room's LiveLoginManager.
 */
public class SessionNotifier extends Observable {
    private static volatile SessionNotifier instance;

    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            for (TIMMessage msg : list) {
                setChanged();
                notifyObservers(msg);
            }
            return false;
        }
    };

    private SessionNotifier() {
    }

    public static SessionNotifier getInstance() {
        if (instance == null) {
            synchronized (SessionNotifier.class) {
                if (instance == null) {
                    instance = new SessionNotifier();
                }
            }
        }
        return instance;
    }

    public static TIMMessageListener getMessageListener() {
        return getInstance().messageListener;
    }
}
