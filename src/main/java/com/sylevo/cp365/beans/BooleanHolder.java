/*
 * Holds a boolean set once at construction and read through isFlag, with no setter.
 */
package com.sylevo.cp365.beans;

public class BooleanHolder {
    boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
