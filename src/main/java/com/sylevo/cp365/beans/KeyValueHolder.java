/*
 * Stores a key string and a value string from the constructor, declaring no accessors.
 */
package com.sylevo.cp365.beans;

public  class  KeyValueHolder {

    private  String  key;

    private  String  value;

    public KeyValueHolder(String key, String value) {
        this.key = key;
        this.value = value;
    }


}
