package com.sylevo.cp365.caibodata;

/**
 * Reply to binding or unbinding a third-party account.
 */
public class BindOrUnbindData extends BaseStatus {

}
