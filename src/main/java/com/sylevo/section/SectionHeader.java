package com.sylevo.section;

import java.util.List;

/**
 * A section of the grid: its name, id and picture, and the items under it.
 */
public class SectionHeader {
    private final String name;
    private final String id;
    private final String pic;
    private final List<SectionItem> items;

    public SectionHeader(String name, String id, String pic, List<SectionItem> items) {
        this.name = name;
        this.id = id;
        this.pic = pic;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public List<SectionItem> getItems() {
        return items;
    }
}
