package com.sylevo.cp365.caibodata;

/**
 * The room created or found for an owner.
 */
public class RoomIdData extends BaseResultData<RoomIdData.DataBean> {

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
