package com.windo.control;

/**
 * Button presses of a CustomDialog: event 0 is the confirm button (info[0] is the dialog's url),
 * -1 the cancel button. Returning true closes the dialog.
 */
public interface DialogCallback {

    boolean onAction(int event, Object... info);
}
