/*
 * Connects the views of the live-room layout to one LiveActivity.LiveControls callback object
 * through Android data binding. The constructor fills a 118-slot array with mapBindings, casts
 * each slot into a typed field, and builds one OnClickListener per clickable view that carries the
 * view's slot number as its source id. The bindings pass requested by invalidateAll attaches those
 * listeners to their views. Each tap then comes back into _internalCallbackOnClick, which picks a
 * LiveControls method by source id and calls it on whatever setListener last stored. These paths
 * share the listener reference and the lock-guarded dirtyFlags.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.ilivesdk.view.AVRootView;
import com.sylevo.caibo.R;
import com.sylevo.cp365.customview.GiftFrameLayout;
import com.sylevo.cp365.suixinbo.customviews.HeartLayout;
import com.sylevo.cp365.suixinbo.customviews.RedPacketsSurfaceVew;
import com.sylevo.cp365.suixinbo.customviews.RelativeRootView;
import com.sylevo.cp365.ui.activity.LiveActivity;

/**
 * Binding for the layout tagged "layout/activity_live_0". It holds 118 view slots: slot 0 is the
 * root, slots 1 to 40 are the clickable views, and slots 41 to 117 are views located by id through
 * viewIndexMap. This class is handed to every OnClickListener created in the constructor, and clicks come back
 * through _internalCallbackOnClick(int, View).
 */
