package com.sylevo.cp365.caibodata;

/**
 * Whether the user has collected a post: data.is_collection "1" collected, "0" not.
 */
public class CrazyInfoIsCollection {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String is_collection;

        public String getIs_collection() {
            return is_collection;
        }
    }
}
