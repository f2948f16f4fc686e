package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;
import com.windo.common.text.HtmlSpanBuilder;
import com.youle.corelib.util.DensityUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's fragments: the server api, the login state, ButterKnife binding after the
 * view is created, EventBus registration for fragments with @Subscribe methods, Umeng events and
 * the shared loading view (include_ll_loading) and list (include_recyclerview).
 */
public class BaseFragment extends RxFragment {

    protected CaiboApi appClient = CaiboApp.getInstance().getDataManager();
    /** The same server api under the name some pages use. */
    protected CaiboApi NewsApi = appClient;
    /** Builds the coloured, sized texts some pages show. */
    protected HtmlSpanBuilder htmlHelper = new HtmlSpanBuilder();

    @Nullable
    @BindView(R.id.include_recyclerview)
    public RecyclerView mRecyclerView;
    @Nullable
    @BindView(R.id.include_ll_loading)
    public LinearLayout ll_loading;

    private Unbinder unbinder;
    private Toast toast;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasSubscriberMethods()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus refuses subscribers without @Subscribe methods, so only fragments that declare
     * some are registered.
     */
    private boolean hasSubscriberMethods() {
        for (Class<?> c = getClass(); c != null && c != BaseFragment.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isLogin() {
        return CaiboApp.getInstance().isLoggedIn();
    }

    /**
     * The logged-in user's account name, "" when logged out.
     */
    public String getUserName() {
        Account account = CaiboApp.getInstance().getCurrentAccount();
        return account == null || account.userName == null ? "" : account.userName;
    }

    /**
     * The logged-in user's id, "" when logged out.
     */
    public String getUserId() {
        Account account = CaiboApp.getInstance().getCurrentAccount();
        return account == null || account.userId == null ? "" : account.userId;
    }

    /**
     * The logged-in user's nickname, "" when logged out.
     */
    public String getNickName() {
        Account account = CaiboApp.getInstance().getCurrentAccount();
        return account == null || account.nickName == null ? "" : account.nickName;
    }

    public void logEvent(String eventId) {
        MobclickAgent.onEvent(getContext(), eventId);
    }

    public void trackEvent(String eventId, String value) {
        MobclickAgent.onEvent(getContext(), eventId, value);
    }

    /**
     * Material pull-to-refresh header; refresh fires after pulling 0.6 of its height.
     */
    public void initPtrFrameLayout(PtrFrameLayout ptrFrameLayout) {
        MaterialHeader header = new MaterialHeader(getContext());
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(0.6f);
    }

    public void showLoading() {
        if (ll_loading != null) {
            ll_loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        if (ll_loading != null) {
            ll_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the host screen's progress dialog with the message.
     */
    public void showLoadingDialog(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(message);
        }
    }

    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    /**
     * Ends the host screen's progress dialog.
     */
    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    /**
     * One toast is reused; empty messages are ignored.
     */
    public void showToast(String message) {
        if (TextUtils.isEmpty(message) || getContext() == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(getContext().getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, DensityUtil.dip2px(30));
        }
        toast.setText(message);
        toast.show();
    }
}
