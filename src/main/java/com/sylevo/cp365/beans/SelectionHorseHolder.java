/*
 * Pairs a selection entry from the nested SockerBallMatchData selection list with a LiveHorseView
 * instance; the constructor sets both together, and each is read back through its own getter, with
 * no setters.
 */
package com.sylevo.cp365.beans;

import com.sylevo.cp365.caibodata.SockerBallMatchData;
import com.sylevo.cp365.suixinbo.customviews.LiveHorseView;

public class SelectionHorseHolder {
    SockerBallMatchData.MatchData.MarketIdsBean.SelectionListBean selection;

    public SelectionHorseHolder(SockerBallMatchData.MatchData.MarketIdsBean.SelectionListBean selection, LiveHorseView horseView) {
        this.selection = selection;
        this.horseView = horseView;
    }

    public SockerBallMatchData.MatchData.MarketIdsBean.SelectionListBean getSelection() {
        return selection;
    }

    LiveHorseView horseView;

    public LiveHorseView getHorseView() {
        return horseView;
    }
}
