package com.sylevo.cp365.caipiaodata;

import java.io.Serializable;

/**
 * One team (or pair of teams) a user may back in a guessing play: the match, the option number
 * (playId), the names, the odds, whether it is still on sale, and the user's selection.
 */
public class JCBean implements Serializable {
    public String matchId;
    public String matchNo;
    public String playId;
    public String hostTeam;
    public String guestTeam;
    public String odds;
    public boolean isCurrent;
    public String selected = "";
}
