package com.sylevo.cp365.beans;

/**
 * Asks the withdrawal screen to close.
 */
public class FinishWithdrawalEvent {
}
