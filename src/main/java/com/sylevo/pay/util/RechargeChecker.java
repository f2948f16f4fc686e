package com.sylevo.pay.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Checks the amount before a payment order is requested: it must be a whole number of yuan above
 * zero. Otherwise the user is told and no order is made.
 */
public class RechargeChecker {

    public static boolean canRecharge(Context context, String rmbAmount) {
        if (!TextUtils.isEmpty(rmbAmount) && TextUtils.isDigitsOnly(rmbAmount)
                && rmbAmount.length() < 10 && Integer.parseInt(rmbAmount) > 0) {
            return true;
        }
        Toast.makeText(context, "请选择正确的充值金额", Toast.LENGTH_SHORT).show();
        return false;
    }
}
