package com.sylevo.common.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page to WeChat, to a chat (WXSceneSession) or to Moments (WXSceneTimeline), through
 * the WeChat API object of the calling screen.
 */
public class WeixinUtil {
    private static final int THUMB_SIZE = 150;

    private Context context;
    private IWXAPI api;

    public WeixinUtil(Context context, IWXAPI api) {
        this.context = context;
        this.api = api;
    }

    /**
     * Shares the page url with its title, description and thumbnail to the given scene.
     */
    public void shareToTimeline(Bitmap thumb, String title, String url, String content, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        if (thumb != null) {
            msg.thumbData = toThumbData(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Shares the page url to a WeChat chat, with the image file at imagePath (a screenshot) as the
     * thumbnail.
     */
    public void shareWeb(String imagePath, String title, String content, String url) {
        Bitmap image = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        shareToTimeline(image, title, url, content, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * The thumbnail scaled to 150 x 150 and compressed to JPEG, as WeChat limits its size.
     */
    private byte[] toThumbData(Bitmap bitmap) {
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, output);
        return output.toByteArray();
    }
}
