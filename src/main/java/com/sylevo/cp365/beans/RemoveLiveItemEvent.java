package com.sylevo.cp365.beans;

/**
 * Posted when the room last opened from a live list is gone, so the list drops that row.
 */
public class RemoveLiveItemEvent {
}
