package com.sylevo.cp365.caibodata;

/**
 * Reply whose data is a single value of type T, e.g. a String flag or URL.
 */
public class BaseResultData<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
