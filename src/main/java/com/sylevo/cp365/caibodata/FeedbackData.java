package com.sylevo.cp365.caibodata;

/**
 * Reply to a feedback submission.
 */
public class FeedbackData {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
