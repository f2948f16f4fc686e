package com.sylevo.cp365.caibodata;

/**
 * The user's application to be an agent (家族长): status "0" none, "1" waiting for review, with what was sent.
 */
public class AgentState {
    private String status;
    private String name;
    private String contact;

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }
}
