package com.sylevo.cp365.caibodata;

/**
 * Plain status reply of deleting a post.
 */
public class DeleteInfoByPostId extends BaseStatus {
}
