package com.sylevo.cp365.caibodata;

/**
 * Reply to putting a room on air.
 */
public class StartRoomData {

    private String code;

    public String getCode() {
        return code;
    }
}
