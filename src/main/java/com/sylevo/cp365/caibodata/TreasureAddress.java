/*
 * Holds a name, phone and address as read-only text, with no checks on their format or emptiness.
 */
package com.sylevo.cp365.caibodata;

/**
 * A delivery address for won products.
 */
public class TreasureAddress {
    private String name;
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
