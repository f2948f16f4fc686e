/*
 * Holds a label string set at construction and returned unchanged by getLabel.
 */
package com.sylevo.cp365.beans;

public class LabelHolder {

    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
