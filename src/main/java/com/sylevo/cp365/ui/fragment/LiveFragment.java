/*
 * Hosts the live home screen: a two-page ViewPager of recommendation fragments tied to a
 * TabLayout, plus message, search and match-call buttons. After the base creates the view and its
 * bindings, onViewCreated builds the tabs, which the EventBus handlers and the click handlers then
 * use through the bound tab layout and pager. Each tab gets a custom text view whose size and
 * color the selection listener keeps in step, and each selection also sends a tracking event. The
 * message and match buttons use isLogin to choose between a feature screen and
 * CrazyLiveHomeActivity. onDetach clears the child fragment manager by reflection before handing
 * on to the base.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.cp365.beans.CountHolder;
import com.sylevo.cp365.beans.SelectSecondTabEvent;
import com.sylevo.cp365.suixinbo.utils.DelayUtils;
import com.sylevo.cp365.ui.activity.CallActivity;
import com.sylevo.cp365.ui.activity.CrazyLiveHomeActivity;
import com.sylevo.cp365.ui.activity.LatestNewsActivity;
import com.sylevo.cp365.ui.activity.SearchPeopleActivity;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import com.jakewharton.rxbinding2.view.RxView;

/**
 * 主页---直播---推荐、新人tab
 */
public class LiveFragment extends BaseFragment {

    @BindView(R.id.live_splash_root)
    ViewStub splashViewStup;

    @BindView(R.id.message)
    ImageView img_msg;
    @BindView(R.id.msg_reddot)
    ImageView reddot;
    @BindView(R.id.matching_button)
    ImageView mMatchingButton;

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;


    /**
     * Filled by initTabs and handed to the adapter by reference, so the adapter reads these same
     * lists.
     */
    List<Fragment> fragments;
    List<String> titles;

    private void initTabs() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        LiveRecommendFragment mRecommendFragment = LiveRecommendFragment.newInstance();
        LiveRecommendFragment mSquareFragment = LiveRecommendFragment.newInstance();

        fragments.add(mRecommendFragment);
        fragments.add(mSquareFragment);
        titles.add("推荐");
        titles.add("新人");

        CrazyLiveHomePageAdapter mAdapter = new CrazyLiveHomePageAdapter(getChildFragmentManager(), fragments, titles);

        mViewPager.setAdapter(mAdapter);
        // The limit equals the page count, so with two pages both stay created while either one is
        // shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);

        // Replaces each tab's default view with a TextView so that size and color can be set; the
        // tab at the pager's current item (0 on first setup) gets 17sp and the highlight color,
        // and the rest get 16sp and the plain color.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TextView mTabItemView = new TextView(getContext());
            mTabItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (i == mViewPager.getCurrentItem()) {
                mTabItemView.setTextSize(17);
                mTabItemView.setTextColor(getResources().getColor(R.color.color_f95133));
            } else {
                mTabItemView.setTextSize(16);
                mTabItemView.setTextColor(getResources().getColor(R.color.color_333333));
            }
            mTabItemView.setText(titles.get(i));
            mTabLayout.getTabAt(i).setCustomView(mTabItemView);
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The instanceof check skips tabs without a TextView custom view; a null custom
                // view also fails it.
                if (tab.getCustomView() instanceof TextView) {
                    TextView tabView = (TextView) tab.getCustomView();
                    tabView.setTextSize(17);
                    tabView.setTextColor(getResources().getColor(R.color.color_f95133));
                }

                // Positions other than 0 and 1 send no tracking event.
                switch (tab.getPosition()) {
                    case 0:
                        trackEvent("event_livefragment", "推荐");
                        break;
                    case 1:
                        trackEvent("event_livefragment", "新人");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected style, working with onTabSelected so that only the newly
                // selected tab keeps the highlight.
                if (tab.getCustomView() instanceof TextView) {
                    TextView tabView = (TextView) tab.getCustomView();
                    tabView.setTextSize(16);
                    tabView.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    @OnClick(R.id.search)
    void back() {
        logEvent("event_live_chat_list_search");
        SearchPeopleActivity.start(getActivity());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    @Override
    public void onDetach() {
        // Drop the child fragment manager so it is recreated on the next attach
        try {
            // Looks up the private field on the support Fragment class; a failure to find or set
            // it is only printed, and super.onDetach still runs afterwards.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEvent(SelectSecondTabEvent event) {
        // Selecting tab 1 goes through the listener above, so the second tab is restyled and its
        // tracking event is sent, unless it is already selected; it needs initTabs to have run
        // first.
        mTabLayout.getTabAt(1).select();
    }

    @Subscribe
    public void onEvent(CountHolder countHolder) {
        // Only a quantity of exactly 1 acts, and the page change waits 300 ms through DelayUtils.
        if (countHolder.getQuantity() == 1) {

            DelayUtils.runDelayed(300L, l -> {
                mViewPager.setCurrentItem(2);
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tabs are built anew each time the view is created, with fresh fragment and title lists.
        initTabs();


        img_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open the news screen; everyone else is sent to
                // CrazyLiveHomeActivity.
                if (isLogin()){
                    startActivity(new Intent(v.getContext(), LatestNewsActivity.class));}else {
                    startActivity(new Intent(v.getContext(), CrazyLiveHomeActivity.class));}
            }
        });



        //匹配通话按钮
        RxView.clicks(mMatchingButton)
                .throttleFirst(2000L, TimeUnit.MILLISECONDS)
                .subscribe((Consumer<Object>) o -> {
                    // throttleFirst passes the first click and drops any others within the next
                    // 2000 ms; when the fragment has no activity, a toast asks the user to restart
                    // instead.
                    if (getActivity() != null) {
                        if (isLogin()) {
                            logEvent("event_live_match_open");
                            CallActivity.startCallActivity(getActivity());
                        } else {
                            startActivity(new Intent(getActivity(), CrazyLiveHomeActivity.class));
                        }
                    } else {
                        showToast("请重启App后重试");
                    }
                });


    }




    static class CrazyLiveHomePageAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;
        List<String> titles;

        String[] pageTitles = new String[]{"推荐", "新人"};

        /**
         * Keeps the lists passed in rather than copies, so changes the fragment makes to them show
         * up through getCount and getItem.
         */
        public CrazyLiveHomePageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from this fixed two-entry array, not from the titles list; the tab text
            // the user sees is set from the titles list in initTabs through the custom views.
            return pageTitles[position];
        }
    }
}
