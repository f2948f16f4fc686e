package com.sylevo.cp365.caibodata;

/**
 * Reply to a feedback submission.
 */
public class FeedbackData extends BaseStatus {

}
