package com.sylevo.cp365.beans;

/**
 * Posted when the IM login finished, so chat lists reload.
 */
public class ChatRefreshEvent {
}
