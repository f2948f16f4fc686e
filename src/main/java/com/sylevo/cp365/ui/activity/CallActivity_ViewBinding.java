/*
 * Looks up every view the call screen uses inside the given root view and stores each one in a
 * field of the target activity. It then attaches click listeners that forward to the target's
 * handlers: onSuccessViewClicke for the in-call and finish controls, oncallViewClicked for cancel
 * and blur-self, onReceiveViewClicked for accept and reject, and onMatchingClick for the matching
 * finish button. The constructor does all of the binding after the base binding has run. unbind
 * reverses it by clearing the target's view fields and detaching each listener, and the private
 * view fields exist so that unbind can reach the clickable views again.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

/**
 * T is bounded by CallActivity, so the same binding accepts any subclass and writes into the
 * fields and handlers that CallActivity declares.
 */
public class CallActivity_ViewBinding<T extends CallActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these holds a clickable view from the constructor until unbind clears its listener.
   * Six of them (call cancel, blur-self, success finish, reject, accept, matching finish) have no
   * matching field on the target, so these fields are the only references kept to those views.
   */
  private View viewSuccessBlur;
  private View viewSuccessCamera;
  private View viewSuccessMic;
  private View viewSuccessGift;
  private View viewSuccessBeauty;
  private View viewCallCancel;
  private View viewBlurSelfLl;
  private View viewSuccessFinish;
  private View viewReceiveCallReject;
  private View viewReceiveCallAccept;
  private View viewMatchingFinish;

  /**
   * Each lookup throws if its id is absent from source, and the typed lookups also throw if the
   * view has a different class; the quoted description names the field or method in that error.
   * Fields are assigned in order, so a failure part way through leaves the earlier fields set and
   * the later ones unset.
   */
  public CallActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.callUserState = Utils.findRequiredViewAsType(source, R.id.call_user_state, "field 'callUserState'", TextView.class);
    target.callUserFee = Utils.findRequiredViewAsType(source, R.id.call_user_fee, "field 'callUserFee'", TextView.class);
    target.callNewuserHint = Utils.findRequiredViewAsType(source, R.id.call_newuser_hint, "field 'callNewuserHint'", TextView.class);
    target.requsetCall = Utils.findRequiredViewAsType(source, R.id.requset_call, "field 'requsetCall'", RelativeLayout.class);
    target.successTime = Utils.findRequiredViewAsType(source, R.id.success_time, "field 'successTime'", TextView.class);
    // Reused for each view that needs both a field and a click listener: the view is found once
    // untyped, cast for the field, then kept in a view* field for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.success_blur, "field 'successBlur' and method 'onSuccessViewClicke'");
    target.successBlur = Utils.castView(view, R.id.success_blur, "field 'successBlur'", ImageView.class);
    viewSuccessBlur = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick. The
    // anonymous class captures target, so the listener keeps the activity reachable until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuccessViewClicke(p0);
      }
    });
    // Camera, mic, gift and beauty follow the same pattern and all go to onSuccessViewClicke. The
    // clicked view passed as p0 is the handler's only way to tell which control fired.
    view = Utils.findRequiredView(source, R.id.success_camera, "field 'successCamera' and method 'onSuccessViewClicke'");
    target.successCamera = Utils.castView(view, R.id.success_camera, "field 'successCamera'", ImageView.class);
    viewSuccessCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuccessViewClicke(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.success_mic, "field 'successMic' and method 'onSuccessViewClicke'");
    target.successMic = Utils.castView(view, R.id.success_mic, "field 'successMic'", ImageView.class);
    viewSuccessMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuccessViewClicke(p0);
      }
    });
    target.callSuccess = Utils.findRequiredViewAsType(source, R.id.call_success, "field 'callSuccess'", RelativeLayout.class);
    target.receiveUserIcon = Utils.findRequiredViewAsType(source, R.id.receive_user_icon, "field 'receiveUserIcon'", ImageView.class);
    target.receiveUserName = Utils.findRequiredViewAsType(source, R.id.receive_user_name, "field 'receiveUserName'", TextView.class);
    target.receiveCall = Utils.findRequiredViewAsType(source, R.id.receive_call, "field 'receiveCall'", RelativeLayout.class);
    target.mReceiveCallDes = Utils.findRequiredViewAsType(source, R.id.receive_call_des, "field 'mReceiveCallDes'", TextView.class);
    target.successUserIcon = Utils.findRequiredViewAsType(source, R.id.success_user_icon, "field 'successUserIcon'", ImageView.class);
    target.successUserName = Utils.findRequiredViewAsType(source, R.id.success_user_name, "field 'successUserName'", TextView.class);
    target.giftGifIv = Utils.findRequiredViewAsType(source, R.id.gift_gif_iv, "field 'giftGifIv'", ImageView.class);
    target.blurSelf = Utils.findRequiredViewAsType(source, R.id.blur_self, "field 'blurSelf'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.success_gift, "field 'successGift' and method 'onSuccessViewClicke'");
    target.successGift = Utils.castView(view, R.id.success_gift, "field 'successGift'", ImageView.class);
    viewSuccessGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuccessViewClicke(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.success_beauty, "field 'successBeauty' and method 'onSuccessViewClicke'");
    target.successBeauty = Utils.castView(view, R.id.success_beauty, "field 'successBeauty'", ImageView.class);
    viewSuccessBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuccessViewClicke(p0);
      }
    });
    target.successBlurVoice = Utils.findRequiredViewAsType(source, R.id.success_blur_voice, "field 'successBlurVoice'", ImageView.class);
    target.videomicHint = Utils.findRequiredViewAsType(source, R.id.videomic_hint, "field 'videomicHint'", TextView.class);
    target.llScreen = Utils.findRequiredViewAsType(source, R.id.ll_screen, "field 'llScreen'", LinearLayout.class);
    target.luckyHaloIv1 = Utils.findRequiredViewAsType(source, R.id.lucky_halo_iv1, "field 'luckyHaloIv1'", ImageView.class);
    target.luckyShowView1 = Utils.findRequiredViewAsType(source, R.id.lucky_show_view1, "field 'luckyShowView1'", FrameLayout.class);
    target.luckyGiftView1 = Utils.findRequiredViewAsType(source, R.id.lucky_gift_view1, "field 'luckyGiftView1'", FrameLayout.class);
    target.luckyNumberIv1 = Utils.findRequiredViewAsType(source, R.id.lucky_number_iv1, "field 'luckyNumberIv1'", ImageView.class);
    target.luckyHaloIv2 = Utils.findRequiredViewAsType(source, R.id.lucky_halo_iv2, "field 'luckyHaloIv2'", ImageView.class);
    target.luckyShowView2 = Utils.findRequiredViewAsType(source, R.id.lucky_show_view2, "field 'luckyShowView2'", FrameLayout.class);
    target.luckyGiftView2 = Utils.findRequiredViewAsType(source, R.id.lucky_gift_view2, "field 'luckyGiftView2'", FrameLayout.class);
    target.luckyNumberIv2 = Utils.findRequiredViewAsType(source, R.id.lucky_number_iv2, "field 'luckyNumberIv2'", ImageView.class);
    target.matchingHeader1 = Utils.findRequiredViewAsType(source, R.id.matching_header1, "field 'matchingHeader1'", ImageView.class);
    target.matchingHeader2 = Utils.findRequiredViewAsType(source, R.id.matching_header2, "field 'matchingHeader2'", ImageView.class);
    target.matchingHeader3 = Utils.findRequiredViewAsType(source, R.id.matching_header3, "field 'matchingHeader3'", ImageView.class);
    target.matchingHeader4 = Utils.findRequiredViewAsType(source, R.id.matching_header4, "field 'matchingHeader4'", ImageView.class);
    target.matchingHeader5 = Utils.findRequiredViewAsType(source, R.id.matching_header5, "field 'matchingHeader5'", ImageView.class);
    target.matchingSelfHeader = Utils.findRequiredViewAsType(source, R.id.matching_self_header, "field 'matchingSelfHeader'", ImageView.class);
    target.matchingCall = Utils.findRequiredViewAsType(source, R.id.matching_call, "field 'matchingCall'", RelativeLayout.class);
    target.matchingTime = Utils.findRequiredViewAsType(source, R.id.matching_time, "field 'matchingTime'", TextView.class);
    target.matchingOppsite = Utils.findRequiredViewAsType(source, R.id.matching_oppsite, "field 'matchingOppsite'", TextView.class);
    target.matchingHint = Utils.findRequiredViewAsType(source, R.id.matching_hint, "field 'matchingHint'", TextView.class);
    // Bound as a plain View with no type check, so any widget with this id is accepted.
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLineView'");
    target.mMatchRadar = Utils.findRequiredViewAsType(source, R.id.match_radar, "field 'mMatchRadar'", ImageView.class);
    target.mMatchRadarRl = Utils.findRequiredViewAsType(source, R.id.match_radar_rl, "field 'mMatchRadarRl'", RelativeLayout.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", ImageView.class);
    // The field names and ids differ here: receiveLevel comes from receive_userlevel, and
    // receiveSuccessLevel comes from receive_success_userlevel.
    target.receiveLevel = Utils.findRequiredViewAsType(source, R.id.receive_userlevel, "field 'receiveLevel'", ImageView.class);
    target.receiveSuccessLevel = Utils.findRequiredViewAsType(source, R.id.receive_success_userlevel, "field 'receiveSuccessLevel'", ImageView.class);
    // From here on, views are bound for clicks only. findRequiredView still throws if the id is
    // missing, but nothing is cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.call_cancel, "method 'oncallViewClicked'");
    viewCallCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncallViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blur_self_ll, "method 'oncallViewClicked'");
    viewBlurSelfLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncallViewClicked(p0);
      }
    });
    // success_finish is the one click-only view routed to onSuccessViewClicke, alongside the five
    // success controls that are both bound and clickable.
    view = Utils.findRequiredView(source, R.id.success_finish, "method 'onSuccessViewClicke'");
    viewSuccessFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuccessViewClicke(p0);
      }
    });
    // Reject and accept share onReceiveViewClicked, so the handler receives the clicked view to
    // decide which action applies.
    view = Utils.findRequiredView(source, R.id.receive_call_reject, "method 'onReceiveViewClicked'");
    viewReceiveCallReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive_call_accept, "method 'onReceiveViewClicked'");
    viewReceiveCallAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.matching_finish, "method 'onMatchingClick'");
    viewMatchingFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchingClick(p0);
      }
    });
  }

  /**
   * Must run at most once per binding, because a second call would dereference the already-nulled
   * view* fields when detaching listeners.
   */
  @Override
  public void unbind() {
    // Read into a local before super.unbind(), so the nulling below works on the same target
    // whatever the base call does to its own state.
    T target = this.target;
    super.unbind();

    // Clearing each field drops the activity's references into the view tree. Any activity code
    // that reads these fields afterwards sees null.
    target.userIcon = null;
    target.userName = null;
    target.callUserState = null;
    target.callUserFee = null;
    target.callNewuserHint = null;
    target.requsetCall = null;
    target.successTime = null;
    target.successBlur = null;
    target.successCamera = null;
    target.successMic = null;
    target.callSuccess = null;
    target.receiveUserIcon = null;
    target.receiveUserName = null;
    target.receiveCall = null;
    target.mReceiveCallDes = null;
    target.successUserIcon = null;
    target.successUserName = null;
    target.giftGifIv = null;
    target.blurSelf = null;
    target.successGift = null;
    target.successBeauty = null;
    target.successBlurVoice = null;
    target.videomicHint = null;
    target.llScreen = null;
    target.luckyHaloIv1 = null;
    target.luckyShowView1 = null;
    target.luckyGiftView1 = null;
    target.luckyNumberIv1 = null;
    target.luckyHaloIv2 = null;
    target.luckyShowView2 = null;
    target.luckyGiftView2 = null;
    target.luckyNumberIv2 = null;
    target.matchingHeader1 = null;
    target.matchingHeader2 = null;
    target.matchingHeader3 = null;
    target.matchingHeader4 = null;
    target.matchingHeader5 = null;
    target.matchingSelfHeader = null;
    target.matchingCall = null;
    target.matchingTime = null;
    target.matchingOppsite = null;
    target.matchingHint = null;
    target.bottomLineView = null;
    target.mMatchRadar = null;
    target.mMatchRadarRl = null;
    target.level = null;
    target.receiveLevel = null;
    target.receiveSuccessLevel = null;

    // Listeners are removed before the fields are nulled because each listener holds the target.
    // After this the views no longer call into the activity, and the binding drops its own
    // references.
    viewSuccessBlur.setOnClickListener(null);
    viewSuccessBlur = null;
    viewSuccessCamera.setOnClickListener(null);
    viewSuccessCamera = null;
    viewSuccessMic.setOnClickListener(null);
    viewSuccessMic = null;
    viewSuccessGift.setOnClickListener(null);
    viewSuccessGift = null;
    viewSuccessBeauty.setOnClickListener(null);
    viewSuccessBeauty = null;
    viewCallCancel.setOnClickListener(null);
    viewCallCancel = null;
    viewBlurSelfLl.setOnClickListener(null);
    viewBlurSelfLl = null;
    viewSuccessFinish.setOnClickListener(null);
    viewSuccessFinish = null;
    viewReceiveCallReject.setOnClickListener(null);
    viewReceiveCallReject = null;
    viewReceiveCallAccept.setOnClickListener(null);
    viewReceiveCallAccept = null;
    viewMatchingFinish.setOnClickListener(null);
    viewMatchingFinish = null;
  }
}
