/*
 * Holds a nested, mutable tree of plain values: a top-level code plus one DatasEntity, which in
 * turn holds a PlayEntity, a list of ColorRemarkEntity and four lists of LeagueData. Data goes in
 * only through the setters and comes out through the matching getters, and no method computes or
 * checks anything. Every value is a String or a List, so numbers and flags arrive as text, and any
 * parsing, comparison or default belongs to the caller. Fields stay null until set, and lists are
 * stored and returned by reference, so an instance shared between readers also shares their edits.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

public class ScoreRankData {

    /**
     * Kept as text and never checked here, so deciding which codes mean success is left to whoever
     * reads it.
     */
    private String code;

    /**
     * Null until setDatas is called, and getDatas returns it without a null guard, so a chain such
     * as getDatas().getPlay() needs a check first.
     */
    private DatasEntity datas;

    public String getCode() {
        return code;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    /**
     * Groups the match header (play), a colour legend (colorRemark) and four ranking tables that
     * all share the LeagueData row type, with guestNum and hostNum as plain strings beside them.
     */
    public static class DatasEntity {
        private String guestNum;
        private String hostNum;

        private PlayEntity play;
        private List<ColorRemarkEntity> colorRemark;
        /**
         * cup, league, leagueGuest and leagueHost hold the same row type, so one renderer can draw
         * any of them; a row does not record which of these lists it belongs to, only the getter
         * that returned it tells.
         */
        private List<LeagueData> cup;
        private List<LeagueData> league;
        private List<LeagueData> leagueGuest;
        private List<LeagueData> leagueHost;

        public String getGuestNum() {
            return guestNum;
        }

        public String getHostNum() {
            return hostNum;
        }

        public PlayEntity getPlay() {
            return play;
        }

        /**
         * Returns the live list, not a copy, so adding or removing entries through it changes this
         * entity.
         */
        public List<ColorRemarkEntity> getColorRemark() {
            return colorRemark;
        }

        public List<LeagueData> getCup() {
            return cup;
        }

        public List<LeagueData> getLeague() {
            return league;
        }

        public List<LeagueData> getLeagueGuest() {
            return leagueGuest;
        }

        public List<LeagueData> getLeagueHost() {
            return leagueHost;
        }

        public void setGuestNum(String guestNum) {
            this.guestNum = guestNum;
        }

        public void setHostNum(String hostNum) {
            this.hostNum = hostNum;
        }

        public void setPlay(PlayEntity play) {
            this.play = play;
        }

        /**
         * Stores the caller's list itself, so later edits to that list show up here; passing null
         * clears the field.
         */
        public void setColorRemark(List<ColorRemarkEntity> colorRemark) {
            this.colorRemark = colorRemark;
        }

        public void setCup(List<LeagueData> cup) {
            this.cup = cup;
        }

        public void setLeague(List<LeagueData> league) {
            this.league = league;
        }

        public void setLeagueGuest(List<LeagueData> leagueGuest) {
            this.leagueGuest = leagueGuest;
        }

        public void setLeagueHost(List<LeagueData> leagueHost) {
            this.leagueHost = leagueHost;
        }


        /**
         * One legend entry pairing a colour string with a remark; LeagueData rows carry a color
         * field of the same name.
         */
        public static class ColorRemarkEntity {
            private String color;
            private String remark;

            public String getColor() {
                return color;
            }

            public String getRemark() {
                return remark;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }


        }


        /**
         * One row of a ranking table. Every statistic, ids and counts included, is a String, so
         * sorting or arithmetic needs an explicit parse that can fail on empty or non-numeric
         * text.
         */
        public static class LeagueData {
            private String color;
            private String flag;
            private String group_name;
            private String lost;
            private String num;
            private String round;
            private String sai;
            private String same;
            private String score;
            private String team_id;
            private String team_name;
            private String type;
            private String win;
            /**
             * Public and without a getter or setter, so it is only changed by direct assignment;
             * it starts as false and nothing in this class sets it.
             */
            public boolean isTitle;

            public String getColor() {
                return color;
            }

            public String getFlag() {
                return flag;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getLost() {
                return lost;
            }

            public String getNum() {
                return num;
            }

            public String getRound() {
                return round;
            }

            public String getSai() {
                return sai;
            }

            public String getSame() {
                return same;
            }

            public String getScore() {
                return score;
            }

            public String getTeam_id() {
                return team_id;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getType() {
                return type;
            }

            public String getWin() {
                return win;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public void setLost(String lost) {
                this.lost = lost;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setRound(String round) {
                this.round = round;
            }

            public void setSai(String sai) {
                this.sai = sai;
            }

            public void setSame(String same) {
                this.same = same;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }

            public void setTeam_name(String team_name) {
                this.team_name = team_name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setWin(String win) {
                this.win = win;
            }

        }

        /**
         * Header data for the fixture: host and guest each get an id, a name and a league-name
         * string, next to league_name, is_league, season and allLc, all kept as text.
         */
        public static class PlayEntity {
            private String allLc;
            private String guest_id;
            private String guest_name;
            private String guestleaguename;
            private String host_id;
            private String host_name;
            private String hostleaguename;
            private String is_league;
            private String league_name;
            private String season;

            public String getAllLc() {
                return allLc;
            }

            public String getGuest_id() {
                return guest_id;
            }

            public String getGuest_name() {
                return guest_name;
            }

            public String getGuestleaguename() {
                return guestleaguename;
            }

            public String getHost_id() {
                return host_id;
            }

            public String getHost_name() {
                return host_name;
            }

            public String getHostleaguename() {
                return hostleaguename;
            }

            /**
             * is_league is a String rather than a boolean, so callers must compare its text
             * instead of testing it as a flag.
             */
            public String getIs_league() {
                return is_league;
            }

            public String getLeague_name() {
                return league_name;
            }

            public String getSeason() {
                return season;
            }

            public void setAllLc(String allLc) {
                this.allLc = allLc;
            }

            public void setGuest_id(String guest_id) {
                this.guest_id = guest_id;
            }

            public void setGuest_name(String guest_name) {
                this.guest_name = guest_name;
            }

            public void setGuestleaguename(String guestleaguename) {
                this.guestleaguename = guestleaguename;
            }

            public void setHost_id(String host_id) {
                this.host_id = host_id;
            }

            public void setHost_name(String host_name) {
                this.host_name = host_name;
            }

            public void setHostleaguename(String hostleaguename) {
                this.hostleaguename = hostleaguename;
            }

            public void setIs_league(String is_league) {
                this.is_league = is_league;
            }

            public void setLeague_name(String league_name) {
                this.league_name = league_name;
            }

            public void setSeason(String season) {
                this.season = season;
            }
        }
    }
}
