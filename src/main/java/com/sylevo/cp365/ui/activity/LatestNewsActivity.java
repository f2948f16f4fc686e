package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.data.LatestNewsLayoutBinding;
import com.sylevo.cp365.caibodata.IgnoreNewsData;
import com.sylevo.cp365.caibodata.LatestNewsData;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows only the newest message. The response code decides which of the news panel and the empty
 * panel is visible.
 */
public class LatestNewsActivity extends BaseActivity {
    LatestNewsLayoutBinding binding;

    /**
     * Runs on every resume and after a successful ignore, so the panel is re-fetched each time.
     * "0000" shows the news, "1002" shows the empty view, and any other code hides both and toasts
     * the message.
     */
    public void initComponent() {
        //最近消息接口
        apiService.getLatestNews(getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LatestNewsData>() {
            @Override
            public void accept(@NonNull LatestNewsData data) throws Exception {
                if (data == null) return;
                if (data.getCode().equals("0000")) {//有要显示的最新消息
                    binding.emptyLayout.setVisibility(View.GONE);
                    binding.newsLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(LatestNewsActivity.this,data.getData().getHead(),binding.headImage, -1, -1);
                    // Types "0" and "1" leave contentText as it was; only "2" and "3" build a
                    // sentence from the nickname.
                    switch (data.getData().getType()) {
                        case "0":
                            break;
                        case "1":

                            break;
                        case "2":
                            binding.contentText.setText(data.getData().getNickName() + "关注了你");
                            break;
                        case "3":
                            binding.contentText.setText(data.getData().getNickName() + "拉黑了你");
                            break;
                    }
                    // A null, empty or "0" unread value hides the badge, so parsing below only
                    // sees other values.
                    if(TextUtils.isEmpty(data.getData().getNotRead()) || data.getData().getNotRead().equals("0")){
                        binding.unreadCountText.setVisibility(View.GONE);
                    }else {
                        int notReadNum = Integer.valueOf(data.getData().getNotRead());
                        // Counts above 99 are shown as an ellipsis in larger text. For example,
                        // 150 shows "···" while 42 shows "42".
                        if(notReadNum>99){
                            binding.unreadCountText.setText("···");
                            binding.unreadCountText.setTextSize(16);
                        }else{
                            binding.unreadCountText.setText(notReadNum+"");
                            binding.unreadCountText.setTextSize(12);
                        }
                        // Counts of 10 and up need the wider background. For example, 7 uses
                        // ic_newscount and 42 uses ic_newscount_double.
                        if(notReadNum>9)
                            binding.unreadCountText.setBackgroundResource(R.drawable.ic_newscount_double);
                        else
                            binding.unreadCountText.setBackgroundResource(R.drawable.ic_newscount);
                    }
                    binding.timeText.setText(data.getData().getCreateTime());
                } else if (data.getCode().equals("1002")) {//暂无消息
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.newsLayout.setVisibility(View.GONE);
                } else//其它错误
                {
                    binding.emptyLayout.setVisibility(View.GONE);
                    binding.newsLayout.setVisibility(View.GONE);
                    showToast(data.getMessage());
                }
            }
        }, new ErrorToastConsumer());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_latestnews);
        setTitle("消息");
        //忽略
        binding.ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUmengEventSimple("live_news_ignore");
                apiService.ignoreNews(getUserName2())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IgnoreNewsData>() {
                    @Override
                    public void accept(@NonNull IgnoreNewsData data) throws Exception {
                        if (data == null) return;
                        if (data.getCode().equals("0000"))//忽略成功
                        {
                            // A successful ignore reloads the panel, which then usually shows the
                            // empty view or the next message. The message is toasted whether or
                            // not the ignore succeeded.
                            initComponent();
                        }
                        showToast(data.getMessage());
                    }
                }, new ErrorToastConsumer());
            }
        });

        binding.newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUmengEventSimple("live_news_intolist");
                startActivity(new Intent(v.getContext(), NewsListActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here means the screen shows current state again after returning from
        // NewsListActivity.
        initComponent();
    }
}
