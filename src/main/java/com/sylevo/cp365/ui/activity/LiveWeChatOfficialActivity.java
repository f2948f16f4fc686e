/*
 * Shows a screen that asks the user to follow an account, with a tip built from three colored text
 * pieces, and puts the account name on the clipboard when the copy button is tapped.
 */
package com.sylevo.cp365.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.data.LiveWeChatOfficialBinding;
import com.windo.common.util.LoadingDialog;
import com.youle.corelib.util.DensityUtil;

public class LiveWeChatOfficialActivity extends BaseActivity {

    LiveWeChatOfficialBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(LiveWeChatOfficialActivity.this, R.layout.activity_live_wechat_official);

        setTitle("微信公众号充值");

        LoadingDialog loadingDialog = new LoadingDialog();
        // The three pieces go through formatColorText with the same 17 dp size and are joined with
        // + before buildText. Only the middle piece, the name, gets a different color string.
        binding.officialAccountTip.setText(loadingDialog.buildText(
                loadingDialog.formatColorText("#333333", DensityUtil.dpToPx(17), "请关注") +
                        loadingDialog.formatColorText("#f95133", DensityUtil.dpToPx(17), "SampleChannel") +
                        loadingDialog.formatColorText("#333333", DensityUtil.dpToPx(17), "微信公众号")));

        binding.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) v.getContext().
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard gets the lowercase form of the name shown in the tip, and the
                // toast confirms the copy.
                cmb.setText("samplechannel");
                showToast("已复制");
            }
        });
    }
}
