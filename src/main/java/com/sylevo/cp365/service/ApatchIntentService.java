/*
 * Checks the server for a hot patch and keeps a single patch file in step with it, then loads that
 * patch on the main thread after a fresh download. The stored preference "APATCHVERSION" decides
 * whether to download again. It holds "android_7.5-" followed by the server's version, and
 * downloadPatch writes it only once the file is saved. The work runs inside onHandleIntent, on an
 * io thread, through subscribeAndWait.
 */
package com.sylevo.cp365.service;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.ApatchData;
import com.sylevo.cp365.util.PatchFileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import com.sylevo.cp365.util.FileUtils;

public class ApatchIntentService extends BaseIntentService {


    public ApatchIntentService() {
        super("ApatchIntentService");
    }

    /**
     * Downloads synchronously with execute(), which is fine because the map step already runs on
     * an io thread. It returns false on a non-2xx response, where the response is closed first, or
     * on an IOException. Any old file is deleted before the new body is copied in.
     */
    public boolean downloadPatch(ApatchData apatchData) {
        Request request = new Request.Builder()
                .url(apatchData.downLoad_url)
                .build();
        try {
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            File file = PatchFileUtil.getPatchFile(this);
            if (file.exists()) {
                file.delete();

            }
            FileUtils.copyInputStreamToFile(response.body().byteStream(), file);
            // The version is recorded only after the file has been written. A failed download
            // therefore leaves the old version stored, and the next run tries again.
            savePatchVersion(apatchData);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void savePatchVersion(ApatchData apatchData) {
        PreferenceUtil.putString(this, "APATCHVERSION", buildVersionString(apatchData));
    }

    @NonNull
    public String buildVersionString(ApatchData apatchData) {
        // Example: server version "3" gives "android_7.5-3"; the text before the first "-" is the
        // prefix compared in onHandleIntent.
        return "android_7.5-" + apatchData.version;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // The server reply leads to one of several cases. A changed version triggers a download
        // when a URL is given, or deletes the existing file when none is. An unchanged version
        // downloads again only if the file has gone missing. The map emits true only when a
        // download succeeded, and only then does the main-thread consumer load the patch.
        subscribeAndWait(dataManager.repairPatch()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ApatchData, Boolean>() {
                    @Override
                    public Boolean apply(ApatchData apatchData) {
                        if (apatchData != null) {
                            String oldVersionString = PreferenceUtil.getString(ApatchIntentService.this, "APATCHVERSION", "");
                            if (!buildVersionString(apatchData).equals(oldVersionString)) {
                                // a stored version from another app version invalidates the old patch files
                                if (!oldVersionString.split("-")[0].equals("android_7.5")) {
                                    // On a first run the stored value is "", and split("-")[0] is
                                    // "" as well. That does not match "android_7.5", so the whole
                                    // patch directory is cleared.
                                    File apatchFile = PatchFileUtil.getPatchDir(ApatchIntentService.this);
                                    if (apatchFile.exists()) {
                                        try {
                                            FileUtils.deleteDirectory(apatchFile);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Saving here, before the download, means that if the download
                                    // fails, the next run sees an equal version and takes the
                                    // else-if branch, which downloads again while the file is
                                    // missing.
                                    savePatchVersion(apatchData);
                                }
                                if (!TextUtils.isEmpty(apatchData.downLoad_url)) {
                                    if (downloadPatch(apatchData)) {
                                        return true;
                                    }
                                } else {
                                    // With no download URL in the reply, any patch file left over
                                    // on disk is removed.
                                    File file = PatchFileUtil.getPatchFile(ApatchIntentService.this);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            } else if (!TextUtils.isEmpty(apatchData.downLoad_url)) {
                                // Same version and a URL present: the file is fetched again only
                                // if it is missing, for example after it was deleted.
                                if (!PatchFileUtil.getPatchFile(ApatchIntentService.this).exists()) {
                                    if (downloadPatch(apatchData)) {
                                        return true;
                                    }

                                }
                            }
                        }
                        return false;
                    }
                }).observeOn(AndroidSchedulers.mainThread()), new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Loading happens only after a fresh successful download; loadPatch
                        // exceptions are caught and printed so they do not reach the error
                        // consumer.
                        if (aBoolean) {
                            try {
                                CaiboApp.getInstance().loadPatch();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
