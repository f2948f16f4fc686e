package com.sylevo.cp365.suixinbo.chat2;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Hands the chat screen (ChatPresenter) every new IM message, and the messages the screen posts
 * itself while they are being sent.
 */
public class ChatMessageNotifier extends Observable implements TIMMessageListener {
    private static volatile ChatMessageNotifier instance;

    private ChatMessageNotifier() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static ChatMessageNotifier getInstance() {
        if (instance == null) {
            synchronized (ChatMessageNotifier.class) {
                if (instance == null) {
                    instance = new ChatMessageNotifier();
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
     * A local message, or null after a send succeeded (observers then only redraw).
     */
    public void notifyMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }
}
