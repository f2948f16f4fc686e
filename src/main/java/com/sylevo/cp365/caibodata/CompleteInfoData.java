package com.sylevo.cp365.caibodata;

/**
 * Reply to saving profile items (signature, location, birthday).
 */
public class CompleteInfoData extends BaseStatus {

}
