/*
 * Holds the live room reply as a code and a single DetailBean. The bean mixes room state
 * (liveFlag, status, gameFlag, roomID and online count), anchor identity and pictures, and match
 * details (event, radar and play ids, home and visiting team names and images, and start times).
 * Every value is text and is only read through getters.
 */
package com.sylevo.cp365.caipiaodata;

/**
 * A live room's state and details; liveFlag "0" means on air.
 */
public class LiveDetailsData {

    private String code;
    /**
     * A single object despite the name; null until filled.
     */
    private DetailBean dataList;

    public String getCode() {
        return code;
    }

    public DetailBean getDataList() {
        return dataList;
    }

    public static class DetailBean {

        private String liveFlag;
        private String nick_name;
        private String anchorURL;
        private String user_name;
        private String imageURL;
        private String type;
        private String status;
        private String gameFlag;
        private String roomID;
        /**
         * Viewer count as text; parse it before using it as a number.
         */
        private String onlinenum;
        private String title;
        /**
         * startTime and playStartTime are separate values, and neither is parsed or compared here.
         */
        private String startTime;
        /**
         * eventId, radarId and playId are kept as text and never interpreted in this class.
         */
        private String eventId;
        private String radarId;
        private String playId;
        private String homeTeamName;
        private String homeTeamImage;
        private String visitingTeamName;
        private String visitingTeamImage;
        private String content;
        private String playStartTime;

        public String getLiveFlag() {
            return liveFlag;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAnchorURL() {
            return anchorURL;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getGameFlag() {
            return gameFlag;
        }

        public String getRoomID() {
            return roomID;
        }

        public String getOnlinenum() {
            return onlinenum;
        }

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEventId() {
            return eventId;
        }

        public String getRadarId() {
            return radarId;
        }

        public String getPlayId() {
            return playId;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public String getHomeTeamImage() {
            return homeTeamImage;
        }

        public String getVisitingTeamName() {
            return visitingTeamName;
        }

        public String getVisitingTeamImage() {
            return visitingTeamImage;
        }

        public String getContent() {
            return content;
        }

        public String getPlayStartTime() {
            return playStartTime;
        }
    }
}
