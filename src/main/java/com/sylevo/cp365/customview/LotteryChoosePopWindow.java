/*
 * Shows a three-column grid of lottery choices in a full-screen popup placed below an anchor view,
 * then slides the grid up out of sight before dismissing. The constructor binds the layout and
 * builds the adapter from the given list and listener. It also makes a tap on the background
 * report the adapter's selected index to that same listener. show resets the grid's offset and
 * measures its height after display, and hide uses that height as the slide distance.
 */
package com.sylevo.cp365.customview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.LotteryChooseAdapter;
import com.sylevo.cp365.caibodata.LotteryChooseData;
import com.youle.corelib.customview.ClickListener;

import java.util.ArrayList;

public class LotteryChoosePopWindow {
    @BindView(R.id.rv_popupwindow)
    RecyclerView mRecyclerView;
    private LotteryChooseAdapter adapter;
    private PopupWindow popupWindow;
    private Context context;
    private ClickListener clickListener;
    ObjectAnimator hideAnimator;
    int offsetY;

    /**
     * Kept as a field so setupRecyclerView can build the adapter from it.
     */
    ArrayList<LotteryChooseData> lotteryData ;
    public LotteryChoosePopWindow(final Context context, ArrayList<LotteryChooseData> lotteryData, final ClickListener listener) {
        this.lotteryData = lotteryData;

        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(R.layout.lotterychoose_popwindow_layout, null);
        view.setBackgroundResource(R.color.lotterychoose_transcolor);
        ButterKnife.bind(this, view);

        popupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                false);
        popupWindow.setOutsideTouchable(false);

        // context and clickListener must be set before setupRecyclerView runs, because it reads
        // these fields rather than the constructor parameters.
        this.context = context;
        this.clickListener = listener;

        setupRecyclerView();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the background view and the adapter's selected index, so tapping outside
                // the grid also reports the current choice.
                listener.onclick(v, adapter.getSelectedIndex());
            }
        });
    }


    public void setupRecyclerView() {
        adapter = new LotteryChooseAdapter(context, lotteryData, clickListener);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Shows the choices below the anchor; hide later slides the grid up by its height.
     */
    public void show(View anchor) {
        // The grid is reset to 0 because a previous hide left it translated up by its own height.
        mRecyclerView.setTranslationY(0);
        popupWindow.showAsDropDown(anchor);
        // The height is read after layout. A hide made before this runs uses the offsetY from the
        // last show, or 0 on the first, which moves nothing before the popup is dismissed.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                offsetY = mRecyclerView.getHeight();
            }
        });
    }

    public void hide(final View view) {
        if (popupWindow != null && (hideAnimator == null || !hideAnimator.isRunning())) {
            // For example, a 600 px grid moves from 0 to -600 over 300 ms and then the popup is
            // dismissed; a call made while a hide is running is ignored.
            hideAnimator = ObjectAnimator.ofFloat(mRecyclerView, View.TRANSLATION_Y, 0, -offsetY).setDuration(300);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    popupWindow.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            hideAnimator.start();
        }
    }
}
