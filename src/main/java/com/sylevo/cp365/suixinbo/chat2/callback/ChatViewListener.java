package com.sylevo.cp365.suixinbo.chat2.callback;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.sylevo.cp365.caibodata.LiveGiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The private chat screen, as its presenter (ChatPresenter) and its input bar
 * (ConversationChatInput) drive it.
 */
public interface ChatViewListener {

    // from the presenter

    void onNewMessage(TIMMessage message);

    void onHistoryLoaded(List<TIMMessage> messages);

    void clearMessages();

    void onMessageError(int code, String desc, TIMMessage message);

    void onDraftChanged(TIMMessageDraft draft);

    /**
     * The price of the text about to be sent is known: the text may go out.
     */
    void onSendText(String price);

    void onNoCoins();

    void onShowMessage(String message);

    void onGiftSent(LiveGiftBean.DataBean gift);

    void onGoldBalance(String balance);

    void onGiftList(ArrayList<LiveGiftBean.DataBean> gifts);

    void onViewAttached();

    // from the input bar

    void onSendClicked();

    void onVoiceClicked();

    void onVideoClicked();

    void onGameClicked();

    void onGiftSelected(LiveGiftBean.DataBean gift);

    void onGiftClicked();

    void onEmojiClicked();

    void onEmojiPanelClicked();

    void onPayClicked();

    void onMoreClicked();
}
