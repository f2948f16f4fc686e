package com.sylevo.cp365.suixinbo.chat2.callback;

import com.sylevo.cp365.suixinbo.common.MemberInfo;

import java.util.List;

/**
 * Room messages that LiveLoginManager hands to the live room and the call screen. level and
 * official are the sender's user level and official flag, from the sender's IM signature.
 */
public interface LiveGiftCallback {

    /**
     * The room was entered.
     */
    void onRoomReady();

    /**
     * The host closed the room.
     */
    void onRoomExit();

    /**
     * The host stepped away from the room.
     */
    void showHostLeaveIcon();

    /**
     * A win banner (JSON with type, user_img, user_name, nick_name, name, images, amount,
     * amount_unit) for the floating screen.
     */
    void onChatMessage(String json);

    /**
     * gift is the JSON of the gift (GIFT_NAME, GIFT_LOGO_LOCATION, GIFT_GIF_LOCATION, GIFT_COUNT,
     * ...).
     */
    void onGiftMessage(String gift, String nick, String level, String official);

    void onGameMessage(String nick, String content, String level, String official);

    /**
     * A match bet, "option:amount:nick".
     */
    void onBetMessage(String msg, String level, String official);

    void onSilenceNotice(String userName, String official);

    void onSilenceNormalNotice(String userName, String official);

    void onShareNotice(String nick, String level, String official);

    void onAttentionNotice(String nick, String money, String level, String official);

    void onSystemNotice(String msg, String level, String official);

    /**
     * A level-up notice: JSON with user_name and message_1 to message_5.
     */
    void onUserLevelMessage(String json);

    // Events of the call screen that the live room does not take.

    default void onRoomClosed() {
    }

    default void onConnected() {
    }

    default void onDisconnected() {
    }

    default void onAccessRoom(String data) {
    }

    default void onNotice(String data) {
    }

    default void onRoomMessage(String data, String type, String broadcast, String content) {
    }

    default void onRoomDetail(String data, String type, String broadcast, String content) {
    }

    default void onMemberList(boolean broadcast, List<String> members) {
    }

    default void onGiftNotice(String json, String role) {
    }

    default void onMuteChanged(boolean mute) {
    }

    default void onGiftDetail(String data, String code, String broadcast) {
    }

    default void onRoomEvent(String data, String type, String broadcast) {
    }

    default void onStatusChanged(String data, String type) {
    }

    default void onOnlineChanged(int code, boolean online) {
    }

    default void onMemberChanged(int action, boolean camera, MemberInfo member) {
    }
}
