/*
 * Replaces the user's head image with the WeChat profile picture, but only for login type "10"
 * with a stored token and openid. It fetches the WeChat user info JSON, extracts headimgurl,
 * downloads that image into the header file, uploads it and then updates the account's head image
 * with the uploaded URL. On a "succ" result it clears the stored token and openid and starts
 * LoginSaveIntentService to refresh the login data. It extends IntentService directly, so it takes
 * the data manager from CaiboApp instead of an injected field.
 */
package com.sylevo.cp365.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.UpdateUserData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.caibodata.WechatHeaderData;
import com.sylevo.cp365.util.FilePathUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import com.sylevo.cp365.util.FileUtils;

public class WechatHeaderIntentService extends IntentService {

    public WechatHeaderIntentService() {
        super("WechatHeaderIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String token = PreferenceUtil.getString(this, "wechattoken", "");

        String openId = PreferenceUtil.getString(this, "wechatopenid", "");

        String userType = PreferenceUtil.getString(this, "logintype", "");
        // All three guards return silently, so a missing login type, token or openid ends the work
        // before any request is made.
        if (TextUtils.isEmpty(userType)) return;
        if (!userType.equals("10")) return;
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openId)) return;

        // The userinfo endpoint is addressed through CaiboApi.server(), with token and openid
        // appended as query parameters.
        String url_wechat = CaiboApi.server() + "sns/userinfo?access_token=" + token + "&openid=" + openId;

        // The map runs blocking OkHttp calls on the io scheduler; onHandleIntent returns right
        // after subscribing while the chain continues.
        Observable.just(url_wechat).subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) {
                        Request request = new Request.Builder()
                                .url(s).build();
                        try {
                            Response response = new OkHttpClient().newCall(request).execute();
                            // string() reads the full body; JSON that Gson parses to null, such as
                            // an empty body, makes the next line throw, and RxJava routes that to
                            // the empty error consumer at the end.
                            String json = response.body().string();
                            WechatHeaderData wechatHeaderData = new Gson().fromJson(json, WechatHeaderData.class);
                            String headerUrl = wechatHeaderData.getHeadimgurl();
                            return headerUrl;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // An empty string marks failure instead of null because RxJava 2 does not
                        // allow map to return null; the subscriber below skips empty URLs.
                        return "";
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String url) throws Exception {
                        if (!TextUtils.isEmpty(url)) {
                            Request imageRequest = new Request.Builder()
                                    .url(url).build();
                            OkHttpClient client = new OkHttpClient();
                            try {
                                Response response = client.newCall(imageRequest).execute();
                                // A non-2xx response is closed and the head image is left
                                // unchanged.
                                if (!response.isSuccessful()) {
                                    response.close();
                                    return;
                                }
                                File baseFile = FilePathUtil.getHeaderFile(WechatHeaderIntentService.this);
                                // Any earlier header file is deleted first so the copy writes a
                                // fresh file at the same path.
                                if (baseFile.exists()) baseFile.delete();
                                FileUtils.copyInputStreamToFile(response.body().byteStream(), baseFile);
                                // The upload and the head image update are chained: the update
                                // starts only after uploadPic emits, using its returned URL and
                                // the current userId.
                                CaiboApp.getInstance().getDataManager().uploadPic(baseFile.getPath())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<UploadPicData>() {
                                            @Override
                                            public void accept(@NonNull UploadPicData uploadPicData) throws Exception {
                                                CaiboApp.getInstance().getDataManager().updateUserHeadImage(uploadPicData.getUrl(), CaiboApp.getInstance().getCurrentAccount().userId)
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Consumer<UpdateUserData>() {
                                                            @Override
                                                            public void accept(@NonNull UpdateUserData dataBase) throws Exception {
                                                                if (dataBase != null) {
                                                                    // Only "succ" clears the token and openid; any other
                                                                    // result keeps them, so the next run of this service
                                                                    // tries the whole chain again.
                                                                    if (dataBase.result.equals("succ")) {
                                                                        PreferenceUtil.put(WechatHeaderIntentService.this, "wechattoken", "");
                                                                        PreferenceUtil.put(WechatHeaderIntentService.this, "wechatopenid", "");
                                                                        // LoginSaveIntentService can start this service
                                                                        // again when mid_image_state is "0"; the cleared
                                                                        // token makes that run stop at the early guards,
                                                                        // which ends the cycle.
                                                                        Intent loginSave = new Intent(WechatHeaderIntentService.this, LoginSaveIntentService.class);
                                                                        WechatHeaderIntentService.this.startService(loginSave);
                                                                    }
                                                                }
                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(@NonNull Throwable throwable) throws Exception {

                                                            }
                                                        });
                                            }
                                        }, new Consumer<Throwable>() {
                                            // Upload failures, like the other errors here, are
                                            // swallowed, leaving the downloaded file on disk.
                                            @Override
                                            public void accept(@NonNull Throwable throwable) throws Exception {

                                            }
                                        });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }
}
