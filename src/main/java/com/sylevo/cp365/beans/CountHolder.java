/*
 * Holds an int quantity fixed at construction and exposed only through getQuantity.
 */
package com.sylevo.cp365.beans;

public class CountHolder {
    private int quantity;

    public CountHolder(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }
}
