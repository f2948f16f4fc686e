package com.sylevo.cp365.caibodata;

/**
 * Reply of saveOrUpdateLiveHeartbeat: the status code and message; nothing reads more of it.
 */
public class LiveHeartBeat extends BaseStatus {
}
