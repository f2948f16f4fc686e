/*
 * Holds a list of member entries with a status code and message; each entry is built through a
 * five-argument constructor taking image, nickname, level, recharge and official values. Both
 * classes implement Serializable, and each entry renders itself as JSON through Gson in toString.
 */
package com.sylevo.cp365.caibodata;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class LiveMemberBean implements Serializable {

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

    public static class DataListBean implements Serializable {

        private String imageURL;
        private String nick_name;
        private String user_level;
        /**
         * recharge and user_level are kept as text and need parsing before any numeric use.
         */
        private String recharge;
        private String official;

        /**
         * This is the only constructor and it takes all five values, so an entry cannot be created
         * without passing each one, even if as null.
         */
        public DataListBean(String imageURL, String nick_name, String user_level, String recharge, String official) {
            this.imageURL = imageURL;
            this.nick_name = nick_name;
            this.user_level = user_level;
            this.recharge = recharge;
            this.official = official;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getOfficial() {
            return official;
        }

        public String getRecharge() {
            return recharge;
        }

        public String getUser_level() {
            return user_level;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setOfficial(String official) {
            this.official = official;
        }

        public void setRecharge(String recharge) {
            this.recharge = recharge;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        /**
         * Builds a new Gson instance on every call and serializes this entry's fields. Gson leaves
         * out null fields by default, so unset values are absent from the output.
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
