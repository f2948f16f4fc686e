/*
 * Shows one web page in a WebView and lets the page drive native features, with all settings
 * passed as Intent extras built by the static factory methods. onCreate reads the extras, prepares
 * share images and the QQ, Weibo and WeChat SDKs when a share URL is present, sets up the title
 * bar, then calls setupWebView before loading the page. The WebViewClient turns chosen URL
 * patterns into native actions: closing, share popups, recharge or login screens, or handing other
 * schemes to the system. Page file uploads go through an image chooser whose result returns in
 * onActivityResult under request code 1 or 2. Opening from a push makes the exit paths here also
 * start the home screen.
 */
package com.sylevo.caibo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.util.SignUtils;
import com.sylevo.common.wxapi.MyConstants;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.LabelHolder;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.customview.LiveSharePopupWindow;
import com.sylevo.cp365.customview.SharePopwindow;
import com.sylevo.cp365.ui.activity.LiveMyRechargeActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.IntentFactory;
import com.windo.common.ScreenShot;
import com.windo.common.util.StringDecoder;
import com.youle.corelib.customview.ClickListener;
import com.youle.corelib.customview.CustomWebView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;

public class CustomWebActivity extends BaseActivity implements WbShareCallback {

    /**
     * Relative paths that the invite factory appends after CaiboApi.server() and then the user
     * name; onCreate detects invite pages by checking whether pageUrl contains either of these, so
     * changing a value changes which pages get the launcher-icon share image and lose the
     * title-bar share button.
     */
    public static final String chitInviteUrl = "module/chit/invite.html?userName=";
    public static final String echitInviteUrl = "module/echit/invite.html?userName=";

    /**
     * Relative level-page paths, chosen by CommonUtils.isDefaultLanguage in createMyLevelIntent
     * and completed with the user name.
     */
    public static final String chitLevelUrl = "module/chit/mylev.html?userName=";
    public static final String echitLevelUrl = "module/echit/mylev.html?userName=";

    /**
     * Absolute share links completed with the user name in createInviteIntent; the result becomes
     * shareUrl, to which shareToQq later appends the code taken from the intercepted share URL.
     */
    public static final String chitShareUrl = "http://t.webapp.example/module/chit/share.html?us=";
    public static final String echitShareUrl = "http://t.webapp.example/module/echit/share.html?us=";

    /**
     * Base URL for the talent-recruit page; createTalentRecruitIntent appends the user id only
     * when logged in, otherwise the URL ends at "clientid=".
     */
    public static String zgzcwUrl = "http://public.zgzcw.com/webh5/newhtml5/thml/zmzj.html?clientid=";//招募专家

    public static String userAgreementUrl = "http://www.webapp.example/xieyi/yhxy.shtml";

    /**
     * The page view, its pull-to-refresh container and the top progress bar, all looked up in
     * onCreate and used by the WebView callbacks, so those callbacks assume onCreate has run.
     */
    CustomWebView webView;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;
    /**
     * pageUrl comes from the "URL" extra and must be non-null because onCreate calls contains on
     * it; the share fields default to "" when their extras are absent, and shareUrl being empty
     * means no share SDK setup in onCreate.
     */
    String pageUrl, title, shareTitle, shareUrl, shareContent, shareImageUrl;
    /**
     * showTitle defaults to false when the "SHOWTITLE" extra is missing, hiding the title bar;
     * refreshEnabled defaults to true, and only the online-service intent sets it false.
     */
    boolean showTitle, refreshEnabled;
    private WeixinUtil weixinUtil;
    private IWXAPI weixinApi;
    /**
     * Set from the "isfrompush" extra; when true, the back key, the left title button, the close
     * button and the home-URL interception all start the home screen before this screen goes away.
     */
    boolean fromPush = false;

    private SharePopwindow sharePopup;

    /**
     * A null value here marks the share SDKs as not yet set up; the share.com interception checks
     * it to call initShareSdks lazily.
     */
    private WbShareHandler weiboShareHandler;// sina shareHandler



    /**
     * Wraps shareImage, which is filled from the launcher icon for invite pages or by a background
     * Glide load; otherwise it may still be null when Weibo sharing runs.
     */
    private ImageObject createWeiboImage() {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(shareImage);
        return imageObject;
    }

