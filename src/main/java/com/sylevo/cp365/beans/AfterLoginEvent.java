package com.sylevo.cp365.beans;

/**
 * Posted after a login has been saved.
 */
public class AfterLoginEvent {
}
