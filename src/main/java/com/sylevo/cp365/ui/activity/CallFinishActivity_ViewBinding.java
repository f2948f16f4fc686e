/*
 * Binds the views of the call-finish screen to fields of a CallFinishActivity and sends clicks
 * from the commit, friends and WeChat buttons to its single onViewClicked method. The constructor
 * finds each view by id in the source view, and ButterKnife's helpers fail at once if a required
 * view is missing or has the wrong type. The three clickable views are also kept in this object so
 * that unbind can detach their listeners. unbind first lets the base class unbind, then clears
 * every bound field and listener.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class CallFinishActivity_ViewBinding<T extends CallFinishActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so that unbind can remove this view's click listener; it is set to null there.
     */
    private View commitView;
    private View friendsView;
    private View wechatView;

    public CallFinishActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.callFinishUserIcon = Utils.findRequiredViewAsType(source, R.id.call_finish_user_icon, "field 'callFinishUserIcon'", ImageView.class);
        target.callFinishUserName = Utils.findRequiredViewAsType(source, R.id.call_finish_user_name, "field 'callFinishUserName'", TextView.class);
        target.callFinishTime = Utils.findRequiredViewAsType(source, R.id.call_finish_time, "field 'callFinishTime'", TextView.class);
        target.callFinishGold = Utils.findRequiredViewAsType(source, R.id.call_finish_gold, "field 'callFinishGold'", TextView.class);
        target.ratingBarComment = Utils.findRequiredViewAsType(source, R.id.ratingBar_comment, "field 'ratingBarComment'", RatingBar.class);
        // One lookup serves both the field and the listener, and the description names both so
        // that an error for a missing view mentions each.
        View view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        commitView = view;
        // A debouncing listener ignores a second click that arrives in quick succession after the
        // first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three buttons share this handler, which gets the clicked view so it can tell
                // them apart by id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_friends, "field 'btnFriends' and method 'onViewClicked'");
        // The friends and WeChat buttons are bound as CheckBox, so castView fails if the layout
        // uses another widget type for them.
        target.btnFriends = Utils.castView(view, R.id.btn_friends, "field 'btnFriends'", CheckBox.class);
        friendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat' and method 'onViewClicked'");
        target.btnWechat = Utils.castView(view, R.id.btn_wechat, "field 'btnWechat'", CheckBox.class);
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
        target.callFinishUnit = Utils.findRequiredViewAsType(source, R.id.call_finish_unit, "field 'callFinishUnit'", TextView.class);
        target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind() runs, so the nulling below acts on the
        // activity whatever the base unbind does to its own reference.
        CallFinishActivity target = (CallFinishActivity) this.target;
        super.unbind();
        target.callFinishUserIcon = null;
        target.callFinishUserName = null;
        target.callFinishTime = null;
        target.callFinishGold = null;
        target.ratingBarComment = null;
        target.btnCommit = null;
        target.btnFriends = null;
        target.btnWechat = null;
        target.shareLayout = null;
        target.callFinishUnit = null;
        target.grade = null;
        // Removing the listeners drops the anonymous classes' hold on the target activity.
        commitView.setOnClickListener(null);
        commitView = null;
        friendsView.setOnClickListener(null);
        friendsView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
    }
}
