/*
 * Binds the bottom bar of ChampionActivity by finding five views by id, and wires the clear and
 * confirm views to the activity's clear() and selOk() methods. Those two views are also kept in
 * this object so that unbind can remove their listeners. unbind lets the base class unbind, then
 * nulls every bound field.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class ChampionActivity_ViewBinding<T extends ChampionActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Held only so that unbind can detach the click listeners; both are set to null there.
     */
    private View clearView;
    private View selectOkView;

    public ChampionActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.btn_chuanfa = Utils.findRequiredViewAsType(source, R.id.jclottery_chuanfa, "field 'btn_chuanfa'", TextView.class);
        // The same view is found once, then cast for the field and given the listener; the
        // description names both so an error mentions each.
        View view = Utils.findRequiredView(source, R.id.jclottery_clear, "field 'img_clear' and method 'clear'");
        target.img_clear = Utils.castView(view, R.id.jclottery_clear, "field 'img_clear'", ImageButton.class);
        clearView = view;
        // The debouncing listener ignores a quick second tap, so a single tap does not run clear()
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clear();
            }
        });
        view = Utils.findRequiredView(source, R.id.jclottery_selOK, "field 'btn_selectOk' and method 'selOk'");
        target.btn_selectOk = Utils.castView(view, R.id.jclottery_selOK, "field 'btn_selectOk'", TextView.class);
        selectOkView = view;
        // The same debouncing applies here, so a double tap does not start the confirm screen
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selOk();
            }
        });
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.jclottery_tv_money, "field 'tv_money'", TextView.class);
        target.tv_zhu = Utils.findRequiredViewAsType(source, R.id.jclottery_tv_zhu, "field 'tv_zhu'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind() runs, so the nulling below reaches the
        // activity whatever the base unbind does to its own reference.
        ChampionActivity target = (ChampionActivity) this.target;
        super.unbind();
        target.btn_chuanfa = null;
        target.img_clear = null;
        target.btn_selectOk = null;
        target.tv_money = null;
        target.tv_zhu = null;
        // Removing the listeners drops the anonymous classes' hold on the activity.
        clearView.setOnClickListener(null);
        clearView = null;
        selectOkView.setOnClickListener(null);
        selectOkView = null;
    }
}
