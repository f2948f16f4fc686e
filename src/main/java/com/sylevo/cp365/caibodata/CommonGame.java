package com.sylevo.cp365.caibodata;

/**
 * Address and title of an H5 game page.
 */
public class CommonGame {

    private String code;
    private String url;
    private String title;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
