/*
 * Holds an int count fixed at construction and read through getCount.
 */
package com.sylevo.cp365.beans;

public class IntHolder {

    private int count;

    public IntHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
