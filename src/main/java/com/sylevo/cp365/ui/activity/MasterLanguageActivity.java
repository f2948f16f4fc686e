/*
 * Lets the user pick one or more languages from a server-provided list shown as a three-column
 * grid, and returns the picks to the caller as a comma-separated string. The caller's current
 * picks arrive in the "content" extra. onCreate reads them, and they pre-mark the matching items
 * once the list loads. The activity and its adapter share one list, and a tap flips an item's
 * chosen flag in place and redraws the grid. Back and the toolbar arrow both go through
 * handleExit, which asks about saving only when the selection differs from what came in; the
 * complete button returns the result directly.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.PopularItemBean;
import com.sylevo.cp365.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

/**
 * Description:选择大神语种
 */

public class MasterLanguageActivity extends BaseActivity {
    @BindView(R.id.master_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.treasuretitle)
    TextView mTreasuretitle;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mToolbar;

    /**
     * Shared by reference with LanguageAdapter, so it is refilled in place with clear then addAll
     * rather than replaced; a new list object would leave the adapter showing the old one.
     */
    private ArrayList<PopularItemBean.DataBean> languageList = new ArrayList<>();
    private LanguageAdapter languageAdapter;

    /**
     * Comma-separated language types passed in by the caller. It stays empty when the intent has
     * no extras, which skips pre-marking and makes any non-empty selection count as a change on
     * exit.
     */
    private String keyword = "";

    /**
     * Packs the caller's current selection under the "content" key, which onCreate reads back into
     * keyword.
     */
    public static Intent createIntent(Context context, String content) {
        Intent intent = new Intent(context, MasterLanguageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        intent.putExtras(bundle);
        return intent;
    }

    private void initComponent() {
        // Fetches the language list for the current user. The result is handled on the main
        // thread, the subscription is bound to this activity's lifecycle, and failures go to
        // ErrorToastConsumer.
        apiService.getPopularLanguages(getUserId2(), getUserName2())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PopularItemBean>() {
                    @Override
                    public void accept(PopularItemBean bean) throws Exception {

                        // Only a "0000" code with non-null data counts as success; any other
                        // response leaves the current list untouched.
                        if (bean == null || !"0000".equals(bean.getCode()) || bean.getData() == null) {
                            return;
                        }

                        languageList.clear();
                        languageList.addAll(bean.getData());

                        // mark the languages passed in as already selected
                        if (!TextUtils.isEmpty(keyword)) {
                            for (PopularItemBean.DataBean itemBean : languageList) {
                                // Matching is an exact test against the comma-separated entries
                                // of the keyword string.
                                if (("," + keyword + ",").contains("," + itemBean.getType() + ",")) {
                                    itemBean.setChosenState(true);
                                }
                            }
                        }

                        // Rebinds every cell so the pre-marked items show the selected style.
                        languageAdapter.notifyDataSetChanged();
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Joins the types of chosen items in list order, with a comma only between entries: chosen
     * "en" and "fr" give "en,fr", and nothing chosen gives an empty string.
     */
    private String getSelectedLanguages() {
        StringBuilder languages = new StringBuilder();
        for (PopularItemBean.DataBean itemBean : languageList) {
            if (itemBean.isChosenState()) {
                if (!TextUtils.isEmpty(languages)) {
                    languages.append(",");
                }
                languages.append(itemBean.getType());
            }
        }

        return languages.toString();
    }

    private void handleExit() {
        String languages = getSelectedLanguages();
        // The comparison is on the exact string, so a caller that passed the same languages in
        // another order, say "fr,en" against the list-ordered "en,fr", still gets the save prompt.
        // Clearing every choice exits without asking.
        if (TextUtils.isEmpty(languages) || languages.equals(keyword)) {
            finish();
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.common_tips))
                .setMessage(CommonUtils.getStringById(R.string.str_popular_master_change))
                .setPositiveButton(CommonUtils.getStringById(R.string.str_popular_master_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Saving reuses complete(), which returns the result and finishes; the
                        // dialog only appears for a non-empty selection, so complete's empty check
                        // does not fire here.
                        complete();
                    }
                })
                .setNegativeButton(CommonUtils.getStringById(R.string.str_popular_master_quit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @OnClick(R.id.master_complete)
    void complete() {
        String languages = getSelectedLanguages();
        // An empty selection keeps the activity open with a prompt instead of returning a result.
        if (TextUtils.isEmpty(languages)) {
            showToast(CommonUtils.getStringById(R.string.str_popular_master_please));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("master_language", languages);
        // -1 is the value of Activity.RESULT_OK; the joined types go back under "master_language".
        setResult(-1, intent);
        showToast(CommonUtils.getStringById(R.string.str_popular_master_submitted));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back shares handleExit with the toolbar arrow, so both paths get the same unsaved-change
        // check.
        handleExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_language);
        setTitle(CommonUtils.getStringById(R.string.str_popular_master_select));
        mTreasuretitle.getPaint().setFakeBoldText(true);
        if (getIntent().getExtras() != null) {
            keyword = getIntent().getExtras().getString("content", "");
        }

        // Three cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 3));

        // The adapter must exist before initComponent starts the request, because the response
        // callback calls notifyDataSetChanged on it.
        languageAdapter = new LanguageAdapter(languageList);
        mRecyclerView.setAdapter(languageAdapter);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExit();
            }
        });

        initComponent();
    }

    /**
     * Shows each item's type as a toggle-styled text cell, reading and writing the chosen flag
     * directly on the shared items.
     */
    static class LanguageAdapter extends RecyclerView.Adapter {
        private ArrayList<PopularItemBean.DataBean> languages;

        public LanguageAdapter(ArrayList<PopularItemBean.DataBean> languages) {
            this.languages = languages;
        }

        public LanguageViewHolder onCreateLanguageViewHolder(ViewGroup parent, int viewType) {
            return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_master_language, parent, false));
        }

        public void bindLanguageViewHolder(LanguageViewHolder holder, int position) {
            // item is final, so the click listener below toggles the same object bound at this
            // position. The listener is replaced on every bind, so a recycled holder never keeps
            // an older item.
            final PopularItemBean.DataBean item = languages.get(position);
            holder.mLanguageTv.setText(item.getType());
            if (item.isChosenState()) {
                holder.mLanguageTv.setBackgroundResource(R.drawable.bg_master_on);
                holder.mLanguageTv.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.mLanguageTv.setBackgroundResource(R.drawable.bg_master_off);
                holder.mLanguageTv.setTextColor(Color.parseColor("#666666"));
            }

            holder.mLanguageTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isChosenState()) {
                        item.setChosenState(false);
                    } else {
                        item.setChosenState(true);
                    }
                    // Redraws the whole grid so the tapped cell switches between the on background
                    // with white text and the off background with grey text.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return languages == null ? 0 : languages.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns LanguageViewHolder instances.
            bindLanguageViewHolder((LanguageViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateLanguageViewHolder(parent, viewType);
        }

        static class LanguageViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_language)
            TextView mLanguageTv;

            public LanguageViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
