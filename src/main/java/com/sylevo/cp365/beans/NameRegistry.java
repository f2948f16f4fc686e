/*
 * The constructor writes a static field, so each new instance overwrites the one name all
 * instances share.
 */
package com.sylevo.cp365.beans;

public class NameRegistry {
    public NameRegistry(String instanceName) {
        this.instanceName = instanceName;
    }

    public static String instanceName;
}
