/*
 * Holds one match's details as strings: team names and images, score fields, several odds columns,
 * status flags, and two lists of MatchBean events for the home and away sides. There is no
 * response wrapper and no logic, and every getter returns the stored value unchanged. Any field
 * may therefore be null, and numbers such as scores and odds must be parsed by the caller. The two
 * event lists differ from the other fields in access, which the comment above them covers.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

public class MatchDetailsData {

    /**
     * All string fields start null and change only through their setters; nothing here checks
     * their format.
     */
    private String matchTime;
    private String home;
    private String asianHome;
    /**
     * The eur* and sp* groups each have three separate fields; setting one does not touch the
     * others, so a group can be left partly filled.
     */
    private String eurWin;
    private String spEqual;
    private String spWin;
    private String away;
    private String lotteryId;
    private String asianAway;
    private String isAttention;
    private String leagueName;
    private String asianRangqiu;
    private String eurDraw;
    private String eurLost;
    private String spLose;
    private String isGoalNotice;
    private String scoreHost;
    private String hostImg;
    private String awayImg;
    /**
     * hostHalfScore and awayHalfScore are set independently of scoreHost and the other score
     * fields, and nothing checks that they agree.
     */
    private String hostHalfScore;
    private String awayHalfScore;
    private String awayHost;
    private String status;

    public String getHostHalfScore() {
        return hostHalfScore;
    }

    public void setHostHalfScore(String hostHalfScore) {
        this.hostHalfScore = hostHalfScore;
    }

    public String getAwayHalfScore() {
        return awayHalfScore;
    }

    public void setAwayHalfScore(String awayHalfScore) {
        this.awayHalfScore = awayHalfScore;
    }

    /**
     * Returns whatever string was set; nothing here loads or validates an image.
     */
    public String getHostImg() {
        return hostImg;

    }

    public void setHostImg(String hostImg) {
        this.hostImg = hostImg;
    }

    public String getAwayImg() {
        return awayImg;
    }

    public void setAwayImg(String awayImg) {
        this.awayImg = awayImg;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getAsianHome() {
        return asianHome;
    }

    public void setAsianHome(String asianHome) {
        this.asianHome = asianHome;
    }

    public String getEurWin() {
        return eurWin;
    }

    public void setEurWin(String eurWin) {
        this.eurWin = eurWin;
    }

    public String getSpEqual() {
        return spEqual;
    }

    public void setSpEqual(String spEqual) {
        this.spEqual = spEqual;
    }

    public String getSpWin() {
        return spWin;
    }

    public void setSpWin(String spWin) {
        this.spWin = spWin;
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getAsianAway() {
        return asianAway;
    }

    public void setAsianAway(String asianAway) {
        this.asianAway = asianAway;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getAsianRangqiu() {
        return asianRangqiu;
    }

    public void setAsianRangqiu(String asianRangqiu) {
        this.asianRangqiu = asianRangqiu;
    }

    public String getEurDraw() {
        return eurDraw;
    }

    public void setEurDraw(String eurDraw) {
        this.eurDraw = eurDraw;
    }

    public String getEurLost() {
        return eurLost;
    }

    public void setEurLost(String eurLost) {
        this.eurLost = eurLost;
    }

    public String getSpLose() {
        return spLose;
    }

    public void setSpLose(String spLose) {
        this.spLose = spLose;
    }


    public String getIsGoalNotice() {
        return isGoalNotice;
    }

    public void setIsGoalNotice(String isGoalNotice) {
        this.isGoalNotice = isGoalNotice;
    }

    public String getScoreHost() {
        return scoreHost;
    }

    public void setScoreHost(String scoreHost) {
        this.scoreHost = scoreHost;
    }

    /**
     * Returns the list itself, which stays null until setHomeMsgList runs or package code assigns
     * it; the same holds for the away list below.
     */
    public List<MatchBean> getHomeMsgList() {
        return homeMsgList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setHomeMsgList(List<MatchBean> homeMsgList) {
        this.homeMsgList = homeMsgList;
    }

    public List<MatchBean> getAwayMsgList() {
        return awayMsgList;
    }

    public void setAwayMsgList(List<MatchBean> awayMsgList) {
        this.awayMsgList = awayMsgList;
    }

    /**
     * These fields have no access modifier, so they are package-private. Other classes in
     * com.sylevo.cp365.caibodata can assign them without the setters, and both lists start null.
     */
    List<MatchBean> homeMsgList;
    List<MatchBean> awayMsgList;

    public String getAwayHost() {
        return awayHost;
    }

    public String getStatus() {
        return status;
    }

    public void setAwayHost(String awayHost) {

        this.awayHost = awayHost;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * One entry of a home or away list, made of the strings type, name and mins, each possibly
     * null.
     */
    public static class MatchBean {
        private String type;
        private String name;

        public String getMins() {
            return mins;
        }

        public void setMins(String mins) {
            this.mins = mins;
        }

        private String mins;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
