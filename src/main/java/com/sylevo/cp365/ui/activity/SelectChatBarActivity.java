/*
 * Lets the user pick a channel and hands it back to the caller. On every resume it loads the
 * channel list, passing "1" when the launch extra "type" is "2" and "0" otherwise, and lays the
 * channels out with SectionedGridHelper. Tapping a section header or an item sets RESULT_OK with
 * extras "chatbar" (the id) and "name", then finishes. onCreate reads the extras before onResume
 * fetches, since chatType selects the request flag.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.switter.fk.R;
import com.sylevo.section.OnSectionClickListener;
import com.sylevo.section.SectionHeader;
import com.sylevo.section.SectionItem;
import com.sylevo.section.SectionedGridHelper;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.CircleChannelList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectChatBarActivity extends BaseActivity {
    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;

    String chatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chatbar);

        initComponent();
        setTitle("请选择发布频道");
    }

    private void initComponent() {
        Bundle bundle = getIntent().getExtras();
        // getExtras must be non-null here; chatType only changes the request when it equals "2".
        chatType = bundle.getString("type");
    }


    /**
     * Adds one section per channel with its sub-channels as items, each tagged with its index j. A
     * final "Attention" section with blank id and picture and no items follows, and build runs
     * once after all sections are added.
     */
    private void populateChannels(List<CircleChannelList.DataBean> response) {
        SectionedGridHelper channelAdapter = new SectionedGridHelper(this, mRecyclerView, new OnSectionClickListener() {
            @Override
            public void onHeaderClick(SectionHeader sonChannel, int position) {
                // A header tap returns the parent channel's id and name in the same extras an item
                // tap uses.
                Intent intent = new Intent();
                intent.putExtra("chatbar", sonChannel.getId());
                intent.putExtra("name", sonChannel.getName());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemClick(SectionItem channel, int position) {
                Intent intent = new Intent();
                intent.putExtra("chatbar", channel.getId());
                intent.putExtra("name", channel.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 4);

        for (int i = 0; i < response.size(); i++) {
            CircleChannelList.DataBean dataBean = response.get(i);
            ArrayList<SectionItem> sons = new ArrayList<>();
            // A channel with null or empty sub-channel data still gets a header, with zero items.
            if (dataBean.getSon_channel_data() != null && dataBean.getSon_channel_data().size() > 0) {
                List<CircleChannelList.DataBean.SonChannelDataBean> son_channel_data = dataBean.getSon_channel_data();
                for (int j = 0; j < son_channel_data.size(); j++) {
                    sons.add(new SectionItem(son_channel_data.get(j).getSon_channel_name(), son_channel_data.get(j).getSon_channel_id(), j));
                }
            }
            channelAdapter.addSection(dataBean.getChannel_name(),dataBean.getChannel_id()
                    ,dataBean.getChannel_pic(),sons,sons.size());
        }
        channelAdapter.addSection("Attention","","",new ArrayList<SectionItem>(),0);
        channelAdapter.build();
    }

    private void loadChannels() {
        // Runs on every resume, so each return to this screen refetches and rebuilds the grid;
        // replies without code "0000" leave the screen unchanged.
        apiService.getCircleChannelList(getUserName2(), "2".equals(chatType)?"1":"0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<CircleChannelList>() {
                    @Override
                    public void accept(CircleChannelList response) {
                        if (response != null && "0000".equals(response.getCode())) {

                            populateChannels(response.getData());
                        }

                    }
                }, new ErrorToastConsumer(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadChannels();
    }

}
