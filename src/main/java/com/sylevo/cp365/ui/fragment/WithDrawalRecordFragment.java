package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The user's withdrawals of one type. The list is not part of this build yet; the page shows its title.
 */
public class WithDrawalRecordFragment extends BaseFragment {

    public static WithDrawalRecordFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        WithDrawalRecordFragment fragment = new WithDrawalRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("提现记录");
        return text;
    }
}
