package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The filter groups of the home list, each with its choices.
 */
public class HomeListFilterData {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One group: its title, the condition name it sets, and the choices.
     */
    public static class DataBean {

        private String title;
        private String condition;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public String getCondition() {
            return condition;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One choice: key is sent as the value of the group's condition.
         */
        public static class ListBean {

            private String key;
            private String value;
            private String condition;
            private boolean sel;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public String getCondition() {
                return condition;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public boolean isSel() {
                return sel;
            }

            public void setSel(boolean sel) {
                this.sel = sel;
            }
        }
    }
}
