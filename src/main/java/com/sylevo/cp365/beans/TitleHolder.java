/*
 * Holds a title string fixed at construction and returned by getTitle.
 */
package com.sylevo.cp365.beans;

public class TitleHolder {
    private String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
