package com.sylevo.cp365.suixinbo.utils;

/**
 * Pieces of the live event log lines written through LiveLogger.logEvent.
 */
public class LiveConstants {
    public static final String LOG_ACTION = "action";
    public static final String SEPARATOR = "|";
}
