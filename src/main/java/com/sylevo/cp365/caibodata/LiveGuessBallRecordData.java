/*
 * Carries a list of guessing-play records along with a status code and message. Each DataBean
 * entry pairs two team names with a play type, a bonus status, an order id, amounts and a creation
 * time, all held as strings. Accessors are plain field reads and writes with no checks or
 * defaults.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

public class LiveGuessBallRecordData {

    private String code;
    private String message;
    /**
     * No default, so getData returns null until setData runs, and callers that iterate it need a
     * null check.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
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

    public static class DataBean {

        private String away_name;
        private String home_name;
        /**
         * play_type_code and play_type_code_explain are separate fields. Setting the code does not
         * update the explanation text, so both must be set together to stay consistent.
         */
        private String play_type_code;
        private String play_type_code_explain;
        /**
         * Same split as the play type: bonus_status_explain is stored text, not something derived
         * from bonus_status.
         */
        private String bonus_status_explain;
        private String bonus_status;
        private String issue;
        private String content;
        private String title;
        private String create_time;
        /**
         * amount, bonus_amount and create_time are strings, so any sum or comparison needs parsing
         * first, and a blank or malformed value only fails at that point.
         */
        private String amount;
        private String agint_order_id;
        private String bonus_amount;

        public String getAgint_order_id() {
            return agint_order_id;
        }

        public String getAmount() {
            return amount;
        }

        public String getAway_name() {
            return away_name;
        }

        public String getBonus_amount() {
            return bonus_amount;
        }

        public String getBonus_status() {
            return bonus_status;
        }

        public String getBonus_status_explain() {
            return bonus_status_explain;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHome_name() {
            return home_name;
        }

        public String getIssue() {
            return issue;
        }

        public String getPlay_type_code() {
            return play_type_code;
        }

        public String getPlay_type_code_explain() {
            return play_type_code_explain;
        }

        public String getTitle() {
            return title;
        }

        public void setAgint_order_id(String agint_order_id) {
            this.agint_order_id = agint_order_id;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAway_name(String away_name) {
            this.away_name = away_name;
        }

        public void setBonus_amount(String bonus_amount) {
            this.bonus_amount = bonus_amount;
        }

        public void setBonus_status(String bonus_status) {
            this.bonus_status = bonus_status;
        }

        public void setBonus_status_explain(String bonus_status_explain) {
            this.bonus_status_explain = bonus_status_explain;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setHome_name(String home_name) {
            this.home_name = home_name;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public void setPlay_type_code(String play_type_code) {
            this.play_type_code = play_type_code;
        }

        public void setPlay_type_code_explain(String play_type_code_explain) {
            this.play_type_code_explain = play_type_code_explain;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
