package com.sylevo.cp365.caibodata;

/**
 * The hot-fix patch the server offers: its version and where to download it ("" when there is none).
 */
public class ApatchData {

    public String version;
    public String downLoad_url;
}
