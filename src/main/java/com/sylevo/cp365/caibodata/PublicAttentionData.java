package com.sylevo.cp365.caibodata;

/**
 * Plain status reply of following or unfollowing an author.
 */
public class PublicAttentionData extends BaseStatus {
}
