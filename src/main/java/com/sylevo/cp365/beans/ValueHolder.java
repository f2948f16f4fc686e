/*
 * Holds one public final string that is assigned once in the constructor.
 */
package com.sylevo.cp365.beans;

public class ValueHolder {
    public final  String value;

    public ValueHolder(String value) {
        this.value = value;
    }
}
