/*
 * Decodes one champion-game reply body from a binary stream into eight strings, read in a fixed
 * order by parse. After that the values are only read through getters. parse is the only code here
 * that fills the fields, and a short body yields null rather than a partly filled object.
 */
package com.sylevo.cp365.caipiaodata;

import com.windo.common.io.DataStreamUtil;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A champion (or champion and runner-up) guessing game. Body after the reply code: gameName,
 * deadLine, teamInfoList ("a,b", runner-up entries "x—y"), odds ("o1 o2"), teamNum ("1,2"),
 * matchId, matchNum, unSaleTeam, each a UTF string.
 */
public class ChampionMatchData {
    private String gameName;
    private String deadLine;
    private String teamInfoList;
    private String odds;
    private String teamNum;
    private String matchId;
    private String matchNum;
    private String unSaleTeam;

    /**
     * Returns null when the body ends early.
     */
    public static ChampionMatchData parse(DataInputStream stream, short code) {
        // The code argument is not read. The stream must already sit just past the reply code.
        try {
            ChampionMatchData data = new ChampionMatchData();
            // The read order must match the body exactly: each readString consumes one string, so
            // one missing or extra read would shift every later field.
            data.gameName = DataStreamUtil.readString(stream);
            data.deadLine = DataStreamUtil.readString(stream);
            data.teamInfoList = DataStreamUtil.readString(stream);
            data.odds = DataStreamUtil.readString(stream);
            data.teamNum = DataStreamUtil.readString(stream);
            data.matchId = DataStreamUtil.readString(stream);
            data.matchNum = DataStreamUtil.readString(stream);
            data.unSaleTeam = DataStreamUtil.readString(stream);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getGameName() {
        return gameName;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public String getTeamInfoList() {
        return teamInfoList;
    }

    public String getOdds() {
        return odds;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchNum() {
        return matchNum;
    }

    public String getUnSaleTeam() {
        return unSaleTeam;
    }

    @Override
    public String toString() {
        // Only the first four fields appear, separated by spaces; a null field prints as "null".
        return gameName + " " + deadLine + " " + teamInfoList + " " + odds;
    }
}
