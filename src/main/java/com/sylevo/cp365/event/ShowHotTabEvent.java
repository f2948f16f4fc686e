package com.sylevo.cp365.event;

/**
 * Asks the live lists to show their hot tab.
 */
public class ShowHotTabEvent {
}
