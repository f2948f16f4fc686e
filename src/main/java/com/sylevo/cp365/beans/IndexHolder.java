/*
 * Holds a settable int index that reads -1 until setIndex is called.
 */
package com.sylevo.cp365.beans;

public class IndexHolder {
    int index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
