/*
 * Hosts the withdrawal-record list in a ViewPager that is driven by a fragment adapter.
 * initComponent builds two parallel lists, one of fragments and one of tab titles, and hands them
 * to FlowPagerAdapter, which indexes both by page position. Only one page is added, so the tab
 * strip is linked to the pager but hidden.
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
import android.view.View;

import butterknife.BindView;

import com.switter.fk.R;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.ui.fragment.WithDrawalRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalRecordActivity extends BaseActivity {

    /**
     * These views are assigned by WithdrawalRecordActivity_ViewBinding; initComponent dereferences
     * them, so they must be bound before it runs.
     */
    @BindView(R.id.tablayout_flow)
    TabLayout mTablayout;
    @BindView(R.id.viewpager_flow)
    ViewPager mViewPager;

    FlowPagerAdapter pagerAdapter;
    List<Fragment> fragments;
    List<String> titles;

    private void initComponent() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // The "1" argument is passed through to the fragment unchanged.
        fragments.add(WithDrawalRecordFragment.newInstance("1"));
        titles.add("金豆");

        pagerAdapter = new FlowPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mTablayout.setupWithViewPager(mViewPager);
        // The tab strip is hidden because there is a single page, even though it stays linked to
        // the pager.
        mTablayout.setVisibility(View.GONE);
    }


    public static void start(Context context) {
        // The bundle is empty; the screen needs no extras.
        Intent intent = new Intent(context, WithdrawalRecordActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashflow);
        setTitle(CommonUtils.getStringById(R.string.withdraw_record_title));
        // Runs after setContentView, so the pager and tab views exist in the layout.
        initComponent();
    }

    /**
     * The fragment and title lists are shared with the activity and must stay the same length.
     * getPageTitle uses the same position as getItem, so a missing title would throw.
     */
    private static class FlowPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;
        List<String> titles;

        public FlowPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
            return titles.get(position);
        }
    }

}
