/*
 * Shows one league's detail page, with its name and logo at the top and a two-tab pager below
 * holding the schedule and the standings. onCreate reads the league's id, name, code and logo url
 * from the intent and builds both fragments. It then wires the pager, the tabs and a small
 * indicator image that jumps under the selected tab. The schedule fragment reports phase changes
 * through onScheduleChanged, which passes the phase to the standings fragment's updateScoreboard.
 */
package com.sylevo.cp365.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.Transformation;
import com.switter.fk.R;
import com.sylevo.cp365.adapter.MatchDetailViewPagerAdapter;
import com.sylevo.cp365.ui.fragment.ScheduleFragment;
import com.sylevo.cp365.ui.fragment.ScoreboardFragment;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事中心->某个赛事->赛程
 */
public class MatchDetailActivity extends BaseActivity implements ScheduleFragment.ScheduleListener {
    private String matchId;
    private String leiCode;
    private String leagueName;
    String leagueUrl;
    @BindView(R.id.leagueimg)
    ImageView leagueimg;
    @BindView(R.id.matchdetail_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.matchdetail_vp)
    ViewPager mViewPager;
    MatchDetailViewPagerAdapter viewPagerAdapter;
    FragmentManager fragmentManager;
    List<Fragment> fragments;
    ScheduleFragment scheduleFragment;
    ScoreboardFragment scoreboardFragment;
    List<String> titles;
    @BindView(R.id.leaguename)
    TextView tv_leaguename;
    //设置两个指示器的位置
    int screenWidth;
    @BindView(R.id.matchdetail_indicator)
    ImageView indicator;
    /**
     * X positions of the indicator under the first and second tab, computed in setupViewPager from
     * screenWidth.
     */
    int indicatorPosFirst;
    int indicatorPosSecond;

    //初始化片段
    private void initComponent() {
        // The fragment and title lists are filled in the same order, so index 0 is the schedule
        // tab and index 1 the standings tab; the tab listener relies on this order.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        //赛程
        scheduleFragment = ScheduleFragment.newInstance(matchId);
        fragments.add(scheduleFragment);
        titles.add("赛程");
        //积分榜
        scoreboardFragment = new ScoreboardFragment();
        fragments.add(scoreboardFragment);
        titles.add("积分榜");
    }

    private void setupViewPager() {
        fragmentManager = getSupportFragmentManager();
        viewPagerAdapter = new MatchDetailViewPagerAdapter(fragmentManager, fragments, titles);
        mViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);


        // The two positions are a quarter and three quarters of the screen width, each shifted
        // left by 7dp. With screenWidth 1080 and dip2px(7) returning 21, they come to 249 and 789.
        indicatorPosFirst = screenWidth / 4 - DensityUtil.dip2px(7);
        indicator.setX(indicatorPosFirst);
        indicatorPosSecond = screenWidth * 3 / 4 - DensityUtil.dip2px(7);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab other than 0 uses the second position, which fits the two-tab setup.
                if (tab.getPosition() == 0) {
                    indicator.setX(indicatorPosFirst);
                } else {
                    indicator.setX(indicatorPosSecond);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void readIntentExtras() {
        matchId = getIntent().getStringExtra("id");
        leagueName = getIntent().getStringExtra("name");
        leiCode = getIntent().getStringExtra("lei");
        leagueUrl = getIntent().getStringExtra("url");
    }

    @Override
    public void onScheduleChanged(String phase) {
        if (scoreboardFragment != null) {
            scoreboardFragment.updateScoreboard(phase);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // screenWidth must be read before setupViewPager, which uses it for the indicator
        // positions.
        screenWidth = DensityUtil.getScreenWidth();
        setContentView(R.layout.activity_matchdetail);
        setTitle("");
        // Extras are read before the views are filled and before initComponent, which passes
        // matchId to the schedule fragment.
        readIntentExtras();
        tv_leaguename.setText(leagueName);
        ImageLoader.loadImage(this, leagueUrl, leagueimg, -1, -1, new Transformation[0]);
        initComponent();
        setupViewPager();
        // On API 21 and up the status bar is painted black.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
    }
}
