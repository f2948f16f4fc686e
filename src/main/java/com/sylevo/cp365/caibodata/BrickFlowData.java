/*
 * Carries a Serializable response made of a code, a message and a list of IntegralListBean
 * records. Each record holds an after amount, a brick amount, a creation time, an order id, a
 * remark and two opt_type info strings, all kept as strings. Every field has a plain getter and
 * setter.
 */
package com.sylevo.cp365.caibodata;

import java.io.Serializable;
import java.util.List;

/**
 * 砖石流水
 */

public class BrickFlowData implements Serializable{

    private String code;
    private String message;
    /**
     * The list is stored and returned by reference and stays null until setIntegralList is called.
     */
    private List<IntegralListBean> integralList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<IntegralListBean> getIntegralList() {
        return integralList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIntegralList(List<IntegralListBean> integralList) {
        this.integralList = integralList;
    }

    /**
     * Entries must also be Serializable; otherwise Java serialization of the outer object throws
     * NotSerializableException when it reaches the list.
     */
    public static class IntegralListBean implements Serializable{

        /**
         * after_amount and brick_amount are strings, so any sum or comparison needs parsing by the
         * caller.
         */
        private String after_amount;
        private String brick_amount;
        /**
         * create_time is a plain string; this class does not parse or format it.
         */
        private String create_time;
        private String order_id;
        private String remark;
        /**
         * opt_type2_info and opt_type3_info are plain strings with no interpretation in this
         * class.
         */
        private String opt_type2_info;
        private String opt_type3_info;

        public String getAfter_amount() {
            return after_amount;
        }

        public String getBrick_amount() {
            return brick_amount;
        }

        public String getCreate_time() {
            return create_time;
        }


        public String getOrder_id() {
            return order_id;
        }

        public String getRemark() {
            return remark;
        }

        public String getOpt_type2_info() {
            return opt_type2_info;
        }

        public String getOpt_type3_info() {
            return opt_type3_info;
        }

        public void setAfter_amount(String after_amount) {
            this.after_amount = after_amount;
        }

        public void setBrick_amount(String brick_amount) {
            this.brick_amount = brick_amount;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }


        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setOpt_type2_info(String opt_type2_info) {
            this.opt_type2_info = opt_type2_info;
        }

        public void setOpt_type3_info(String opt_type3_info) {
            this.opt_type3_info = opt_type3_info;
        }
    }
}
