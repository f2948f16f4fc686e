package com.sylevo.cp365.beans;

/**
 * Posted when the live room screen finished.
 */
public class LiveExitEvent {
}
