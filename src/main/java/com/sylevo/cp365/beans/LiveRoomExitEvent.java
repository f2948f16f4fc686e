package com.sylevo.cp365.beans;

/**
 * Posted when the user left a live room.
 */
public class LiveRoomExitEvent {
}
