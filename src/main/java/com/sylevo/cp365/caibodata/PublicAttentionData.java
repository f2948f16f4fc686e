package com.sylevo.cp365.caibodata;

/**
 * Plain status reply of following or unfollowing an author.
 */
public class PublicAttentionData {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
