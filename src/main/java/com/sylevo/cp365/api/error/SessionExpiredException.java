package com.sylevo.cp365.api.error;

/**
 * The server no longer accepts the current session: raised when the relogin (request 1560) is
 * refused. The error handlers open the login screen.
 */
public class SessionExpiredException extends Exception {
    public SessionExpiredException() {
    }

    public SessionExpiredException(String message) {
        super(message);
    }
}
