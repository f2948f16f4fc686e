package com.sylevo.cp365.beans;

/**
 * A horse-race game notice for the live room: its type (6666 announces a win), the text relayed to
 * the room (toString) and the text shown on screen.
 */
public class LiveLoginEvent {
    private int type;
    private String content;
    private String text;

    public LiveLoginEvent(int type, String content, String text) {
        this.type = type;
        this.content = content;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return content;
    }
}
