package com.sylevo.cp365.beans;

/**
 * Asks the game room to show its game page again.
 */
public class ShowGameEvent {
}
