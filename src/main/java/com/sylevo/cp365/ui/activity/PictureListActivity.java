/*
 * Shows one news item as a swipeable picture gallery with like, collect, comment and share
 * actions. onCreate reads the bean, title key and like count that newIntent packed, then builds
 * the pager and the bound caption. It then asks the server for the comment count, share title and
 * thumbnail. Every server call runs on the io scheduler, is delivered on the main thread and is
 * bound to the activity lifecycle, and fields or views change only when the response code is
 * "0000". The title string is the item's key for every request and for the comment screens, and
 * collectState, refreshed in onResume, lets the collect button toggle between add and cancel.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.switter.fk.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.PictureListBinding;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.CrazyInfoIsCollection;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.caibodata.PictureList;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.customview.SharePopwindow;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.customview.ClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PictureListActivity extends BaseActivity {
    PictureListBinding binding;
    PictureList picture;
    SportsHomeInfo.Beans picBeans;
    String title;
    /**
     * Holds "1" when the item is collected; anything else counts as not collected. It stays "0"
     * until loadCollectState, addCollect or cancelCollect sets it, and toggleCollect reads it to
     * choose which request to send.
     */
    String collectState = "0";
    /**
     * Raw like count from the "content" extra. initViews and likeNews parse it with
     * Integer.valueOf, so it must hold a decimal integer string.
     */
    String likeCount;
    private IWXAPI wxApi;
    private WeixinUtil weixinUtil;
    private SharePopwindow sharePopup;
    /**
     * Written from the background thread in loadThumbnail and read by both share options at click
     * time. It is null until a load succeeds.
     */
    private Bitmap thumbnail;
    /**
     * Stays "0" until loadDetails fills it. The comment button opens the comment writer while it
     * is "0" and the comment list otherwise.
     */
    String commentCount = "0";
    String clickLike = "";
    /**
     * Both stay empty until loadDetails succeeds. The share title is used in share links and, with
     * picUrl, passed to the comment list screen.
     */
    private String picUrl = "";
    private String shareTitle = "";

    /**
     * Stores the bean as a Serializable under "beans", the title under "title" and the like count
     * under "content". readIntent reads back these same three keys, so renaming one here needs the
     * same change there.
     */
    public static Intent newIntent(Context context, SportsHomeInfo.Beans beans, String title, String likes) {
        Intent intent = new Intent(context, PictureListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("beans", beans);
        bundle.putString("title", title);
        bundle.putString("content", likes);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Runs Glide on an AsyncTask worker thread and waits there for a 120x120 centre-cropped
     * bitmap, storing it straight into thumbnail. onPostExecute only calls super, so no view is
     * updated when the bitmap arrives. If the wait is interrupted or the load fails, the stack
     * trace is printed and thumbnail keeps its earlier value.
     */
    private void loadThumbnail(final String url) {
        new AsyncTask<Void, Void, Bitmap>() {
            protected Bitmap doInBackground(Void... voids) {
                try {
                    // get() blocks until the bitmap is ready, which is why this runs in
                    // doInBackground rather than on the main thread.
                    thumbnail = Glide.with(PictureListActivity.this)
                            .load(url)
                            .asBitmap()
                            .centerCrop()
                            .into(120, 120).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return thumbnail;
            }

            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
            }
        }.execute();
    }

    /**
     * The only visible result is a toast with the server message when the code is not "0000". The
     * error consumer's accept is overridden with an empty body that does not call super, so
     * failures show nothing.
     */
    private void loadNewsState() {
        apiService.getNewsState(
                title).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) throws Exception {
                        if (crazyState != null){
                            if(!"0000".equals(crazyState.getCode())){
                                showToast(crazyState.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Calls getExtras() without a null check, so the activity must be started with extras such as
     * those from newIntent. Missing title or content strings fall back to "".
     */
    private void readIntent() {
        picBeans = (SportsHomeInfo.Beans) getIntent().getExtras().getSerializable("beans");
        title = getIntent().getExtras().getString("title", "");
        likeCount = getIntent().getExtras().getString("content", "");
    }

    /**
     * Needs binding and picBeans to be set first, which onCreate ensures by calling readIntent and
     * setContentView before this. The bean's picture list must hold at least one entry, because
     * the first caption is taken from index 0.
     */
    private void initViews() {
        sharePopup = new SharePopwindow(PictureListActivity.this, new ClickListener() {

            @Override
            public void onclick(View view, int position) {
                // Switches on the id of the tapped share view. The two cases build the same link
                // and differ only in the final argument passed to shareToTimeline.
                switch (position) {
                    case R.id.share_tv_wechatfriend:
                        // The article href and share title are encoded with Uri.encode so they can
                        // travel as query values in the share link.
                        weixinUtil.shareToTimeline(thumbnail, shareTitle,
                                "http://m.sportsnews.example/wap/share/share.jsp?url=" +
                                        Uri.encode(picBeans.getHref())
                                        + "&articletitle=" + Uri.encode(shareTitle),
                                "", 0);

                        break;
                    case R.id.share_tv_friendcircle:

                        weixinUtil.shareToTimeline(thumbnail, shareTitle,
                                "http://m.sportsnews.example/wap/share/share.jsp?url=" +
                                        Uri.encode(picBeans.getHref())
                                        + "&articletitle=" + Uri.encode(shareTitle),
                                "", 1);
                        break;

                    default:
                        break;
                }
            }
        });

        // The caption starts from the first picture's title and explanation. The page number is
        // set only later, in onPageSelected.
        picture = new PictureList(picBeans, picBeans.getPicList().get(0).getpTitle(), picBeans.getPicList().get(0).getpExpla());
        binding.setPicture(picture);
        binding.viewPager.setAdapter(new PicListAdapter(this, picBeans));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based pager position to a one-based string, so position 0
                // shows "1". Title and content are then taken from the same list entry.
                picture.setCurrentPage("" + (position + 1));
                picture.setTitle(picBeans.getPicList().get(position).getpTitle());
                picture.setContent(picBeans.getPicList().get(position).getpExpla());
                // Setting the binding variable again makes the layout pick up the new page number,
                // title and content.
                binding.setPicture(picture);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCollect();
            }
        });

        binding.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeNews();
            }
        });
        // Badge rules, which likeNews repeats: above 999 shows "999+" on the long background, 100
        // to 999 shows the number on the long background, and anything else uses the short one.
        // For example, "150" is shown as "150" on the long background.
        if (Integer.valueOf(likeCount) > 999) {
            binding.likeCountText.setText("999+");
            binding.likeCountText.setBackgroundResource(R.drawable.icon_crazy_like_num_long);
        } else if (Integer.valueOf(likeCount) > 99) {
            binding.likeCountText.setText(likeCount);
            binding.likeCountText.setBackgroundResource(R.drawable.icon_crazy_like_num_long);
        } else {
            binding.likeCountText.setText(likeCount);
            binding.likeCountText.setBackgroundResource(R.drawable.icon_crazy_like_num);
        }

        binding.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no comments the button goes straight to the writer, using the same request
                // code as WriteClickHandler. Otherwise it opens the comment list. Both branches
                // send a logged-out user to LoginActivity instead.
                if ("0".equals(commentCount)) {
                    if (isLoggedIn()) {

                        startActivityForResult(CrazyWriteCommentActivity.newIntent(getApplicationContext(), title), CrazyInfoDetailsActivity.REQUEST_CODE);
                        overridePendingTransition(0, 0);
                    } else {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }
                } else {
                    if (isLoggedIn()) {
                        // Liked comment ids are kept in preferences as one '#'-separated string
                        // and split here into an array; for example, "12#34" becomes ["12","34"].
                        startActivity(CommentsCollectionActivity.newIntent(PictureListActivity.this, title, PreferenceUtil.getString(getApplicationContext(), "comment_like_id_news", "").split("#"), "", clickLike, shareTitle, picBeans.getHref(), picUrl));
                    } else {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }
                }
            }
        });

        binding.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is shown against the view returned by initToolbar().
                sharePopup.show(initToolbar());
            }
        });

    }

    /**
     * Shows a progress dialog and dismisses it on both the success and error paths. Only the first
     * data entry is used. It sets commentCount, clickLike, shareTitle and picUrl, and starts the
     * thumbnail load used for sharing.
     */
    private void loadDetails() {
        showProgress(getResources().getString(R.string.str_please_wait));

        apiService.getSportsHomeInfo("1", "",
                "1", 1, 1, title).compose(
                bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SportsHomeInfo>() {
                    @Override
                    public void accept(SportsHomeInfo sportsHomeInfo) throws Exception {
                        dismissProgress();
                        if (sportsHomeInfo != null && "0000".equals(sportsHomeInfo.getCode())) {
                            if (sportsHomeInfo.getData().size() > 0) {
                                SportsHomeInfo.DataEntity data = sportsHomeInfo.getData().get(0);
                                commentCount = data.getComment_number();
                                clickLike = data.getClick_like();
                                // Caps the comment label at 99. For example, 120 comments shows
                                // the label with "99+", while 7 shows it with "7".
                                if (Integer.valueOf(commentCount) > 99) {
                                    binding.commentButton.setText("评论99+");
                                } else {
                                    binding.commentButton.setText("评论" + commentCount);
                                }
                                shareTitle = data.getTitle();
                                List<String> listArray = data.getPic();
                                // With an empty picture list no thumbnail is requested, so picUrl
                                // stays "" and shares carry whatever thumbnail already holds.
                                if (listArray.size() > 0) {
                                    picUrl = listArray.get(0);
                                    loadThumbnail(picUrl);
                                }
                            }
                        }
                    }
                }, new ErrorToastConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Called from onResume, so the icon is refreshed every time the screen returns, for example
     * after logging in. collectState takes the server value as sent, and only "1" selects the
     * filled icon.
     */
    private void loadCollectState() {
        apiService.getCollectionState(title, getUserName2()).compose(
                bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyInfoIsCollection>() {
                    @Override
                    public void accept(CrazyInfoIsCollection crazyInfoIsCollection) throws Exception {
                        if (crazyInfoIsCollection != null) {
                            if ("0000".equals(crazyInfoIsCollection.getCode())) {
                                // The server value is stored before the icon is chosen, so
                                // toggleCollect acts on the same state the icon shows.
                                collectState = crazyInfoIsCollection.getData().getIs_collection();
                                if ("1".equals(crazyInfoIsCollection.getData().getIs_collection())) {
                                    binding.collectButton.setImageResource(R.drawable.icon_crazy_collect);
                                } else {
                                    binding.collectButton.setImageResource(R.drawable.icon_crazy_collect_off);
                                }
                            } else {
                                showToast(crazyInfoIsCollection.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Asks the server to remove the item from the user's collection. Only a "0000" reply clears
     * the icon and sets collectState to "0"; any other code leaves both unchanged and toasts the
     * message. The progress dialog is dismissed on both paths.
     */
    private void cancelCollect() {
        showProgress(getString(R.string.str_please_wait));
        apiService.cancelCollection(title
                , getUserName2()).compose(
                bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) throws Exception {
                        dismissProgress();
                        if (crazyState != null) {
                            if ("0000".equals(crazyState.getCode())) {
                                binding.collectButton.setImageResource(R.drawable.icon_crazy_collect_off);
                                collectState = "0";
                            } else {
                                showToast(crazyState.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Mirror of cancelCollect. Only a "0000" reply shows the filled icon and sets collectState to
     * "1", and the progress dialog is closed on both the success and error paths.
     */
    private void addCollect() {
        showProgress(getString(R.string.str_please_wait));
        apiService.addCollection(title
                , getUserName2()).compose(
                bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) throws Exception {
                        dismissProgress();
                        if (crazyState != null) {
                            if ("0000".equals(crazyState.getCode())) {
                                binding.collectButton.setImageResource(R.drawable.icon_crazy_collect);
                                collectState = "1";
                            } else {
                                showToast(crazyState.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Sends a like with no progress dialog. Errors go to ErrorToastConsumer unchanged, since
     * accept is not overridden here.
     */
    private void likeNews() {
        apiService.likeNews(title)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) throws Exception {
                        if (crazyState != null) {
                            if ("0000".equals(crazyState.getCode())) {
                                binding.likeButton.setImageResource(R.drawable.icon_crazy_like);
                                // The displayed count is likeCount plus one, and the likeCount
                                // field itself is not changed. For example, "99" becomes 100,
                                // which moves the badge to the long background.
                                int curCount = Integer.valueOf(likeCount) + 1;
                                if (curCount > 999) {
                                    binding.likeCountText.setText("999+");
                                    binding.likeCountText.setBackgroundResource(R.drawable.icon_crazy_like_num_long);
                                } else if (curCount > 99) {
                                    binding.likeCountText.setText(curCount + "");
                                    binding.likeCountText.setBackgroundResource(R.drawable.icon_crazy_like_num_long);
                                } else {
                                    binding.likeCountText.setText(curCount + "");
                                    binding.likeCountText.setBackgroundResource(R.drawable.icon_crazy_like_num);
                                }
                            } else {
                                showToast(crazyState.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer(getApplicationContext()));
    }

    /**
     * Uses two preference keys suffixed with today's date in yy-MM-dd form: one lists all
     * quick-info titles for the day, the other lists those already read. If this title appears in
     * today's list, it is added to the read list once. Afterwards, the previous day's read list is
     * removed.
     */
    private void markQuickInfoRead() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd");
        Date date = new Date();
        String dateStr = simpleDateFormat.format(date);
        String quickAll = PreferenceUtil.getString(this, "all_quick_info" + dateStr, "");
        String quickRead = PreferenceUtil.getString(this, "all_quick_info_read" + dateStr, "");
        // When today's list is empty or absent, nothing is recorded as read.
        if (!TextUtils.isEmpty(quickAll)) {
            String[] quickInfoArray = quickAll.split(",");
            for (int i = 0; i < quickInfoArray.length; i++) {
                if (quickInfoArray[i].equals(title)) {
                    // Matches whole comma-separated entries, not substrings of other titles.
                    if (!(quickRead + ",").contains("," + title + ",")) {
                        // Each title is stored with a leading comma, so the value grows from "" to
                        // ",A" and then to ",A,B". That keeps the ",title," check working even for
                        // the first entry.
                        quickRead += ("," + title);
                        PreferenceUtil.putString(this, "all_quick_info_read" + dateStr, quickRead);
                    }
                    break;
                }
            }
        }
        // Moves the calendar back one day to build the previous day's key in the same yy-MM-dd
        // form.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date monday = calendar.getTime();
        String mondayStr = new SimpleDateFormat("yy-MM-dd").format(monday);
        quickRead = PreferenceUtil.getString(this, "all_quick_info_read" + mondayStr, "");
        // Removes the previous day's read list only if it holds a value.
        if (!TextUtils.isEmpty(quickRead)) {
            PreferenceUtil.remove(this, "all_quick_info_read" + mondayStr);
        }
    }

    /**
     * Requires a login, otherwise LoginActivity opens. A collected item ("1") is cancelled, and
     * any other state, including one not yet loaded, triggers an add.
     */
    public void toggleCollect() {
        if (isLoggedIn()) {
            if ("1".equals(collectState)) {
                cancelCollect();
            } else {
                addCollect();
            }
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: readIntent fills picBeans and title before initViews uses them, and
        // setContentView creates binding before initViews touches its views.
        super.onCreate(savedInstanceState);
        readIntent();
        setTitle("资讯");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        weixinUtil = new WeixinUtil(this, wxApi);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_picturelist);
        initViews();
        binding.setHandler(new WriteClickHandler());
        loadDetails();
        // Details and news state are requested once per creation, while collection state is loaded
        // in onResume.
        loadNewsState();
        // setStatusBarColor exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        markQuickInfoRead();
    }

    /**
     * Exposed to the layout through setHandler. It opens the comment writer for logged-in users
     * and the login screen otherwise, like the comment button does when there are no comments.
     */
    public class WriteClickHandler {
        public void onWriteClick() {
            if (isLoggedIn()) {
                startActivityForResult(CrazyWriteCommentActivity.newIntent(getApplicationContext(), title), CrazyInfoDetailsActivity.REQUEST_CODE);
                overridePendingTransition(0, 0);
            } else {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so collection state loads on first display and
        // again on every return to the screen.
        loadCollectState();
    }

    /**
     * Declared static, so it holds only the context and bean passed in. Each page is a single
     * ImageView inflated on demand, and the page count follows the bean's picture list.
     */
    static class PicListAdapter extends PagerAdapter {
        private Context context;
        private SportsHomeInfo.Beans beans;

        public PicListAdapter(Context context, SportsHomeInfo.Beans beans) {
            this.context = context;
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return beans.getPicList().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = (ImageView) LayoutInflater.from(context)
                    .inflate(R.layout.image_view, container, false);
            // Loads the page's picture URL into the inflated view through ImageLoader, with an
            // empty transformation array.
            ImageLoader.load(context, beans.getPicList().get(position).getpUrl()
                    , imageView, -1, -1, new Transformation[0]);
            // The pager needs instantiateItem to add the view to the container itself before
            // returning it.
            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView that instantiateItem returned, so it can be cast and
            // removed directly.
            container.removeView((View) object);
        }
    }
}
