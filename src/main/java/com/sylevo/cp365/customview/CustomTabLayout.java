/*
 * Inflates a bar of four tabs and keeps at most one of them in the selected state, moving an
 * attached ViewPager and informing a listener when a tab is chosen. A click on a tab goes through
 * selectTab, which clears every tab, then selects the chosen one, turns the pager and calls the
 * listener. selectTabSilently selects and turns the pager the same way but never calls the
 * listener. The pager and listener are optional and may be set at any time, since each use is
 * null-checked.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.switter.fk.R;
import com.youle.corelib.util.LogUtil;

public class CustomTabLayout extends RelativeLayout {

    private ViewPager viewPager;

    /**
     * The three arrays are index-aligned: slot i holds the container, icon and label of the same
     * tab from the inflated layout, and their fixed length of four bounds every index check below.
     */
    private LinearLayout[] tabLayouts = new LinearLayout[4];
    private ImageView[] tabIcons = new ImageView[4];
    private TextView[] tabTexts = new TextView[4];

    private OnTabSelectedListener tabSelectedListener;

    public CustomTabLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_tablayout, this);
        tabLayouts[0] = findViewById(R.id.tab1);
        tabLayouts[1] = findViewById(R.id.tab2);
        tabLayouts[2] = findViewById(R.id.tab3);
        tabLayouts[3] = findViewById(R.id.tab4);

        tabIcons[0] = findViewById(R.id.tab1_img);
        tabIcons[1] = findViewById(R.id.tab2_img);
        tabIcons[2] = findViewById(R.id.tab3_img);
        tabIcons[3] = findViewById(R.id.tab4_img);

        tabTexts[0] = findViewById(R.id.tab1_tv);
        tabTexts[1] = findViewById(R.id.tab2_tv);
        tabTexts[2] = findViewById(R.id.tab3_tv);
        tabTexts[3] = findViewById(R.id.tab4_tv);

        // Every click goes through selectTab with smooth false, so the pager jumps without
        // animation and the listener fires even when the tab was already selected.
        tabLayouts[0].setOnClickListener(v -> selectTab(0, false));
        tabLayouts[1].setOnClickListener(v -> selectTab(1, false));
        tabLayouts[2].setOnClickListener(v -> selectTab(2, false));
        tabLayouts[3].setOnClickListener(v -> selectTab(3, false));

    }



    /**
     * All tabs are cleared before the range check, so an index such as -1 or 4 leaves no tab
     * selected and neither turns the pager nor calls the listener.
     */
    public void selectTab(int index, boolean smooth) {
        LogUtil.d("tab selest............:"+index);
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setSelected(false);
            LogUtil.d("tab unselest1 :"+i);
        }
        if (0 <= index && index < tabLayouts.length) {

            tabLayouts[index].setSelected(true);
            LogUtil.d("tab selest1 :"+index);
            if (viewPager != null) viewPager.setCurrentItem(index, smooth);
            if (tabSelectedListener != null) tabSelectedListener.onTabSelected(index);
        }
    }



    /**
     * An out-of-range index returns before any tab is touched, so the previous selection stays as
     * it was.
     */
    public void selectTabSilently(int index, boolean smooth) {

        if (0 <= index && index < tabLayouts.length) {
            for (int i = 0; i < tabLayouts.length; i++) {
                if (i == index) {
                    tabLayouts[i].setSelected(true);
                    LogUtil.d("tab selest2 :"+i);
                    if (viewPager != null) viewPager.setCurrentItem(index, smooth);
                } else {
                    tabLayouts[i].setSelected(false);
                    LogUtil.d("tab unselest2 :"+i);
                }
            }
        }
    }


    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    /**
     * Shows or hides all four labels together; GONE also removes the space they took.
     */
    public void setTabText(boolean show) {
        for (int i = 0; i < tabTexts.length; i++) {
            if (show) {
                tabTexts[i].setVisibility(View.VISIBLE);
            } else {
                tabTexts[i].setVisibility(View.GONE);
            }
        }
    }


    /**
     * Only stores the pager so that selection can turn it; nothing here follows page swipes back
     * to the tabs.
     */
    public void setupWithViewPager(ViewPager vp) {
        viewPager = vp;
    }


    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
