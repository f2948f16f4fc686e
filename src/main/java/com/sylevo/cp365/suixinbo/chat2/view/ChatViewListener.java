/*
 * Adds the horse-race chat's own methods to the shared chat callbacks, and uses default methods to
 * route most inherited callbacks to these names. An implementer writes the methods declared here,
 * plus the five inherited ones that have no default: clearMessages, onMessageError,
 * onDraftChanged, onGiftSent and onGiftSelected.
 */
package com.sylevo.cp365.suixinbo.chat2.view;

import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The game room's chat (LiveGameHorseRaceFragment), as its input bar (LiveGameHorseChatInput) and
 * the chat presenter drive it. The presenter's callbacks reach it under its own names.
 */
public interface ChatViewListener extends com.sylevo.cp365.suixinbo.chat2.callback.ChatViewListener {

    void addHistoryMessages(List<TIMMessage> messages);

    void addMessage(TIMMessage message);

    void onChatReady();

    void onInputChanged(String s);

    void onGiftClick();

    void onRechargeClick();

    void onPayClick();

    void onShowGiftPanel();

    void onHideGiftPanel();

    void onGiftListRefresh();

    void onGoldLoaded(String gold);

    void onPriceLoaded(String price);

    void onBalanceRefresh();

    void onGiftsLoaded(ArrayList<LiveGiftBean.DataBean> giftList);

    void openCamera();

    void openGallery();

    void sendMessage();

    /**
     * A single new message from the presenter becomes one appended row.
     */
    @Override
    default void onNewMessage(TIMMessage message) {
        addMessage(message);
    }

    /**
     * A loaded page of history goes in as a batch.
     */
    @Override
    default void onHistoryLoaded(List<TIMMessage> messages) {
        addHistoryMessages(messages);
    }

    /**
     * The known price doubles as the go-ahead to send, so onPriceLoaded is where the text may be
     * sent.
     */
    @Override
    default void onSendText(String price) {
        onPriceLoaded(price);
    }

    /**
     * Having no coins is treated the same as tapping recharge.
     */
    @Override
    default void onNoCoins() {
        onRechargeClick();
    }

    /**
     * Text notices from the presenter are dropped in this chat.
     */
    @Override
    default void onShowMessage(String message) {
    }

    @Override
    default void onGoldBalance(String balance) {
        onGoldLoaded(balance);
    }

    @Override
    default void onGiftList(ArrayList<LiveGiftBean.DataBean> gifts) {
        onGiftsLoaded(gifts);
    }

    @Override
    default void onViewAttached() {
        onChatReady();
    }

    @Override
    default void onSendClicked() {
        sendMessage();
    }

    /**
     * Voice, video, game, emoji and more taps do nothing in this chat.
     */
    @Override
    default void onVoiceClicked() {
    }

    @Override
    default void onVideoClicked() {
    }

    @Override
    default void onGameClicked() {
    }

    @Override
    default void onGiftClicked() {
        onGiftClick();
    }

    @Override
    default void onEmojiClicked() {
    }

    @Override
    default void onEmojiPanelClicked() {
    }

    @Override
    default void onPayClicked() {
        onPayClick();
    }

    @Override
    default void onMoreClicked() {
    }
}
