/*
 * Shows lottery types as a single-choice list of CheckBoxes. selectedIndex marks the checked row;
 * a tap stores the tapped position, tells the ClickListener and rebinds every row so only that row
 * stays checked. The first row is styled as the all-lotteries button with its own background and
 * colour list.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.switter.fk.R;
import com.sylevo.cp365.caibodata.LotteryChooseData;
import com.youle.corelib.customview.ClickListener;

import java.util.ArrayList;

public class LotteryChooseAdapter extends RecyclerView.Adapter {

    private Context context;
    ArrayList<LotteryChooseData> lotteries;
    /**
     * Starts at 0, so the first row is checked before any tap; callers read the choice through
     * getSelectedIndex.
     */
    private int selectedIndex;
    private ClickListener listener;

    public LotteryChooseAdapter(Context context, ArrayList<LotteryChooseData> lotteries, ClickListener listener) {
        this.context = context;
        this.lotteries = lotteries;
        this.listener = listener;
    }


    public int getSelectedIndex() {
        return selectedIndex;
    }

    public LotteryChooseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lotterychoose, parent, false);
        return new LotteryChooseViewHolder(view);
    }

    public void bindItem(LotteryChooseViewHolder holder, final int position) {
        final CheckBox checkBox = holder.checkBox;
        // Both branches set the styling so a holder recycled between position 0 and other
        // positions gets the right look.
        if (position == 0) {
            checkBox.setBackgroundResource(R.drawable.lotterychoose_alllottery_btn_bg);
            checkBox.setTextColor(checkBox.getResources().getColorStateList(R.color.lotterychoose_cb_all));
        } else {
            checkBox.setBackgroundResource(R.drawable.lotterychoose_btn_bg);
            checkBox.setTextColor(checkBox.getResources().getColorStateList(R.color.lotterychoose_cb_normal));
        }
        checkBox.setText(lotteries.get(position).lotteryName);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection moves only when a listener exists; with none, selectedIndex stays
                // the same and the box toggles on its own until the next rebind.
                if (listener != null) {
                    selectedIndex = position;
                    listener.onclick(v, position);
                    // A full refresh is used because the previously checked row has to be
                    // unchecked as well.
                    notifyDataSetChanged();
                }
            }
        });
        // setChecked runs after the listener is attached but does not fire OnClickListener, so
        // binding never counts as a tap.
        checkBox.setChecked(position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return lotteries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LotteryChooseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    static class LotteryChooseViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        public LotteryChooseViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.lotterychooseitem_tv_lottery);
        }
    }

}
