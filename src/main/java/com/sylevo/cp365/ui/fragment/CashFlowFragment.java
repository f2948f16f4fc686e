package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The user's coin flow of one type. The list is not part of this build yet; the page shows its title.
 */
public class CashFlowFragment extends BaseFragment {

    public static CashFlowFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        CashFlowFragment fragment = new CashFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("资金流水");
        return text;
    }
}
