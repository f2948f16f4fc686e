/*
 * Holds two strings, each with a getter and a setter. Both stay null until they are set.
 */
package com.sylevo.cp365.caibodata;

/**
 * The about page's channel ("sid") and version labels.
 */
public class AboutMe {
    /**
     * No code shown here reads or sets this value; only the getter and setter touch it.
     */
    private String sid;
    private String version;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
