/*
 * Exposes a private text string through getText, with no setter or constructor argument.
 */
package com.sylevo.cp365.beans;

public class ReadOnlyTextHolder {
    private String text;

    public String getText() {
        return text;
    }
}
