package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The forecast of one match: the teams and, for each outcome, its odds and the chance the odds
 * give it (in percent).
 */
public class ForcastData extends BaseStatus {
    private String home;
    private String away;
    private String eventTime;
    private List<Outcome> data;

    public String getHome() {
        return home;
    }

    public String getAway() {
        return away;
    }

    public String getEventTime() {
        return eventTime;
    }

    public List<Outcome> getData() {
        return data;
    }

    public static class Outcome {
        private String name;
        private String odds;
        private String rate;

        public String getName() {
            return name;
        }

        public String getOdds() {
            return odds;
        }

        public String getRate() {
            return rate;
        }
    }
}
