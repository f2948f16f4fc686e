/*
 * Runs a keyword search over posts and keeps a history of recent keywords. Submitting text from
 * the search box stores the keyword, resets paging and fetches page 1; LoadMoreHelper asks for
 * further pages, and each reply is appended to dataList, which RecommendAdapter shows. The history
 * lives in preferences as one comma-joined string kept oldest first; getHistory turns it newest
 * first and saveHistory turns it back. The history list is shown only while the search box has
 * focus.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.CrazySearchBinding;
import com.sylevo.cp365.adapter.RecommendAdapter;
import com.sylevo.cp365.adapter.SearchHistoryAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.callback.OnItemClickListener;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.util.CrazyInfoManager;
import com.youle.corelib.adapter.HeaderFooterAdapter;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.decoration.ListDivider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CrazySearchActivity extends BaseActivity{
    CrazySearchBinding binding;

    private Handler handler;

    /**
     * Next page to request: set to 1 on refresh and raised by one after each reply, so once the
     * first page arrives it is 2 and a load-more asks for page 2.
     */
    public int pageIndex = 1;

    /**
     * The same list is handed to RecommendAdapter and read by click position, so it is changed in
     * place and never replaced.
     */
    List<SportsHomeInfo.DataEntity> dataList = new ArrayList<>();

    /**
     * Last submitted keyword; later pages reuse it even if the box text has changed since.
     */
    private String searchKeyword;

    private final CompositeDisposable searchDisposables = new CompositeDisposable();

    RecommendAdapter recommendAdapter;

    LoadMoreHelper pagingHelper;

    SearchHistoryAdapter historyAdapter;

    ViewGroup footerView;

    /**
     * Both paths go through requestSearch: onRefresh restarts at page 1 and onLoadMore continues
     * from pageIndex.
     */
    LoadMoreHelper.Callback loadMoreCallback = new LoadMoreHelper.Callback() {

        @Override
        public void onRefresh() {
            requestSearch(true);
        }

        @Override
        public void onLoadMore() {
            requestSearch(false);
        }
    };

    SearchHistoryAdapter.OnHistoryClickListener historyClickListener = new SearchHistoryAdapter.OnHistoryClickListener() {
        @Override
        public void onHistoryClick(String s) {
            // Clearing and then appending leaves the cursor after the chosen keyword; tapping an
            // entry fills the box but does not search until the user submits.
            binding.searchEdit.setText("");
            binding.searchEdit.append(s);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_crazy_search);
        binding.historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ListDivider divider = new ListDivider(this, 0);
        divider.setDividerColor(R.color.touzhu_line);
        binding.historyRecyclerView.addItemDecoration(divider);

        //历史记录Adapter
        historyAdapter = new SearchHistoryAdapter(getHistory());
        historyAdapter.setOnHistoryClickListener(historyClickListener);
        // The history adapter is wrapped so a footer can follow the entries; tapping that footer
        // clears all saved keywords.
        HeaderFooterAdapter footerAdapter = new HeaderFooterAdapter(historyAdapter);
        footerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.searchhistory_footer, binding.historyRecyclerView, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyAdapter.getData().clear();
                saveHistory(historyAdapter.getData());
                historyAdapter.notifyDataSetChanged();
            }
        });

        footerAdapter.addFooterView(footerView);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        binding.searchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recommendAdapter = new RecommendAdapter(this, dataList, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(CrazyInfoDetailsActivity.newIntent(CrazySearchActivity.this,dataList.get(position).getPost_id()));
            }

            @Override
            public void onItemLongClick(int position) {

            }
        },handler);

        pagingHelper = new LoadMoreHelper(loadMoreCallback, binding.resultRecyclerView, recommendAdapter);
        ListDivider divider2 = new ListDivider(this, 0);
        divider2.setDividerColor(R.color.black_10);
        binding.resultRecyclerView.addItemDecoration(divider2);
        // With no saved keywords the clear footer is hidden and a different background is used;
        // addHistory reverses both when the first keyword is saved.
        if (getHistory().size() == 0) {
            footerView.setVisibility(View.GONE);
            binding.historyRecyclerView.setBackgroundResource(R.color.followsearchbackground);
        }
        binding.historyRecyclerView.setAdapter(footerAdapter);
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action arrives with a null event from the keyboard's action button and with
                // a KeyEvent for a hardware Enter, which sends both down and up; checking
                // ACTION_DOWN keeps that from searching twice. Returning false leaves the default
                // handling in place.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    performSearch(v);
                }
                return false;
            }
        });

        binding.searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The history list follows focus, so the scroll listener below can hide it just by
                // clearing focus.
                binding.historyRecyclerView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        binding.searchEdit.requestFocus();

        binding.resultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting to drag the results clears focus and hides the keyboard, which also
                // hides the history through the focus listener; if focus was already gone, the
                // history is hidden directly.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (binding.searchEdit.isFocused()) {
                        binding.searchEdit.clearFocus();
                        hideKeyboard(binding.searchEdit);
                    } else {
                        if (binding.historyRecyclerView.getVisibility() ==
                                View.VISIBLE) {
                            binding.historyRecyclerView.setVisibility(View.GONE);
                        }
                    }

                }

            }
        });
    }

    private void performSearch(TextView v) {
        String s = v.getText().toString();
        // Blank or whitespace-only input searches nothing and shows a prompt toast; otherwise the
        // untrimmed text becomes the keyword.
        if (!TextUtils.isEmpty(s.trim())) {
            searchKeyword = s;
            loadMoreCallback.onRefresh();
            addHistory(s);
        } else {
            showToast("请输入搜索内容");
        }
    }

    public void addHistory(String payload) {
        ArrayList<String> arrayList = getHistory();
        // A keyword already in the history is left where it is, not moved to the front.
        if (!arrayList.contains(payload)) {
            // The list is newest first, so at the cap of 10 the oldest entry at index 9 is dropped
            // before the new one goes to index 0; for example, ten entries plus "a" gives "a"
            // followed by the nine newest old ones.
            if (arrayList.size() == 10) {
                arrayList.remove(9);
            }
            arrayList.add(0, payload);
            saveHistory(arrayList);
            // saveHistory reversed arrayList in place, so the adapter is reloaded from preferences
            // rather than given that list.
            historyAdapter.setData(getHistory());
            historyAdapter.notifyDataSetChanged();
            if (getHistory().size() > 0) {
                footerView.setVisibility(View.VISIBLE);
                binding.historyRecyclerView.setBackgroundResource(R.color.white);
            }
        }
    }

    public void requestSearch(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }
        // Pages hold 20 entries; the request runs on the io scheduler, the reply is handled on the
        // main thread, and failures go to ErrorToastConsumer.
        searchDisposables.add(ApiClient.searchCrazyInfo(searchKeyword, pageIndex, 20).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SportsHomeInfo>() {
                    @Override
                    public void accept(SportsHomeInfo sportsHomeInfo) throws Exception {
                        if (sportsHomeInfo != null) {
                            if (refresh) {
                                dataList.clear();
                            }
                            dataList.addAll(sportsHomeInfo.getData());
                            // pageIndex rises only after a non-null reply, so a failed or null
                            // request leaves the same page to be asked for next time.
                            pageIndex++;
                            pagingHelper.onLoadComplete(sportsHomeInfo.getData().size() == 0);
                            recommendAdapter.notifyDataSetChanged();
                            // After a new search with no results a toast says nothing was found;
                            // in every other case the keyboard is hidden.
                            if (refresh && dataList.size() == 0) {
                                showToast("暂无搜索信息");
                            }else{
                                hideInputMethod();
                            }
                        }
                    }
                }, new ErrorToastConsumer(CrazySearchActivity.this)));
    }

    /**
     * Splitting the stored oldest-first string on commas and reversing gives newest first; an
     * absent or empty value yields an empty list.
     */
    public ArrayList<String> getHistory() {
        ArrayList<String> arrayList = new ArrayList<>();
        String searchhistory = PreferenceUtil.getString(this, "SEARCHCRAZYINFOHISTORY", "");
        if (!TextUtils.isEmpty(searchhistory)) {
            List<String> list = Arrays.asList(searchhistory.split(","));
            Collections.reverse(list);
            arrayList.addAll(list);
        }
        return arrayList;
    }

    private void saveHistory(ArrayList<String> arrayList) {
        // Reverses the caller's list in place back to oldest-first order, then joins it with
        // commas, with no comma before the first item.
        Collections.reverse(arrayList);
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : arrayList) {
            if (stringBuilder.length() == 0) {
                stringBuilder.append(s);
            } else {
                stringBuilder.append(",").append(s);
            }
        }
        PreferenceUtil.putString(this, "SEARCHCRAZYINFOHISTORY", stringBuilder.toString());
    }


    public void hideKeyboard(EditText view) {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void hideInputMethod(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.searchEdit.getWindowToken(),0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the subscriptions drops any reply still in flight, so it cannot touch the
        // adapter after the activity is gone.
        CrazyInfoManager.getInstance().release();
        searchDisposables.dispose();
    }
}
