package com.sylevo.cp365.beans;

/**
 * Posted when a live room was closed by its host.
 */
public class LiveCloseEvent2 {
}
