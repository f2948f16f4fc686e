/*
 * Models a one-to-one list response: a status code, a message, an online count and a list of
 * DataBean user entries whose room, place, rating, price and status fields are strings. Three
 * getters turn null into an empty string: the online count, the country image and the score. The
 * rest return stored values unchanged. DataBean treats two entries as equal by userName alone.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

public class LiveOneToOneListData {

    private String code;
    private String message;
    /**
     * No default, so getData returns null until setData runs.
     */
    private List<DataBean> data;
    /**
     * Stays null until set, but getOnline_num returns "" in that case.
     */
    private String online_num;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getOnline_num() {
        return online_num == null ? "" : online_num;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnline_num(String online_num) {
        this.online_num = online_num;
    }

    public static class DataBean {

        private String signatures;
        private String sex;
        private String reviceRate;
        private String userName;
        private String roomId;
        private String placeId;
        private String status;
        private String averageScore;
        private String img;
        private String score;
        private String userId;
        private String price;
        private String nickName;
        private String liveStatus;
        private String country_img;

        /**
         * Compares only userName, so two entries with the same userName but different rooms or
         * prices are equal. Other argument types fall back to identity. This object's userName is
         * dereferenced, so it must be non-null when compared with another DataBean.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof DataBean) {
                return userName.equals(((DataBean) obj).userName);
            }
            return super.equals(obj);
        }

        /**
         * Hashes userName alone, with null giving 0, so entries that equals treats as the same
         * share a hash.
         */
        @Override
        public int hashCode() {
            return userName == null ? 0 : userName.hashCode();
        }

        public String getAverageScore() {
            return averageScore;
        }

        /**
         * A null country image becomes "", so callers get an empty string rather than null.
         */
        public String getCountry_img() {
            return country_img == null ? "" : country_img;
        }

        public String getImg() {
            return img;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPlaceId() {
            return placeId;
        }

        public String getPrice() {
            return price;
        }

        public String getReviceRate() {
            return reviceRate;
        }

        public String getRoomId() {
            return roomId;
        }

        /**
         * Uses the same null-to-empty rule as the country image; averageScore and reviceRate have
         * no such fallback.
         */
        public String getScore() {
            return score == null ? "" : score;
        }

        public String getSex() {
            return sex;
        }

        public String getSignatures() {
            return signatures;
        }

        public String getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setAverageScore(String averageScore) {
            this.averageScore = averageScore;
        }

        public void setCountry_img(String country_img) {
            this.country_img = country_img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setReviceRate(String reviceRate) {
            this.reviceRate = reviceRate;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSignatures(String signatures) {
            this.signatures = signatures;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * userName drives equals and hashCode, so changing it on an entry already held in a
         * hash-based set leaves the entry in the wrong bucket.
         */
        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
