/*
 * Binds the live-release screen's views to the fields of a ReleaseLiveActivity and routes their
 * clicks to it. The constructor looks up each required view in the source hierarchy by id, checks
 * its type, and stores it in the target. Ten of these views also get a debouncing click listener
 * that forwards to target.onViewClicked, and those ten are kept in this binding's own fields.
 * unbind later uses them to detach the listeners after clearing every target field, so the
 * constructor must have run first.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.switter.fk.R;

/**
 * The type parameter lets the binding fill the fields of a ReleaseLiveActivity or any subclass of
 * it.
 */
public class ReleaseLiveActivity_ViewBinding<T extends ReleaseLiveActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each of these ten fields holds a view that got a click listener, so unbind can remove that
     * listener without looking the view up again.
     */
    private View viewIvAddCover;
    private View viewBtnLive;
    private View viewIvClose;
    private View viewBtnRace;
    private View viewBtnRecreation;
    private View viewBtnGame;
    private View viewBtnCamera;
    private View viewTvLiveTime;
    private View viewTvLiveRace;
    private View viewTvLiveGame;

    /**
     * The base binding runs first. Then all 17 target fields are filled before the constructor
     * returns, so the activity must not read them earlier.
     */
    public ReleaseLiveActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // If the id is absent from the layout, ButterKnife throws, and the description string is
        // put into the error message.
        view = Utils.findRequiredView(source, R.id.iv_add_cover, "field 'ivAddCover' and method 'onViewClicked'");
        target.ivAddCover = Utils.castView(view, R.id.iv_add_cover, "field 'ivAddCover'", ImageView.class);
        viewIvAddCover = view;
        // ButterKnife's debouncing listener drops further clicks on any debounced view until the
        // next frame, so two quick taps on different buttons fire only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners call the same handler with the clicked view, so onViewClicked
                // has to tell them apart by the view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onViewClicked'");
        target.btnLive = Utils.castView(view, R.id.btn_live, "field 'btnLive'", Button.class);
        viewBtnLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The camera view and the text, checkbox and layout fields further down are only looked up
        // and cast, with no listener.
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'mCameraView'", CameraView.class);
        view = Utils.findRequiredView(source, R.id.tv_race, "field 'btnRace' and method 'onViewClicked'");
        // castView throws if the view with this id is not a Button, so the layout element must
        // stay a Button or a subclass of it.
        target.btnRace = Utils.castView(view, R.id.tv_race, "field 'btnRace'", Button.class);
        viewBtnRace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recreation, "field 'btnRecreation' and method 'onViewClicked'");
        target.btnRecreation = Utils.castView(view, R.id.tv_recreation, "field 'btnRecreation'", Button.class);
        viewBtnRecreation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_game, "field 'btnGame' and method 'onViewClicked'");
        target.btnGame = Utils.castView(view, R.id.tv_game, "field 'btnGame'", Button.class);
        viewBtnGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onViewClicked'");
        target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", ImageView.class);
        viewBtnCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etLiveTitle = Utils.findRequiredViewAsType(source, R.id.et_live_title, "field 'etLiveTitle'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_live_time, "field 'tvLiveTime' and method 'onViewClicked'");
        target.tvLiveTime = Utils.castView(view, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
        viewTvLiveTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_race, "field 'tvLiveRace' and method 'onViewClicked'");
        target.tvLiveRace = Utils.castView(view, R.id.tv_live_race, "field 'tvLiveRace'", TextView.class);
        viewTvLiveRace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_game, "field 'tvLiveGame' and method 'onViewClicked'");
        target.tvLiveGame = Utils.castView(view, R.id.tv_live_game, "field 'tvLiveGame'", TextView.class);
        viewTvLiveGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four share checkboxes and their container get no listener here, so the activity
        // reads their checked state itself.
        target.btnFriends = Utils.findRequiredViewAsType(source, R.id.btn_friends, "field 'btnFriends'", CheckBox.class);
        target.btnWechat = Utils.findRequiredViewAsType(source, R.id.btn_wechat, "field 'btnWechat'", CheckBox.class);
        target.btnWeibo = Utils.findRequiredViewAsType(source, R.id.btn_weibo, "field 'btnWeibo'", CheckBox.class);
        target.btnQQ = Utils.findRequiredViewAsType(source, R.id.btn_qq, "field 'btnQQ'", CheckBox.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    }

    /**
     * Clears the target's references and this binding's listeners so the views can be collected
     * once the screen is gone.
     */
    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind runs, and the rest of the method
        // clears fields through that local.
        T target = this.target;
        super.unbind();

        target.ivAddCover = null;
        target.btnLive = null;
        target.ivClose = null;
        target.mCameraView = null;
        target.btnRace = null;
        target.btnRecreation = null;
        target.btnGame = null;
        target.btnCamera = null;
        target.etLiveTitle = null;
        target.tvLiveTime = null;
        target.tvLiveRace = null;
        target.tvLiveGame = null;
        target.btnFriends = null;
        target.btnWechat = null;
        target.btnWeibo = null;
        target.btnQQ = null;
        target.llShare = null;

        // These calls need the constructor to have run. Otherwise these fields are null and
        // setOnClickListener throws.
        viewIvAddCover.setOnClickListener(null);
        viewIvAddCover = null;
        viewBtnLive.setOnClickListener(null);
        viewBtnLive = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewBtnRace.setOnClickListener(null);
        viewBtnRace = null;
        viewBtnRecreation.setOnClickListener(null);
        viewBtnRecreation = null;
        viewBtnGame.setOnClickListener(null);
        viewBtnGame = null;
        viewBtnCamera.setOnClickListener(null);
        viewBtnCamera = null;
        viewTvLiveTime.setOnClickListener(null);
        viewTvLiveTime = null;
        viewTvLiveRace.setOnClickListener(null);
        viewTvLiveRace = null;
        viewTvLiveGame.setOnClickListener(null);
        viewTvLiveGame = null;
    }
}
