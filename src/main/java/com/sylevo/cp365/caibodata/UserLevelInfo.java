/*
 * Holds a user level and an official-status string; toString serialises the object to JSON with
 * Gson, using the field names user_level and official as keys.
 */
package com.sylevo.cp365.caibodata;

import com.google.gson.Gson;

/**
 * 用户等级信息与大V认证信息
 */
public class UserLevelInfo {
    private String user_level = "";
    private String official = "";

    public UserLevelInfo(String userLevel, String official) {
        this.user_level = userLevel;
        this.official = official;
    }

    public String getOfficial() {
        return official;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public String getUserLevel() {
        return user_level;
    }

    public void setUserLevel(String userLevel) {
        this.user_level = userLevel;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
