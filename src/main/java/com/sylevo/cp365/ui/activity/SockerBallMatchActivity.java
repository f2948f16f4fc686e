/*
 * Shows a single football match. A statistics fragment sits in a fixed container above a two-tab
 * pager that holds a message fragment and a match fragment. onCreate reads the match details from
 * intent extras, builds all three fragments from eventId, and switches to the second tab after
 * layout. On a first visit, a one-time guide overlay is inflated from a ViewStub. Posted runnables
 * size the content area from the screen width and let the statistics fragment adjust when the
 * pager turns out short.
 */
package com.sylevo.cp365.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;

import com.switter.fk.R;
import com.sylevo.caibo.activity.ForcastActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.ActivitySockerballmatchBinding;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.sylevo.cp365.ui.fragment.SockerBallMatchFragment;
import com.sylevo.cp365.ui.fragment.SockerBallMessageFragment;
import com.youle.corelib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SockerBallMatchActivity extends BaseActivity {

    ActivitySockerballmatchBinding binding;

    SockerBallMessageFragment messageFragment;

    SockerBallMatchFragment matchFragment;

    /**
     * playId is used only by the forecast button; eventId is passed to all three fragments.
     */
    String playId,eventId;

    String hostName, guestName, leagueName, eventTime, hostLogo, guestLogo;

    @BindView(R.id.vs_guide)
    ViewStub vsGuide;

    /**
     * Order matters: index 0 is the message fragment and index 1 the match fragment, which matches
     * tabIcons and the setCurrentItem(1) call.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * While the stored flag reads true, it is cleared before the overlay is inflated, so the guide
     * does not appear again even if the user leaves partway through. Tapping one of the first
     * three images hides only that image; tapping the fourth hides the whole overlay.
     */
    private void initComponent() {
        // The guide overlay is only shown the first time
        if(PreferenceUtil.getBoolean(this,"key_sockerballmatch_isfirst")){
            PreferenceUtil.putBoolean(this,"key_sockerballmatch_isfirst",false);
            final View view=vsGuide.inflate();
            final ImageView guideIv1=(ImageView) view.findViewById(R.id.sockerballmatch_guide_iv1);
            final ImageView guideIv2=(ImageView) view.findViewById(R.id.sockerballmatch_guide_iv2);
            final ImageView guideIv3=(ImageView) view.findViewById(R.id.sockerballmatch_guide_iv3);
            final ImageView guideIv4=(ImageView) view.findViewById(R.id.sockerballmatch_guide_iv4);
            guideIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideIv1.setVisibility(View.GONE);
                }
            });
            guideIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideIv2.setVisibility(View.GONE);
                }
            });
            guideIv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideIv3.setVisibility(View.GONE);
                }
            });
            guideIv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("比赛详情");
        // getExtras() must be non-null here; these reads only store strings, so they can run
        // before setContentView.
        playId = getIntent().getExtras().getString("PLAYID");
        eventId = getIntent().getExtras().getString("EVENTID");
        hostName = getIntent().getExtras().getString("hostname");
        guestName = getIntent().getExtras().getString("guestname");
        leagueName = getIntent().getExtras().getString("leaguename");
        hostLogo = getIntent().getExtras().getString("hostlogo");
        guestLogo = getIntent().getExtras().getString("guestlogo");
        eventTime = getIntent().getExtras().getString("eventtime");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sockerballmatch);
        initToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initComponent();

        messageFragment = SockerBallMessageFragment.newInstance(eventId);
        matchFragment = SockerBallMatchFragment.newInstance(eventId, "", "");

        fragments.add(messageFragment);
        fragments.add(matchFragment);

        // setupWithViewPager creates one tab per fragment from the adapter, so the loop below sets
        // one icon per tab. The adapter returns empty titles, so the tabs show icons only.
        binding.viewPager.setAdapter(new SockerBallAdapter(getSupportFragmentManager(), fragments));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        int[] tabIcons = {R.drawable.sockerball_message_bg, R.drawable.sockerball_match_bg};
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            binding.tabLayout.getTabAt(i).setIcon(tabIcons[i]);
        }
        binding.forecastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ForcastActivity.createIntent(v.getContext(), playId));
            }
        });
        // Posted so the switch to the match tab happens after the pager and tabs are laid out;
        // false skips the scroll animation.
        binding.tabLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.viewPager.setCurrentItem(1, false);
            }
        });

        final LiveStatisticsFragment statisticsFragment = LiveStatisticsFragment.newInstance(eventId, "",
                false, hostName, hostLogo, guestName, guestLogo, leagueName, eventTime, false, "1");
        getSupportFragmentManager().beginTransaction().replace(R.id.statisticscontainer, statisticsFragment).commit();

        // A null, empty or one-character playId hides the forecast button.
        if (TextUtils.isEmpty(playId) || playId.length() < 2) {
            binding.forecastBtn.setVisibility(View.GONE);
        }
        // The top margin is 400 design pixels scaled to the screen width. On a 1080px-wide screen,
        // rate is 1.44 and the margin is 576px.
        binding.contentLayout.post(new Runnable() {
            @Override
            public void run() {
                // Margins are scaled from a 750px-wide design
                float rate = DensityUtil.getScreenWidth() / 750f;
                ((ViewGroup.MarginLayoutParams) binding.contentLayout.getLayoutParams()).topMargin = (int) (60 * rate + 340 * rate);
                binding.contentLayout.requestLayout();

                // Posted again so the pager height is read after the new margin has been applied;
                // below 230dp the statistics fragment adjusts its height.
                binding.viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.viewPager.getHeight() < DensityUtil.dip2px(230)) {
                            statisticsFragment.adjustHeight();
                        }
                    }
                });
            }
        });
        // Every tab selection refreshes the message fragment, including selecting the match tab.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                messageFragment.refreshData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Returns the fragments from the given list in order, position by position.
     */
    static class SockerBallAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public SockerBallAdapter(FragmentManager fm, List<Fragment> fragments) {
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
            return "";
        }
    }
}
