/*
 * Personal-center screen showing the user's goal amount, avatar, nickname and account balance,
 * fetched from the server each time the fragment resumes while a user is logged in. The view
 * fields are filled by the generated PersonCenterFragment_ViewBinding, and the same class routes
 * clicks to the annotated handlers. The record, win-record, address and exchange handlers send a
 * logged-out user to LoginActivity instead of their screen. The FAQ page opens without a login.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.TreasurePersonCenterData;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.TreasureAddressListActivity;
import com.sylevo.cp365.ui.activity.LiveChangeBeanActivity;
import com.sylevo.cp365.ui.activity.TreasureRecordActivity;
import com.sylevo.cp365.ui.activity.TreasureWinRecordActivity;
import com.sylevo.cp365.util.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PersonCenterFragment extends BaseFragment {

    /**
     * These fields are package-private because the generated binding assigns them directly. They
     * are null before binding and after unbind.
     */
    @BindView(R.id.personcenter_tv_balance)
    TextView tv_balance;

    @BindView(R.id.personcenter_tv_login)
    TextView tv_login;

    @BindView(R.id.percentcenter_img_header)
    ImageView img_header;

    @BindView(R.id.personcenter_tv_record)
    TextView tv_record;

    @BindView(R.id.personcenter_tv_winrecord)
    TextView tv_winrecord;

    @BindView(R.id.personcenter_tv_address)
    TextView tv_address;

    @BindView(R.id.percentcenter_tv_name)
    TextView tv_name;

    @BindView(R.id.personcenter_tv_accountbalance)
    TextView tv_accountbalance;


    /**
     * The empty Bundle makes getArguments non-null for code that reads it later.
     */
    public static PersonCenterFragment newInstance() {
        Bundle args = new Bundle();
        PersonCenterFragment fragment = new PersonCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personcenter, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadPersonInfo is asynchronous, so the login-or-name switch below runs before any data
        // arrives. When logged out, no request is made and the fields keep whatever text they
        // already had.
        loadPersonInfo();
        if (isLogin()) {
            tv_login.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
        } else {
            tv_login.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.personcenter_tv_login})
    void loginClick(View v) {
        startLoginActivity();
    }

    @OnClick({R.id.personcenter_tv_record})
    void recordClick(View v) {
        // Each guarded handler checks login at click time, so logging in and coming back makes the
        // same tap open the screen.
        if (!isLogin()) {
            startLoginActivity();
        } else {
            startActivity(new Intent(getActivity(), TreasureRecordActivity.class));
        }
    }

    @OnClick({R.id.personcenter_tv_winrecord})
    void winRecordClick(View v) {
        if (!isLogin()) {
            startLoginActivity();
        } else {
            startActivity(new Intent(getActivity(), TreasureWinRecordActivity.class));
        }
    }

    @OnClick({R.id.personcenter_tv_address})
    void addressClick(View v) {
        if (!isLogin()) {
            startLoginActivity();
        } else {
            startActivity(new Intent(getActivity(), TreasureAddressListActivity.class));
        }
    }

    @OnClick({R.id.personcenter_tv_exchange})
    void doExchange(View v) {
        if (!isLogin()) {
            startLoginActivity();
        } else {
            startActivity(new Intent(getActivity(), LiveChangeBeanActivity.class));
        }
    }

    @OnClick({R.id.personcenter_tv_faq})
    void doFaq(View v) {
        // The page address is the API server root plus a relative path. The Chinese string is
        // passed as the page title.
        startActivity(CustomWebActivity.createWebIntent(getActivity(), com.sylevo.cp365.api.CaiboApi.server() + "files/faq_dbcjwt.html", "常见问题"));
    }

    private void startLoginActivity() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Requests run only for a logged-in user. bindToLifecycle ends the subscription with the
     * fragment's lifecycle. The call runs on the IO scheduler and its result is delivered on the
     * main thread because it touches views.
     */
    public void loadPersonInfo() {
        if (isLogin()) {
            appClient.getTreasurePersonCenterData(getUserName())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TreasurePersonCenterData>() {

                        @Override
                        public void accept(TreasurePersonCenterData treasurePersonCenterData) {
                            if (treasurePersonCenterData != null) {
                                // Code "0000" means success and fills all four views: goal amount
                                // into tv_balance, and account balance into tv_accountbalance. Any
                                // other code shows the server's message as a toast. A null
                                // response is ignored.
                                if (treasurePersonCenterData.getCode().equals("0000")) {
                                    tv_balance.setText(treasurePersonCenterData.getData().getGoal_amount());
                                    ImageLoader.loadImage(getActivity(), treasurePersonCenterData.getData().getHead_portrait(), img_header, R.drawable.default_header, -1);
                                    tv_name.setText(treasurePersonCenterData.getData().getNick_name());
                                    tv_accountbalance.setText(treasurePersonCenterData.getData().getAccount_balance());
                                } else {
                                    showToast(treasurePersonCenterData.getMsg());
                                }
                            }
                        }
                    }, new ErrorToastConsumer(getActivity()), new Action() {
                        // Completion needs no work. Errors go to ErrorToastConsumer, which
                        // receives the activity it uses to show them.
                        @Override
                        public void run() {

                        }
                    });
        }
    }
}
