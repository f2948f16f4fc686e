package com.sylevo.cp365.beans;

/**
 * Posted when the logged-in account changes (another user logged in).
 */
public class AccountChangedEvent {
}
