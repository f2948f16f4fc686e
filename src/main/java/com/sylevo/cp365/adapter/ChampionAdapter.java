package com.sylevo.cp365.adapter;

import android.view.View;

import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.ui.activity.ChampionActivity;

import java.util.ArrayList;

/**
 * The teams of a champion guess with their odds. Tapping a team on sale selects it (its option
 * number goes into selected) or clears it, and tells the listener; a team off sale shows "停售".
 */
public class ChampionAdapter extends TextRowAdapter<JCBean> {

    private final ChampionActivity.OnSelectionChangeListener listener;

    public ChampionAdapter(ArrayList<JCBean> beans, ChampionActivity.OnSelectionChangeListener listener) {
        super(beans);
        this.listener = listener;
    }

    /**
     * The row's name: one team here, both teams of a pair in the runner-up list.
     */
    protected String teamName(JCBean bean) {
        return bean.hostTeam;
    }

    @Override
    protected void bind(Holder holder, final JCBean bean, int position) {
        holder.title.setText(bean.playId + " " + teamName(bean));
        holder.detail.setText(bean.odds);
        boolean selected = bean.selected != null && !bean.selected.isEmpty();
        holder.action.setText(!bean.isCurrent ? "停售" : selected ? "已选" : "选择");
        holder.itemView.setSelected(selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.isCurrent) {
                    return;
                }
                bean.selected = bean.selected == null || bean.selected.isEmpty() ? bean.playId : "";
                notifyItemChanged(items.indexOf(bean));
                listener.onSelectionChanged(items.indexOf(bean));
            }
        });
    }
}
