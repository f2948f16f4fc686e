/*
 * Wraps a Hashtable of string pairs by reference; getTable returns that same table, not a copy.
 */
package com.sylevo.cp365.beans;

import java.util.Hashtable;

public class TableHolder {

    private  Hashtable<String,String> table;

    public TableHolder(Hashtable<String, String> table) {
        this.table = table;
    }

    public Hashtable<String, String> getTable() {
        return table;
    }
}
