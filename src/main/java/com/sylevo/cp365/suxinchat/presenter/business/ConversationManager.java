package com.sylevo.cp365.suxinchat.presenter.business;

import com.sylevo.cp365.suixinbo.chat2.ChatMessageNotifier;
import com.sylevo.cp365.suixinbo.chat2.MessageCenter;
import com.sylevo.cp365.suixinbo.event.LiveRoomNotifier;
import com.sylevo.cp365.suxinchat.core.event.MessageDispatcher;

/**
 * Sets up the IM message handling once the IM login succeeded, and refreshes the screens that
 * show conversations.
 */
public class ConversationManager {
    private static volatile ConversationManager instance;

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        if (instance == null) {
            synchronized (ConversationManager.class) {
                if (instance == null) {
                    instance = new ConversationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the message notifiers with the IM SDK (each registers itself when first created)
     * and refreshes the conversation screens for the account that just logged in.
     */
    public static void initialize() {
        MessageDispatcher.getInstance();
        ChatMessageNotifier.getInstance();
        MessageCenter.getInstance();
        getInstance().refresh();
    }

    public void refresh() {
        LiveRoomNotifier.getInstance().refresh();
    }
}
