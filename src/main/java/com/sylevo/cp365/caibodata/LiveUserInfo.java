/*
 * Holds a response made of a code, a message and one DataBean of profile figures, with nested
 * setting and fan-list types, all as plain strings filled through setters. Every class here
 * implements Serializable, so a whole LiveUserInfo can go through Java serialization as one object
 * graph, as long as the List assigned to fansList is itself serializable. The only logic is in
 * getCity, which substitutes a fixed placeholder text for a missing city. Every other getter
 * returns the stored value unchanged, null included.
 */
package com.sylevo.cp365.caibodata;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class LiveUserInfo implements Serializable {

    /**
     * code and message are kept as strings; nothing here checks or interprets them, so callers
     * decide what counts as success.
     */
    private String code;
    private String message;
    /**
     * Null until setData runs, so callers must check it before reaching into the nested profile.
     */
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every member is a String except userSetting and fansList, so counts such as fansSum,
     * followSum, receiveSum and sendSum must be parsed by the caller and can be null or
     * non-numeric.
     */
    public static class DataBean implements Serializable {

        private String FKID;
        private String head;
        /**
         * city and province start as empty strings rather than null, but their setters accept null
         * and overwrite that default.
         */
        private String city="";
        private String province="";
        private String fansSum;
        private String followSum;
        private String user_level;
        private String user_tag;
        private String signature;
        private String answer;
        private String grade;
        private String receiveSum;
        /**
         * Stays null unless setUserSetting is called; getUserSetting returns it as is.
         */
        private UserSetting userSetting;
        private String isfollow;
        private String isblack;
        private String sendSum;
        private String sex;
        /**
         * May be null or empty; getFansList hands out the stored list itself, so changes a caller
         * makes to it show up in this object.
         */
        private List<FansListBean> fansList;

        public String getFKID() {
            return FKID;
        }

        public String getHead() {
            return head;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so an unset city, a city set to null and
         * one set to "" all read back as the placeholder text. Any other value, even whitespace
         * such as " ", is returned untouched.
         */
        public String getCity() {
            return TextUtils.isEmpty(city)?"保密":city;
        }

        /**
         * Unlike getCity there is no placeholder here: the initial "" is returned as is, and after
         * setProvince(null) this returns null.
         */
        public String getProvince() {
            return province;
        }

        public String getFansSum() {
            return fansSum;
        }

        public String getFollowSum() {
            return followSum;
        }

        public String getUser_level() {
            return user_level;
        }

        public String getUser_tag() {
            return user_tag;
        }

        public String getSignature() {
            return signature;
        }

        public String getAnswer() {
            return answer;
        }

        public String getGrade() {
            return grade;
        }

        public String getReceiveSum() {
            return receiveSum;
        }

        public UserSetting getUserSetting() {
            return userSetting;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public String getIsblack() {
            return isblack;
        }

        public String getSendSum() {
            return sendSum;
        }

        public String getSex() {
            return sex;
        }

        public List<FansListBean> getFansList() {
            return fansList;
        }

        public void setFKID(String FKID) {
            this.FKID = FKID;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setFansSum(String fansSum) {
            this.fansSum = fansSum;
        }

        public void setFollowSum(String followSum) {
            this.followSum = followSum;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public void setUser_tag(String user_tag) {
            this.user_tag = user_tag;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setReceiveSum(String receiveSum) {
            this.receiveSum = receiveSum;
        }

        public void setUserSetting(UserSetting userSetting) {
            this.userSetting = userSetting;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        public void setIsblack(String isblack) {
            this.isblack = isblack;
        }

        public void setSendSum(String sendSum) {
            this.sendSum = sendSum;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setFansList(List<FansListBean> fansList) {
            this.fansList = fansList;
        }

        /**
         * Prices and on/off states arrive as strings with no parsing or validation here; all six
         * fields start null.
         */
        public static class UserSetting implements Serializable {

            private String videoPrice;
            private String voiceStatus;
            private String voicePrice;
            private String msgPrice;
            private String videoStatus;
            private String msgStatus;

            public String getVideoPrice() {
                return videoPrice;
            }

            public String getVoiceStatus() {
                return voiceStatus;
            }

            public String getVoicePrice() {
                return voicePrice;
            }

            public String getMsgPrice() {
                return msgPrice;
            }

            public String getVideoStatus() {
                return videoStatus;
            }

            public String getMsgStatus() {
                return msgStatus;
            }

            public void setVideoPrice(String videoPrice) {
                this.videoPrice = videoPrice;
            }

            public void setVoiceStatus(String voiceStatus) {
                this.voiceStatus = voiceStatus;
            }

            public void setVoicePrice(String voicePrice) {
                this.voicePrice = voicePrice;
            }

            public void setMsgPrice(String msgPrice) {
                this.msgPrice = msgPrice;
            }

            public void setVideoStatus(String videoStatus) {
                this.videoStatus = videoStatus;
            }

            public void setMsgStatus(String msgStatus) {
                this.msgStatus = msgStatus;
            }
        }

        /**
         * Each fan entry carries only a head value and a user name, both strings that may be null.
         */
        public static class FansListBean implements Serializable {
            private String head;
            private String userName;

            public String getHead() {
                return head;
            }

            public String getUserName() {
                return userName;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
