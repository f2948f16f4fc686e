package com.sylevo.cp365.caibodata;

/**
 * Reply to a viewer's room heartbeat; code "0001" means the room was closed by the server.
 */
public class RoomHeartBeatData {

    private String code;

    public String getCode() {
        return code;
    }
}
