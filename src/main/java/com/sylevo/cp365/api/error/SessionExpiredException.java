package com.sylevo.cp365.api.error;

/**
 * The server no longer accepts the current session; the error handlers open the login screen.
 */
public class SessionExpiredException extends Exception {
}
