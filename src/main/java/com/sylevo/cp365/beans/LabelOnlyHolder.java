/*
 * Stores a label string from the constructor in a private field, declaring no accessor.
 */
package com.sylevo.cp365.beans;

public class LabelOnlyHolder {

    private String label;

    public LabelOnlyHolder(String label) {
        this.label = label;
    }


}
