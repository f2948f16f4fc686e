/*
 * Ranking screen for one user. It builds four FansSupportFragment pages with type codes "0" to "3"
 * and the username from the intent, and shows them in a ViewPager tied to a TabLayout. The tab
 * listener styles the selected tab and sends an analytics event for each position. The pager opens
 * on the second page and keeps all four pages alive.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.switter.fk.R;
import com.sylevo.cp365.ui.fragment.FansSupportFragment;
import com.youle.corelib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FansSupportActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    List<Fragment> fragments = new ArrayList<>();
    String username;

    /**
     * onCreate reads the username through getExtras(), which is null for an intent with no extras,
     * so the activity has to be started with an intent built here.
     */
    public static Intent newIntent(Context context, String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        Intent intent = new Intent(context, FansSupportActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanssupport);
        setTitle("贡献榜");
        username = getIntent().getExtras().getString("username");

        // Insertion order sets the page order. The titles, the analytics events per position and
        // the initial page all depend on codes "0" to "3" staying at indices 0 to 3.
        FansSupportFragment day = FansSupportFragment.newInstance("0", username);
        FansSupportFragment all = FansSupportFragment.newInstance("1", username);
        FansSupportFragment share = FansSupportFragment.newInstance("2", username);
        FansSupportFragment time = FansSupportFragment.newInstance("3", username);
        fragments.add(day);
        fragments.add(all);
        fragments.add(share);
        fragments.add(time);

        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selection styling is applied here and undone in onTabUnselected.
                DensityUtil.setTabSelected(tab, true);
                switch (tab.getPosition()) {
                    case 0:
                        sendUmengEventSimple("fansupport_day");
                        break;

                    case 1:
                        sendUmengEventSimple("fansupport_all");
                        break;
                    case 2:
                        sendUmengEventSimple("fansupport_share");
                        break;
                    case 3:
                        sendUmengEventSimple("fansupport_time");
                        break;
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

        mViewPager.setAdapter(new SupportAdapter(getSupportFragmentManager(), fragments));
        mTablayout.setupWithViewPager(mViewPager);
        // A limit of 4 covers the other three pages, so no page is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(4);
        // Opens on index 1, the total ranking, without a scroll animation.
        mViewPager.setCurrentItem(1, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends one analytics event each time the screen is destroyed.
        sendUmengEventSimple("event_fansupport_close");
    }

    /**
     * titles is indexed in parallel with fragments, so a fifth fragment without a fifth title
     * would throw in getPageTitle.
     */
    static class SupportAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;
        String[] titles = {"日榜", "总榜", "分享榜", "时长榜"};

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

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
