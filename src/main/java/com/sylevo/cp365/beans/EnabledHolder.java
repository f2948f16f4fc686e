/*
 * Holds an enabled boolean set once at construction and read back through isEnabled.
 */
package com.sylevo.cp365.beans;

public class EnabledHolder {
    private boolean enabled;

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
