/*
 * Inflates the given layout into an AlertDialog with the AlertDialog style, sets the message and
 * wires the two buttons, then shows the dialog and returns it. Each button reports its code to the
 * optional listener and then dismisses. The dismiss listener adds a 3 on every close, so a confirm
 * tap yields 1 then 3, and a cancel tap yields 2 then 3.
 */
package com.sylevo.cp365.suixinbo.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.switter.fk.R;
import com.youle.corelib.util.listener.OnDialogResultListener;

/**
 * A message dialog from a layout holding the text view "content" and the buttons "cancel" and
 * "conform". It reports 1 for confirm, 2 for cancel and then 3 when it closes.
 */
public class DialogHelper {

    public static AlertDialog showDialog(Context context, int layoutRes, String msg, final OnDialogResultListener listener) {
        View view = View.inflate(context, layoutRes, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialog)
                .setView(view)
                .create();
        ((TextView) view.findViewById(R.id.content)).setText(msg);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(2);
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.conform).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(1);
                }
                dialog.dismiss();
            }
        });
        // Fires on any close, including back or a touch outside, which then reports a 3 with no 1
        // or 2 before it.
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onResult(3);
            }
        });
        dialog.show();
        return dialog;
    }
}
