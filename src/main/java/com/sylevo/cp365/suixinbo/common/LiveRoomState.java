/*
 * Holds the current live room as process-wide static fields. Setters fill these fields when a room
 * is opened, and getters read them back elsewhere. reset() returns every field to its initial
 * value; setters only overwrite what they are given, so stale values remain unless reset runs
 * first. A second set of setters stores the live-details reply in the same fields under other
 * names, so the two sets overwrite each other. A few getters normalize values (page size, member
 * count) or derive the room kind from roomType.
 */
package com.sylevo.cp365.suixinbo.common;

import android.text.TextUtils;

public class LiveRoomState {

    /**
     * sendCount, pageIndex, roomId, avatarUrl, coverUrl, title and anchorId are public and can be
     * assigned directly, bypassing the setters; reset still restores them.
     */
    public static int     sendCount  = 0;
    public static int     pageIndex  = 0;
    /**
     * Starts at 1 rather than 0, and getPageSize never reports less than 1.
     */
    private static int    pageSize   = 1;
    private static String appKey     = "";
    private static String streamUrl  = "";
    private static int    roleType   = 0;
    private static double latitude   = 0;
    private static double longitude  = 0;
    private static String nickname   = "";
    public static  String avatarUrl  = "";
    public static  String coverUrl   = "";
    public static  String title      = "";
    public static  String anchorId   = "";
    private static String roomType   = "";
    private static String payStatus  = "";
    public static  int    roomId     = 0;
    private static String hostId     = "";
    private static String hostName   = "";
    private static String hostAvatar = "";
    private static String startTime  = "";
    private static String endTime    = "";
    private static String pushUrl    = "";
    private static String playUrl    = "";
    private static String groupId    = "";
    private static String chatRoomId = "";
    private static String userSig    = "";
    private static String accessToken = "";
    /**
     * Defaults to true, and reset puts it back to true, not false.
     */
    private static boolean enabled = true;
    private static String memberCount = "";

    public static int getRoomId() {
        return roomId;
    }

    /**
     * The decimal text of roomId, which is "0" when no room is set.
     */
    public static String getRoomIdText() {
        return roomId + "";
    }

    /**
     * Restores the same values as the declarations, including pageSize = 1 and enabled = true.
     * Callers switching rooms rely on this to clear fields that the next room's setters leave
     * untouched.
     */
    public static void reset() {
        sendCount = 0;
        pageIndex = 0;
        pageSize = 1;
        roleType = 0;
        appKey = "";
        streamUrl = "";
        latitude = 0;
        longitude = 0;
        nickname = "";
        roomId = 0;
        avatarUrl = "";
        coverUrl = "";
        title = "";
        anchorId = "";
        roomType = "";
        payStatus = "";
        hostId = "";
        hostName = "";
        hostAvatar = "";
        startTime = "";
        endTime = "";
        pushUrl = "";
        playUrl = "";
        groupId = "";
        chatRoomId = "";
        userSig = "";
        accessToken = "";
        enabled = true;
        memberCount = "";
    }

    public static void setSendCount(int sendCount) {
        LiveRoomState.sendCount = sendCount;
    }

    /**
     * Zero or negative values are clamped to 1, including an online count stored through
     * setOnlineNum. For example, 0 gives 1 and 25 gives 25.
     */
    public static int getPageSize() {
        return pageSize<=0?1:pageSize;
    }

    public static void setUserSig(String userSig) {
        LiveRoomState.userSig = userSig;
    }

    public static void setEnabled(boolean enabled) {
        LiveRoomState.enabled = enabled;
    }

    public static void setPageSize(int pageSize) {
        LiveRoomState.pageSize = pageSize;
    }

