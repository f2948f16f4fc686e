package com.sylevo.cp365.ui.activity;

/**
 * The draws the user won, listed as his treasure records are.
 */
public class TreasureWinRecordActivity extends TreasureRecordActivity {

    @Override
    protected String recordType() {
        return "1";
    }
}
