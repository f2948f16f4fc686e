package com.sylevo.cp365.beans;

/**
 * Posted when the user shared a live room.
 */
public class ShareEvent {
}
