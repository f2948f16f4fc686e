package com.windo.common;

/**
 * Names of the Umeng events whose name carries a value.
 */
public class EventNames {

    /**
     * A recharge started through the way with this code, e.g. "recharge_way_10".
     */
    public static String forRechargeWay(int way) {
        return "recharge_way_" + way;
    }

    /**
     * A payment through payType (e.g. "zhifubao") on the way with this code succeeded, e.g.
     * "pay_success_zhifubao_153".
     */
    public static String forPayResult(int way, String payType) {
        return "pay_success_" + payType + "_" + way;
    }
}
