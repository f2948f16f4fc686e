/*
 * Describes a list of live rooms returned with a status code and message; each DataListBean entry
 * carries room, anchor, game and team display fields as strings. DataListBean overrides equals and
 * hashCode so two entries count as the same room when both roomID and placeID match, whatever
 * their other fields hold. This lets hash-based collections and list lookups find or merge entries
 * by that pair. Only gameFlag has a default, the empty string.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

public class LiveListData {

    private String code;
    private String message;
    /**
     * No default, so getDataList returns null until setDataList runs.
     */
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataListBean {

        private String city;
        private String title;
        private String user_name;
        private String homeTeamImage;
        private String eventId;
        private String content;
        /**
         * onlinenum is text, so sorting or comparing by viewer count needs parsing first.
         */
        private String onlinenum;
        private String anchorURL;
        /**
         * playStartTime and startTime are separate fields, and neither is derived from the other.
         */
        private String playStartTime;
        private String visitingTeamImage;
        private String radarId;
        private String visitingTeamName;
        private String type;
        private String status;
        private String imageURL;
        private String placeID;
        private String startTime;
        private String roomID;
        private String playId;
        private String game_type;
        private String province;
        private String roomBg;
        private String listBg;
        private String titleIcon;
        private String gameIcon;
        private String videourl;
        private String homeTeamName;
        private String typeTag;
        private String nick_name;
        /**
         * The only field with a default; every other field stays null until set.
         */
        private String gameFlag = "";
        private String gameCode;

        /**
         * Two DataListBean objects are equal when roomID and placeID are each equal by
         * String.equals. For example, ("12","3") matches ("12","3") even if the titles differ, but
         * not ("12","4"). Any other argument type falls back to Object.equals, which is identity.
         * This object's roomID and placeID are dereferenced, so both must be non-null when it is
         * compared with another DataListBean.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof DataListBean) {
                return roomID.equals(((DataListBean) obj).roomID) && placeID.equals(((DataListBean) obj).placeID);
            }
            return super.equals(obj);
        }

        /**
         * Uses the same two fields as equals, so equal entries get equal hashes, with null mapped
         * to 0. With roomID hash a and placeID hash b the result is 31*a+b; with both null it is
         * 0.
         */
        @Override
        public int hashCode() {
            int result = roomID != null ? roomID.hashCode() : 0;
            return 31 * result + (placeID != null ? placeID.hashCode() : 0);
        }

        public String getAnchorURL() {
            return anchorURL;
        }

        public String getCity() {
            return city;
        }

        public String getContent() {
            return content;
        }

        public String getEventId() {
            return eventId;
        }

        public String getGameCode() {
            return gameCode;
        }

        public String getGameFlag() {
            return gameFlag;
        }

        public String getGameIcon() {
            return gameIcon;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getHomeTeamImage() {
            return homeTeamImage;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getListBg() {
            return listBg;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getOnlinenum() {
            return onlinenum;
        }

        public String getPlaceID() {
            return placeID;
        }

        public String getPlayId() {
            return playId;
        }

        public String getPlayStartTime() {
            return playStartTime;
        }

        public String getProvince() {
            return province;
        }

        public String getRadarId() {
            return radarId;
        }

        public String getRoomBg() {
            return roomBg;
        }

        public String getRoomID() {
            return roomID;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleIcon() {
            return titleIcon;
        }

        public String getType() {
            return type;
        }

        public String getTypeTag() {
            return typeTag;
        }

        public String getUser_name() {
            return user_name;
        }

        /**
         * The accessor is named getVideoUrl while the field is videourl; setVideoUrl writes that
         * same field.
         */
        public String getVideoUrl() {
            return videourl;
        }

        public String getVisitingTeamImage() {
            return visitingTeamImage;
        }

        public String getVisitingTeamName() {
            return visitingTeamName;
        }

        public void setAnchorURL(String anchorURL) {
            this.anchorURL = anchorURL;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setGameCode(String gameCode) {
            this.gameCode = gameCode;
        }

        public void setGameFlag(String gameFlag) {
            this.gameFlag = gameFlag;
        }

        public void setGameIcon(String gameIcon) {
            this.gameIcon = gameIcon;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public void setHomeTeamImage(String homeTeamImage) {
            this.homeTeamImage = homeTeamImage;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public void setListBg(String listBg) {
            this.listBg = listBg;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setOnlinenum(String onlinenum) {
            this.onlinenum = onlinenum;
        }

        /**
         * placeID and roomID feed equals and hashCode, so changing either on an entry already in a
         * hash-based collection leaves it in the wrong bucket. Set them before adding the entry.
         */
        public void setPlaceID(String placeID) {
            this.placeID = placeID;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public void setPlayStartTime(String playStartTime) {
            this.playStartTime = playStartTime;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRadarId(String radarId) {
            this.radarId = radarId;
        }

        public void setRoomBg(String roomBg) {
            this.roomBg = roomBg;
        }

        public void setRoomID(String roomID) {
            this.roomID = roomID;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleIcon(String titleIcon) {
            this.titleIcon = titleIcon;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeTag(String typeTag) {
            this.typeTag = typeTag;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setVideoUrl(String videourl) {
            this.videourl = videourl;
        }

        public void setVisitingTeamImage(String visitingTeamImage) {
            this.visitingTeamImage = visitingTeamImage;
        }

        public void setVisitingTeamName(String visitingTeamName) {
            this.visitingTeamName = visitingTeamName;
        }
    }
}
