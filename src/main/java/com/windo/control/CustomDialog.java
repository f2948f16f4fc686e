package com.windo.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog that reports its buttons to a DialogCallback. TYPE_CONFIRM (3) has only a
 * confirm button; TYPE_CONFIRM_CANCEL (4) has confirm and cancel.
 */
public class CustomDialog extends AlertDialog {

    public static final int TYPE_CONFIRM = 3;
    public static final int TYPE_CONFIRM_CANCEL = 4;

    private final DialogCallback callback;
    private final String url;

    public CustomDialog(Context context, int type, DialogCallback callback, String title, String message, String url) {
        this(context, type, callback, title, message, url, "确定", "取消");
    }

    public CustomDialog(Context context, int type, DialogCallback callback, String title, String message, String url,
                        String confirmText, String cancelText) {
        super(context);
        this.callback = callback;
        this.url = url;
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, confirmText, (OnClickListener) null);
        if (type == TYPE_CONFIRM_CANCEL) {
            setButton(BUTTON_NEGATIVE, cancelText, (OnClickListener) null);
        }
    }

    @Override
    public void show() {
        super.show();
        // Wired after show so a press reaches the callback before the dialog decides to close.
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> report(0));
        if (getButton(BUTTON_NEGATIVE) != null) {
            getButton(BUTTON_NEGATIVE).setOnClickListener(v -> report(-1));
        }
    }

    private void report(int event) {
        boolean handled = callback == null || callback.onAction(event, url);
        if (handled) {
            dismiss();
        }
    }
}
