package com.sylevo.cp365.caibodata;

/**
 * Reply to an album photo upload: the URL the file is served under.
 */
public class NurseUploadData {

    private String url;

    public String getUrl() {
        return url;
    }
}
