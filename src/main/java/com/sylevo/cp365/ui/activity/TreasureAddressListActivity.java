/*
 * Lists the user's delivery addresses and adds new ones from a form on the same screen. load
 * fetches the list by user name and, on success, replaces the adapter's rows in place. add checks
 * that name, phone and address are all filled. It sends them with addAddress and, on success,
 * clears the address field and calls load again, so the list shows the server's view after each
 * add.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.TextRowAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseResultData;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.caibodata.TreasureAddress;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses for won products, and a form that adds one (name, phone and
 * address, all needed).
 */
public class TreasureAddressListActivity extends BaseActivity {

    /**
     * The adapter holds this same list, so load must change it in place (clear and addAll) and
     * then notify the adapter.
     */
    private final ArrayList<TreasureAddress> addresses = new ArrayList<>();
    private TextRowAdapter<TreasureAddress> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        setTitle("收货地址");
        adapter = new TextRowAdapter<TreasureAddress>(addresses) {
            @Override
            protected void bind(Holder holder, TreasureAddress address, int position) {
                // The title row joins name and phone with two spaces; the detail row holds the
                // address.
                holder.title.setText(address.getName() + "  " + address.getPhone());
                holder.detail.setText(address.getAddress());
            }
        };
        mRecyclerView.setAdapter(adapter);
        findViewById(R.id.address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        // The first fetch starts as soon as the adapter is attached.
        load();
    }

    /**
     * Reads an EditText's text, trimmed, so input made only of spaces counts as empty.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void add() {
        // All three fields are needed; if any is empty, a toast is shown and no request is made.
        if (TextUtils.isEmpty(text(R.id.address_name)) || TextUtils.isEmpty(text(R.id.address_phone))
                || TextUtils.isEmpty(text(R.id.address_detail))) {
            showToast("请填写完整的收货信息");
            return;
        }
        apiService.addAddress(getUserName2(), text(R.id.address_name), text(R.id.address_phone), text(R.id.address_detail))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseStatus>bindToLifecycle())
                .subscribe(new Consumer<BaseStatus>() {
                    @Override
                    public void accept(BaseStatus status) {
                        // On success only the address line is cleared, and name and phone stay for
                        // the next entry. The list is then reloaded. A null status is ignored
                        // without a message.
                        if (status != null && "0000".equals(status.getCode())) {
                            ((EditText) findViewById(R.id.address_detail)).setText("");
                            load();
                        } else if (status != null) {
                            showToast(status.getMessage());
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    private void load() {
        apiService.getAddressList(getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResultData<List<TreasureAddress>>>bindToLifecycle())
                .subscribe(new Consumer<BaseResultData<List<TreasureAddress>>>() {
                    @Override
                    public void accept(BaseResultData<List<TreasureAddress>> list) {
                        // Clearing before addAll keeps a reload from doubling the rows. A null
                        // reply or a code other than "0000" leaves the shown list as it is.
                        if (list != null && "0000".equals(list.getCode())) {
                            addresses.clear();
                            addresses.addAll(list.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(this));
    }
}
