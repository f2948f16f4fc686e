package com.sylevo.cp365.caibodata;

/**
 * Reply to an image upload: the URL the file is served under.
 */
public class UploadPicData {

    private String url;

    public String getUrl() {
        return url;
    }
}
