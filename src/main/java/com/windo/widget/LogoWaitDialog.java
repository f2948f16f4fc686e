/*
 * Wraps a title-less, non-cancelable Dialog that holds a ProgressBar and does not dim what is
 * behind it. showLoading and hideLoading check the dialog's state first, so repeated calls do
 * nothing extra, and after destroy both do nothing at all.
 */
package com.windo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

/**
 * A borderless spinner over the owner activity, placed topOffset pixels below the top of the
 * content when topOffset is positive, otherwise centred.
 */
public class LogoWaitDialog {

    private final Activity owner;
    private Dialog dialog;

    public LogoWaitDialog(Context context, Activity owner, int topOffset) {
        this.owner = owner;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Because the dialog is not cancelable, the back button and outside taps leave it up until
        // hideLoading runs.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (topOffset > 0) {
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // With TOP gravity, y is measured down from the top edge of the window area.
            window.getAttributes().y = topOffset;
        }
    }

    public void showLoading() {
        // Skipped while the owner is finishing, so no window is added over an activity that is
        // closing.
        if (dialog != null && !owner.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        hideLoading();
        // Clearing the dialog turns later show and hide calls into no-ops.
        dialog = null;
    }
}
