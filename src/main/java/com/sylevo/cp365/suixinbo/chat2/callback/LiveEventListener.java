package com.sylevo.cp365.suixinbo.chat2.callback;

import com.sylevo.cp365.suixinbo.common.LiveRoomResult;

import java.util.List;

/**
 * Events of the live room itself (entering, leaving, members, chat), as LiveLoginManager reports
 * them to the live room screen.
 */
public interface LiveEventListener {

    /**
     * roleType 1 is the host.
     */
    void onEnterRoomComplete(int roleType, boolean isSucc);

    void onRoomLeave(int roleType, boolean isSucc, LiveRoomResult liveRoomResult);

    void onMessageLinkBreak();

    void onPlayStateChanged(boolean state);

    void onGroupMembers(boolean enterGroup, List<String> mems);

    /**
     * A member entered: faceUrl is the JSON of the member's entry (nick_name, imageURL,
     * user_level, recharge, official), official the member's official flag.
     */
    void onMemberJoin(String userId, String nick, String faceUrl, String official);

    void onMemberLeave(String userId, String userName);

    void onMemberExit(String userId, String userName, String head);

    void onCloseNotice(String liveAccount);

    void onRoomNotice(String notice);

    void onRoomStatusChanged(String msgType, int voteCount, String content);

    /**
     * A chat line of another member.
     */
    void onSendMessage(String content, String nick, String level, String official);

    /**
     * The host is back in the room.
     */
    void onSilenceEnd(String userId, String time);

    void clearGiftAnimation();

    void onIdle();

    void onReset();

    /**
     * A horse-race bet, "animal:amount:nick:packetId".
     */
    void onHorseBetMessage(String betInfo, String level, String official);
}
