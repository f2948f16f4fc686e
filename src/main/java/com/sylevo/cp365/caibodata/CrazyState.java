package com.sylevo.cp365.caibodata;

/**
 * Plain status reply of a claim or a post action.
 */
public class CrazyState extends BaseStatus {

}
