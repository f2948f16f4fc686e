/*
 * Plain value holder for one media item: an int type plus url, name, cover and tag strings, each
 * with its own getter and setter and no checks. The strings start as "" and type starts as 0, so a
 * fresh instance returns empty values rather than null.
 */
package com.sylevo.cp365.suixinbo.common;

public class MediaInfo {
    /**
     * The type code is only stored and returned here; this class gives it no meaning.
     */
    private int    type;
    private String url   = "";
    private String name  = "";
    private String cover = "";
    private String tag   = "";

    public String getUrl() {
        return url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }
}
