package com.sylevo.cp365.beans;

/**
 * Posted when the user's level changed; listeners reload the cached level image.
 */
public class StateChangeEvent {
}
