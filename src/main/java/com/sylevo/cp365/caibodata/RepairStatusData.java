package com.sylevo.cp365.caibodata;

/**
 * App switches: is_repair "1" turns the hot patch on, show_invite is posted to the home screen.
 */
public class RepairStatusData {

    private String is_repair;
    private String show_invite;

    public String getIs_repair() {
        return is_repair;
    }

    public String getShow_invite() {
        return show_invite;
    }
}
