package com.sylevo.cp365.suixinbo.chat2.callback;

/**
 * Result of an IM/live login started through LoginHelper.
 */
public interface LiveMessageCallback {

    void onLoginSuccess();

    void onLoginFailed(String module, int errCode, String errMsg);
}