    /**
     * Creates the WeChat API and its helper, the QQ instance and the Weibo share handler, and
     * registers the Weibo app. weixinUtil, tencent and weiboShareHandler stay null until this
     * runs, so every share path depends on it having been called, either from onCreate when
     * shareUrl is set or from the share.com interception.
     */
    private void initShareSdks() {
        weixinApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        weixinUtil = new WeixinUtil(this, weixinApi);

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        WbSdk.install(this, new AuthInfo(this, MyConstants.WeiBo_APP_ID, "https://api.weibo.com/oauth2/default.html", MyConstants.WeiBo_SCOPE));
        weiboShareHandler = new WbShareHandler(this);
        weiboShareHandler.registerApp();

    }

    /**
     * Configures settings and installs the page, chrome and download clients, but only when url is
     * non-empty; with an empty url nothing is set and the view keeps its default clients.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(WebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            webView.setHorizontalScrollBarEnabled(false);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            if (Build.VERSION.SDK_INT >= 16) {
                // File-URL access switches exist only from API 16, hence the version guard; both
                // are turned off here.
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            // LOAD_NO_CACHE makes each load, including the pull-to-refresh reload, fetch from the
            // network instead of the WebView cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                WebView.setWebContentsDebuggingEnabled(true);
            // make sure there is no zoom button
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
                webView.getSettings().setDisplayZoomControls(false);

            // Both the finished and the error callbacks stop the swipe spinner, so a failed load
            // does not leave it spinning after a pull-to-refresh.
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    swipeRefresh.setRefreshing(false);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    swipeRefresh.setRefreshing(false);
                }

                // Checks the URL against the branches in order and returns true to stop the
                // WebView from loading it, false to let it load. The first match wins: a URL
                // containing both "appindex.example" and "share.com" closes the screen. Any
                // exception in a branch is printed and the URL is still consumed.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    try {
                        // Home and app-scheme URLs end this screen; from a push the home screen is
                        // started first so the user does not land outside the app.
                        if (url.contains("appindex.example") || url.startsWith("yuecai365:") || url.startsWith("caipiao365:")) {
                            if (fromPush) {
                                startActivity(IntentFactory.createHomeIntent(CustomWebActivity.this));
                            }
                            finish();
                            return true;
                        } else if (url.contains("share.com")) {

                            if (weiboShareHandler == null) {
                                initShareSdks();
                            }
                            liveSharePopup = new LiveSharePopupWindow(CustomWebActivity.this, new ClickListener() {
                                @Override
                                public void onclick(View view, int viewId) {
                                    String param = "";
                                    param = url.substring(url.indexOf("=") + 1).trim();
                                    switch (viewId) {
                                    case R.id.live_share_qq_tv:
                                        shareToQq(param);
                                        logEvent("event_invite_fenxiang_qq");
                                        break;
                                    case R.id.live_share_weibo_tv:
                                        shareWeibo();
                                        logEvent("event_invite_fenxiang_weibo");
                                        break;
                                    case R.id.live_share_wechat_tv:
                                        // The two WeChat options differ only in scene:
                                        // WXSceneSession sends to a chat, WXSceneTimeline posts to
                                        // the moments feed, both with the downloaded thumbnail.
                                        weixinUtil.shareToTimeline(thumbnail, shareTitle, shareUrl, shareContent, SendMessageToWX.Req.WXSceneSession);
                                        logEvent("event_invite_fenxiang_haoyou");
                                        break;
                                    case R.id.live_share_circle_tv:
                                        weixinUtil.shareToTimeline(thumbnail, shareTitle, shareUrl, shareContent, SendMessageToWX.Req.WXSceneTimeline);
                                        logEvent("event_invite_fenxiang_pengyouquan");
                                        break;
                                    case R.id.live_share_copy_tv:
                                        logEvent("event_invite_fenxiang_copy");
                                        // Copies the whole shareUrl, without the code, to the
                                        // clipboard and confirms with a toast.
                                        ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(CLIPBOARD_SERVICE);
                                        cmb.setText(shareUrl);
                                        showToast(CommonUtils.getStringById(R.string.personal_information_copy));
                                        break;

                                    }
                                }
                            });

                            liveSharePopup.show(titleView.titleBar);
                            logEvent("event_invite_fenxiang");
                            return true;
                        } else if (url.contains("http://cp.recharge.com/czlb")) {
                            startActivity(LiveMyRechargeActivity.newIntent(CustomWebActivity.this));
                            return true;
                        } else if (url.contains("http://www.webapp.example/huodong/hdxq/songcj.html")) {
                            if (isLogin()) {
                                Intent intent = new Intent(CustomWebActivity.this, ApplicationListActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(CustomWebActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                            return true;
                        } else if (url.startsWith("http://applogin.example")) {
                            String urs = "";
                            if (url.indexOf("?") != -1) {
                                urs = "&" + url.substring(url.indexOf("?") + 1);
                            }
                            view.loadUrl(pageUrl + urs);
                            return true;
                        } else if (url.startsWith("http://share.weixin.appshare.example")) {

                            // A fresh WeChat API is created here so this branch works even when
                            // initShareSdks never ran; without the app installed it shows a toast
                            // and consumes the URL.
                            weixinApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                            if (!weixinApi.isWXAppInstalled()) {
                                showToast("您没有安装微信客户端！");
                                return true;
                            }
                            // Expects exactly three "&"-separated parts, for example
                            // "...?backUrl=U&title=T&content=C" gives jumpurl U and decoded T and
                            // C; any other count, such as a backUrl that itself holds "&",
                            // consumes the URL without sharing.
                            if (url.split("&").length == 3) {
                                final String jumpurl = url.split("&")[0].replace("http://share.weixin.appshare.example/?backUrl=", "");
                                final String title = StringDecoder.decode(url.split("&")[1].replace("title=", ""));
                                final String content = StringDecoder.decode(url.split("&")[2].replace("content=", ""));
                                weixinUtil = new WeixinUtil(context, weixinApi);
                                // After a 300 ms delay a screenshot of this activity is taken and
                                // its returned path is shared to WeChat as a web link with the
                                // parsed title, content and jump URL.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String s =   ScreenShot.shot(CustomWebActivity.this);
                                        weixinUtil.shareWeb(s, title, content, jumpurl);
                                    }
                                }, 300);

                                return true;
                            }
                            return true;
                        } else if (url.startsWith("http://share.cpwb.appshare.example")) {

                            if (url.split("&").length == 3) {
                                final String jumpurl = url.split("&")[0].replace("http://share.cpwb.appshare.example/?backUrl=", "");
                                final String title = StringDecoder.decode(url.split("&")[1].replace("title=", ""));
                                final String content = StringDecoder.decode(url.split("&")[2].replace("content=", ""));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String s = ScreenShot.shot(CustomWebActivity.this);
                                    }
                                }, 300);

                                return true;
                            }
                            return true;
                        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                    // Plain http and https links that match no pattern load inside this WebView.
                    return false;
                }

            });
            // Installed on the activity's webView field rather than the parameter; onCreate passes
            // that same view, so both clients end up on it.
            this.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // At 100 the bar hides; below 100 it is shown only if the swipe spinner is not
                    // running, so a pull-to-refresh does not show two indicators, and its value
                    // tracks the load percentage.
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (!swipeRefresh.isRefreshing() && progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                }

                // Answers any still-pending callback with null before storing the new one, so an
                // earlier upload request is not left waiting, then opens the image chooser under
                // request code 1, which onActivityResult maps back to this Uri[] callback.
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    if (CustomWebActivity.this.filePathCallback != null) {
                        CustomWebActivity.this.filePathCallback.onReceiveValue(null);
                    }
                    CustomWebActivity.this.filePathCallback = filePathCallback;

                    Intent takePictureIntent = createImageChooserIntent();
                    startActivityForResult(takePictureIntent, 1);
                    return true;
                }

                // These three overloads are not marked as overrides; they share request code 2 and
                // the single uploadMessage slot, so a later call replaces an earlier stored
                // callback.
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                    uploadMessage = uploadMsg;

                    Intent takePictureIntent = createImageChooserIntent();

                    startActivityForResult(takePictureIntent, 2);
                }

                public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                    uploadMessage = uploadMsg;

                    Intent takePictureIntent = createImageChooserIntent();

                    startActivityForResult(takePictureIntent, 2);

                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    uploadMessage = uploadMsg;

                    Intent takePictureIntent = createImageChooserIntent();

                    startActivityForResult(takePictureIntent, 2);

                }

            });
            // Downloads are not handled in the WebView; the URL goes to whatever app the system
            // picks for ACTION_VIEW.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Pending upload callbacks: filePathCallback for request code 1, uploadMessage for request
     * code 2; onActivityResult answers and clears the matching one.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Holds the camera output path prefixed with "file:", so Uri.parse in onActivityResult yields
     * a file Uri when the camera, not the picker, supplied the image.
     */
    private String cameraPhotoPath;

