/*
 * Ranking screen where a TabLayout is paired with a ViewPager. setupTabs runs from onViewCreated.
 * It builds the page and title lists, installs a FragmentPagerAdapter on the child fragment
 * manager, and replaces each tab's view with a TextView whose size and colour mark the selected
 * tab. A tab listener keeps that styling in step with selection, moves the pager and records an
 * analytics event. onDetach nulls the support Fragment's private child manager by reflection
 * before detaching.
 */
package com.sylevo.cp365.ui.fragment;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.switter.fk.R;
import com.sylevo.cp365.util.CommonUtils;
import com.youle.corelib.util.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment {

    @BindView(R.id.tablayout1)
    TabLayout mTabLayouts;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.indicator)
    ImageView mIndicator;

    /**
     * The same list instance is given to the adapter, so the adapter's page count is this list's
     * size.
     */
    List<Fragment> fragments;

    public static RankFragment newInstance() {
        Bundle args = new Bundle();
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        return view;
    }

    private void setupTabs() {
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // One page, RankSubFragment built with 3, paired with one title. Titles and fragments must
        // stay the same length because both are indexed by tab position.
        fragments.add(RankSubFragment.newInstance(3));
        titles.add(CommonUtils.getStringById(R.string.rank_title));
        CrazyLiveHomePageAdapter adapter = new CrazyLiveHomePageAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so every page stays alive when it is not
        // visible.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayouts.setupWithViewPager(mViewPager);
        TextView textView;

        // Custom views are set after setupWithViewPager because that call rebuilds the tabs from
        // the adapter titles. Styling applied earlier would be lost. The tab at getCurrentItem, 0
        // on first setup, gets 18sp white text, and every other tab gets 16sp text in 70% white.
        for (int i = 0; i < mTabLayouts.getTabCount(); i++) {
            textView = new TextView(getContext());
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == mViewPager.getCurrentItem()) {
                textView.setTextSize(18);
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.color_70white));
            }
            textView.setText(titles.get(i));
            mTabLayouts.getTabAt(i).setCustomView(textView);

        }

        mTabLayouts.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager and gives its TextView the selected 18sp white
                // style. Tabs without a TextView are skipped.
                DensityUtil.setTabSelected(tab, true);
                mViewPager.setCurrentItem(tab.getPosition());
                if (tab.getCustomView() instanceof TextView) {
                    TextView textView = (TextView) tab.getCustomView();
                    textView.setTextSize(18);
                    textView.setTextColor(getResources().getColor(R.color.white));
                }

                // Position 0 records one label under "event_rank", and any other position records
                // the other label.
                if (tab.getPosition() == 0) {
                    trackEvent("event_rank", "魅力榜");
                } else {
                    trackEvent("event_rank", "土豪榜");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected 16sp style, mirroring the values used in the setup loop.
                DensityUtil.setTabSelected(tab, false);
                if (tab.getCustomView() instanceof TextView) {
                    TextView textView = (TextView) tab.getCustomView();
                    textView.setTextSize(16);
                    textView.setTextColor(getResources().getColor(R.color.color_70white));
                }
            }

            // Reselecting the current tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDetach() {
        // Clear the child fragment manager through reflection
        try {
            // Sets Fragment's private mChildFragmentManager to null before super.onDetach. If the
            // field is missing or cannot be written, only a stack trace is printed and detaching
            // continues.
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
     * Static nested adapter, so it holds no reference to RankFragment. It keeps the given lists by
     * reference and reads them on each call.
     */
    private static class CrazyLiveHomePageAdapter
            extends FragmentPagerAdapter {


        public CrazyLiveHomePageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        /**
         * getItem and getPageTitle index these lists by the same position, and the count comes
         * from fragments.
         */
        List<Fragment> fragments;
        List<String> titles;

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
            return titles.get(position);
        }
    }
}
