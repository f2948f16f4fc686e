/*
 * Exposes a private int value through getValue, with no setter or constructor argument.
 */
package com.sylevo.cp365.beans;

public class ReadOnlyIntHolder {
    private int value;

    public int getValue() {
        return value;
    }
}
