/*
 * Callbacks a conversation screen implements so ConversationPresenter can push the conversation
 * list, newest messages and refresh signals.
 */
package com.sylevo.cp365.suxinchat.core.view;

import com.tencent.TIMConversation;
import com.tencent.TIMMessage;

import java.util.List;

public interface ConversationView {
    void showConversations(List<TIMConversation> conversations);

    /**
     * 显示最后一条记录
     */
    void showLastMessage(TIMMessage message);

    void onDataChanged();

    void refresh();
}
