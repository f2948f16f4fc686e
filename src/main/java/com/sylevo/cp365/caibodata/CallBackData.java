package com.sylevo.cp365.caibodata;

/**
 * Reply of a call step (post, room, heartbeat, end, match exit) or of binding a bank card.
 */
public class CallBackData {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * type of the call room created.
     */
    public static class DataBean {

        private String type;

        public String getType() {
            return type;
        }
    }
}
