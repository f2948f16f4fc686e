package com.sylevo.cp365.beans;

/**
 * Asks the wallet screens to reload the balance.
 */
public class RefreshMoneyEvent {
}
