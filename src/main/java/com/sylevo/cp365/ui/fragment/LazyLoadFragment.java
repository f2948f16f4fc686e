package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A fragment in a pager that loads its data the first time it is both laid out (isPrepared)
 * and shown to the user (isVisibleToUser). lazyLoad runs whenever one of the two becomes true;
 * subclasses check both flags, plus their own "already loaded" state.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    protected boolean isPrepared;
    protected boolean isVisibleToUser;
    /** The same two flags under the names other pages read. */
    protected boolean isViewPrepared;
    protected boolean isUserVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else if (isPrepared) {
            onFragmentHidden();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        isViewPrepared = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isViewPrepared = false;
    }

    protected void lazyLoad() {
        loadOnVisible();
    }

    /**
     * What lazyLoad does, for the pages that name it so.
     */
    protected void loadOnVisible() {
    }

    /**
     * Called when a laid-out page stops being shown to the user.
     */
    protected void onFragmentHidden() {
    }
}
