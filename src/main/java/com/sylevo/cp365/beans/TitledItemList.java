/*
 * Pairs a title with an ArrayList of strings; the list is stored and returned by reference, so
 * changes made by any caller are seen by all.
 */
package com.sylevo.cp365.beans;

import java.util.ArrayList;

public class TitledItemList {
    String title;
    ArrayList<String> items;
    public TitledItemList(String title,  ArrayList<String> items) {
        this.title =title;
        this.items = items;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
