package com.sylevo.cp365.event;

/**
 * Asks the screen to suggest binding a mobile number.
 */
public class BindMobilePromptEvent {
}
