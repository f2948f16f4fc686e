package com.sylevo.cp365.beans;

/**
 * Posted when a withdrawal was submitted.
 */
public class WithdrawSuccessEvent {
}
