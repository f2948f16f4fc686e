/*
 * Wraps one public mutable boolean; the no-argument constructor leaves it false by default.
 */
package com.sylevo.cp365.beans;

public  class BooleanFlagBean{
    public boolean enabled;

    public BooleanFlagBean(boolean enabled) {
        this.enabled =enabled;
    }

    public BooleanFlagBean() {
    }
}
