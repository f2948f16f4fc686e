package com.sylevo.pay.alipay;

import android.text.TextUtils;

/**
 * The result string of the Alipay SDK's pay call, "resultStatus={9000};memo={...};result={...}";
 * the screen reads the status.
 */
public class AlipayResult {
    private String resultStatus;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
