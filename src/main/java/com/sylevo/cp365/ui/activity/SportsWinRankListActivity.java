/*
 * Shows two ranking lists as tabs of a pager: today's steps and prize money. Each tab is a
 * SportswinRankFragment, and the two differ only in the first flag passed to newInstance.
 * createIntent stores which list to open in the "ISMONEYRANK" extra, and onCreate selects the
 * second page when that extra is true.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.switter.fk.R;
import com.sylevo.caibo.data.ActivitySportswinrankBinding;
import com.sylevo.cp365.ui.fragment.SportswinRankFragment;

import java.util.ArrayList;
import java.util.List;

public class SportsWinRankListActivity extends BaseActivity {
    ActivitySportswinrankBinding binding;
    SportswinRankFragment stepRankFragment;
    SportswinRankFragment moneyRankFragment;

    boolean isMoneyRank;

    public static Intent createIntent(Context context, boolean isMoneyRank) {
        Intent intent = new Intent(context, SportsWinRankListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ISMONEYRANK", isMoneyRank);
        intent.putExtras(bundle);
        return intent;
    }


    /**
     * Holds exactly two pages: position 0 is the step ranking and position 1 the money ranking.
     * titles uses the same positions, so its order must match the order of the fragments.
     */
    private static class RankListPagerAdapter extends FragmentPagerAdapter {

        String[] titles = new String[]{"今日步数排行", "彩金排行榜"};

        List<SportswinRankFragment> fragments = new ArrayList<>();

        public RankListPagerAdapter(FragmentManager fm, SportswinRankFragment stepFragment,
                SportswinRankFragment moneyFragment) {
            super(fm);
            fragments.add(stepFragment);
            fragments.add(moneyFragment);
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
            return titles[position] ;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must be non-null; an intent without the key falls back to the step ranking.
        isMoneyRank = getIntent().getExtras().getBoolean("ISMONEYRANK", false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sportswinrank);
        setTitle("排行榜");
        stepRankFragment = SportswinRankFragment.newInstance(false, true);
        moneyRankFragment = SportswinRankFragment.newInstance(true, true);
        binding.viewPager.setAdapter(new RankListPagerAdapter(getSupportFragmentManager(), stepRankFragment, moneyRankFragment));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Set after the adapter and tabs are attached, so the pager already has the page to move
        // to; index 1 is the money fragment.
        if (isMoneyRank) binding.viewPager.setCurrentItem(1);
    }
}
