/*
 * Holds a text string set at construction and returned by getText.
 */
package com.sylevo.cp365.beans;

public class TextHolder {
    String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
