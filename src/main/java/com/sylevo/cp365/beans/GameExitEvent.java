package com.sylevo.cp365.beans;

/**
 * A chat game page closed, with its result and game id.
 */
public class GameExitEvent {
    private String result;
    private String gameId;

    public GameExitEvent(String result, String gameId) {
        this.result = result;
        this.gameId = gameId;
    }

    public String getResult() {
        return result;
    }

    public String getGameId() {
        return gameId;
    }
}
