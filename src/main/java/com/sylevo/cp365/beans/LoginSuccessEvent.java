package com.sylevo.cp365.beans;

/**
 * Posted when a user has logged in.
 */
public class LoginSuccessEvent {
}
