package com.sylevo.cp365.suixinbo.chat2;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Hands the call screen every new IM message (gift and permission notices from the peer), and
 * the copies the screen posts of its own sends.
 */
public class MessageCenter extends Observable implements TIMMessageListener {
    private static volatile MessageCenter instance;

    private MessageCenter() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageCenter getInstance() {
        if (instance == null) {
            synchronized (MessageCenter.class) {
                if (instance == null) {
                    instance = new MessageCenter();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage msg : list) {
            setChanged();
            notifyObservers(msg);
        }
        return false;
    }

    /**
     * Posts a local message to the observers; null after a send succeeded.
     */
    public void send(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }
}
