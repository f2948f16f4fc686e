package com.sylevo.cp365.beans;

/**
 * EventBus event with no data: the shield list has changed, and ShieldMerchantActivity reloads it.
 */
public class StubT {
}
