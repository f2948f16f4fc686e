package com.sylevo.common.data;

/**
 * A flow list's rows; the wealth screen's list is typed by it and holds the gold ledger's items.
 */
public class FlowRecord {

    public static class FlowRecordItem {
    }
}
