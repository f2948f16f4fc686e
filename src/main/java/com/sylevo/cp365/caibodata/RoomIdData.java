package com.sylevo.cp365.caibodata;

/**
 * The room created or found for an owner.
 */
public class RoomIdData {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * onetoone_place_id is the audio/video room number of a call.
     */
    public static class DataBean {

        private String roomID;
        private String placeID;
        private String onetoone_place_id;

        public String getRoomID() {
            return roomID;
        }

        public String getPlaceID() {
            return placeID;
        }

        public String getOnetoone_place_id() {
            return onetoone_place_id;
        }
    }
}
