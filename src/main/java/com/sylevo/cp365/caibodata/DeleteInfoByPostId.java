package com.sylevo.cp365.caibodata;

/**
 * Plain status reply of deleting a post.
 */
public class DeleteInfoByPostId {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
