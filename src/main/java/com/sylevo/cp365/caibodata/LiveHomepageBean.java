/*
 * Models a user homepage response: a status code and message wrapping one DataBean, which holds
 * profile fields, an optional UserSetting with video and voice prices and statuses, and a
 * ProfileBean with counts and location parts. Several fields start as empty strings and profile
 * starts as a fresh ProfileBean, so those getters return non-null until a setter stores null.
 * ProfileBean.getCity is the only accessor that computes anything; it substitutes a fixed
 * placeholder text when the city is empty or null.
 */
package com.sylevo.cp365.caibodata;

import android.text.TextUtils;

public class LiveHomepageBean {

    private String code;
    private String message;
    /**
     * No default, so getData returns null until setData is called, unlike the nested profile,
     * which is created up front.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        private String fansSum;
        /**
         * age, signature and nationalFlag default to empty strings so readers get non-null values;
         * the other DataBean fields stay null until set.
         */
        private String age = "";
        private String head;
        private String bacakImgURL;
        private String sex;
        private String placeId;
        private String answeringRate;
        private String grade;
        private String score;
        private String answer;
        private String user_tag;
        private String userName;
        /**
         * This signature is separate from ProfileBean's own signature field, and setting one does
         * not change the other.
         */
        private String signature = "";
        private String roodId;
        private String nickName;
        /**
         * This FKID and the one in ProfileBean are likewise two independent fields.
         */
        private String FKID;
        private String nationalFlag = "";
        private String followSum;
        private String isblack;
        private String isfollow;
        private String user_level;
        /**
         * Left null by default, so getUserSetting can return null; only profile gets a default
         * instance.
         */
        private UserSetting userSetting;
        /**
         * Created eagerly so getProfile().getCity() works on a fresh DataBean. setProfile(null)
         * removes that guarantee.
         */
        private ProfileBean profile = new ProfileBean();

        public String getAge() {
            return age;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnsweringRate() {
            return answeringRate;
        }

        public String getBacakImgURL() {
            return bacakImgURL;
        }

        public String getFKID() {
            return FKID;
        }

        public String getFansSum() {
            return fansSum;
        }

        public String getFollowSum() {
            return followSum;
        }

        public String getGrade() {
            return grade;
        }

        public String getHead() {
            return head;
        }

        public String getIsblack() {
            return isblack;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public String getNationalFlag() {
            return nationalFlag;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPlaceId() {
            return placeId;
        }

        public ProfileBean getProfile() {
            return profile;
        }

        public String getRoodId() {
            return roodId;
        }

        public String getScore() {
            return score;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getUserName() {
            return userName;
        }

        public UserSetting getUserSetting() {
            return userSetting;
        }

        public String getUser_level() {
            return user_level;
        }

        public String getUser_tag() {
            return user_tag;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setAnsweringRate(String answeringRate) {
            this.answeringRate = answeringRate;
        }

        public void setBacakImgURL(String bacakImgURL) {
            this.bacakImgURL = bacakImgURL;
        }

        public void setFKID(String FKID) {
            this.FKID = FKID;
        }

        public void setFansSum(String fansSum) {
            this.fansSum = fansSum;
        }

        public void setFollowSum(String followSum) {
            this.followSum = followSum;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setIsblack(String isblack) {
            this.isblack = isblack;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        public void setNationalFlag(String nationalFlag) {
            this.nationalFlag = nationalFlag;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public void setProfile(ProfileBean profile) {
            this.profile = profile;
        }

        public void setRoodId(String roodId) {
            this.roodId = roodId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserSetting(UserSetting userSetting) {
            this.userSetting = userSetting;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public void setUser_tag(String user_tag) {
            this.user_tag = user_tag;
        }

        /**
         * Holds prices and statuses as strings with no defaults, so every getter may return null
         * and prices need parsing before arithmetic.
         */
        public static class UserSetting {

            private String videoPrice;
            private String videoStatus;
            private String voicePrice;
            private String voiceStatus;

            public String getVideoPrice() {
                return videoPrice;
            }

            public String getVideoStatus() {
                return videoStatus;
            }

            public String getVoicePrice() {
                return voicePrice;
            }

            public String getVoiceStatus() {
                return voiceStatus;
            }

            public void setVideoPrice(String videoPrice) {
                this.videoPrice = videoPrice;
            }

            public void setVideoStatus(String videoStatus) {
                this.videoStatus = videoStatus;
            }

            public void setVoicePrice(String voicePrice) {
                this.voicePrice = voicePrice;
            }

            public void setVoiceStatus(String voiceStatus) {
                this.voiceStatus = voiceStatus;
            }
        }

        /**
         * Every field starts as an empty string, so on a fresh instance every getter here returns
         * non-null until a setter stores null.
         */
        public static class ProfileBean {

            private String FKID = "";
            /**
             * sendSum and receiveSum are counts kept as text and need parsing before numeric
             * comparison.
             */
            private String sendSum = "";
            private String receiveSum = "";
            private String signature = "";
            private String location = "";
            private String province = "";
            private String city = "";
            private String area = "";

            /**
             * area, province and location have no fallback like the city's and return whatever was
             * stored, including null.
             */
            public String getArea() {
                return area;
            }

            /**
             * TextUtils.isEmpty is true for both null and a zero-length string, so a null or ""
             * city returns the placeholder while "Shanghai" comes back unchanged. A city made only
             * of spaces is not empty and is returned as is.
             */
            public String getCity() {
                return TextUtils.isEmpty(city) ? "保密" : city;
            }

            public String getFKID() {
                return FKID;
            }

            public String getLocation() {
                return location;
            }

            public String getProvince() {
                return province;
            }

            public String getReceiveSum() {
                return receiveSum;
            }

            public String getSendSum() {
                return sendSum;
            }

            public String getSignature() {
                return signature;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setFKID(String FKID) {
                this.FKID = FKID;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setReceiveSum(String receiveSum) {
                this.receiveSum = receiveSum;
            }

            public void setSendSum(String sendSum) {
                this.sendSum = sendSum;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }
        }
    }
}
