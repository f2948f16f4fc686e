/*
 * Holds one competition entry of four strings. Each field has a getter and a setter, so entries
 * can come from a reply or be built in code.
 */
package com.sylevo.cp365.caibodata;

/**
 * One competition of the match centre feed: its id, name, logo and kind (Lei).
 */
public class MatchCenter {
    private String id;
    private String name;
    private String url;
    private String lei;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLei() {
        return lei;
    }

    public void setLei(String lei) {
        this.lei = lei;
    }

    @Override
    public String toString() {
        // Prints each field unquoted, and a null prints as null. For example, id 7 and name League
        // with url and lei unset give MatchCenter{id=7, name=League, url=null, lei=null}.
        return "MatchCenter{id=" + id + ", name=" + name + ", url=" + url + ", lei=" + lei + "}";
    }
}
