package com.sylevo.cp365.caibodata;

/**
 * The IM group of a game room's chat.
 */
public class LiveGroupId {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String groupID;

        public String getGroupID() {
            return groupID;
        }
    }
}
