/*
 * Carries one match call from the place that posts it to its receivers. The constructor sets all
 * ten fields once. With no setters, no shown code changes them afterwards.
 */
package com.sylevo.cp365.beans;

/**
 * An incoming call from the random match: who calls and the rooms to meet in.
 */
public class MatchingEvent {
    private String hostId;
    private int callType;
    private int callId;
    private String roomId;
    /**
     * This is a second room id, kept apart from roomId. Its getter returns it unchanged.
     */
    private String tencentRoomId;
    private String placeId;
    private String userIcon;
    private String userLevel;
    private String userName;
    private String userId;

    /**
     * The arguments are stored as given, with no null or range checks. Eight of the ten parameters
     * are Strings, so swapping two of them (for example userName and userId, or roomId and
     * tencentRoomId) still compiles; callers must keep this exact order.
     */
    public MatchingEvent(String hostId, int callType, int callId, String roomId, String tencentRoomId,
                         String placeId, String userIcon, String userLevel, String userName, String userId) {
        this.hostId = hostId;
        this.callType = callType;
        this.callId = callId;
        this.roomId = roomId;
        this.tencentRoomId = tencentRoomId;
        this.placeId = placeId;
        this.userIcon = userIcon;
        this.userLevel = userLevel;
        this.userName = userName;
        this.userId = userId;
    }

    public String getHostId() {
        return hostId;
    }

    public int getCallType() {
        return callType;
    }

    public int getCallId() {
        return callId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTencentRoomId() {
        return tencentRoomId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }
}
