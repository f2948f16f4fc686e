/*
 * Lets the user switch the app language between Chinese and English. onCreate shows a check mark
 * on the current choice, read from the "key_language" preference with "cn" as the default. Each
 * option applies its locale, saves its code, closes this screen and restarts at LiveTabActivity in
 * a fresh task, so the screens that follow are built in the new language.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.ChangeLangueBinding;
import com.sylevo.cp365.util.CommonUtils;
import com.youle.corelib.util.LogUtil;

import java.util.Locale;

public class ChangeLangueActivity extends BaseActivity{

    ChangeLangueBinding binding;
    
    /**
     * The bundle is empty, so the screen takes no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ChangeLangueActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_langue);
        setTitle(CommonUtils.getStringById(R.string.changelanguage_title));
        LogUtil.d("ChangeLangueActivity:" + Locale.getDefault().getCountry());
        // The stored code is compared case-insensitively, and a value other than "cn" or "en"
        // leaves both check icons as the layout sets them.
        String language = PreferenceUtil.getString(this, "key_language", "cn");
        if ("cn".equalsIgnoreCase(language)) {
            binding.chineseSelectedIcon.setVisibility(View.VISIBLE);
        } else if ("en".equalsIgnoreCase(language)) {
            binding.englishSelectedIcon.setVisibility(View.VISIBLE);
        }
        binding.chineseOption.setOnClickListener(v -> {
            // The locale is applied and saved before the restart, so the new task sees the new
            // setting.
            CommonUtils.setAppLocale(this, Locale.CHINA);
            PreferenceUtil.putString(ChangeLangueActivity.this, "key_language", "cn");
            finish();
            Intent intent = new Intent(ChangeLangueActivity.this, LiveTabActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the existing activities, so none of them
            // stays in the old language.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });

        binding.englishOption.setOnClickListener(v -> {
            // Locale.ENGLISH carries only a language, while Locale.CHINA also sets a country.
            CommonUtils.setAppLocale(this, Locale.ENGLISH);
            PreferenceUtil.putString(ChangeLangueActivity.this, "key_language", "en");
            finish();
            Intent intent = new Intent(ChangeLangueActivity.this,LiveTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }

}
