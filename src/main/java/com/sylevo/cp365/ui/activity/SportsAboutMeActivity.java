/*
 * Builds the about screen. An AboutMe bean with the channel id and the app name plus version is
 * bound to the layout, and the app icon is shown. An intro paragraph is set with the app name
 * highlighted in purple at 13sp. A long press on the logo shows a toast that names the server
 * CaiboApi points to, matched by substring; any other server shows nothing.
 */
package com.sylevo.cp365.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.data.ActivitySportsaboutmeBinding;
import com.sylevo.cp365.caibodata.AboutMe;
import com.sylevo.cp365.util.CommonUtils;
import com.youle.corelib.util.DensityUtil;

public class SportsAboutMeActivity extends BaseActivity {

    ActivitySportsaboutmeBinding binding;

    AboutMe aboutMe;

    private void initComponent() {
        if ("com.switter.fk".equals("com.v1.crazy")) {
            binding.introTv.setText(htmlHelper.fromHtml(htmlHelper.colorText("#6e29bd", DensityUtil.sp2px(13), getString(CommonUtils.getAppName()))
                    + "是“蓝海传媒”推出的创新型体育服务平台，在这里，250字体育新闻、彩票专家推荐、竞猜游戏、社区体育生活资讯、赛事直播多维一体。蓝海传媒集团董事局主席王明是飞扬运动的联合创始人和天使投资人。“蓝海传媒”是中国第一家上市的视频企业，同时也是中国最大的新媒体产业集团之一。"));
        } else {
            binding.introTv.setText(htmlHelper.fromHtml(htmlHelper.colorText("#6e29bd", DensityUtil.sp2px(13), getString(CommonUtils.getAppName()))
                    + "是“飞扬运动”推出的国内最大的体育竞技平台，微信小游戏独家入驻，简单好玩的游戏，精彩刺激不断，惊喜奖品等你拿。"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sportsaboutme);
        setTitle("");
        aboutMe = new AboutMe();
        aboutMe.setSid("渠道号" + CaiboApp.getInstance().getChannelId());
        // The version text is the app name, then "V", then the version name from CaiboApp.
        aboutMe.setVersion(getString(CommonUtils.getAppName()) + "V" + CaiboApp.getInstance().getVersionName());
        binding.setAboutMe(aboutMe);
        binding.logoIv.setImageResource(CommonUtils.getAppIcon());
        // Long press on the logo tells which server the build talks to
        binding.logoIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (com.sylevo.cp365.api.CaiboApi.server().contains("release.example")){
                    showToast("正式");
                }else if (com.sylevo.cp365.api.CaiboApi.server().contains("staging.example")){
                    showToast("56");
                }
                // Returning false leaves the long click unconsumed, so other long-click handling
                // still runs.
                return false;
            }
        });
        initComponent();
    }
}
