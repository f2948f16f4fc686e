/*
 * One page of hosts to recommend. The code and end flags come with the list. Only the per-item
 * selection flag can be changed through a setter; every other value is read-only.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A page of recommended hosts to follow; end "1" means the last page.
 */
public class ConcernLiveListData {

    private String code;
    /**
     * This is a string, so a caller checks for the "1" text to decide whether to stop requesting
     * more pages.
     */
    private String end;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getEnd() {
        return end;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String userName;
        private String nickName;
        private String head;
        private String usercp;
        /**
         * The only mutable field. It starts false and changes only through setChosenState, so the
         * selection state lives in the list's item objects.
         */
        private boolean chosenState;

        public String getUserName() {
            return userName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHead() {
            return head;
        }

        public String getUsercp() {
            return usercp;
        }

        public boolean isChosenState() {
            return chosenState;
        }

        public void setChosenState(boolean chosenState) {
            this.chosenState = chosenState;
        }
    }
}
