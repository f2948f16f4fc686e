package com.sylevo.cp365.beans;

/**
 * Posted when a login flow ended, so the screens that started it close.
 */
public class LoginFinishEvent {
}