    public static void setAccessToken(String accessToken) {
        LiveRoomState.accessToken = accessToken;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getUserSig() {
        return userSig;
    }

    public static void setRoleType(int roleType) {
        LiveRoomState.roleType = roleType;
    }

    public static int getRoleType() {
        return roleType;
    }

    /**
     * Empty text reads as "0", so callers never receive an empty count.
     */
    public static String getMemberCount() {
        return TextUtils.isEmpty(memberCount) ? "0" : memberCount;
    }

    /**
     * False both when the count is unset and when the stored text is exactly "0". A value such as
     * "00" counts as present.
     */
    public static boolean hasMemberCount() {
        return !"0".equals(getMemberCount());
    }

    public static void setMemberCount(String memberCount) {
        LiveRoomState.memberCount = memberCount;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setRoomId(int roomId) {
        LiveRoomState.roomId = roomId;
    }

    public static void setHostId(String hostId) {
        LiveRoomState.hostId = hostId;
    }

    public static void setHostName(String hostName) {
        LiveRoomState.hostName = hostName;
    }

    /**
     * This needs an exact match, unlike isGame, which tests for a substring.
     */
    public static boolean isMatch() {
        return "match".equals(roomType);
    }

    public static void setHostAvatar(String hostAvatar) {
        LiveRoomState.hostAvatar = hostAvatar;
    }

    /**
     * A substring test, so "game" anywhere in roomType counts.
     */
    public static boolean isGame() {
        return roomType.contains("game");
    }

    /**
     * Returns the third underscore-separated piece of a roomType that contains "game". For
     * example, "live_game_5" gives "5", while "game_5" has only two pieces and falls back to "12".
     * Any non-game type also returns "12".
     */
    public static String getGameType() {
        if (roomType.contains("game")) {
            String[] array = roomType.split("_");
            return array.length > 2 ? array[2] : "12";
        }
        return "12";
    }

    public static void setStartTime(String startTime) {
        LiveRoomState.startTime = startTime;
    }

    public static void setEndTime(String endTime) {
        LiveRoomState.endTime = endTime;
    }

    public static void setPushUrl(String pushUrl) {
        LiveRoomState.pushUrl = pushUrl;
    }

    public static boolean isEntertainment() {
        return "entertainment".equals(roomType);
    }

    public static void setPlayUrl(String playUrl) {
        LiveRoomState.playUrl = playUrl;
    }

    /**
     * Paid only when payStatus is exactly "1"; setStatus writes the same field.
     */
    public static boolean isPaid() {
        return "1".equals(payStatus);
    }

    public static void setGroupId(String groupId) {
        LiveRoomState.groupId = groupId;
    }

    public static String getHostId() {
        return hostId;
    }

    public static void setChatRoomId(String chatRoomId) {
        LiveRoomState.chatRoomId = chatRoomId;
    }

    public static String getHostName() {
        return hostName;
    }

    public static void setRoomType(String roomType) {
        LiveRoomState.roomType = roomType;
    }

    public static String getHostAvatar() {
        return hostAvatar;
    }

    public static void setPayStatus(String payStatus) {
        LiveRoomState.payStatus = payStatus;
    }

    public static String getStartTime() {
        return startTime;
    }

    public static void setAnchorId(String anchorId) {
        LiveRoomState.anchorId = anchorId;
    }

    public static String getEndTime() {
        return endTime;
    }

    public static void setAvatarUrl(String avatarUrl) {
        LiveRoomState.avatarUrl = avatarUrl;
    }

    public static String getPushUrl() {
        return pushUrl;
    }

    public static void setCoverUrl(String coverUrl) {
        LiveRoomState.coverUrl = coverUrl;
    }

    public static String getPlayUrl() {
        return playUrl;
    }

    public static void setTitle(String title) {
        LiveRoomState.title = title;
    }

    public static String getGroupId() {
        return groupId;
    }

    public static void setAppKey(String appKey) {
        LiveRoomState.appKey = appKey;
    }

    public static String getChatRoomId() {
        return chatRoomId;
    }

    public static void setNickname(String nickname) {
        LiveRoomState.nickname = nickname;
    }

    public static String getPayStatus() {
        return payStatus;
    }

    public static String getAnchorId() {
        return anchorId;
    }

    public static String getAvatarUrl() {
        return avatarUrl;
    }

    public static String getCoverUrl() {
        return coverUrl;
    }

    public static String getNickname() {
        return nickname;
    }

    public static String getTitle() {
        return title;
    }

    /*
     * The live-details reply (notification launches) fills the room under the names of its
     * fields. They are kept in the same fields the room list fills (LiveConcernFragment):
     * nick_name in avatarUrl, anchorURL in title, user_name in anchorId, imageURL in nickname,
     * status in payStatus, gameFlag in memberCount, onlinenum in pageSize, title in endTime,
     * eventId in hostName, radarId in hostId, playId in hostAvatar, the home team in pushUrl and
     * groupId, the visiting team in playUrl and chatRoomId, content in userSig and playStartTime
     * in accessToken. The host account is coverUrl.
     */

    /**
     * Whether the room is known yet (its room id is set).
     */
    public static boolean hasLiveInfo() {
        return roomId != 0;
    }

    /**
     * setAnchorName and setLiveAccount both write avatarUrl, so whichever runs last is what
     * getHostNickName and getAvatarUrl return.
     */
    public static void setAnchorName(String anchorName) {
        avatarUrl = anchorName;
    }

    public static String getHostNickName() {
        return avatarUrl;
    }

    public static void setLiveAccount(String liveAccount) {
        avatarUrl = liveAccount;
    }

    public static void setHostAccount(String hostAccount) {
        coverUrl = hostAccount;
    }

    public static void setAnchorUrl(String anchorUrl) {
        title = anchorUrl;
    }

    public static void setUserName(String userName) {
        anchorId = userName;
    }

    public static void setImageUrl(String imageUrl) {
        nickname = imageUrl;
    }

    public static void setStatus(String status) {
        payStatus = status;
    }

    public static void setGameFlag(String gameFlag) {
        memberCount = gameFlag;
    }

    /**
     * Shares pageSize, so getPageSize returns the online count, clamped to at least 1.
     */
    public static void setOnlineNum(int onlineNum) {
        pageSize = onlineNum;
    }

    /**
     * Returns endTime, where the reply's title is kept; getTitle returns the anchorURL instead.
     */
    public static String getLiveTitle() {
        return endTime;
    }

    public static void setEventId(String eventId) {
        hostName = eventId;
    }

    public static void setRadarId(String radarId) {
        hostId = radarId;
    }

    public static void setPlayId(String playId) {
        hostAvatar = playId;
    }

    public static void setHomeTeamName(String homeTeamName) {
        pushUrl = homeTeamName;
    }

    public static String getHomeTeamName() {
        return pushUrl;
    }

    public static void setHomeTeamImage(String homeTeamImage) {
        groupId = homeTeamImage;
    }

    public static void setVisitingTeamName(String visitingTeamName) {
        playUrl = visitingTeamName;
    }

    public static String getAwayTeamName() {
        return playUrl;
    }

    public static void setVisitingTeamImage(String visitingTeamImage) {
        chatRoomId = visitingTeamImage;
    }

    public static void setContent(String content) {
        userSig = content;
    }

    /**
     * Returns the same field as getUserSig.
     */
    public static String getCons() {
        return userSig;
    }

    public static void setPlayStartTime(String playStartTime) {
        accessToken = playStartTime;
    }
}
