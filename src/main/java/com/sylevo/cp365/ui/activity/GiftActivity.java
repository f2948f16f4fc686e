/*
 * Shows a two-page pager of GiftFragment instances under a tab layout, with a separate indicator
 * view slid beneath the tabs as the pages scroll. onCreate reads an optional chosenUserName extra,
 * builds both fragments with that name, and wires the adapter, tabs and pager together. It then
 * places the indicator once layout has run and moves it on each scroll callback. indicatorX holds
 * the first tab's indicator position and is the base for every later move.
 */
package com.sylevo.cp365.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.data.ActivityGiftBinding;
import com.sylevo.cp365.ui.fragment.GiftFragment;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends BaseActivity {

    ActivityGiftBinding binding;
    private float indicatorX;
    /**
     * Stays empty when the intent has no extras or no such key, so both fragments receive a
     * non-null name.
     */
    private String chosenUserName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_gift);
        if (getIntent().getExtras() != null) {
            chosenUserName=getIntent().getExtras().getString("chosenUserName","");
        }

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(GiftFragment.newInstance(chosenUserName,"1"));
        fragmentList.add(GiftFragment.newInstance(chosenUserName,"2"));
        binding.viewPager.setAdapter(new GiftPagerAdapter(getSupportFragmentManager(), fragmentList));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // A limit of 2 keeps both pages alive, so neither fragment is destroyed while the other is
        // shown.
        binding.viewPager.setOffscreenPageLimit(2);
        // Deferred with post because widths are zero until the views are laid out. This centers
        // the indicator under the first tab, a quarter of the way across: left 0, width 1080 and
        // indicator width 60 give 0 + 270 - 30 = 240.
        binding.tabLayout.post(new Runnable() {
            @Override
            public void run() {
                indicatorX = binding.tabLayout.getLeft() + binding.tabLayout.getWidth() / 4 - binding.indicatorView.getWidth() / 2;
                binding.indicatorView.setX(indicatorX);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves by half the tab layout width per page plus the dragged fraction of a half.
                // With width 1080, position 0 and 540 of 1080 pixels scrolled, offset is 0 + 0.5 *
                // 540 = 270, so the indicator sits at 510, midway between 240 and 780; the halving
                // uses integer division.
                float offset = position * (binding.tabLayout.getWidth() / 2)
                        + (positionOffsetPixels * 1.0f / binding.viewPager.getWidth()) * (binding.tabLayout.getWidth() / 2);
                binding.indicatorView.setX(offset + indicatorX);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftActivity.this.finish();
            }
        });
    }

    static class GiftPagerAdapter extends FragmentStatePagerAdapter {
        private String[] titles = new String[]{"收到", "送出"};
        private List<Fragment> fragments = new ArrayList<>();

        public GiftPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // The count comes from titles, so the fragment list passed in needs at least two
            // entries or getItem fails.
            return titles.length;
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
