package com.sylevo.cp365.caibodata;

/**
 * Reply to marking the notices as read.
 */
public class IgnoreNewsData extends BaseStatus {

}
