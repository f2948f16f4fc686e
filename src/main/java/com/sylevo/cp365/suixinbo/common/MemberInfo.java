package com.sylevo.cp365.suixinbo.common;

/**
 * A member of the room whose video or presence changed.
 */
public class MemberInfo {
    private String identifier;

    public MemberInfo(String identifier) {
        this.identifier = identifier;
    }
}
