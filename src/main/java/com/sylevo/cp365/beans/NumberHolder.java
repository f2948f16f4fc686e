/*
 * Stores an int number from the constructor in a package-private field with no accessor.
 */
package com.sylevo.cp365.beans;

public class NumberHolder {

    int number;

    public NumberHolder(int number) {
        this.number = number;
    }
}
