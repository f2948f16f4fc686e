package com.sylevo.caibo.activity;

import com.switter.fk.R;

/**
 * The message to show for a request result code: 601 network unavailable, 602 timeout, 603 bad
 * data, 604 other failure. Success (0) and unknown codes have none (0).
 */
public class ErrorTipUtil {

    public static final int NETWORK_ERROR = 601;
    public static final int TIMEOUT = 602;
    public static final int DATA_ERROR = 603;
    public static final int OTHER_ERROR = 604;

    public static int getTipRes(int code) {
        switch (code) {
            case NETWORK_ERROR:
                return R.string.core_tip_network_error;
            case TIMEOUT:
                return R.string.core_tip_timeout;
            case DATA_ERROR:
                return R.string.core_tip_data_error;
            case OTHER_ERROR:
                return R.string.core_tip_other_error;
            default:
                return 0;
        }
    }
}
