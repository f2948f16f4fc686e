package com.sylevo.cp365.caibodata;

/**
 * Reply to leaving a contact phone on the recharge screen.
 */
public class DoSaveLeavePhoneData extends BaseStatus {

}
