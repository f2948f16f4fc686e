package com.windo.common.callback;

/**
 * A row asks its owner to act; action says what, items carry the row's data.
 */
public interface PlayerController {

    void call(int action, Object... items);
}
