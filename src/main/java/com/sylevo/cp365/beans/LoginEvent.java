package com.sylevo.cp365.beans;

/**
 * Posted when the login data of the current user has been saved.
 */
public class LoginEvent {
}
