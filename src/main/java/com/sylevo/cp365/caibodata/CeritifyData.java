package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The certificate types a real-name submission may use.
 */
public class CeritifyData {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One certificate type: its id (sent back as docTypeId) and its label.
     */
    public static class DataBean {

        private String id;
        private String type;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }
}
