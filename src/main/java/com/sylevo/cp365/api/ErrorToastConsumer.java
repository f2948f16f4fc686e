/*
 * Turns a Throwable from an RxJava chain into feedback for the user: either a toast whose text
 * depends on the error type, or a jump to CrazyLiveHomeActivity when the session has expired. It
 * plugs straight into subscribe as the error Consumer. The context it toasts with comes from the
 * caller or from the application instance.
 */
package com.sylevo.cp365.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.error.ConversionError;
import com.sylevo.cp365.api.error.ParseError;
import com.sylevo.cp365.api.error.SessionExpiredException;
import com.sylevo.cp365.ui.activity.CrazyLiveHomeActivity;

import io.reactivex.functions.Consumer;

import java.io.IOException;

public class ErrorToastConsumer implements Consumer<Throwable> {

    Context context;

    /**
     * With no argument the application context is used, so the consumer can be built where no
     * activity is at hand.
     */
    public ErrorToastConsumer() {
        this.context = CaiboApp.getInstance();
    }

    public ErrorToastConsumer(Context context) {
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) {
        showError(throwable);
    }

    /**
     * Checks run in order and the first matching type wins. Anything unmatched shows its own
     * message, or the generic unknown-error text when that message is null or empty.
     */
    public void showError(Throwable throwable) {
        throwable.printStackTrace();

        if (throwable instanceof ParseError) {
            Toast.makeText(context, context.getString(R.string.parseerror), Toast.LENGTH_SHORT).show();
            return;
        }

        if (throwable instanceof SessionExpiredException) {
            CrazyLiveHomeActivity.start(context);
            return;
        }

        if (throwable instanceof IOException) {
            Toast.makeText(context, context.getString(R.string.neterror), Toast.LENGTH_SHORT).show();
            return;
        }

        if (throwable instanceof HttpException) {
            Toast.makeText(context, R.string.servererror, Toast.LENGTH_SHORT).show();
            return;
        }

        if (throwable instanceof ConversionError) {
            Toast.makeText(context, context.getString(R.string.conversionerror), Toast.LENGTH_SHORT).show();
            return;
        }

        String str = context.getString(R.string.unkownerror);

        if (!TextUtils.isEmpty(throwable.getMessage())) {
            str = throwable.getMessage();
        }

        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();

    }
}
