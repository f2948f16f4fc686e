package com.sylevo.cp365.caibodata;

import java.io.Serializable;
import java.util.List;

/**
 * 金豆流水: one page of the user's flow, newest first (getGoldFlow).
 */
public class GoldFlow extends BaseStatus {

    private List<IntegralListBean> integralList;

    public List<IntegralListBean> getIntegralList() {
        return integralList;
    }

    /**
     * One booking: create_time "yyyy-MM-dd HH:mm", the signed amount and the balance after it with their unit,
     * the reason and the booking's order id. title marks a header row that a list inserts itself.
     */
    public static class IntegralListBean implements Serializable {
        private String create_time;
        private String after_amount;
        private String goal_amount;
        private String opt_type3_info;
        private String order_id;
        private String remark;
        private boolean title;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getAfter_amount() {
            return after_amount;
        }

        public String getGoal_amount() {
            return goal_amount;
        }

        public String getOpt_type3_info() {
            return opt_type3_info;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isTitle() {
            return title;
        }

        public void setTitle(boolean title) {
            this.title = title;
        }
    }
}
