package com.windo.common.util;

/**
 * Created by BaseActivity for each screen; it holds no state of its own.
 */
public class LoadingHelper {
}
