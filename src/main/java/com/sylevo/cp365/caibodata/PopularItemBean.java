/*
 * Holds a reply code and a list of options. Each option has its type text and a chosenState flag.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * Options of the anchor application (education, languages).
 */
public class PopularItemBean {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String type;
        /**
         * The only field with a setter, so a list can mark options chosen in place. It stays false
         * until set.
         */
        private boolean chosenState;

        public String getType() {
            return type;
        }

        public boolean isChosenState() {
            return chosenState;
        }

        public void setChosenState(boolean chosenState) {
            this.chosenState = chosenState;
        }
    }
}
