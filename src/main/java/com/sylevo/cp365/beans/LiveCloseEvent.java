package com.sylevo.cp365.beans;

/**
 * Asks an open live room to close.
 */
public class LiveCloseEvent {
}
