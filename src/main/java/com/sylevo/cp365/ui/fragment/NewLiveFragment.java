/*
 * Hosts a two-tab ViewPager of live-streaming lists, together with a message button and a
 * start-live button. onViewCreated calls setupTabs, which builds the two child fragments and their
 * titles and wires them through CrazyLiveHomePageAdapter on the child fragment manager. setupTabs
 * then selects the second tab and gives each tab a custom TextView whose size and colour follow
 * the selection. The click handlers choose which activity to open from isLogin, LiveConfig and a
 * stored isanchor preference. EventBus subscribers let other screens switch the visible tab, and
 * onDetach clears the child fragment manager field by reflection before the normal detach.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.beans.CountHolder;
import com.sylevo.cp365.event.ShowHotTabEvent;
import com.sylevo.cp365.util.LiveConfig;
import com.sylevo.cp365.suixinbo.utils.DelayUtils;
import com.sylevo.cp365.ui.activity.CrazyLiveHomeActivity;
import com.sylevo.cp365.ui.activity.LatestNewsActivity;
import com.sylevo.cp365.ui.activity.ReleaseLiveActivity;
import com.sylevo.cp365.ui.activity.SearchPeopleActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 直播首页fragment，关注和热门
 */
public class NewLiveFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.message)
    ImageView img_msg;
    @BindView(R.id.msg_reddot)
    ImageView reddot;


    @BindView(R.id.live)
    ImageView live;

    /**
     * These are parallel lists: fragments.get(i) is titled titles.get(i), and the adapter keeps
     * these same list references.
     */
    List<Fragment> fragments;
    List<String> titles;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saved) {
        return inflater.inflate(R.layout.fragment_new_live, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs();
        // Logged-in users go to the news screen; everyone else is sent to CrazyLiveHomeActivity
        // instead.
        img_msg.setOnClickListener(v -> {
                    if (isLogin()) {
                        startActivity(new Intent(v.getContext(), LatestNewsActivity.class));
                    } else {
                        startActivity(new Intent(v.getContext(), CrazyLiveHomeActivity.class));
                    }
                }
        );
    }

    private void setupTabs() {
        // The button is made visible only when live is enabled; otherwise it keeps the visibility
        // defined in the layout.
        if (!LiveConfig.isLiveDisabled()) {
            live.setVisibility(View.VISIBLE);
        }
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        LiveRecreationListFragment recreation = LiveRecreationListFragment.newInstance();
        LiveConcernFragment concern = LiveConcernFragment.newInstance();
        // This order fixes the tab indices used below: 0 is the followed list and 1 is the hot
        // list.
        fragments.add(concern);
        fragments.add(recreation);
        titles.add("关注");
        titles.add("热门");
        //viewpager适配器
        CrazyLiveHomePageAdapter adapter = new CrazyLiveHomePageAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both pages alive while switching, so neither
        // list is rebuilt.
        mViewPager.setOffscreenPageLimit(fragments.size());
        //设置tab
        mTabLayout.setupWithViewPager(mViewPager);
        // Through setupWithViewPager this also moves the pager to page 1, so the styling loop
        // below sees getCurrentItem() == 1 and highlights the second tab.
        mTabLayout.getTabAt(1).select();
        // Each tab gets its own TextView: the current tab at 17sp in colour f95133, the others at
        // 16sp in colour 333333. The listener below keeps this styling in step with later
        // selections.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == mViewPager.getCurrentItem()) {
                textView.setTextSize(17);
                textView.setTextColor(getResources().getColor(R.color.color_f95133));
            } else {
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.color_333333));
            }
            textView.setText(titles.get(i));
            mTabLayout.getTabAt(i).setCustomView(textView);
        }
        //tab选中未选中字体样式
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The instanceof check skips any tab without a TextView custom view instead of
                // failing on the cast.
                if (tab.getCustomView() instanceof TextView) {
                    TextView tv = (TextView) tab.getCustomView();
                    tv.setTextSize(17);
                    tv.setTextColor(getResources().getColor(R.color.color_f95133));
                }
                // Position 0 tracks the label 关注 and position 1 the label 直播; any other position
                // sends nothing.
                switch (tab.getPosition()) {
                    case 0:
                        trackEvent("event_livefragment", "关注");
                        break;
                    case 1:
                        trackEvent("event_livefragment", "直播");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TextView) {
                    TextView tv = (TextView) tab.getCustomView();
                    tv.setTextSize(16);
                    tv.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("event_live_list_faqizhibo");
                if (isLogin()) {
                    // When live is disabled, a tap by a logged-in user only logs the event and
                    // does nothing else.
                    if (!LiveConfig.isLiveDisabled()) {
                        // A missing preference defaults to "0", so only a stored value of exactly
                        // "1" counts as an anchor.
                        boolean isAnchor = "1".equals(PreferenceUtil.getString(getContext(), "isanchor", "0"));
                        if (isAnchor) {
                            startActivity(new Intent(getContext(), ReleaseLiveActivity.class));
                            getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                        } else {
                            // Non-anchors get a dialog: its positive button opens the become-host
                            // web page, and its negative button only dismisses the dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("您还没有开播权限哦~");
                            builder.setPositiveButton("去申请", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(CustomWebActivity.createBecomeHostIntent(getContext()));
                                }
                            });
                            builder.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                } else {
                    // A tap by a logged-out user logs a second event and opens
                    // CrazyLiveHomeActivity with the same bottom slide animation.
                    logEvent("live_tab_releaselive");
                    startActivity(new Intent(getContext(), CrazyLiveHomeActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }
            }
        });

    }


    @OnClick(R.id.search)
    void back() {
        logEvent("event_live_list_search");
        SearchPeopleActivity.start(getActivity());
    }

    //通过反射清空mChildFragmentManager
    @Override
    public void onDetach() {
        // Sets Fragment's private mChildFragmentManager to null before super.onDetach. If the
        // field is absent or inaccessible, the stack trace is printed and detach continues
        // normally.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    /**
     * Being static, the adapter holds no reference to the fragment; it serves pages straight from
     * the lists it was given, whose sizes must match.
     */
    static class CrazyLiveHomePageAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;//viewpager对应的fragment
        List<String> titleList;

        public CrazyLiveHomePageAdapter(FragmentManager fm, List<Fragment> fragmentList,
                                        List<String> titleList) {
            super(fm);
            this.fragments = fragmentList;
            this.titleList = titleList;
        }

        @Override
        public int getCount() {
            // The page count comes from fragments alone, and getPageTitle indexes titleList with
            // the same positions.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be within titleList.
            return titleList.get(position);
        }
    }

    @Subscribe
    public void onEvent(ShowHotTabEvent showHotTabEvent) {
        // Selects the hot tab (index 1), which also moves the pager and fires the tab listener's
        // tracking event.
        mTabLayout.getTabAt(1).select();
    }

    @Subscribe
    public void onEvent(CountHolder countHolder) {
        // Only a quantity of exactly 1 has an effect; the page change is deferred by 300 ms
        // through DelayUtils.
        if (countHolder.getQuantity() == 1) {
            DelayUtils.runDelayed(300L, l -> mViewPager.setCurrentItem(2));

        }
    }
}
