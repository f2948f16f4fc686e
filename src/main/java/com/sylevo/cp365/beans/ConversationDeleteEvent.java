package com.sylevo.cp365.beans;

/**
 * Posted when the messages of the conversation with identify (the peer's IM identifier) were
 * deleted.
 */
public class ConversationDeleteEvent {
    private String identify;

    public ConversationDeleteEvent(String identify) {
        this.identify = identify;
    }

    public String getIdentify() {
        return identify;
    }
}
