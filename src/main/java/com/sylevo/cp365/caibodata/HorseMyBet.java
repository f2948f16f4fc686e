package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A page of the user's horse-race bets, newest first.
 */
public class HorseMyBet extends BaseResultData<List<HorseMyBet.DataEntity>> {

    public static class DataEntity {
        private String create_time;
        private String issue;
        private String amount;
        private String bonus_amount;
        private String bonus_status_explain;
        /**
         * Set by the list, not the server: this bet is the first of its day.
         */
        private transient boolean title;

        public String getCreate_time() {
            return create_time;
        }

        public String getIssue() {
            return issue;
        }

        public String getAmount() {
            return amount;
        }

        public String getBonus_amount() {
            return bonus_amount;
        }

        public String getBonus_status_explain() {
            return bonus_status_explain;
        }

        public boolean isTitle() {
            return title;
        }

        public void setTitle(boolean title) {
            this.title = title;
        }
    }
}
