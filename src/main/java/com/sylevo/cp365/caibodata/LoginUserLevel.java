/*
 * Wraps a code, a message and a DataBean of level details, all as strings. The wrapper fields are
 * public and also have getters and setters, so the same value can be read or replaced either way.
 * DataBean keeps its fields private behind accessors.
 */
package com.sylevo.cp365.caibodata;

public class LoginUserLevel {

    public String code;
    public String message;
    /**
     * Null until it is assigned directly or through setData; check it before calling DataBean
     * getters.
     */
    public DataBean data;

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
     * experience_value and user_level are strings, so any numeric use needs parsing and a null
     * check first.
     */
    public static class DataBean {

        private String user_level_image;
        private String experience_value;
        private String user_level_name;
        private String official;
        private String user_level;

        public String getUser_level_image() {
            return user_level_image;
        }

        public String getExperience_value() {
            return experience_value;
        }

        public String getUser_level_name() {
            return user_level_name;
        }

        public String getOfficial() {
            return official;
        }

        public String getUser_level() {
            return user_level;
        }

        public void setUser_level_image(String user_level_image) {
            this.user_level_image = user_level_image;
        }

        public void setExperience_value(String experience_value) {
            this.experience_value = experience_value;
        }

        public void setUser_level_name(String user_level_name) {
            this.user_level_name = user_level_name;
        }

        public void setOfficial(String official) {
            this.official = official;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }
    }
}