public class ActivityLiveBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Stays null because the layout includes no other layouts, so mapBindings has no nested
     * bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps a view id to its slot in the bindings array, for views that carry no binding tag. The
     * static block fills it once with 77 entries covering slots 41 to 117, and only mapBindings in
     * the constructor reads it.
     */
    @Nullable
    private static final SparseIntArray viewIndexMap;
    /**
     * Each public view field is assigned once in the constructor by casting its slot of the
     * bindings array. If the layout puts a view of another class behind an id, construction fails
     * there with a ClassCastException. Fields from slots 1 to 40 also get a click listener in
     * executeBindings; fields from slots 41 to 117 are plain typed references for callers to use.
     */
    @NonNull
    public final ImageView advanceCover;
    @NonNull
    public final ImageView advanceCoverShadow;
    @NonNull
    public final TextView advanceDelete;
    @NonNull
    public final LinearLayout advanceHost;
    @NonNull
    public final FrameLayout advanceLayout;
    @NonNull
    public final LinearLayout advanceMember;
    @NonNull
    public final TextView topTitleTv;
    @NonNull
    public final TextView advanceStart;
    @NonNull
    public final TextView advanceStartTimeLive;
    @NonNull
    public final TextView advanceStartliveMember;
    @NonNull
    public final TextView bottomTitleTv;
    @NonNull
    public final AVRootView avRootView;
    @NonNull
    public final RedPacketsSurfaceVew bezierSurface;
    @NonNull
    public final View bottomLineView;
    @NonNull
    public final LinearLayout chatLayout;
    @NonNull
    public final RecyclerView chatRecyclerView;
    @NonNull
    public final RelativeRootView container;
    @NonNull
    public final WebView eggWebView;
    @NonNull
    public final ImageView giftGifIv;
    @NonNull
    public final GiftFrameLayout giftLayout1;
    @NonNull
    public final GiftFrameLayout giftLayout2;
    @NonNull
    public final ImageView guideGameCloseIv;
    @NonNull
    public final ImageView guideGameShowHost;
    @NonNull
    public final ImageView guideGameShowMember;
    @NonNull
    public final HeartLayout heartLayout;
    @NonNull
    public final TextView giftCountTv;
    @NonNull
    public final TextView hostIdTv;
    @NonNull
    public final ImageView hostLeaveIv;
    @NonNull
    public final LinearLayout hostnameLl;
    @NonNull
    public final SVGAImageView ivScreen;
    @NonNull
    public final LinearLayout leagueBottomLayout;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final RelativeLayout leagueHostColumn;
    @NonNull
    public final RelativeLayout leagueMemberColumn;
    @NonNull
    public final LinearLayout leagueMoreContent;
    @NonNull
    public final ImageView shareIv;
    @NonNull
    public final RadioButton leagueRbMatch;
    @NonNull
    public final RadioButton leagueRbStatistics;
    @NonNull
    public final RadioButton leagueRbText;
    @NonNull
    public final RadioGroup leagueRg;
    @NonNull
    public final ViewPager leagueViewPager;
    @NonNull
    public final ImageView closeIv;
    @NonNull
    public final FrameLayout liveGameBottomLayout;
    @NonNull
    public final ImageView giftBtnIv;
    @NonNull
    public final ImageView chatBtnIv;
    @NonNull
    public final ImageView beanIv;
    @NonNull
    public final ImageView followIv;
    @NonNull
    public final FrameLayout liveH5gameContent;
    @NonNull
    public final ImageView micIv;
    @NonNull
    public final ImageView emojiIv;
    @NonNull
    public final LinearLayout liveH5gameHostTab;
    @NonNull
    public final RelativeLayout liveH5gameMemberTab;
    @NonNull
    public final RelativeLayout liveH5gameMoreContent;
    @NonNull
    public final ImageView cameraIv;
    @NonNull
    public final ImageView bookIv;
    @NonNull
    public final ImageView flowerIv;
    @NonNull
    public final ImageView rankIv;
    @NonNull
    public final ImageView rocketIv;
    @NonNull
    public final RelativeLayout liveH5gameTab;
    @NonNull
    public final ImageView helpIv;
    @NonNull
    public final FrameLayout liveH5gameView;
    @NonNull
    public final WebView liveH5gameWebView;
    @NonNull
    public final ImageView liveHeadIv;
    @NonNull
    public final View clickMaskView;
    @NonNull
    public final ImageView cancelIv;
    @NonNull
    public final LinearLayout liveHostBottomLayout;
    @NonNull
    public final ImageView settingIv;
    @NonNull
    public final RelativeLayout liveHostInfo;
    @NonNull
    public final ImageView pkIv;
    @NonNull
    public final ImageView inviteIv;
    @NonNull
    public final ImageView trophyIv;
    @NonNull
    public final ImageView moreIv;
    @NonNull
    public final TextView liveHostnameTv;
    @NonNull
    public final ImageButton playBtn;
    @NonNull
    public final ImageButton pauseBtn;
    @NonNull
    public final ImageButton muteBtn;
    @NonNull
    public final ImageButton volumeBtn;
    @NonNull
    public final ImageButton fullscreenBtn;
    @NonNull
    public final ImageButton lockBtn;
    @NonNull
    public final ImageView ballIv;
    @NonNull
    public final LinearLayout liveMemberBottomLayout;
    @NonNull
    public final TextView followTv;
    @NonNull
    public final ImageView hostIv;
    @NonNull
    public final ImageView guestIv;
    @NonNull
    public final RecyclerView liveMemberHeadRv;
    @NonNull
    public final TextView liveMemberNumTv;
    @NonNull
    public final ImageView sendIv;
    @NonNull
    public final Toolbar liveToolbar;
    @NonNull
    public final RelativeLayout liveTopinfoLayout;
    @NonNull
    public final WebView liveWebView;
    /**
     * Holds a proxy rather than the stub itself, because inflating a ViewStub replaces it in the
     * hierarchy. The proxy keeps the inflated view and its binding, and executeBindings needs that
     * binding after inflation.
     */
    @NonNull
    public final ViewStubProxy liveroomSplashStub;
    @NonNull
    public final LinearLayout llScreen;
    @NonNull
    public final ImageView loadingIv;
    @NonNull
    public final FrameLayout luckyGiftView1;
    @NonNull
    public final FrameLayout luckyGiftView2;
    @NonNull
    public final ImageView luckyHaloIv1;
    @NonNull
    public final ImageView luckyHaloIv2;
    @NonNull
    public final ImageView luckyNumberIv1;
    @NonNull
    public final ImageView luckyNumberIv2;
    @NonNull
    public final FrameLayout luckyShowView1;
    @NonNull
    public final FrameLayout luckyShowView2;
    @NonNull
    public final View makeMsgUpView;
    @NonNull
    public final ImageView matchscoreLogoGuest;
    @NonNull
    public final ImageView matchscoreLogoHost;
    @NonNull
    public final TextView matchscoreTv;
    @NonNull
    public final RelativeLayout matchtimeLayout;
    @NonNull
    public final ImageView likeIv;
    @NonNull
    public final TextView commentTv;
    @NonNull
    public final TextView matchtimeSpreadBefore;
    @NonNull
    public final LinearLayout matchtimeSpreadIng;
    @NonNull
    public final RelativeLayout bottomRl;
    @NonNull
    public final TextView packetCountdownTv;
    @NonNull
    public final TextView packetOpenTv;
    @NonNull
    public final LinearLayout ruleLl;
    @NonNull
    public final View popLineView;
    @NonNull
    public final RelativeLayout rlHeart;
    @NonNull
    public final TextView screenVideoTv;
    /**
     * The layout's root view, taken from slot 0; when the binding comes from bind, this is the
     * view whose layout tag was checked.
     */
    @NonNull
    private final FrameLayout rootFl;
    /**
     * One click listener per clickable view, all created in the constructor and never replaced.
     * Each carries its view's slot number as source id and points back at this binding, so every
     * tap ends in _internalCallbackOnClick. No listener is on a view until a bindings pass with
     * bit 2 set has run.
     */
    @Nullable
    private final View.OnClickListener clickListenerSend;
    @Nullable
    private final View.OnClickListener clickListenerBook;
    @Nullable
    private final View.OnClickListener clickListenerPlay;
    @Nullable
    private final View.OnClickListener clickListenerVolume;
    @Nullable
    private final View.OnClickListener clickListenerGuest;
    @Nullable
    private final View.OnClickListener clickListenerBottomRl;
    @Nullable
    private final View.OnClickListener clickListenerFollow;
    @Nullable
    private final View.OnClickListener clickListenerEmoji;
    @Nullable
    private final View.OnClickListener clickListenerFullscreen;
    @Nullable
    private final View.OnClickListener clickListenerCommentTv;
    @Nullable
    private final View.OnClickListener clickListenerBean;
    @Nullable
    private final View.OnClickListener clickListenerBall;
    @Nullable
    private final View.OnClickListener clickListenerHost;
    @Nullable
    private final View.OnClickListener clickListenerLike;
    @Nullable
    private final View.OnClickListener clickListenerMore;
    @Nullable
    private final View.OnClickListener clickListenerFlower;
    @Nullable
    private final View.OnClickListener clickListenerShare;
    @Nullable
    private final View.OnClickListener clickListenerChatBtn;
    @Nullable
    private final View.OnClickListener clickListenerPause;
    @Nullable
    private final View.OnClickListener clickListenerPk;
    @Nullable
    private final View.OnClickListener clickListenerTrophy;
    @Nullable
    private final View.OnClickListener clickListenerGiftBtn;
    @Nullable
    private final View.OnClickListener clickListenerInvite;
    @Nullable
    private final View.OnClickListener clickListenerCamera;
    @Nullable
    private final View.OnClickListener clickListenerBack;
    @Nullable
    private final View.OnClickListener clickListenerCancel;
    @Nullable
    private final View.OnClickListener clickListenerTopTitle;
    @Nullable
    private final View.OnClickListener clickListenerRank;
    @Nullable
    private final View.OnClickListener clickListenerRocket;
    @Nullable
    private final View.OnClickListener clickListenerClickMask;
    @Nullable
    private final View.OnClickListener clickListenerMic;
    @Nullable
    private final View.OnClickListener clickListenerHelp;
    @Nullable
    private final View.OnClickListener clickListenerSetting;
    @Nullable
    private final View.OnClickListener clickListenerRule;
    @Nullable
    private final View.OnClickListener clickListenerGiftCount;
    @Nullable
    private final View.OnClickListener clickListenerMute;
    @Nullable
    private final View.OnClickListener clickListenerFollowIv;
    @Nullable
    private final View.OnClickListener clickListenerClose;
    @Nullable
    private final View.OnClickListener clickListenerLock;
    @Nullable
    private final View.OnClickListener clickListenerBottomTitle;
    /**
     * The single callback object that every click is routed to. It is read at tap time rather than
     * copied into the views, so replacing it through setListener takes effect on the next tap
     * without touching any view listener. While it is null, taps on the clickable views are
     * swallowed.
     */
    @Nullable
    private LiveActivity.LiveControls listener;
    // bit 0: listener changed, bit 1: full rebind pending
    private long dirtyFlags = -1L;

    /**
     * Expects the root of a view inflated from the live-room layout. The third argument to super
     * is 0 because no observable fields are tracked, which is why onFieldChange has no cases. All
     * view fields are set before the listeners are created, and invalidateAll comes last, so the
     * first bindings pass finds every listener already built.
     */
    public ActivityLiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns 118 slots. Views carrying a binding tag go to the
        // slot named in that tag, views listed in viewIndexMap go to the slot mapped to their id,
        // and the tagged root goes to slot 0. The highest slot used is 117, so the size must be at
        // least 118.
        Object[] bindings = mapBindings(bindingComponent, root, 118, includedLayouts, viewIndexMap);
        this.advanceCover = (ImageView) bindings[62];
        this.advanceCoverShadow = (ImageView) bindings[63];
        this.advanceDelete = (TextView) bindings[66];
        this.advanceHost = (LinearLayout) bindings[61];
        this.advanceLayout = (FrameLayout) bindings[60];
        this.advanceMember = (LinearLayout) bindings[67];
        this.topTitleTv = (TextView) bindings[2];
        // Views in slots 0 to 40 are found through tags written into the layout rather than
        // through viewIndexMap. Once such a view is stored in its field, the tag has done its job
        // and is cleared. The same step follows every one of those views below.
        this.topTitleTv.setTag(null);
        this.advanceStart = (TextView) bindings[64];
        this.advanceStartTimeLive = (TextView) bindings[65];
        this.advanceStartliveMember = (TextView) bindings[68];
        this.bottomTitleTv = (TextView) bindings[3];
        this.bottomTitleTv.setTag(null);
        this.avRootView = (AVRootView) bindings[42];
        this.bezierSurface = (RedPacketsSurfaceVew) bindings[46];
        this.bottomLineView = (View) bindings[113];
        this.chatLayout = (LinearLayout) bindings[57];
        this.chatRecyclerView = (RecyclerView) bindings[58];
        this.container = (RelativeRootView) bindings[41];
        this.eggWebView = (WebView) bindings[82];
        this.giftGifIv = (ImageView) bindings[45];
        this.giftLayout1 = (GiftFrameLayout) bindings[47];
        this.giftLayout2 = (GiftFrameLayout) bindings[48];
        this.guideGameCloseIv = (ImageView) bindings[114];
        this.guideGameShowHost = (ImageView) bindings[116];
        this.guideGameShowMember = (ImageView) bindings[115];
        this.heartLayout = (HeartLayout) bindings[109];
        this.giftCountTv = (TextView) bindings[5];
        this.giftCountTv.setTag(null);
        this.hostIdTv = (TextView) bindings[77];
        this.hostLeaveIv = (ImageView) bindings[111];
        this.hostnameLl = (LinearLayout) bindings[73];
        this.ivScreen = (SVGAImageView) bindings[81];
        this.leagueBottomLayout = (LinearLayout) bindings[90];
        this.backIv = (ImageView) bindings[10];
        this.backIv.setTag(null);
        this.leagueHostColumn = (RelativeLayout) bindings[95];
        this.leagueMemberColumn = (RelativeLayout) bindings[96];
        this.leagueMoreContent = (LinearLayout) bindings[89];
        this.shareIv = (ImageView) bindings[11];
        this.shareIv.setTag(null);
        this.leagueRbMatch = (RadioButton) bindings[92];
        this.leagueRbStatistics = (RadioButton) bindings[94];
        this.leagueRbText = (RadioButton) bindings[93];
        this.leagueRg = (RadioGroup) bindings[91];
        this.leagueViewPager = (ViewPager) bindings[97];
        this.closeIv = (ImageView) bindings[4];
        this.closeIv.setTag(null);
        this.liveGameBottomLayout = (FrameLayout) bindings[98];
        this.giftBtnIv = (ImageView) bindings[33];
        this.giftBtnIv.setTag(null);
        this.chatBtnIv = (ImageView) bindings[36];
        this.chatBtnIv.setTag(null);
        this.beanIv = (ImageView) bindings[38];
        this.beanIv.setTag(null);
        this.followIv = (ImageView) bindings[29];
        this.followIv.setTag(null);
        this.liveH5gameContent = (FrameLayout) bindings[102];
        this.micIv = (ImageView) bindings[31];
        this.micIv.setTag(null);
        this.emojiIv = (ImageView) bindings[37];
        this.emojiIv.setTag(null);
        this.liveH5gameHostTab = (LinearLayout) bindings[106];
        this.liveH5gameMemberTab = (RelativeLayout) bindings[105];
        this.liveH5gameMoreContent = (RelativeLayout) bindings[107];
        this.cameraIv = (ImageView) bindings[34];
        this.cameraIv.setTag(null);
        this.bookIv = (ImageView) bindings[39];
        this.bookIv.setTag(null);
        this.flowerIv = (ImageView) bindings[35];
        this.flowerIv.setTag(null);
        this.rankIv = (ImageView) bindings[30];
        this.rankIv.setTag(null);
        this.rocketIv = (ImageView) bindings[32];
        this.rocketIv.setTag(null);
        this.liveH5gameTab = (RelativeLayout) bindings[104];
        this.helpIv = (ImageView) bindings[40];
        this.helpIv.setTag(null);
        this.liveH5gameView = (FrameLayout) bindings[101];
        this.liveH5gameWebView = (WebView) bindings[103];
        this.liveHeadIv = (ImageView) bindings[72];
        this.clickMaskView = (View) bindings[1];
        this.clickMaskView.setTag(null);
        this.cancelIv = (ImageView) bindings[22];
        this.cancelIv.setTag(null);
        this.liveHostBottomLayout = (LinearLayout) bindings[99];
        this.settingIv = (ImageView) bindings[19];
        this.settingIv.setTag(null);
        this.liveHostInfo = (RelativeLayout) bindings[71];
        this.pkIv = (ImageView) bindings[24];
        this.pkIv.setTag(null);
        this.inviteIv = (ImageView) bindings[20];
        this.inviteIv.setTag(null);
        this.trophyIv = (ImageView) bindings[21];
        this.trophyIv.setTag(null);
        this.moreIv = (ImageView) bindings[23];
        this.moreIv.setTag(null);
        this.liveHostnameTv = (TextView) bindings[74];
        this.playBtn = (ImageButton) bindings[15];
        this.playBtn.setTag(null);
        this.pauseBtn = (ImageButton) bindings[12];
        this.pauseBtn.setTag(null);
        this.muteBtn = (ImageButton) bindings[17];
        this.muteBtn.setTag(null);
        this.volumeBtn = (ImageButton) bindings[16];
        this.volumeBtn.setTag(null);
        this.fullscreenBtn = (ImageButton) bindings[13];
        this.fullscreenBtn.setTag(null);
        this.lockBtn = (ImageButton) bindings[18];
        this.lockBtn.setTag(null);
        this.ballIv = (ImageView) bindings[14];
        this.ballIv.setTag(null);
        this.liveMemberBottomLayout = (LinearLayout) bindings[100];
        this.followTv = (TextView) bindings[25];
        this.followTv.setTag(null);
        this.hostIv = (ImageView) bindings[26];
        this.hostIv.setTag(null);
        this.guestIv = (ImageView) bindings[28];
        this.guestIv.setTag(null);
        this.liveMemberHeadRv = (RecyclerView) bindings[76];
        this.liveMemberNumTv = (TextView) bindings[75];
        this.sendIv = (ImageView) bindings[27];
        this.sendIv.setTag(null);
        this.liveToolbar = (Toolbar) bindings[69];
        this.liveTopinfoLayout = (RelativeLayout) bindings[70];
        this.liveWebView = (WebView) bindings[117];
        // Slot 112 holds the ViewStub found through liveroom_splash_root. It is wrapped so this
        // field stays valid after the stub is inflated and leaves the hierarchy.
        this.liveroomSplashStub = new ViewStubProxy((ViewStub) bindings[112]);
        // Links the proxy to this binding, so the layout it inflates is bound with this binding's
        // component, and its binding becomes reachable through getBinding, which executeBindings
        // checks.
        this.liveroomSplashStub.setContainingBinding(this);
        this.llScreen = (LinearLayout) bindings[80];
        this.loadingIv = (ImageView) bindings[44];
        this.luckyGiftView1 = (FrameLayout) bindings[49];
        this.luckyGiftView2 = (FrameLayout) bindings[53];
        this.luckyHaloIv1 = (ImageView) bindings[50];
        this.luckyHaloIv2 = (ImageView) bindings[54];
        this.luckyNumberIv1 = (ImageView) bindings[52];
        this.luckyNumberIv2 = (ImageView) bindings[56];
        this.luckyShowView1 = (FrameLayout) bindings[51];
        this.luckyShowView2 = (FrameLayout) bindings[55];
        this.makeMsgUpView = (View) bindings[59];
        this.matchscoreLogoGuest = (ImageView) bindings[88];
        this.matchscoreLogoHost = (ImageView) bindings[86];
        this.matchscoreTv = (TextView) bindings[87];
        this.matchtimeLayout = (RelativeLayout) bindings[83];
        this.likeIv = (ImageView) bindings[7];
        this.likeIv.setTag(null);
        this.commentTv = (TextView) bindings[8];
        this.commentTv.setTag(null);
        this.matchtimeSpreadBefore = (TextView) bindings[84];
        this.matchtimeSpreadIng = (LinearLayout) bindings[85];
        this.bottomRl = (RelativeLayout) bindings[9];
        this.bottomRl.setTag(null);
        // The root's tag is cleared like those of the clickable views; when construction goes
        // through bind, the tag was already checked before this point.
        this.rootFl = (FrameLayout) bindings[0];
        this.rootFl.setTag(null);
        this.packetCountdownTv = (TextView) bindings[78];
        this.packetOpenTv = (TextView) bindings[79];
        this.ruleLl = (LinearLayout) bindings[6];
        this.ruleLl.setTag(null);
        this.popLineView = (View) bindings[43];
        this.rlHeart = (RelativeLayout) bindings[108];
        this.screenVideoTv = (TextView) bindings[110];
        // Stores this binding on the root view, so the binding can later be looked up from the
        // view alone.
        this.setRootTag(root);
        // Each number is the sourceId that _internalCallbackOnClick(int, View) switches on. Reusing a number would send
        // two views to the same case, and a number with no case would make the view's clicks do
        // nothing.
        this.clickListenerSend = new OnClickListener(this, 27);
        this.clickListenerBook = new OnClickListener(this, 39);
        this.clickListenerPlay = new OnClickListener(this, 15);
        this.clickListenerVolume = new OnClickListener(this, 16);
        this.clickListenerGuest = new OnClickListener(this, 28);
        this.clickListenerBottomRl = new OnClickListener(this, 9);
        this.clickListenerFollow = new OnClickListener(this, 25);
        this.clickListenerEmoji = new OnClickListener(this, 37);
        this.clickListenerFullscreen = new OnClickListener(this, 13);
        this.clickListenerCommentTv = new OnClickListener(this, 8);
        this.clickListenerBean = new OnClickListener(this, 38);
        this.clickListenerBall = new OnClickListener(this, 14);
        this.clickListenerHost = new OnClickListener(this, 26);
        this.clickListenerLike = new OnClickListener(this, 7);
        this.clickListenerMore = new OnClickListener(this, 23);
        this.clickListenerFlower = new OnClickListener(this, 35);
        this.clickListenerShare = new OnClickListener(this, 11);
        this.clickListenerChatBtn = new OnClickListener(this, 36);
        this.clickListenerPause = new OnClickListener(this, 12);
        this.clickListenerPk = new OnClickListener(this, 24);
        this.clickListenerTrophy = new OnClickListener(this, 21);
        this.clickListenerGiftBtn = new OnClickListener(this, 33);
        this.clickListenerInvite = new OnClickListener(this, 20);
        this.clickListenerCamera = new OnClickListener(this, 34);
        this.clickListenerBack = new OnClickListener(this, 10);
        this.clickListenerCancel = new OnClickListener(this, 22);
        this.clickListenerTopTitle = new OnClickListener(this, 2);
        this.clickListenerRank = new OnClickListener(this, 30);
        this.clickListenerRocket = new OnClickListener(this, 32);
        // clickMaskView sits in slot 1 and gets id 1. Every listener here follows this pattern:
        // the source id equals the slot its view was read from. So the bindings index used for a
        // view in the constructor is also the case number that handles its taps.
        this.clickListenerClickMask = new OnClickListener(this, 1);
        this.clickListenerMic = new OnClickListener(this, 31);
        this.clickListenerHelp = new OnClickListener(this, 40);
        this.clickListenerSetting = new OnClickListener(this, 19);
        this.clickListenerRule = new OnClickListener(this, 6);
        this.clickListenerGiftCount = new OnClickListener(this, 5);
        this.clickListenerMute = new OnClickListener(this, 17);
        this.clickListenerFollowIv = new OnClickListener(this, 29);
        this.clickListenerClose = new OnClickListener(this, 4);
        this.clickListenerLock = new OnClickListener(this, 18);
        this.clickListenerBottomTitle = new OnClickListener(this, 3);
        // Replaces the all-ones starting value of dirtyFlags with 2 and requests a pass. This call
        // both sets the bit that makes executeBindings attach the click listeners and asks for the
        // pass that does it.
        this.invalidateAll();
    }

    /**
     * Wraps an already inflated view in a new binding after checking that it is the root of the
     * live-room layout. Each call builds a fresh binding with its own listener objects. On that
     * binding's first pass, they replace any listeners an earlier binding of the same view
     * attached.
     */
    @NonNull
    public static ActivityLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The literal is compared with equals, so a view with no tag fails as well: for a null tag
        // the check is false and the exception message ends in "null". A view from any other
        // layout carries a different layout tag and is rejected the same way.
        if (!"layout/activity_live_0".equals(view.getTag())) {
           throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityLiveBinding(bindingComponent, view);
        }
    }

    // Dispatches a click to the listener by the callback's source id
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean listenerJavaLangObjectNull;
        LiveActivity.LiveControls listener;
        // There is one case for each source id 1 to 40 given out in the constructor, listed in no
        // numeric order. An id outside that range matches nothing, and the tap is dropped
        // silently. callbackArg_0, the tapped view, is not passed to any listener method.
        switch(sourceId) {
        case 28:
            // The field is copied into a local before the null check, so a setListener call
            // landing between the check and the call cannot cause a NullPointerException. Every
            // case repeats this pattern.
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            // With no listener set, the tap does nothing and raises no error.
            if (listenerJavaLangObjectNull) {
                listener.onGuestClick();
            }
            break;
        case 24:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onShareClick();
            }
            break;
        case 38:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onBackClick();
            }
            break;
        // Worked path: a tap on closeIv in slot 4 reaches clickListenerClose, created with id 4.
        // That listener calls this method with sourceId 4, and this case forwards the tap as
        // onCloseClick.
        case 4:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onCloseClick();
            }
            break;
        case 7:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onLikeClick();
            }
            break;
        case 26:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onSettingClick();
            }
            break;
        case 37:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onEmojiClick();
            }
            break;
        case 21:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onBallClick();
            }
            break;
        case 30:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onInviteClick();
            }
            break;
        case 10:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onBackClick();
            }
            break;
        case 19:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onSettingClick();
            }
            break;
        // Ids 29 (followIv) and 25 (followTv) both end in onFollowClick. Several views can share
        // one LiveControls method, so the method alone does not say which view was tapped.
        case 29:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onFollowClick();
            }
            break;
        case 22:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onCancelClick();
            }
            break;
        case 15:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onPlayClick();
            }
            break;
        case 35:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onFlowerClick();
            }
            break;
        case 12:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onPauseClick();
            }
            break;
        case 34:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onCameraClick();
            }
            break;
        case 6:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onRuleClick();
            }
            break;
        case 40:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onBallClick();
            }
            break;
        case 13:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onFullscreenClick();
            }
            break;
        case 20:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onInviteClick();
            }
            break;
        case 39:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onShareClick();
            }
            break;
        case 5:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onGiftCountClick();
            }
            break;
        case 27:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onInviteClick();
            }
            break;
        case 9:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onBottomClick();
            }
            break;
        case 14:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onBallClick();
            }
            break;
        case 8:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onCommentClick();
            }
            break;
        case 17:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onMuteClick();
            }
            break;
        case 33:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onCancelClick();
            }
            break;
        case 18:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onFullscreenClick();
            }
            break;
        case 11:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onShareClick();
            }
            break;
        case 31:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onGuestClick();
            }
            break;
        case 16:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onVolumeClick();
            }
            break;
        case 2:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onTopTitleClick();
            }
            break;
        case 25:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onFollowClick();
            }
            break;
        case 36:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onChatClick();
            }
            break;
        case 1:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onMaskClick();
            }
            break;
        case 23:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onBackClick();
            }
            break;
        case 32:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onInviteClick();
            }
            break;
        case 3:
            listener = this.listener;
            listenerJavaLangObjectNull = listener != null;
            if (listenerJavaLangObjectNull) {
                listener.onBottomTitleClick();
            }
            break;
        }

    }

    /**
     * Stores the callback, marks bit 1, announces the change under variable id 14 and requests a
     * bindings pass. The click listeners on the views are left alone; they read the field at tap
     * time, so the new value applies from the next tap. Passing null detaches the callback, after
     * which taps are ignored.
     */
    public void setListener(@Nullable LiveActivity.LiveControls Listener) {
        this.listener = Listener;
        // dirtyFlags is read or written only under this binding's lock: here, in executeBindings,
        // in invalidateAll and in hasPendingBindings. So an update made while a pass is taking its
        // snapshot is not lost.
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }
        // Observers registered on this binding for property id 14 are told the listener changed;
        // this is the same id that setVariable accepts.
        this.notifyPropertyChanged(14);
        // In the pass requested here, bit 1 by itself changes no view; unless bit 2 is still
        // pending, only the splash stub's bindings run again, and only if the stub has been
        // inflated.
        super.requestRebind();
    }

    /**
     * Sets a binding variable by numeric id. Only id 14 is known: it delegates to setListener and
     * returns true. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isSet = true;
        if (14 == variableId) {
            // The cast throws ClassCastException if the object is not a LiveActivity.LiveControls;
            // null passes the cast and clears the listener.
            this.setListener((LiveActivity.LiveControls) variable);
        } else {
            isSet = false;
        }

        return isSet;
    }

    /**
     * Runs the pass requested through requestRebind. It takes and clears the pending flags in one
     * locked step, then acts on them. With bit 2 set, it attaches all 40 click listeners. In every
     * pass, it forwards to the splash stub's binding once that binding exists.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing together means bits set by setListener or invalidateAll after this
        // point survive for the next pass instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        LiveActivity.LiveControls Listener = this.listener;
        // Worked flags: after the constructor dirtyFlags is 2, and 2 & 2 = 2, so the listeners are
        // attached. A later setListener leaves it at 1, and 1 & 2 = 0, so this block is skipped.
        // If setListener runs before the first pass, the value is 3, and 3 & 2 = 2, so the block
        // still runs once.
        if ((dirtyFlags & 2L) != 0L) {
            // Each setOnClickListener replaces whatever listener the view had. So this pairing of
            // field to view decides which source id a tap on each view reports.
            this.topTitleTv.setOnClickListener(this.clickListenerTopTitle);
            this.bottomTitleTv.setOnClickListener(this.clickListenerBottomTitle);
            this.giftCountTv.setOnClickListener(this.clickListenerGiftCount);
            this.backIv.setOnClickListener(this.clickListenerBack);
            this.shareIv.setOnClickListener(this.clickListenerShare);
            this.closeIv.setOnClickListener(this.clickListenerClose);
            this.giftBtnIv.setOnClickListener(this.clickListenerGiftBtn);
            this.chatBtnIv.setOnClickListener(this.clickListenerChatBtn);
            this.beanIv.setOnClickListener(this.clickListenerBean);
            this.followIv.setOnClickListener(this.clickListenerFollowIv);
            this.micIv.setOnClickListener(this.clickListenerMic);
            this.emojiIv.setOnClickListener(this.clickListenerEmoji);
            this.cameraIv.setOnClickListener(this.clickListenerCamera);
            this.bookIv.setOnClickListener(this.clickListenerBook);
            this.flowerIv.setOnClickListener(this.clickListenerFlower);
            this.rankIv.setOnClickListener(this.clickListenerRank);
            this.rocketIv.setOnClickListener(this.clickListenerRocket);
            this.helpIv.setOnClickListener(this.clickListenerHelp);
            this.clickMaskView.setOnClickListener(this.clickListenerClickMask);
            this.cancelIv.setOnClickListener(this.clickListenerCancel);
            this.settingIv.setOnClickListener(this.clickListenerSetting);
            this.pkIv.setOnClickListener(this.clickListenerPk);
            this.inviteIv.setOnClickListener(this.clickListenerInvite);
            this.trophyIv.setOnClickListener(this.clickListenerTrophy);
            this.moreIv.setOnClickListener(this.clickListenerMore);
            this.playBtn.setOnClickListener(this.clickListenerPlay);
            this.pauseBtn.setOnClickListener(this.clickListenerPause);
            this.muteBtn.setOnClickListener(this.clickListenerMute);
            this.volumeBtn.setOnClickListener(this.clickListenerVolume);
            this.fullscreenBtn.setOnClickListener(this.clickListenerFullscreen);
            this.lockBtn.setOnClickListener(this.clickListenerLock);
            this.ballIv.setOnClickListener(this.clickListenerBall);
            this.followTv.setOnClickListener(this.clickListenerFollow);
            this.hostIv.setOnClickListener(this.clickListenerHost);
            this.guestIv.setOnClickListener(this.clickListenerGuest);
            this.sendIv.setOnClickListener(this.clickListenerSend);
            this.likeIv.setOnClickListener(this.clickListenerLike);
            this.commentTv.setOnClickListener(this.clickListenerCommentTv);
            this.bottomRl.setOnClickListener(this.clickListenerBottomRl);
            this.ruleLl.setOnClickListener(this.clickListenerRule);
        }
        // The inner binding exists only after the stub has been inflated; until then getBinding
        // returns null and the stub is skipped. Once it exists, its bindings run in the same pass
        // as this binding's.
        if (this.liveroomSplashStub.getBinding() != null) {
            executeBindingsOn(this.liveroomSplashStub.getBinding());
        }

    }

    /**
     * Marks everything for rebinding and requests a pass. The constructor calls it last, so its
     * first pass attaches every click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the flags instead of OR-ing, which drops a pending bit 1; nothing in
            // executeBindings depends on bit 1, so no work is lost.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    /**
     * No observable fields are registered, since the constructor passes 0 to super. So this method
     * never sees a change, always reports false, and no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * True while any flag bit is set: from invalidateAll or setListener until executeBindings
     * takes the flags. The splash stub's inner binding is not consulted.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    static {
        includedLayouts = null;
        // Filled once when the class loads, before any constructor can call mapBindings. Slots run
        // without gaps from 41, right after the 40 tagged clickable views, up to 117, which is why
        // the constructor asks for 118 slots.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.container, 41);
        viewIndexMap.put(R.id.av_root_view, 42);
        viewIndexMap.put(R.id.pop_line, 43);
        viewIndexMap.put(R.id.loading_iv, 44);
        viewIndexMap.put(R.id.gift_gif_iv, 45);
        viewIndexMap.put(R.id.bezier_surface, 46);
        viewIndexMap.put(R.id.gift_layout1, 47);
        viewIndexMap.put(R.id.gift_layout2, 48);
        viewIndexMap.put(R.id.lucky_gift_view1, 49);
        viewIndexMap.put(R.id.lucky_halo_iv1, 50);
        viewIndexMap.put(R.id.lucky_show_view1, 51);
        viewIndexMap.put(R.id.lucky_number_iv1, 52);
        viewIndexMap.put(R.id.lucky_gift_view2, 53);
        viewIndexMap.put(R.id.lucky_halo_iv2, 54);
        viewIndexMap.put(R.id.lucky_show_view2, 55);
        viewIndexMap.put(R.id.lucky_number_iv2, 56);
        viewIndexMap.put(R.id.chat_layout, 57);
        viewIndexMap.put(R.id.chat_recyclerView, 58);
        viewIndexMap.put(R.id.make_msg_up_view, 59);
        viewIndexMap.put(R.id.advance_layout, 60);
        viewIndexMap.put(R.id.advance_host, 61);
        viewIndexMap.put(R.id.advance_cover, 62);
        viewIndexMap.put(R.id.advance_cover_shadow, 63);
        viewIndexMap.put(R.id.advance_start, 64);
        viewIndexMap.put(R.id.advance_start_time_live, 65);
        viewIndexMap.put(R.id.advance_delete, 66);
        viewIndexMap.put(R.id.advance_member, 67);
        viewIndexMap.put(R.id.advance_startlive_member, 68);
        viewIndexMap.put(R.id.live_toolbar, 69);
        viewIndexMap.put(R.id.live_topinfo_layout, 70);
        viewIndexMap.put(R.id.live_host_info, 71);
        viewIndexMap.put(R.id.live_head_iv, 72);
        viewIndexMap.put(R.id.hostname_ll, 73);
        viewIndexMap.put(R.id.live_hostname_tv, 74);
        viewIndexMap.put(R.id.live_member_num_tv, 75);
        viewIndexMap.put(R.id.live_member_head_rv, 76);
        viewIndexMap.put(R.id.hostIdTv, 77);
        viewIndexMap.put(R.id.packet_countdown_tv, 78);
        viewIndexMap.put(R.id.packet_open_tv, 79);
        viewIndexMap.put(R.id.ll_screen, 80);
        viewIndexMap.put(R.id.iv_screen, 81);
        viewIndexMap.put(R.id.egg_webview, 82);
        viewIndexMap.put(R.id.matchtime_layout, 83);
        viewIndexMap.put(R.id.matchtime_spread_before, 84);
        viewIndexMap.put(R.id.matchtime_spread_ing, 85);
        viewIndexMap.put(R.id.matchscore_logo_host, 86);
        viewIndexMap.put(R.id.matchscore_tv, 87);
        viewIndexMap.put(R.id.matchscore_logo_guest, 88);
        viewIndexMap.put(R.id.league_more_content, 89);
        viewIndexMap.put(R.id.league_bottom_layout, 90);
        viewIndexMap.put(R.id.league_rg, 91);
        viewIndexMap.put(R.id.league_rb_match, 92);
        viewIndexMap.put(R.id.league_rb_text, 93);
        viewIndexMap.put(R.id.league_rb_statistics, 94);
        viewIndexMap.put(R.id.league_host_column, 95);
        viewIndexMap.put(R.id.league_member_column, 96);
        viewIndexMap.put(R.id.league_viewPager, 97);
        viewIndexMap.put(R.id.live_game_bottom_layout, 98);
        viewIndexMap.put(R.id.live_host_bottom_layout, 99);
        viewIndexMap.put(R.id.live_member_bottom_layout, 100);
        viewIndexMap.put(R.id.live_h5game_view, 101);
        viewIndexMap.put(R.id.live_h5game_content, 102);
        viewIndexMap.put(R.id.live_h5game_webView, 103);
        viewIndexMap.put(R.id.live_h5game_tab, 104);
        viewIndexMap.put(R.id.live_h5game_member_tab, 105);
        viewIndexMap.put(R.id.live_h5game_host_tab, 106);
        viewIndexMap.put(R.id.live_h5game_more_content, 107);
        viewIndexMap.put(R.id.rl_heart, 108);
        viewIndexMap.put(R.id.heart_layout, 109);
        viewIndexMap.put(R.id.screen_video, 110);
        viewIndexMap.put(R.id.hostLeaveIv, 111);
        // This id belongs to the ViewStub, so slot 112 holds a ViewStub; the constructor wraps it
        // in liveroomSplashStub instead of casting it to a view class.
        viewIndexMap.put(R.id.liveroom_splash_root, 112);
        viewIndexMap.put(R.id.bottom_line_view, 113);
        viewIndexMap.put(R.id.guide_game_close_iv, 114);
        viewIndexMap.put(R.id.guide_game_show_member, 115);
        viewIndexMap.put(R.id.guide_game_show_host, 116);
        // The highest slot in the map; adding a view past it means raising the 118 passed to
        // mapBindings as well.
        viewIndexMap.put(R.id.live_webView, 117);
    }
}
