/*
 * Holds a name string fixed at construction and returned by getName.
 */
package com.sylevo.cp365.beans;

public class NameHolder {
    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