    @NonNull
    private Intent createImageChooserIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e(tag, "Unable to create Image File", ex);
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }

        // EXTRA_INITIAL_INTENTS lists the camera beside the apps that answer the GET_CONTENT
        // picker inside one system chooser.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择文件");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        return chooserIntent;
    }

    /**
     * Only builds a path in the public Pictures directory named "JPEG_<stamp>_<stamp>.jpg" from
     * the yyyyMMdd_HHmmss stamp; the camera app receives it through EXTRA_OUTPUT.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = new File(storageDir + File.separator + imageFileName
                + timeStamp + ".jpg");
        return imageFile;
    }

    private LiveSharePopupWindow liveSharePopup;

    /**
     * Opened from the right title text on the bank-remit page.
     */
    private void openRemitTip() {
        Intent intent = new Intent(context, RemitTipActivity.class);
        startActivity(intent);
    }

    /*-------------------Intent Factory---------------------------*/

    public static Intent createMyLevelIntent(Context pContext) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        String url = (com.sylevo.cp365.api.CaiboApi.server() + (CommonUtils.isDefaultLanguage(pContext) ? chitLevelUrl : echitLevelUrl) +
                CaiboApp.getInstance().getCurrentAccount().userName) +
                "&clp=sampleapp";
        bundle.putString("URL", url.trim());
        bundle.putBoolean("SHOWTITLE", false);
        bundle.putString("TITLE", "我的等级");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Generic page with a visible title bar; url must be non-null because it is trimmed here.
     */
    public static Intent createWebIntent(Context pContext, String url, String title) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url.trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("TITLE", title);
        intent.putExtras(bundle);
        return intent;
    }


    public static Intent createBettingIntent(Context pContext, String lotteryId, String type, String beishu, String issueid) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();

        StringBuilder url = new StringBuilder();

        String sessionID = CaiboApp.getSessionId();
        String sId = CaiboApp.getInstance().getChannelId();
        String userName = CaiboApp.getInstance().getCurrentAccount().userName;
        String newVersion = CaiboApp.getInstance().getVersionName();
        String flag = "";

        if (userName != null && userName.length() > 0) {
            // The flag signs sessionID + userName and stays empty when there is no user name, so
            // the page receives "&flag=" with no value.
            flag = SignUtils.sign(sessionID + userName);
        }

        if (!type.startsWith("http://")) {
            url.append("http://");
        }

        url.append(type);
        url.append("?sessionID=" + sessionID);
        url.append("&sid=" + sId);
        url.append("&newVersion=" + newVersion);
        url.append("&lotteryId=" + lotteryId);
        url.append("&play=" + beishu);
        url.append("&bet=" + issueid);
        url.append("&client=android");
        url.append("&flag=" + flag);
        bundle.putString("URL", url.toString().trim());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The bundle keys here must match those onCreate reads; a non-empty shareurl makes onCreate
     * set up the share SDKs and the title-bar share button.
     */
    public static Intent createShareIntent(Context pContext, String url, String shareurl, String title, String sharetitle, String imgUrl, String shareContent) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url.trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("ShareURL", shareurl);
        bundle.putString("ShareTitle", sharetitle);
        bundle.putString("TITLE", title);
        bundle.putString("ShareimageUrl", imgUrl);
        bundle.putString("ShareContent", shareContent);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * shareImage is package-visible so ThumbnailLoadTask can write it and createWeiboImage reads
     * it; thumbnail is the image sent with WeChat shares.
     */
    Bitmap shareImage;
    private Bitmap thumbnail;


    /**
     * Sends text and image in one Weibo message; the outcome arrives through the onWbShare
     * callbacks of this activity.
     */
    private void shareWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = createWeiboTextObject();
        weiboMessage.imageObject = createWeiboImage();
        weiboShareHandler.shareMessage(weiboMessage, false);

    }

    private Tencent tencent;
    private MyIUiListener qqListener = new MyIUiListener();
    private Bundle shareParams;

    /**
     * Shares a default QQ card whose target is shareUrl + code, for example shareUrl
     * "…?us=u1&clp=sampleapp" and code "AB12" give "…?us=u1&clp=sampleappAB12". The result reaches
     * qqListener.
     */
    private void shareToQq(String code) {
        shareParams = new Bundle();
        shareParams.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        shareParams.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
        shareParams.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);
        shareParams.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl + code);
        shareParams.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareImageUrl);
        shareParams.putString(QQShare.SHARE_TO_QQ_EXT_INT, "其它附加功能");

        // The share call is posted to the QQ SDK's main-thread handler rather than made directly
        // from the popup callback.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ(CustomWebActivity.this, shareParams, qqListener);
            }
        });

    }

    /**
     * Weibo text carries the content followed by a space and the link, with the link also set as
     * the action URL.
     */
    private TextObject createWeiboTextObject() {
        TextObject textObject = new TextObject();
        textObject.text = shareContent + " " + shareUrl;
        textObject.title = shareTitle;
        textObject.actionUrl = shareUrl;
        return textObject;
    }

    /**
     * Sends the jmsId for the current user on the IO thread; a success result is ignored and
     * errors are shown as toasts by ErrorToastConsumer.
     */
    private void submitJmsId(String jmsId) {
        apiService.submitJmsId(getUserName(), jmsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseStatus>() {
                    @Override
                    public void accept(BaseStatus baseStatus) {

                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * 成为主播
     */
    public static Intent createBecomeHostIntent(Context pContext) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        String url = com.sylevo.cp365.api.CaiboApi.server() + "module/zhib/apply.html?userName=";
        bundle.putString("URL", url.trim());
        bundle.putBoolean("SHOWTITLE", false);
        bundle.putString("TITLE", "成为主播");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 从推送打开
     */
    public static Intent createPushIntent(Context pContext, String url, String title) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url.trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putBoolean("isfrompush", true);
        bundle.putString("TITLE", title);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 用户推荐
     */
    public static Intent createInviteIntent(Context pContext, String shareContent) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        String url = com.sylevo.cp365.api.CaiboApi.server() + (CommonUtils.isDefaultLanguage(pContext) ? chitInviteUrl : echitInviteUrl) +
                CaiboApp.getInstance().getCurrentAccount().userName +
                "&clp=sampleapp";
        String shareUrl = (CommonUtils.isDefaultLanguage(pContext) ? chitShareUrl : echitShareUrl) +
                CaiboApp.getInstance().getCurrentAccount().userName +
                "&clp=sampleapp";
        bundle.putString("URL", url.trim());
        bundle.putBoolean("SHOWTITLE", false);
        bundle.putString("TITLE", "邀请好友赚收益");
        bundle.putString("ShareURL", shareUrl.trim());
        bundle.putString("ShareContent", CommonUtils.isDefaultLanguage(pContext) ?
                "【" + pContext.getString(R.string.app_name) + "】- 全球1对1口语聊天社区，快来pick你的语伴吧！" : "1V1 oral language interactive community");
        bundle.putString("ShareTitle", CaiboApp.getInstance().getCurrentAccount().nickName + (CommonUtils.isDefaultLanguage(pContext) ?
                "邀你加入【" + pContext.getString(R.string.app_name) + "】" : " invites you to join " + pContext.getString(R.string.app_name)));
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 简单的webview封装,url必输
     */
    public static Intent createSimpleIntent(Context pContext, String url) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url.trim());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 人才招募
     */
    public static Intent createTalentRecruitIntent(Context pContext) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        String url = CaiboApp.getInstance().isLoggedIn() ?
                (zgzcwUrl +
                CaiboApp.getInstance().getCurrentAccount().userId)
                : zgzcwUrl;
        bundle.putString("URL", url.trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("TITLE", "招募专家");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 在线客服
     */
    public static Intent createOnlineServiceIntent(Context pContext) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        String url = CaiboApp.getInstance().isLoggedIn() ?
                ("http://vipwebchat.tq.cn/sendmain.jsp?action=chat&version=vip&admiuin=YOUR_TQ_ADMIN_UIN&ltype=1&iscallback=0&page_templete_id=122163&is_message_sms=0&is_send_mail=0&uin=YOUR_TQ_UIN&tq_rand=560382072156901&clientname=" +
                        CaiboApp.getInstance().getCurrentAccount().nickName)
                : "http://vipwebchat.tq.cn/sendmain.jsp?action=chat&version=vip&admiuin=YOUR_TQ_ADMIN_UIN&ltype=1&iscallback=0&page_templete_id=122163&is_message_sms=0&is_send_mail=0&uin=YOUR_TQ_UIN&tq_rand=560382072156901&clientname=";
        bundle.putString("URL", url.trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("TITLE", "在线客服");
        bundle.putBoolean("refresh", false);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 用户协议
     */
    public static Intent createUserAgreementIntent(Context pContext) {
        // Delegates to createWebIntent, so the agreement page gets a visible title bar.
        return CustomWebActivity.createWebIntent(pContext, userAgreementUrl, "用户服务协议");
    }

    /**
     * 游戏娱乐
     */
    public static Intent createGameEntertainmentIntent(Context pContext) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        StringBuilder url = new StringBuilder(
                "http://t.webapp.example/huoDong/app/appTuiJian/365huodong.jsp?");
        String sessionId = CaiboApp.getSessionId();
        String sId = CaiboApp.getInstance().getChannelId();
        String userName = CaiboApp.getInstance().getCurrentAccount().userName;

        String newVersion = CaiboApp.getInstance().getVersionName();
        String flag = "";
        if (userName != null && userName.length() > 0) {
            flag = SignUtils.sign(sessionId + userName);
        }
        long timestamp = System.currentTimeMillis();

        url.append("sessionId=" + sessionId);
        url.append("&flag=" + flag);
        url.append("&client=android");
        url.append("&sid=" + sId);
        url.append("&timestamp=" + timestamp);
        url.append("&newRequest=1");
        url.append("&version=" + newVersion);
        bundle.putString("URL", url.toString().trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("TITLE", "游戏娱乐");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 竞彩课堂
     */
    public static Intent createCompetitionClassIntent(Context pContext) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        StringBuilder url = new StringBuilder(
                "http://www.webapp.example/jckt.html");
        bundle.putString("URL", url.toString().trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("TITLE", "竞彩课堂");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 附近站点
     */
    public static Intent createNearStationIntent(Context pContext) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        StringBuilder url = new StringBuilder(
                "http://t.webapp.example/lottery/nearStation/toMap.jsp");
        bundle.putString("URL", url.toString().trim());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 银行汇款
     */
    public static Intent createBankRemitIntent(Context pContext) {
        Intent intent = new Intent(pContext, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        StringBuilder url = new StringBuilder(
                com.sylevo.cp365.api.CaiboApi.server() + "wap/csj/charge/phone/remit.jsp?type=android");
        bundle.putString("URL", url.toString().trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("TITLE", "银行汇款");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Loads the image at path on a background thread as a 120x120 center-cropped bitmap into
     * thumbnail for WeChat shares; on interruption or load failure the exception is printed and
     * thumbnail keeps its earlier value.
     */
    private void loadShareThumbnail(final String path) {
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    thumbnail = Glide.with(CustomWebActivity.this).load(path)
                            .asBitmap().centerCrop().into(120, 120).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return thumbnail;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);

            }
        };
        task.execute();
    }

    /*----------------lifecycle------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads every extra before touching the views; getExtras() must be non-null, which holds
        // for intents from the factories here since each puts a bundle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customweb);
        pageUrl = getIntent().getExtras().getString("URL");
        shareUrl = getIntent().getExtras().getString("ShareURL", "");
        shareTitle = getIntent().getExtras().getString("ShareTitle", "");
        shareImageUrl = getIntent().getExtras().getString("ShareimageUrl", "");
        fromPush = getIntent().getExtras().getBoolean("isfrompush");
        // The thumbnail download starts only when an image URL was passed.
        if (!TextUtils.isEmpty(shareImageUrl)) {
            loadShareThumbnail(shareImageUrl);
        }
        // Invite pages use the app's launcher icon as both Weibo image and WeChat thumbnail.
        if (pageUrl.contains(chitInviteUrl) || pageUrl.contains(echitInviteUrl)) {
            if ("com.switter.fk".equals("com.v1.crazylive")) {
                shareImage = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_live_launcher);
                thumbnail = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_live_launcher);
            } else if ("com.switter.fk".equals("com.switter.fk")) {
                shareImage = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                thumbnail = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            } else {
                shareImage = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                thumbnail = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }
        }

        // SDKs are set up up front only when there is a share URL; otherwise the share.com
        // interception does it on demand.
        if (!TextUtils.isEmpty(shareUrl)) {
            initShareSdks();
        }
        shareContent = getIntent().getExtras().getString("ShareContent", "");
        showTitle = getIntent().getExtras().getBoolean("SHOWTITLE");
        refreshEnabled = getIntent().getExtras().getBoolean("refresh", true);
        if (showTitle) {
            titleView.titleBar.setVisibility(View.VISIBLE);
            title = getIntent().getExtras().getString("TITLE");
            setTitleText(title);
            setTitleBarBackground(R.color.white);
            titleView.titleText.setTextColor(getResources().getColor(R.color.black));
            // The left button goes back through page history when possible; with no history it
            // closes, opening the home screen first when started from a push.
            setLeftButton(R.drawable.icon_crazy_return, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the game page the button returns to the start page and clears history
                    // instead of stepping back one page; with no history it just closes, without
                    // the push check.
                    if (titleView.titleText.getText().equals("游戏娱乐")) {
                        if (webView.canGoBack()) {
                            webView.loadUrl(pageUrl);
                            webView.clearHistory();
                        } else {
                            finish();
                        }
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            if (fromPush) {
                                startActivity(IntentFactory.createHomeIntent(CustomWebActivity.this));
                            }
                            finish();
                        }
                    }
                }


            });
            // Right title slot: remit-tip text on the bank-remit page, a close text on one fixed
            // news page, otherwise hidden; it may be replaced by the share icon below.
            if (pageUrl.contains(com.sylevo.cp365.api.CaiboApi.server() + "wap/csj/charge/phone/remit.jsp?type=android")) {
                setRightText("汇款说明", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRemitTip();
                    }
                });
            } else if (pageUrl.equals("http://news.zgzcw.com/h5/c/zqfx16.html")) {
                setRightText("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fromPush) {
                            startActivity(IntentFactory.createHomeIntent(CustomWebActivity.this));
                        }
                        finish();
                    }
                });
            } else showRightButton(false);
            // Invite pages are left out because their share popup is opened by the page through a
            // share.com link; other pages with a share URL get a title-bar button offering the two
            // WeChat scenes.
            if (!TextUtils.isEmpty(shareUrl) && !pageUrl.contains(chitInviteUrl) && !pageUrl.contains(echitInviteUrl)) {
                sharePopup = new SharePopwindow(this, new ClickListener() {
                    @Override
                    public void onclick(View view, int viewId) {
                        switch (viewId) {
                        case R.id.share_tv_wechatfriend:
                            weixinUtil.shareToTimeline(thumbnail, shareTitle, shareUrl, shareContent, SendMessageToWX.Req.WXSceneSession);
                            break;
                        case R.id.share_tv_friendcircle:
                            weixinUtil.shareToTimeline(thumbnail, shareTitle, shareUrl, shareContent, SendMessageToWX.Req.WXSceneTimeline);
                            break;
                        }
                    }
                });
                setRightImage(R.drawable.ic_customwebview_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sharePopup != null) sharePopup.show(titleView.titleBar);
                    }
                });
            }
        } else {
            titleView.titleBar.setVisibility(View.GONE);
        }

        webView = (CustomWebView) findViewById(R.id.custom_webview);
        progressBar = (ProgressBar) findViewById(R.id.customweb_progress);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.customweb_swiperefresh);
        if (!showTitle) {
            // With no title bar the refresh spinner is moved down: start at half the title-bar
            // height, end 64 dp below that. For a 96 px title bar at density 2 it runs from 48 px
            // to 176 px.
            swipeRefresh.setProgressViewOffset(true, (int) getResources().getDimension(R.dimen.titlebar_height) / 2, (int) (getResources().getDimension(R.dimen.titlebar_height) / 2f + (64f * density))); // 64dp
        }
        swipeRefresh.setColorSchemeResources(R.color.bp_title_bg_blue, R.color.black);
        // When refresh is disabled, the spinner started by the gesture is stopped at once so it
        // does not keep spinning.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshEnabled) {
                    webView.reload();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        // setupWebView must run before loadUrl so the interception client is installed before the
        // first page and its links load.
        setupWebView(webView, pageUrl);
        webView.loadUrl(pageUrl);

        // The jmsId is submitted only when the extra is non-empty and the user is logged in;
        // otherwise it is dropped.
        String jmsId = getIntent().getExtras().getString("jmsId", "");

        if (!TextUtils.isEmpty(jmsId)) {
            if (isLogin()) {
                submitJmsId(jmsId);
            }
        }

    }


    /**
     * Loads a blank page before destroy so the current page is replaced before the WebView is torn
     * down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.destroy();
        }
    }

    /**
     * Receives the share-result label on the main thread; a label starting with "weChat_friend"
     * logs a friend-share success and any other label logs a moments-share success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LabelHolder holder) {
        if (holder.getLabel().startsWith("weChat_friend")) {
            logEvent("event_invite_fenxiang_haoyou_success");
        } else logEvent("event_invite_fenxiang_pengyouquan_success");
    }

    /**
     * Back goes through WebView history first, except on the online-service page where it never
     * does; when there is no history, a push-started screen also opens home, then the key goes to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!pageUrl.contains("http://vipwebchat.tq.cn/sendmain.jsp?action=chat&version=vip&admiuin=YOUR_TQ_ADMIN_UIN&ltype=1&iscallback=0&page_templete_id=122163&is_message_sms=0&is_send_mail=0&uin=YOUR_TQ_UIN&tq_rand=560382072156901&clientname=")) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
            if (fromPush) {
                startActivity(IntentFactory.createHomeIntent(CustomWebActivity.this));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only onComplete logs a QQ share success; errors and cancels are ignored.
     */
    private class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            logEvent("event_invite_fenxiang_qq_success");
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Passes every result to the QQ SDK first, and also to handleResultData for the listed request
     * and result code pairs, then serves the file-chooser request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, qqListener);
        }

        // Code 1 answers the Uri[] callback: the picked item's data string when present, otherwise
        // the camera path; a cancel or empty result sends null. The callback is cleared so a later
        // chooser starts fresh.
        if (requestCode == 1) {
            if (filePathCallback != null) {
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    } else if (cameraPhotoPath != null) {
                        // nothing was picked, so a photo may have been taken
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                }
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        } else if (requestCode == 2) {
            if (uploadMessage != null) {
                Uri result = null;
                if (data != null && resultCode == Activity.RESULT_OK)
                    result = data.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }

    }


    /**
     * Weibo share results from shareWeibo: success also logs an event, each outcome shows a toast.
     */
    @Override
    public void onWbShareSuccess() {
        logEvent("event_invite_fenxiang_weibo_success");
        showToast("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        showToast("取消分享");
    }

    @Override
    public void onWbShareFail() {
        showToast("分享失败");
    }

    /**
     * The base-class result and error hooks take no action on this screen.
     */
    @Override
    public void handleError(int op, Message msg) {

    }

    @Override
    public void handleResult(int op, Message msg) {

    }

    @Override
    public void handleResult(int op, Message msg, boolean isExceptionDeal) {

    }
}
