package com.sylevo.cp365.beans;

/**
 * Asks the registration screens to close.
 */
public class FinishEvent {
}
