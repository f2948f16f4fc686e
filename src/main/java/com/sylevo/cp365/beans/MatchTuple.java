/*
 * Holds a fixed record of position, name, code, extra and detail, all set by the constructor and
 * read through getters with no setters.
 */
package com.sylevo.cp365.beans;

public class MatchTuple {
    private String name;
    private String code;
    private int position;
    private String extra;
    private String detail;

    /**
     * Position comes first in the parameter list even though name is the first field, so callers
     * must pass arguments in this order.
     */
    public MatchTuple(int position, String name, String code, String extra, String detail) {
        this.name = name;
        this.code = code;
        this.position = position;
        this.extra = extra;
        this.detail = detail;
    }

    public String getExtra() {
        return extra;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }
}
