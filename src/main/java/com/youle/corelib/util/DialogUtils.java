/*
 * Shows a two-button alert and passes the chosen button on to a ConfirmCallback.
 */
package com.youle.corelib.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    /**
     * A message with confirm and cancel buttons; nothing is shown over a finishing activity.
     */
    public static void showConfirmDialog(Activity activity, String message, final ConfirmCallback callback) {
        if (activity.isFinishing()) {
            // Returns without calling the callback, so the caller gets neither onConfirm nor
            // onCancel.
            return;
        }
        // No cancel listener is set, so closing the dialog with the back button or an outside tap
        // calls neither callback method.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The callback is called without a null check, so callers must pass one.
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onCancel();
                    }
                })
                .show();
    }
}
