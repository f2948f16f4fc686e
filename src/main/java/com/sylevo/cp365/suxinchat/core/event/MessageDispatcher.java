/*
 * Singleton Observable that registers itself with TIMManager as a message listener and passes each
 * incoming TIMMessage on to its observers, one notification per message. notifyMessage sends a
 * locally produced message through the same channel. reset unregisters the listener and clears the
 * instance, so the next getInstance builds and registers a fresh one.
 */
package com.sylevo.cp365.suxinchat.core.event;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

public class MessageDispatcher extends Observable implements TIMMessageListener {
    /**
     * volatile so the double-checked locking in getInstance never exposes a half-built instance.
     */
    private static volatile MessageDispatcher instance;

    // 单例
    private MessageDispatcher() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage msg : list) {
            // Observable clears its changed flag after notifying, so it is set again for each
            // message.
            setChanged();
            notifyObservers(msg);
        }
        return false;
    }

    /**
     * 本地数据更新，通知所有观察者刷新
     */
    public void notifyMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }

    /**
     * 置空重置
     */
    public void reset() {
        TIMManager.getInstance().removeMessageListener(this);
        instance = null;
    }
}
