/*
 * Stores a text string from the constructor in a private field, declaring no accessor.
 */
package com.sylevo.cp365.beans;

public class TextOnlyHolder {
    private String text;

    public TextOnlyHolder(String text) {
        this.text = text;
    }

}
