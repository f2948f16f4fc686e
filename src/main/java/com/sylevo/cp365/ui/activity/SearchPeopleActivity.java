/*
 * Screen for searching people by keyword. Typing in the field fires a 10-row hint query, and its
 * reply is dropped unless it still matches the current keyword. The editor action, a history tap
 * or pull-to-refresh runs a paged result search instead. Each result reply moves the keyword to
 * the front of a history list capped at five entries and saves it under "search_game_history",
 * which initComponent reads back at creation. The listeners share keyword, page, results, hintList
 * and historyList, and onCreate restores history before setupListeners draws it.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.adapter.SearchHistoryAdapter;
import com.sylevo.cp365.adapter.SearchPeopleAdapter;
import com.sylevo.cp365.caibodata.SearchPeopleListData;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.CommonUtils;
import com.windo.common.util.ObjectUtils;
import com.youle.corelib.adapter.HeaderFooterAdapter;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.LogUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

public class SearchPeopleActivity extends BaseActivity {
    @BindView(R.id.search_order_et)
    AppCompatEditText etSearch;
    @BindView(R.id.search_order_etdelete_img)
    ImageView searchDelete;
    @BindView(R.id.search_order_top_title_cancletv)
    TextView tvSearchCancle;
    @BindView(R.id.fl_result)
    FrameLayout flResult;

    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.search_game_rcyclerview)
    RecyclerView mRcyclerview;
    @BindView(R.id.ll_history_hot)
    LinearLayout llHistoryHot;
    @BindView(R.id.fl_history_content)
    RecyclerView flHistoryContent;
    @BindView(R.id.fl_hint_content)
    RecyclerView flHintContent;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    /**
     * Next page to request. It is reset to 1 on refresh and incremented only after a successful
     * non-empty page, so it names the page the next load-more call fetches.
     */
    private int page = 1;
    /**
     * Rows asked for per result page; a reply shorter than this marks the list as having no more
     * data.
     */
    private int pageSize = 10;
    private SearchPeopleAdapter resultAdapter;
    /**
     * Second adapter instance over hintList, built with false where resultAdapter passes true.
     */
    private SearchPeopleAdapter hintAdapter;
    LoadMoreHelper loadMoreHelper;
    HeaderFooterAdapter wrappedAdapter;

    private HeaderFooterAdapter historyAdapter;
    private View historyFooter;

    /**
     * Recent keywords, newest first, capped at five by loadResults. The history adapter is built
     * on this same list object, so it is only cleared and refilled, never reassigned, and changes
     * must be followed by refreshHistoryView.
     */
    private ArrayList<String> historyList = new ArrayList<>();
    /**
     * Current trimmed search text, where empty means there is nothing to search; hint replies are
     * compared against it to drop stale ones.
     */
    private String keyword = "";
    ArrayList<SearchPeopleListData.DataBean> results = new ArrayList<>();
    ArrayList<SearchPeopleListData.DataBean> hintList = new ArrayList<>();

    /**
     * Fills historyList from the stored list only when one exists and is non-empty, otherwise
     * leaving it empty. The contents are copied in rather than the field replaced, so adapters
     * created later keep pointing at the live list.
     */
    private void initComponent() {
        // restore the saved search history
        if (PreferenceUtil.readObject(this, historyList, "search_game_history") != null && ((Collection) PreferenceUtil.readObject(this, historyList, "search_game_history")).size() > 0) {
            historyList.clear();
            historyList.addAll((Collection) PreferenceUtil.readObject(this, historyList, "search_game_history"));
        }
    }

    /**
     * Removes the entry by value, redraws the history list, and persists the shortened list.
     */
    private void removeHistory(int pos, String string) {
        sendUmengEventSimple("search_people_delete");

        historyList.remove(string);
        refreshHistoryView();
        PreferenceUtil.saveObject(this, historyList, "search_game_history");
    }

    /**
     * Launches this screen from activity with no extras.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, SearchPeopleActivity.class);
        activity.startActivity(starter);
    }

    /**
     * Fetches up to 10 matches on page 1 for hintskey as type-ahead hints. Each keystroke starts a
     * new request, so a reply is ignored unless hintskey still equals keyword. A non-empty success
     * (code "0000") shows the hints in place of history, and any other reply clears the hints and
     * shows history again.
     */
    private void showForceLogoutDialog(String hintskey) {
        apiService.searchPeople(hintskey, 10,1)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<SearchPeopleListData>() {
                    @Override
                    public void accept(SearchPeopleListData resultBean) {
                        if (!hintskey.equals(keyword)) {
                            return;
                        }
                        if (resultBean != null && "0000".equals(resultBean.getCode()) && resultBean.getData() != null && resultBean.getData().size() > 0) {
                            flHintContent.setVisibility(View.VISIBLE);
                            flHistoryContent.setVisibility(View.GONE);
                        hintList.clear();
                            hintList.addAll(resultBean.getData());
                            hintAdapter.notifyDataSetChanged();
                        } else {
                            flHintContent.setVisibility(View.GONE);
                            flHistoryContent.setVisibility(View.VISIBLE);
                            hintList.clear();
                            hintAdapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(this));
    }


    /**
     * Runs the full search for keyword. With refresh true it restarts at page 1 and replaces
     * results; with false it appends the next page for load-more. History and empty views are
     * hidden before the request goes out.
     */
    private void loadResults(boolean refresh) {
        llHistoryHot.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        if (refresh) {
            page = 1;
        }
        apiService.searchPeople(keyword, pageSize,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<SearchPeopleListData>() {
                    @Override
                    public void accept(SearchPeopleListData searchPeopleListData) {
                        // Ends both the pull-to-refresh spinner and the load-more flag on every
                        // reply, success or not, so either gesture can fire again.
                        ptrFrameLayout.refreshComplete();
                        loadMoreHelper.setLoading(false);

                        // keep only the five most recent keywords
                        historyList.remove(keyword);
                        historyList.add(0, keyword);
                        if (historyList.size() > 5) {
                            ArrayList<String> arrayList = new ArrayList<String>(historyList.subList(0, 5));
                            historyList.clear();
                            historyList.addAll(arrayList);
                        }
                        PreferenceUtil.saveObject(SearchPeopleActivity.this, historyList, "search_game_history");


                        if (searchPeopleListData != null && "0000".equals(searchPeopleListData.getCode())) {
                            // On refresh, an empty first page shows the empty layout and returns
                            // early, leaving page at 1 and the no-more state unchanged.
                            if (refresh) {
                                results.clear();
                                if (searchPeopleListData.getData().size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    resultAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }

                            // Appends, advances page and sets no-more when fewer than pageSize
                            // rows arrived: 7 of 10 ends paging, while 10 of 10 allows another
                            // load.
                            results.addAll(searchPeopleListData.getData());
                            page++;
                            loadMoreHelper.setNoMore(searchPeopleListData.getData().size() < pageSize);
                            resultAdapter.notifyDataSetChanged();
                        }

                    }
                }, new ErrorToastConsumer(this));
    }

    private void setupListeners() {
        etSearch.requestFocus();
        // Losing focus with a keyword present hides the history panel; gaining focus, or an empty
        // keyword, shows it.
        etSearch.setOnFocusChangeListener((view, b) -> llHistoryHot.setVisibility((!b && !TextUtils.isEmpty(keyword)) ? View.GONE : View.VISIBLE));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.d("edittext beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d("edittext onTextChanged");

                // Blank input clears keyword and hints and switches back to history with no
                // request. Other input is trimmed and triggers one hint query per change.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    keyword = "";
                    searchDelete.setVisibility(View.INVISIBLE);
                    hintList.clear();
                    hintAdapter.notifyDataSetChanged();
                    flHintContent.setVisibility(View.GONE);
                    flHistoryContent.setVisibility(View.VISIBLE);
                } else {
                    keyword = s.toString().trim();
                    searchDelete.setVisibility(View.VISIBLE);
                    showForceLogoutDialog(keyword);
                }
                // refreshHistoryView also forces the history panel visible on every text change.
                refreshHistoryView();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.d("edittext afterTextChanged");
            }
        });

        setupAdapters();
        mRcyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The first drag on the results drops focus and the keyboard; a later drag, with
                // focus already gone, hides the history panel.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    if (etSearch.isFocused()) {
                        etSearch.clearFocus();
                        hideKeyboard();
                    } else if (llHistoryHot.getVisibility() == View.VISIBLE) {
                        llHistoryHot.setVisibility(View.GONE);
                    }
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (keyEvent != null && (keyEvent.getAction() == KeyEvent.ACTION_DOWN ||
                        keyEvent.getAction() == KeyEvent.KEYCODE_ENTER)) {
                    // Like the text watcher, this keyword is trimmed.
                    keyword = etSearch.getText() == null ? "" : etSearch.getText().toString().trim();
                    // An empty trimmed keyword only shows a toast. Otherwise a fresh first-page
                    // search runs, history is hidden and the keyboard is closed.
                    if (!TextUtils.isEmpty(keyword)) {
                        if (etSearch.isFocused()) {
                            etSearch.clearFocus();
                        }
                        loadResults(true);
                        if (llHistoryHot.getVisibility() == View.VISIBLE) {
                            llHistoryHot.setVisibility(View.GONE);
                        }

                        hideKeyboard();

                    } else {
                        showToast(CommonUtils.getStringById(R.string.search_toast));
                    }
                }
                // Returning false reports the action as not consumed, so default editor handling
                // still runs.
                return false;
            }
        });

        // First call here builds the history adapter and footer.
        refreshHistoryView();
    }

    /**
     * Pull-to-refresh reruns page 1 only when there is a keyword; otherwise it just ends the
     * refresh.
     */
    private void setupAdapters() {
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                if (!ObjectUtils.isEmpty((Object) keyword)) {
                    loadResults(true);
                } else {
                    ptrFrameLayout.refreshComplete();
                }
            }
        });
        // resultAdapter is wrapped in HeaderFooterAdapter and handed with mRcyclerview to
        // LoadMoreHelper, whose load-more callback calls loadResults(false).
        resultAdapter = new SearchPeopleAdapter(SearchPeopleActivity.this, results,true);
        wrappedAdapter = new HeaderFooterAdapter(resultAdapter);
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadMore() {
                loadResults(false);
            }

        }, mRcyclerview, wrappedAdapter);

        hintAdapter = new SearchPeopleAdapter(SearchPeopleActivity.this, hintList,false);
        flHintContent.setLayoutManager(new LinearLayoutManager(SearchPeopleActivity.this));
        flHintContent.setAdapter(hintAdapter);
    }

    /**
     * Builds the history adapter and its clear-all footer on the first call and afterwards only
     * notifies it. Both paths make the history panel visible, and the footer shows only while
     * history has entries.
     */
    private void refreshHistoryView() {
        llHistoryHot.setVisibility(View.VISIBLE);
        if (historyAdapter == null) {
            SearchHistoryAdapter historyItemAdapter = new SearchHistoryAdapter(historyList, SearchPeopleActivity.this);
            historyItemAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String string) {
                    etSearch.setText(string);
                    etSearch.setSelection(string.length());
                    keyword = string;
                    hideKeyboard();
                    loadResults(true);
                }

                @Override
                public void onItemDelete(int position, String string) {
                    removeHistory(position, string);
                }
            });
            historyAdapter = new HeaderFooterAdapter(historyItemAdapter);
            flHistoryContent.setLayoutManager(new LinearLayoutManager(SearchPeopleActivity.this));
            flHistoryContent.setAdapter(historyAdapter);

            historyFooter = LayoutInflater.from(SearchPeopleActivity.this).inflate(R.layout.item_delete_history, null);
            // Clear-all empties history, redraws (which hides the footer) and persists the empty
            // list.
            historyFooter.findViewById(R.id.iv_history_delete).setOnClickListener(view -> {
                sendUmengEventSimple("search_people_clear");

                historyList.clear();
                refreshHistoryView();
                PreferenceUtil.saveObject(this, historyList, "search_game_history");

            });
            historyAdapter.addFooterView(historyFooter);
        } else {
            historyAdapter.notifyDataSetChanged();
        }
        if (historyList.size() > 0) {
            historyFooter.setVisibility(View.VISIBLE);
        } else {
            historyFooter.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * Cancel closes the screen; the delete icon empties the field and keyword and shows history
     * again.
     */
    @OnClick({R.id.search_order_top_title_cancletv, R.id.search_order_etdelete_img})
    void goDelete(View view) {
        switch (view.getId()) {
            case R.id.search_order_top_title_cancletv:
                sendUmengEventSimple("search_people_finish");
                finish();
                break;
            case R.id.search_order_etdelete_img:
                etSearch.setText("");
                keyword = "";
                llHistoryHot.setVisibility(View.VISIBLE);
                refreshHistoryView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_game);
        initComponent();
        initRefreshHeader(ptrFrameLayout);
        setupListeners();
    }

}
