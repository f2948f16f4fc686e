package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One period (type "0" day, "1" total, "2" share, "3" time) of a host's supporters ranking. The list is not part of this build yet; the page shows its title.
 */
public class FansSupportFragment extends BaseFragment {

    public static FansSupportFragment newInstance(String type, String userName) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("username", userName);
        FansSupportFragment fragment = new FansSupportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("粉丝贡献榜");
        return text;
    }
}
