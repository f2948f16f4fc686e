package com.sylevo.section;

/**
 * A section's header or one of its items was tapped.
 */
public interface OnSectionClickListener {
    void onHeaderClick(SectionHeader header, int position);

    void onItemClick(SectionItem item, int position);
}
