package com.sylevo.cp365.beans;

/**
 * Asks the live page (LiveFragment) to show its second tab. It carries nothing.
 */
public class SelectSecondTabEvent {
}
