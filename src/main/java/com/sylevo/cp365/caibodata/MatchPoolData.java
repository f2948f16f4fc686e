package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * Reply to entering the random match pool; code "0001" asks for the call settings, "0002" for a
 * recharge.
 */
public class MatchPoolData extends BaseResultData<MatchPoolData.DataBean> {

    /**
     * live_status "0" means the user may call; call_date is the ring time in seconds.
     */
    public static class DataBean {

        private String user_img;
        private List<String> imges_list;
        private String sex;
        private String live_status;
        private String call_date;

        public String getUser_img() {
            return user_img;
        }

        public List<String> getImges_list() {
            return imges_list;
        }

        public String getSex() {
            return sex;
        }

        public String getLive_status() {
            return live_status;
        }

        public String getCall_date() {
            return call_date;
        }
    }
}
