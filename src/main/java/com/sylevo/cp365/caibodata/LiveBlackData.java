package com.sylevo.cp365.caibodata;

/**
 * Reply to toggling a user on the blacklist.
 */
public class LiveBlackData extends BaseStatus {

}
