/*
 * Lists the posts of the user named in the "username" extra, 20 per page, with pull-to-refresh and
 * scroll-to-load-more both feeding loadPosts. A refresh reloads page 1 and also fills in the
 * author's avatar and nickname, while later pages are appended. For the signed-in user's own
 * posts, the header is hidden and the adapter runs in mode "0". For another user, the toolbar and
 * status bar take the accent colour, the adapter uses mode "1", and checkAttentionState drives a
 * follow button.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.switter.fk.R;
import com.sylevo.caibo.data.ActivityMyPostBinding;
import com.sylevo.cp365.adapter.MyPostAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.MyPostData;
import com.sylevo.cp365.caibodata.PublicAttenData;
import com.sylevo.cp365.caibodata.PublicAttentionData;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.decoration.ListDividerDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class MyPostActivity extends BaseActivity {

    /**
     * The user whose posts are shown; it is also the target of the follow and unfollow calls.
     */
    String username;
    LoadMoreHelper loadMoreHelper;
    /**
     * The 1-based page last requested. onLoadMore raises it before loading, and a failed load-more
     * lowers it again, so the next attempt asks for the same page.
     */
    int pageIndex;
    ActivityMyPostBinding binding;

    /**
     * Shared with postAdapter; it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    List<MyPostData.MyPostBean> posts = new ArrayList<>();

    MyPostAdapter postAdapter;

    /**
     * Packs the user name under the "username" key. onCreate calls equals on that value, so the
     * extra must be present.
     */
    public static Intent createIntent(Context context, String username) {
        Intent intent = new Intent(context, MyPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        intent.putExtras(bundle);
        return intent;
    }

    private void initComponent() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Asks the server whether the signed-in user follows this user, then sets the button's text
     * and click action to match. Each successful follow or unfollow calls this again, which flips
     * the button and replaces its listener.
     */
    private void checkAttentionState( ) {
        apiService.getAttentionState(getUserName2(), username)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<PublicAttenData>() {
                    @Override
                    public void accept(final PublicAttenData s) {
                        // A code other than "0000" leaves the button as it is.
                        if (s != null && s.getCode().equals("0000")) {
                            // Already following, so a click unfollows.
                            if (s.getData().getIs_focus().equals("1")) {//1:已经关注  0:没关注
                                binding.attentionBtn.setText("已关注");
                                binding.attentionBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        apiService.cancelAttention(getUserName2(), username)
                                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new io.reactivex.functions.Consumer<PublicAttentionData>() {
                                                    @Override
                                                    public void accept(PublicAttentionData s) {
                                                        if (s != null) {
                                                            if (s.getCode().equals("0000")){
                                                                checkAttentionState();
                                                            }
                                                            // The server message is shown whether or not the
                                                            // call succeeded.
                                                            showToast(s.getMessage());
                                                        }                                                    }
                                                }, new ErrorToastConsumer(MyPostActivity.this));
                                    }
                                });

                            } else {//1:可以关注 0：不可关注
                                // When not following, the user can follow only if the
                                // public-number flag is "1"; otherwise the button is hidden.
                                if (s.getIs_public_number().equals("1") ){
                                    binding.attentionBtn.setText("+关注");
                                    binding.attentionBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // observeOn written before subscribeOn still delivers
                                            // on the main thread, since subscribeOn applies to the
                                            // upstream subscription wherever it appears in the
                                            // chain.
                                            apiService.addAttention(getUserName2(), username)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                    .subscribe(new io.reactivex.functions.Consumer< PublicAttentionData>() {
                                                        @Override
                                                        public void accept(PublicAttentionData s) throws Exception {
                                                            if (s != null) {
                                                                if (s.getCode().equals("0000")){
                                                                    checkAttentionState();
                                                                }
                                                                showToast(s.getMessage());
                                                            }
                                                        }
                                                    }, new ErrorToastConsumer(MyPostActivity.this));
                                        }
                                    });
                                }else {
                                   binding.attentionBtn.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are shown through a new ErrorToastConsumer's showError.
                        new ErrorToastConsumer(MyPostActivity.this).showError(throwable);
                    }
                });
    }

    /**
     * Loads page pageIndex of the user's posts. A refresh resets to page 1, clears the list on
     * success and updates the header, while a load-more appends. Callers doing a load-more must
     * raise pageIndex first, as onLoadMore does.
     */
    public void loadPosts(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }

        apiService.getMyPosts(username, pageIndex, 20)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<MyPostData>() {
                    @Override
                    public void accept(MyPostData data) {
                        // The pull-to-refresh indicator stops on every response, success or not.
                        binding.ptrFrameLayout.refreshComplete();
                        if (data != null && data.getCode().equals("0000")) {
                            if (refresh) {
                                posts.clear();
                                ImageLoader.loadAvatar(MyPostActivity.this, data.getAuthor_pic(), binding.avatarIv, -1, -1);
                                binding.nickNameTv.setText(data.getAuthor_nick_name());
                            }
                            posts.addAll(data.getData());
                            postAdapter.notifyDataSetChanged();
                            // Passes whether the page came back short: 20 items give false, 13
                            // give true.
                            loadMoreHelper.onLoadFinished(data.getData().size() < 20);
                        } else if (!refresh) {
                            pageIndex--;
                            loadMoreHelper.onLoadFailed();
                        }
                    }
                }, new ErrorToastConsumer(this) {
                    @Override
                    public void showError(Throwable throwable) {
                        // Network or parsing errors take the same rollback path as a bad code,
                        // after the parent shows its error toast.
                        super.showError(throwable);
                        binding.ptrFrameLayout.refreshComplete();
                        if (!refresh) {
                            pageIndex--;
                            loadMoreHelper.onLoadFailed();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mypost);
        // getExtras() is used without a null check, so the activity must be started with extras,
        // as createIntent provides.
        username = getIntent().getExtras().getString("username");

        initRefreshHeader(binding.ptrFrameLayout);
        binding.ptrFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPosts(true);
            }
        });
        // Horizontal drags do not start a pull-to-refresh.
        binding.ptrFrameLayout.disableWhenHorizontalMove(true);

        initComponent();

        // The adapter gets mode "0" for the signed-in user's own posts and "1" for anyone else,
        // along with apiService and the shared posts list.
        if (username.equals(getUserName2())) {
            postAdapter = new MyPostAdapter(apiService, this, posts, "0");
        }else {
            postAdapter = new MyPostAdapter(apiService, this, posts, "1");
        }
        // The helper's refresh reloads page 1, and its load-more bumps pageIndex before calling
        // loadPosts(false).
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onRefresh() {
                loadPosts(true);
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadPosts(false);
            }
        }, binding.recyclerView, postAdapter);
        binding.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag closes any item layouts the adapter has open.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    postAdapter.closeOpenLayouts();
                }
            }
        });

        // The first load runs after postAdapter and loadMoreHelper exist, because its callback
        // uses both.
        loadPosts(true);

        if (username.equals(getUserName2())) {
            binding.headerLayout.setVisibility(View.GONE);
            setTitle("我的发布");
        }else {
            // Another user's page gets an empty title, an accent toolbar and, on API 21 and up, an
            // accent status bar, and then the follow state is fetched.
            setTitle("");
            initToolbar().setBackgroundResource(R.color.newaccentcolor);
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.newaccentcolor));
            }
            checkAttentionState();
        }

        // Adds a divider between rows.
        ListDividerDecoration itemDecoration = new ListDividerDecoration(this, 0);
        itemDecoration.setDividerColor(R.color.black_10);
        binding.recyclerView.addItemDecoration(itemDecoration);

    }
}
