/*
 * Shows one server message in a dialog using the NoBgDialog style, and the confirm button
 * dismisses it.
 */
package com.sylevo.cp365.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.switter.fk.R;

/**
 * Shows a result message sent by the server (the login check's resultMsg) with one button that
 * closes it.
 */
public class ResultDialog extends Dialog {
    /**
     * Set in the constructor but only put into the view in onCreate, when the dialog is first
     * shown.
     */
    private String message;

    public ResultDialog(Context context, String message) {
        super(context, R.style.NoBgDialog);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_dialog);
        ((TextView) findViewById(R.id.result_dialog_message)).setText(message);
        findViewById(R.id.result_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
