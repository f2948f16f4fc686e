/*
 * Models a response made of a code, a message and a list of MatchData. Each MatchData nests a list
 * of MarketIdsBean markets, and each market has its own list of SelectionListBean entries. The
 * tree is filled through setters and read through getters. Most getters return the stored value
 * untouched, but the two score getters and getGoTime replace a null or empty string with "0", so
 * display code never sees a blank there. state, stage and the two team ids are ints that read as 0
 * when unset, while every other value, market state and odds included, stays a nullable String.
 */
package com.sylevo.cp365.caibodata;

import android.text.TextUtils;

import java.util.List;

public class SockerBallMatchData {

    /**
     * Response status as text; nothing in this class interprets it.
     */
    private String code;
    private String message;
    /**
     * Null until setData; the list is kept and returned by reference, so edits made through
     * getData change this response.
     */
    private List<MatchData> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MatchData> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<MatchData> data) {
        this.data = data;
    }

    public static class MatchData {

        private String eventId;
        /**
         * A primitive int, so an unset state reads as 0 and cannot be told apart from a real 0.
         */
        private int state;
        private String eventName;
        private String eventTime;
        private String homeTeamScore;
        private String awayTeamScore;
        private int stage;
        /**
         * Starts with a capital letter, unlike MarketIdsBean.ruleType, yet both classes expose
         * getRuleType and setRuleType, so a match's value and a market's value are easy to mix up
         * when reading code that uses both.
         */
        private String RuleType;
        private String playId;
        /**
         * Team ids are ints here while eventId and playId are Strings, and an unset id reads as 0.
         */
        private int homeTeamId;
        private String homeTeamName;
        private String homeTeamLogo;
        private int awayTeamId;
        private String awayTeamName;
        private String awayTeamLogo;
        private String competitionName;
        private String goTime;
        private String roundName;
        /**
         * A plain nullable String whose accessors sit directly below it; unlike the score getters,
         * getRadarId applies no default.
         */
        private String radarId;
        public String getRadarId() {
                return radarId;
            }

        public void setRadarId(String radarId) {
                this.radarId = radarId;
            }

        /**
         * Null until setMarketIds; each entry is one market carrying its own selections.
         */
        private List<MarketIdsBean> marketIds;

        public String getEventId() {
            return eventId;
        }

        public int getState() {
            return state;
        }

        public String getEventName() {
            return eventName;
        }

        public String getEventTime() {
            return eventTime;
        }

        public String getHomeTeamScore() {
            // TextUtils.isEmpty is true for both null and "", so a match with no score yet shows
            // "0" instead of null, while any other text, even whitespace, passes through
            // unchanged. For example, null gives "0" and "2" gives "2".
            return TextUtils.isEmpty(homeTeamScore) ? "0" : homeTeamScore;
        }

        public String getAwayTeamScore() {
            // Uses the same defaulting as getHomeTeamScore, so home and away scores always come
            // back as a pair of non-null strings.
            return TextUtils.isEmpty(awayTeamScore) ? "0" : awayTeamScore;
        }

        public int getStage() {
            return stage;
        }

        public String getRuleType() {
            return RuleType;
        }

        public String getPlayId() {
            return playId;
        }

        public int getHomeTeamId() {
            return homeTeamId;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public String getHomeTeamLogo() {
            return homeTeamLogo;
        }

        public int getAwayTeamId() {
            return awayTeamId;
        }

        public String getAwayTeamName() {
            return awayTeamName;
        }

        public String getAwayTeamLogo() {
            return awayTeamLogo;
        }

        public String getCompetitionName() {
            return competitionName;
        }

        public String getGoTime() {
            // Returns "0" for a null or empty goTime, so callers get a non-null string; a
            // non-numeric value still passes through as it is.
            return TextUtils.isEmpty(goTime) ? "0" : goTime;
        }

        public String getRoundName() {
            return roundName;
        }

        public List<MarketIdsBean> getMarketIds() {
            return marketIds;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public void setHomeTeamScore(String homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
        }

        public void setAwayTeamScore(String awayTeamScore) {
            this.awayTeamScore = awayTeamScore;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public void setRuleType(String RuleType) {
            this.RuleType = RuleType;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public void setHomeTeamId(int homeTeamId) {
            this.homeTeamId = homeTeamId;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public void setHomeTeamLogo(String homeTeamLogo) {
            this.homeTeamLogo = homeTeamLogo;
        }

        public void setAwayTeamId(int awayTeamId) {
            this.awayTeamId = awayTeamId;
        }

        public void setAwayTeamName(String awayTeamName) {
            this.awayTeamName = awayTeamName;
        }

        public void setAwayTeamLogo(String awayTeamLogo) {
            this.awayTeamLogo = awayTeamLogo;
        }

        public void setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
        }

        public void setGoTime(String goTime) {
            this.goTime = goTime;
        }

        public void setRoundName(String roundName) {
            this.roundName = roundName;
        }

        public void setMarketIds(List<MarketIdsBean> marketIds) {
            this.marketIds = marketIds;
        }

        /**
         * One market of a match. Its state and ruleType are Strings, while MatchData.state is an
         * int, so the two states cannot be compared directly.
         */
        public static class MarketIdsBean {
            private String marketId;
            private String periodBegin;
            private String periodEnd;
            private String periodType;
            private String periodValue;
            private String ruleType;
            private String state;
            private String verifyResult;

            /**
             * Selections belonging to this market; null until set and returned by reference.
             */
            private List<SelectionListBean> selectionList;

            public String getMarketId() {
                return marketId;
            }

            public String getPeriodBegin() {
                return periodBegin;
            }

            public String getPeriodEnd() {
                return periodEnd;
            }

            public String getPeriodType() {
                return periodType;
            }

            public String getPeriodValue() {
                return periodValue;
            }

            public String getRuleType() {
                return ruleType;
            }

            public String getState() {
                return state;
            }

            public String getVerifyResult() {
                return verifyResult;
            }

            public List<SelectionListBean> getSelectionList() {
                return selectionList;
            }

            public void setMarketId(String marketId) {
                this.marketId = marketId;
            }

            public void setPeriodBegin(String periodBegin) {
                this.periodBegin = periodBegin;
            }

            public void setPeriodEnd(String periodEnd) {
                this.periodEnd = periodEnd;
            }

            public void setPeriodType(String periodType) {
                this.periodType = periodType;
            }

            public void setPeriodValue(String periodValue) {
                this.periodValue = periodValue;
            }

            public void setRuleType(String ruleType) {
                this.ruleType = ruleType;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setVerifyResult(String verifyResult) {
                this.verifyResult = verifyResult;
            }

            public void setSelectionList(List<SelectionListBean> selectionList) {
                this.selectionList = selectionList;
            }

            /**
             * One selectable outcome in a market. All seven values, odds and stake limit included,
             * are Strings, so any arithmetic needs a parse, which throws NumberFormatException on
             * empty or malformed text.
             */
            public static class SelectionListBean {

                private String selectionId;
                private String v1;
                private String v2;
                private String v3;
                private String backOdds;
                private String layOdds;
                private String maxStakeLimit;

                public String getBackOdds() {
                    return backOdds;
                }

                public String getLayOdds() {
                    return layOdds;
                }

                public String getMaxStakeLimit() {
                    return maxStakeLimit;
                }

                public String getSelectionId() {
                    return selectionId;
                }

                public String getV1() {
                    return v1;
                }

                public String getV2() {
                    return v2;
                }

                public String getV3() {
                    return v3;
                }

                public void setBackOdds(String backOdds) {
                    this.backOdds = backOdds;
                }

                public void setLayOdds(String layOdds) {
                    this.layOdds = layOdds;
                }

                public void setMaxStakeLimit(String maxStakeLimit) {
                    this.maxStakeLimit = maxStakeLimit;
                }

                public void setSelectionId(String selectionId) {
                    this.selectionId = selectionId;
                }

                public void setV1(String v1) {
                    this.v1 = v1;
                }

                public void setV2(String v2) {
                    this.v2 = v2;
                }

                public void setV3(String v3) {
                    this.v3 = v3;
                }
            }
        }
    }
}
