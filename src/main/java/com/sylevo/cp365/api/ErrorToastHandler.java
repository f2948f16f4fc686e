/*
 * Maps errors to toasts the same way ErrorToastConsumer does, but through the ThrowingConsumer
 * callback instead of RxJava's Consumer, and always with the application instance as context. An
 * expired session opens CrazyLiveHomeActivity instead of showing a toast.
 */
package com.sylevo.cp365.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.error.ConversionError;
import com.sylevo.cp365.api.error.ParseError;
import com.sylevo.cp365.api.error.SessionExpiredException;
import com.sylevo.cp365.ui.activity.CrazyLiveHomeActivity;

import java.io.IOException;

public class ErrorToastHandler implements ThrowingConsumer<Throwable> {

    Context context;

    public ErrorToastHandler() {
        this.context = CaiboApp.getInstance();
    }

    @Override
    public void handle(@NonNull Throwable throwable) throws Exception {

        throwable.printStackTrace();

        // The first matching type wins, so the order of these checks decides the outcome when an
        // error fits more than one of them.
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

        // In the fallback, a throwable with a non-empty message shows that message as is, e.g. new
        // Throwable("timeout") toasts "timeout"; otherwise the unknown-error string is shown.
        String str = context.getString(R.string.unkownerror);

        if (!TextUtils.isEmpty(throwable.getMessage())) {
            str = throwable.getMessage();
        }

        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
