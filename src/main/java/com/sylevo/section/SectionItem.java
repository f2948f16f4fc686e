package com.sylevo.section;

/**
 * One item of a section: its name, id and place within the section.
 */
public class SectionItem {
    private final String name;
    private final String id;
    private final int index;

    public SectionItem(String name, String id, int index) {
        this.name = name;
        this.id = id;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }
}
