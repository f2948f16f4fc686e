package com.sylevo.cp365.adapter;

import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.ui.activity.ChampionActivity;

import java.util.ArrayList;

/**
 * The pairs of a champion and runner-up guess ("A—B") with their odds, selected as in the champion
 * list.
 */
public class ChampionRunnerupAdapter extends ChampionAdapter {

    public ChampionRunnerupAdapter(ArrayList<JCBean> beans, ChampionActivity.OnSelectionChangeListener listener) {
        super(beans, listener);
    }

    @Override
    protected String teamName(JCBean bean) {
        return bean.hostTeam + "—" + bean.guestTeam;
    }
}
