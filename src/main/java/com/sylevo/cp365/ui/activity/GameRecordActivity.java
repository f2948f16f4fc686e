/*
 * Shows two record lists, live horse racing and live ball guessing, as swipeable pages under a
 * TabLayout. onCreate reads the starting page from the "index" extra, then initTabs builds the
 * fragments and titles, sets the adapter and current page, links the tabs to the pager and gives
 * each tab a custom TextView. The selected tab's label is 16sp in the highlight color and the
 * others are 15sp in dark grey. Selecting a tab sends an event for that tab, and closing the
 * screen sends another.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.switter.fk.R;
import com.sylevo.cp365.ui.fragment.HorseLiveRecordFragment;
import com.sylevo.cp365.ui.fragment.LiveGuessBallRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class GameRecordActivity extends BaseActivity {
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.recordtab)
    TabLayout mTab;
    List<Fragment> fragments;
    List<String> tabTitles;
    LiveGuessBallRecordFragment guessBallFragment;
    HorseLiveRecordFragment horseFragment;
    GameRecordAdapter adapter;
    int initialIndex = 0;
    int tabIndex = 0;

    public static int lastIndex = 0;

    float ratio = 1f;

    /**
     * getExtras() is used directly, so the activity needs extras when it is started. If "index" is
     * absent, the starting page is 0, the horse page.
     */
    private void initComponent() {
        Bundle extras = getIntent().getExtras();
        initialIndex = extras.getInt("index", 0);
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();

        guessBallFragment = LiveGuessBallRecordFragment.newInstance("0002");
        horseFragment = HorseLiveRecordFragment.newInstance("0001");

        // Page 0 is the horse fragment and page 1 the guess-ball fragment; the titles and the
        // positions checked in onTabSelected follow the same order.
        fragments.add(horseFragment);
        fragments.add(guessBallFragment);

        tabTitles.add("直播赛马");
        tabTitles.add("直播猜球");

        adapter = new GameRecordAdapter(fragments, getSupportFragmentManager(), tabTitles);
        mViewPager.setAdapter(adapter);
        // The current item is set before setupWithViewPager so the loop below can style the
        // initially selected tab from getCurrentItem.
        mViewPager.setCurrentItem(initialIndex);

        mTab.setupWithViewPager(mViewPager);

        // Each tab gets its own TextView, with the selected style for the starting page and the
        // plain style for the rest, so both tab listeners find a TextView to restyle.
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == mViewPager.getCurrentItem()) {
                tv.setTextSize(16f);
                tv.setTextColor(getResources().getColor(R.color.color_f95133));
            } else {
                tv.setTextSize(15f);
                tv.setTextColor(getResources().getColor(R.color.color_333333));
            }
            tv.setText(tabTitles.get(i));
            mTab.getTabAt(i).setCustomView(tv);
        }

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TextView) {
                    TextView tv = (TextView) tab.getCustomView();
                    tv.setTextSize(16f);
                    tv.setTextColor(getResources().getColor(R.color.color_f95133));
                }
                // Position 0 reports the horse tab and position 1 the ball tab; any other position
                // sends no event.
                if (tab.getPosition() == 0) {
                    sendUmengEventSimple("event_gamerecordtab_livehorse");
                } else if (tab.getPosition() == 1) {
                    sendUmengEventSimple("event_gamerecordtab_livesockerball");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TextView) {
                    TextView tv = (TextView) tab.getCustomView();
                    tv.setTextSize(15f);
                    tv.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamerecord);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        initComponent();
        initTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendUmengEventSimple("event_gamerecord_close");
    }


    /**
     * Serves pages straight from the list built in initTabs, so the page order and count match
     * that list.
     */
    static class GameRecordAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;
        List<String> titles;

        public GameRecordAdapter(List<Fragment> fragments, FragmentManager fm, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
