/*
 * Shows one ranking type as four swipeable pages, each a RankSpecificFragment for the same
 * rankType with a period index from 0 to 3. onCreate reads the type from the arguments set by
 * newInstance, and onViewCreated then calls setupTabs. setupTabs builds the pages, links the
 * TabLayout to the ViewPager and drives a floating TextView indicator. The indicator's resting
 * offset is computed once after layout and shared with the page-scroll listener, which adds it to
 * the scrolled distance. Page selection changes the indicator's text, and tab selection sends an
 * analytics event.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.switter.fk.R;
import com.sylevo.cp365.util.CommonUtils;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RankSubFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout       mTablayout;
    @BindView(R.id.viewPager)
    ViewPager       mViewPager;
    @BindView(R.id.indicator)
    TextView        mIndicator;
    @BindView(R.id.tab_bg)
    ImageView       mTabBg;

    /**
     * Bundle key under which newInstance stores the type and onCreate reads it back.
     */
    private static String TYPE_KEY = "type";

    /**
     * Type 3 sends tab events as event_rank_glamour and any other value as event_rank_rich;
     * onCreate overwrites this default.
     */
    private int rankType = 3;
    /**
     * X of the indicator while the first page rests; it is set in the post callback of setupTabs
     * and added to every scroll position.
     */
    private float indicatorOffset;

    public RankSubFragment() {
    }

    /**
     * Use this factory so that the arguments holding the type exist when onCreate reads them.
     */
    public static RankSubFragment newInstance(@NonNull int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        RankSubFragment f = new RankSubFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Called from onViewCreated, after onCreate has set rankType, so the pages and events use the
     * requested type.
     */
    private void setupTabs() {

        // Four pages, one per period index; the list size drives the tab width math, the offscreen
        // limit and the adapter, while the title array and the switch statements cover exactly
        // positions 0 to 3.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(RankSpecificFragment.newInstance(rankType, 0));
        fragments.add(RankSpecificFragment.newInstance(rankType, 1));
        fragments.add(RankSpecificFragment.newInstance(rankType, 2));
        fragments.add(RankSpecificFragment.newInstance(rankType, 3));

        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DensityUtil.setTabSelected(tab, true);
                // Each tab position sends its own label under the event name chosen by rankType; a
                // position outside 0 to 3 sends nothing.
                if (rankType == 3) {
                    switch (tab.getPosition()) {
                        case 0:
                            trackEvent("event_rank_glamour", "日榜");
                            break;

                        case 1:
                            trackEvent("event_rank_glamour", "周榜");
                            break;

                        case 2:
                            trackEvent("event_rank_glamour", "月榜");
                            break;

                        case 3:
                            trackEvent("event_rank_glamour", "总榜");
                            break;
                    }
                } else {
                    switch (tab.getPosition()) {
                        case 0:
                            trackEvent("event_rank_rich", "日榜");
                            break;

                        case 1:
                            trackEvent("event_rank_rich", "周榜");
                            break;

                        case 2:
                            trackEvent("event_rank_rich", "月榜");
                            break;

                        case 3:
                            trackEvent("event_rank_rich", "总榜");
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                DensityUtil.setTabSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new SupportAdapter(getChildFragmentManager(), fragments));
        // Creates one tab per adapter page and takes each tab's text from getPageTitle.
        mTablayout.setupWithViewPager(mViewPager);
        // A limit equal to the page count keeps every page in memory, so swiping back and forth
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());

        mTablayout.post(() -> {
            // Centre the indicator under the first tab once the layout is measured
            indicatorOffset = mTablayout.getLeft() + mTablayout.getWidth() / (fragments.size() * 2)
                    - mIndicator.getWidth() / 2;
            // With a TabLayout at left 0 and 800 wide, four tabs and an indicator 120 wide, the
            // offset is 0 + 800 / 8 - 120 / 2 = 40; the integer division drops remainders.
            mIndicator.setX(indicatorOffset);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTabBg.getLayoutParams();
            // The background spans the screen less a margin of indicatorOffset plus 40 dip on each
            // side; with a 1080 screen, an offset of 40 and 40 dip equal to 120 pixels, the width
            // is 1080 - 160 * 2 = 760.
            params.width = DensityUtil.getScreenWidth() - ((int) indicatorOffset + DensityUtil.dip2px(40)) * 2;
            params.height = DensityUtil.dip2px(40);

            LogUtil.d("crazychat is " + params.width);
            mTabBg.setLayoutParams(params);
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Adds whole tabs for the page index to the scrolled fraction of one tab; with 800
                // / 4 = 200 per tab, page 1 and 540 of 1080 pixels scrolled, this gives 200 + 0.5
                // * 200 = 300, so the indicator moves to 340.
                float s = mTablayout.getWidth() / fragments.size() * position
                        + positionOffsetPixels * 1.0f / mViewPager.getWidth()
                        * (mTablayout.getWidth() / fragments.size());
                mIndicator.setX(s + indicatorOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Only the text follows the selected page; the position itself comes from
                // onPageScrolled.
                switch (position) {
                    case 0:
                        mIndicator.setText(R.string.rank_day);
                        break;

                    case 1:
                        mIndicator.setText(R.string.rank_week);
                        break;

                    case 2:
                        mIndicator.setText(R.string.rank_month);
                        break;

                    case 3:
                        mIndicator.setText(R.string.rank_all);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default type before onViewCreated reaches setupTabs.
        rankType = getArguments().getInt(TYPE_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank_sub, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupTabs();
    }

    @Override
    public void onDetach() {
        // Reset the support library's private child fragment manager on detach
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // A failed lookup or access only prints the stack trace, and super.onDetach still
            // runs.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    /**
     * Serves the list built in setupTabs; because the class is static, it holds no reference to
     * the fragment.
     */
    private static class SupportAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments;

        public SupportAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The titles match the four pages in order, so getPageTitle only accepts positions 0 to 3,
         * and the page list cannot grow past four without a matching title.
         */
        String[] pageTitles = {
                CommonUtils.getStringById(R.string.rank_day),
                CommonUtils.getStringById(R.string.rank_week),
                CommonUtils.getStringById(R.string.rank_month),
                CommonUtils.getStringById(R.string.rank_all)
        };

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
