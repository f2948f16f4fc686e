/*
 * Shows a paged list of messages fetched from the API, and lets some rows open other screens
 * depending on their type. Pull-to-refresh, the load-more helper and onCreate all call loadNews.
 * loadNews resets page to 1 on refresh, requests 20 items, appends them to the items list that the
 * adapter shares, and advances page after each successful response. Every request also carries a
 * ROM brand code that initComponent works out by reading the system build.prop file. Subscriptions
 * go into one CompositeDisposable that onDestroy disposes, and the adapter enables avatar and row
 * clicks per item type.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.switter.fk.R;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.data.ItemNewslistBinding;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.NewsListData;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.decoration.DividerDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class NewsListActivity extends BaseActivity {
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    NewsListAdapter adapter;
    /**
     * This is the same list object the adapter reads from. loadNews changes it in place and then
     * notifies the adapter, so it must not be reassigned.
     */
    List<NewsListData.DataBean> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
        setTitle(CommonUtils.getStringById(R.string.customer_service));
        initRefreshHeader(mPtrFrameLayout);
        // A pull-down refresh reloads from page 1.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadNews(true);
            }
        });
        // The adapter is built first because LoadMoreHelper takes it as an argument.
        adapter = new NewsListAdapter(items);
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadNews(true);
            }

            @Override
            public void onLoadMore() {
                loadNews(false);
            }
        }, mRecyclerView, adapter);
        // The first load starts before the divider is added. Its result is delivered later on the
        // main thread, after onCreate has returned, so the decoration is already in place when
        // rows appear.
        loadNews(true);
        DividerDecoration decoration = new DividerDecoration(this, 0);
        decoration.setDividerColor(R.color.black15);
        // The 10dp margins are converted to pixels for the screen density.
        decoration.setLeftMargin(DensityUtil.dip2px(10));
        decoration.setRightMargin(DensityUtil.dip2px(10));
        mRecyclerView.addItemDecoration(decoration);
    }

    LoadMoreHelper loadMoreHelper;
    /**
     * The next page to request. Each refresh sets it to 1 and each successful response increments
     * it, so it points one past the last page loaded.
     */
    public int page;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Requests one page of 20 items on the io scheduler and handles the result on the main thread.
     * With refresh true the page resets to 1, and the list is cleared only when data arrives, so
     * old rows stay visible until then; with false the next page is appended. Example: page 1
     * returns 20 items, so page becomes 2 and more can load; page 2 returns 7, so page becomes 3
     * and setNoMore(true) stops further loads.
     */
    public void loadNews(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // initComponent is evaluated on the calling thread for every request, so build.prop is
        // read again on each page load.
        mDisposables.add(apiService.getNewsList(getUserName2(), page, 20,initComponent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsListData>() {
                    @Override
                    public void accept(@NonNull NewsListData data) throws Exception {
                        // The refresh header is stopped for every response, including failure
                        // codes.
                        mPtrFrameLayout.refreshComplete();
                        // A null response only shows the empty view; the list and page stay as
                        // they are.
                        if (data == null) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        } else if (data.getCode().equals("0000")) {
                            if (refresh) {
                                // Clearing waits until the new data has arrived, so a failed
                                // refresh keeps the old rows.
                                items.clear();
                            }
                            page++;
                            items.addAll(data.getData());
                            adapter.notifyDataSetChanged();
                            // A page shorter than 20 means there is no more. A full page keeps
                            // load-more on, even if the next page turns out empty.
                            loadMoreHelper.setNoMore(data.getData().size() < 20);
                            // The empty view is shown when the list is empty and hidden
                            // otherwise.
                            if (items.size() <= 0) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                tvEmpty.setVisibility(View.GONE);
                            }
                        } else {
                            // On a failure code the empty view is only ever shown, never hidden,
                            // so rows already loaded keep their current visibility, and the
                            // server's message is shown as a toast.
                            if (items.size() <= 0) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            showToast(data.getMessage());
                        }
                    }
                }, new ErrorToastConsumer() {
                    @Override
                    public void showError(Throwable throwable) {
                        // After the base consumer reports the error, the header is stopped. Only a
                        // load-more request reports the failure to the helper.
                        super.showError(throwable);
                        mPtrFrameLayout.refreshComplete();
                        if (!refresh)
                            loadMoreHelper.onLoadFailed();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy cancels pending requests, so no result is delivered to
        // the views once the activity is being torn down.
        mDisposables.dispose();
        super.onDestroy();
        sendUmengEventSimple("event_newslist_finish");
    }

    /**
     * Binds each message to the item layout. It keeps the list passed to its constructor by
     * reference, so changes the activity makes show up after notifyDataSetChanged.
     */
    static class NewsListAdapter extends BaseRecyclerAdapter<ItemNewslistBinding> {
        List<NewsListData.DataBean> data;

        public NewsListAdapter(List<NewsListData.DataBean> data) {
            super(R.layout.item_newslist);
            this.data = data;
        }

        @Override
        protected void onBindItem(BaseViewHolder<ItemNewslistBinding> holder, int position) {
            NewsListData.DataBean item = data.get(position);
            ImageLoader.loadImage(holder.binding.portrait.getContext(),item.getHead(), holder.binding.portrait,R.drawable.ic_head_default_circle,-1);
            holder.binding.nickname.setText(item.getNickName());
            holder.binding.type.setText(item.getText());
            holder.binding.time.setText(item.getCreateTime());
            // The type decides what is clickable: the avatar for 2, 3, 4, 5 and 12, the whole row
            // only for 4, 5 and 12. A type not listed here disables both, like types 0, 1 and 6-9.
            switch (item.getType()) {
                default:
                case "0":
                case "1":
                case "6":
                case "7":
                case "8":
                case "9":
                    holder.binding.portrait.setEnabled(false);
                    holder.itemView.setEnabled(false);
                    break;
                case "2":
                case "3":
                    holder.binding.portrait.setEnabled(true);
                    holder.itemView.setEnabled(false);
                    break;
                case "4":
                case "5":
                case "12":
                    holder.binding.portrait.setEnabled(true);
                    holder.itemView.setEnabled(true);
                    break;
            }
            // Listeners are set on every bind, replacing those of the row's previous item, and
            // each one reads the type of the item captured here. Only types 2 and 3 act on an
            // avatar tap, which also logs an analytics event; types 4, 5 and 12 have an enabled
            // avatar whose tap does nothing.
            holder.binding.portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (item.getType()) {
                        case "2":
                        case "3":
                            MobclickAgent.onEvent(view.getContext(),"event_newslist_homepage");
                            view.getContext().startActivity(LiveHomepageActivity.createIntent(view.getContext(), item.getNickName()));
                            break;
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 4 opens its URL in the web screen only when the URL is non-empty,
                    // otherwise the tap is ignored. Type 5 opens the online service screen and
                    // type 12 the level screen.
                    switch (item.getType()) {
                        case "4":
                            if (!TextUtils.isEmpty(item.getUrl()))
                                view.getContext().startActivity(CustomWebActivity.createWebIntent(view.getContext(), item.getUrl(), "消息来电无提示设置"));
                            break;
                        case "5":
                            view.getContext().startActivity(CustomWebActivity.createOnlineServiceIntent(view.getContext()));
                            break;
                        case "12":
                            view.getContext().startActivity(CustomWebActivity.createMyLevelIntent(view.getContext()));
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it changes as soon as loadNews modifies items.
            return data.size();
        }
    }
    /**
     * System property names that initComponent looks up in build.prop. For most brands only the
     * presence of a key matters, not its value.
     */
    private final String KEY_DISPLAY_ID="ro.build.display.id";
    private final String KEY_BASE_OS="ro.build.version.base_os";
    private final String KEY_CLIENT_ID_BASE="ro.com.google.clientidbase";
    private final String KEY_VERSION_INCREMENTAL="ro.build.version.incremental";
//rom的不同版本
    private final String KEY_MIUI_VERSION_NAME="ro.miui.ui.version.name";
    private final String KEY_MIUI_VERSION_CODE="ro.miui.ui.version.code";
    private final String KEY_EMUI_VERSION="ro.build.version.emui";
    private final String KEY_EMUI_API_LEVEL="ro.build.hw_emui_api_level";
    private final String KEY_EMUI_SYSTEM_VERSION="ro.confg.hw_systemversion";
    private final String KEY_FLYME_PUBLISHED="ro.flyme.published";
    private final String KEY_FLYME_SETUP_WIZARD="ro.meizu.setupwizard.flyme";
    private final String KEY_OPPO_THEME_VERSION="ro.oppo.theme.version";
    private final String KEY_OPPO_VERSION="ro.oppo.version";
    private final String KEY_OPPO_DIFFERENT_VERSION="ro.rom.different.version";
    private final String KEY_VIVO_BOARD_VERSION="ro.vivo.board.version";
    private final String KEY_VIVO_OS_NAME="ro.vivo.os.name";
    private final String KEY_VIVO_OS_VERSION="ro.vivo.os.version";
    private final String KEY_VIVO_OS_DISPLAY_ID="ro.vivo.os.build.display.id";
    private final String KEY_VIVO_ROM_VERSION="ro.vivo.rom.version";
    private final String KEY_LETV_RELEASE_VERSION="ro.letv.release.version";
    private final String KEY_LETV_RELEASE_DATE="ro.letv.release.version_date";
    private final String KEY_LETV_NAME="ro.product.letv_name";
    private final String KEY_LETV_MODEL="ro.product.letv_model";
    private final String KEY_SONY_IRREMOTE="ro.sony.irremote.protocol_type";
    private final String KEY_SONY_FOTA="ro.sony.fota.encrypteddata";
    private final String KEY_GIONEE_ROM_VERSION="ro.gn.gnromvernumber";
    private final String KEY_GIONEE_AMIGO_SYSTEMUI="ro.gn.amigo.systemui.support";
    private final String KEY_YULONG_RELEASE="ro.yulong.version.release";
    private final String KEY_YULONG_TAG="ro.yulong.version.tag";
    private final String KEY_HTC_BUILD_STAGE="htc.build.stage";
    private final String KEY_HTC_BLUETOOTH_SAP="ro.htc.bluetooth.sap";
    private final String KEY_LGE_SW_VERSION="ro.lge.swversion";
    private final String KEY_LGE_SW_VERSION_SHORT="ro.lge.swversion_short";
    private final String KEY_LGE_FACTORY_VERSION="ro.lge.factoryversion";
    private final String KEY_LENOVO_DEVICE="ro.lenovo.device";
    private final String KEY_LENOVO_PLATFORM="ro.lenovo.platform";
    private final String KEY_LENOVO_ADB="ro.lenovo.adb";
//版本名称中的品牌标识
    private final String MARK_FLYME="Flyme";
    private final String MARK_OPPO="OPPO";
    private final String MARK_SAMSUNG="samsung";
    private final String MARK_AMIGO="amigo";
//rom的品牌
    private final String CLIENT_ID_XIAOMI="android-xiaomi";
    private final String CLIENT_ID_OPPO="android-oppo";
    private final String CLIENT_ID_VIVO="android-vivo";
    private final String CLIENT_ID_SAMSUNG="android-samsung";
    private final String CLIENT_ID_SONY="android-sonyericsson";
    private final String CLIENT_ID_COOLPAD="android-coolpad";
    private final String CLIENT_ID_HTC="android-htc-rev";
    private final String CLIENT_ID_LENOVO="android-lenovo";
    private final String CLIENT_ID_GIONEE="android-gionee";
    /**
     * Returns a ROM brand code by loading build.prop from the system root directory as a
     * Properties file and testing keys in a fixed order. The first match wins, so a file holding
     * both MIUI and EMUI keys gives 4. The code starts at 8 and stays there when no branch matches
     * or the file cannot be read.
     */
    private int initComponent(){
        /**
         * 1:oppo
         * 2:flyme
         * 3:emui
         * 4:miui
         * 5:letv
         * 6:samsung
         * 7:vivo
         * 8:其他
         * 9:金立/amigo，或已知的clientidbase
         * 10:索尼
         * 11:酷派
         * 12:htc
         * 13:lge
         * 14:联想
         */
        String t3="";
        int rsltCd=8;
        FileInputStream is=null;
        try {
            Properties p = new Properties() ;
            is =new FileInputStream(new File(Environment.getRootDirectory(),"build.prop"));
            p.load(is);

            //判断手机品牌
            if (p.containsKey(KEY_MIUI_VERSION_NAME)||p.containsKey(KEY_MIUI_VERSION_CODE)){
                //小米
                rsltCd=4;
            }else if (p.containsKey(KEY_EMUI_VERSION)||p.containsKey(KEY_EMUI_API_LEVEL)||p.containsKey(KEY_EMUI_SYSTEM_VERSION)){
                //华为
                rsltCd=3;
            }else if (p.containsKey(KEY_FLYME_SETUP_WIZARD)||p.containsKey(KEY_FLYME_PUBLISHED)) {
                //魅族
                rsltCd=2;
            }else if (p.containsKey(KEY_OPPO_THEME_VERSION)||p.containsKey(KEY_OPPO_VERSION)||p.containsKey(KEY_OPPO_DIFFERENT_VERSION)) {
                //oppo
                rsltCd=1;
            }else if (p.containsKey(KEY_VIVO_OS_NAME)||p.containsKey(KEY_VIVO_OS_VERSION)||p.containsKey(KEY_VIVO_OS_DISPLAY_ID)){
                //vivo
                rsltCd=7;
            }else if (p.containsKey(KEY_LETV_RELEASE_VERSION)||p.containsKey(KEY_LETV_NAME)||p.containsKey(KEY_LETV_MODEL)){
                //letv
                rsltCd=5;
            }else if (p.containsKey(KEY_GIONEE_ROM_VERSION)||p.containsKey(KEY_GIONEE_AMIGO_SYSTEMUI)){
                //金立
                rsltCd=9;
            }else if (p.containsKey(KEY_SONY_IRREMOTE)||p.containsKey(KEY_SONY_FOTA)){
                //索尼
                rsltCd=10;
            }else if (p.containsKey(KEY_YULONG_RELEASE)||p.containsKey(KEY_YULONG_TAG)){
                //酷派
                rsltCd=11;
            }else if (p.containsKey(KEY_HTC_BUILD_STAGE)||p.containsKey(KEY_HTC_BLUETOOTH_SAP)){
                //htc
                rsltCd=12;
            }else if (p.containsKey(KEY_LGE_SW_VERSION)||p.containsKey(KEY_LGE_SW_VERSION_SHORT)||p.containsKey(KEY_LGE_FACTORY_VERSION)){
                //lge
                rsltCd=13;
            }else if (p.containsKey(KEY_LENOVO_DEVICE)||p.containsKey(KEY_LENOVO_PLATFORM)||p.containsKey(KEY_LENOVO_ADB)){
                //联想
                rsltCd=14;
            }else if (p.containsKey(KEY_DISPLAY_ID)){
                // When the display id is present, "Flyme" gives 2, "amigo" gives 9, and anything
                // else or an empty value gives 8. The match is case-sensitive: "Flyme 6.1.0" gives
                // 2 but "flyme 6" gives 8.
                if (!TextUtils.isEmpty(p.getProperty(KEY_DISPLAY_ID))){
                    if (p.getProperty(KEY_DISPLAY_ID).contains(MARK_FLYME)){
                        rsltCd=2;
                    }else if (p.getProperty(KEY_DISPLAY_ID).contains(MARK_AMIGO)){
                        rsltCd=9;
                    }else {
                        rsltCd=8;
                    }
                }else {
                    rsltCd=8;
                }
            }else if (p.containsKey(KEY_BASE_OS)){
                // A base OS containing "OPPO" gives 1 and one containing "samsung" gives 6; other
                // or empty values keep the default 8.
                if (!TextUtils.isEmpty(p.getProperty(KEY_BASE_OS))){
                    if (p.getProperty(KEY_BASE_OS).contains(MARK_OPPO)){
                        rsltCd=1;
                    }else if (p.getProperty(KEY_BASE_OS).contains(MARK_SAMSUNG)){
                        rsltCd=6;
                    }
                }
            }else if (p.containsKey(KEY_CLIENT_ID_BASE)){
                // The value is compared by exact string equality with the listed client ids.
                t3=p.getProperty(KEY_CLIENT_ID_BASE);
                switch (t3){
                    case CLIENT_ID_XIAOMI:
                    case CLIENT_ID_OPPO:
                    case CLIENT_ID_VIVO:
                    case CLIENT_ID_SAMSUNG:
                    case CLIENT_ID_SONY:
                    case CLIENT_ID_COOLPAD:
                    case CLIENT_ID_HTC:
                    case CLIENT_ID_LENOVO:
                    case CLIENT_ID_GIONEE:
                        rsltCd=9;
                        break;
                    default:
                        break;
                }
            }
            // Returning inside try still runs the finally block, which closes the stream.
            return rsltCd;
        } catch (IOException e) {
            // A read failure is only logged. No branch has run yet, so the default 8 is returned
            // below.
            e.printStackTrace();
        }finally {
            // is stays null when the file cannot be opened, so closing is skipped.
            if (is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return rsltCd;
    }

}
