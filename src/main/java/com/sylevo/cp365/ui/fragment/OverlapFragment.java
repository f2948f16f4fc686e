/*
 * Shows one carousel entry, read from the "coverbean" argument, either as a match card with host
 * name, away name and time, or as an image loaded by Glide. onCreate reads the entry, onCreateView
 * inflates the data-bound layout, and onViewCreated fills it according to the entry's match type.
 * onViewCreated also wires both the image and the surrounding layout to jumpToTarget, which picks
 * a destination from the entry's type and code.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.switter.fk.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.databinding.CoverItemMatchBinding;
import com.sylevo.cp365.basketballgame.BasketballGameActivity;
import com.sylevo.cp365.caibodata.CarrouselBean;
import com.sylevo.cp365.footballgame.FootballGameActivity;
import com.sylevo.horse.HorseSplashActivity;

public class OverlapFragment extends BaseFragment {
    /**
     * Set once in onCreate. onViewCreated and jumpToTarget dereference it without a check, so the
     * fragment must be created with a "coverbean" parcelable in its arguments.
     */
    private CarrouselBean.DataBean coverBean;

    CoverItemMatchBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            coverBean = getArguments().getParcelable("coverbean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field so onViewCreated can reach the named views without any
        // lookups.
        binding = DataBindingUtil.inflate(inflater, R.layout.cover_item_match, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Match type "1" shows the four text views with host, away and time in fake bold. Any
        // other value, null included since the literal is on the left, hides them and loads
        // getImgUrl into coverImage, showing bg_guess_default until the image arrives.
        if ("1".equals(coverBean.getIsMatchType())) {
            binding.hostName.setVisibility(View.VISIBLE);
            binding.awayName.setVisibility(View.VISIBLE);
            binding.matchTime.setVisibility(View.VISIBLE);
            binding.matchInfo.setVisibility(View.VISIBLE);
            binding.hostName.setText(coverBean.getHostName());
            binding.awayName.setText(coverBean.getAwayName());
            binding.matchTime.setText(coverBean.getMatchTime());
            binding.hostName.getPaint().setFakeBoldText(true);
            binding.awayName.getPaint().setFakeBoldText(true);
        } else {
            binding.hostName.setVisibility(View.GONE);
            binding.awayName.setVisibility(View.GONE);
            binding.matchTime.setVisibility(View.GONE);
            binding.matchInfo.setVisibility(View.GONE);
            Glide.with(getActivity()).load(coverBean.getImgUrl()).dontAnimate().placeholder(R.drawable.bg_guess_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.coverImage);
        }

        // The image and the outer layout share one action, so a tap anywhere on the card
        // navigates.
        binding.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToTarget();
            }
        });
        binding.coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToTarget();
            }
        });
    }

    private void jumpToTarget() {
        // Type "1" opens getLinkUrl in the in-app web page with an empty title. Type "2" chooses a
        // game screen by code. For codes 1013, 1014 and 2031 it opens one activity each, and only
        // the football screen receives the play id. Any other code, and types "3" or anything
        // else, start nothing.
        if ("1".equals(coverBean.getType())) {//跳转网页
            startActivity(CustomWebActivity.createWebIntent(getActivity(), coverBean.getLinkUrl(), ""));
        } else if ("2".equals(coverBean.getType())) {
            if ("1013".equals(coverBean.getCode())) {//足球
                startActivity(FootballGameActivity.createIntent(getActivity(),coverBean.getPlayId()));
            }else if ("1014".equals(coverBean.getCode())){//赛马
                startActivity(new Intent(getActivity(), HorseSplashActivity.class));
            }else if ("2031".equals(coverBean.getCode())){//篮球
                startActivity(new Intent(getActivity(), BasketballGameActivity.class));
            }
        } else if ("3".equals(coverBean.getType())) {

        }
    }


}
