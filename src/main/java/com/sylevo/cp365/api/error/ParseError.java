package com.sylevo.cp365.api.error;

/**
 * A server reply that could not be read: the JSON did not fit the reply class, or a binary reply
 * ended early.
 */
public class ParseError extends Exception {

    public ParseError(String message) {
        super(message);
    }
}
