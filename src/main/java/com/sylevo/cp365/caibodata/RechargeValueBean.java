/*
 * Holds the recharge options as a code and a list of rows, each pairing an RMB price with a GOLD
 * amount as text. Each row also has a selected flag that stays false until setSelected is called.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The recharge amounts offered: RMB paid and beans received.
 */
public class RechargeValueBean {

    private String code;
    private List<DataBean> dataList_a;

    public String getCode() {
        return code;
    }

    public List<DataBean> getDataList_a() {
        return dataList_a;
    }

    public static class DataBean {

        private String RMB;
        private String GOLD;
        private boolean selected;

        public String getRMB() {
            return RMB;
        }

        public String getGOLD() {
            return GOLD;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Nothing here clears the other rows, so keeping one choice means resetting the rest.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
