package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * One round of a competition's schedule: its matches, the round number, how many rounds there are
 * and the phase id under which the standings after this round are asked for.
 */
public class MatchScheduleData extends BaseStatus {
    private int round;
    private int roundCount;
    private String phase;
    private List<MatchDetailsData> data;

    public int getRound() {
        return round;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public String getPhase() {
        return phase;
    }

    public List<MatchDetailsData> getData() {
        return data;
    }
}
