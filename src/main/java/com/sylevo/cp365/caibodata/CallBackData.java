package com.sylevo.cp365.caibodata;

/**
 * Reply of a call step (post, room, heartbeat, end, match exit) or of binding a bank card.
 */
public class CallBackData extends BaseResultData<CallBackData.DataBean> {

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
