/*
 * Single-method callback that may throw checked exceptions; ErrorToastHandler implements it.
 */
package com.sylevo.cp365.api;

import android.support.annotation.NonNull;

public interface ThrowingConsumer<T> {

    void handle(@NonNull T param) throws Exception;
}
