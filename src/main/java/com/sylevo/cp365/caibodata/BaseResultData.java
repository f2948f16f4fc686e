package com.sylevo.cp365.caibodata;

/**
 * Reply whose data is of type T: a single value (a String flag or URL), an object or a list.
 */
public class BaseResultData<T> extends BaseStatus {

    private T data;

    public T getData() {
        return data;
    }
}
