package com.sylevo.cp365.caibodata;

/**
 * Reply to changing a call price or switching a call/message type on or off.
 */
public class AnswerSetData {

    public String code;
    public String message;
}
