package com.sylevo.cp365.beans;

/**
 * A football-bet notice for the live room; toString is the text relayed to the room.
 */
public class DialogUpgradeBinding {
    private String content;

    public DialogUpgradeBinding(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
