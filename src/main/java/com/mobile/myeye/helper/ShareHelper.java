/*
 * Shares images, videos, files and web pages through the WX open SDK's IWXAPI and shows the
 * outcome as a toast. Each share method wraps its payload in a WXMediaMessage, stamps a time-based
 * transaction id and sends it with a scene number. A scene the method doesn't handle sends
 * nothing, and the method returns false. onResp, the event-handler callback, turns the response
 * code into localized text from FunSDK.TS.
 */
package com.mobile.myeye.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.lib.FunSDK;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.xmsmarthome.vota.R;

import java.io.File;

/**
 * 分享辅助类
 *
 */

public final class ShareHelper implements IWXAPIEventHandler {

    private static ShareHelper instance;

    private Context mContext;

    private final IWXAPI shareSender;

    public ShareHelper(Context context) {
        mContext = context;

        shareSender = WXAPIFactory.createWXAPI(mContext,
                "", true);
        shareSender.registerApp("");
        shareSender.handleIntent(null, this);

    }

    /**
     * The context is used only when the first instance is created; later calls return that
     * instance and ignore their argument.
     */
    public synchronized static ShareHelper getInstance(Context context) {
        if (null == instance) {
            instance = new ShareHelper(context);
        }
        return instance;
    }

    /**
     * Returns false at once if the file is missing. Otherwise the full image is decoded only to
     * build an 80x60 JPEG thumbnail, and the image itself is sent by path.
     */
    public final boolean shareImage(int scene, String localImgFile) {
        if (!(new File(localImgFile)).exists()) {
            return false;
        }

        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(localImgFile);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap bmp = BitmapFactory.decodeFile(localImgFile);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 80, 60, true);
        // The full-size bitmap isn't needed once the thumbnail exists, so it is recycled to free
        // its pixel memory before the send.
        bmp.recycle();
        msg.thumbData = com.i.a.logging.ImageUtils.toJpegBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is the prefix followed by the current millisecond time, so repeated shares get
        // distinct ids unless two fall in the same millisecond.
        req.transaction = uniqueName("img");
        req.message = msg;

        boolean ret = false;
        // Only scenes 0 and 1 send; for any other value ret stays false and no request goes out.
        switch (scene) {
            case 0:
                req.scene = 0;
                ret = shareSender.sendReq(req);
                break;
            case 1:
                req.scene = 1;
                ret = shareSender.sendReq(req);
                break;
        }
        return ret;
    }

    /**
     * Only scene 0 sends. filePath goes into videoUrl without an existence check, and the
     * thumbnail comes from the bundled ico drawable.
     */
    public final boolean shareVideo(int scene, String filePath) {

        boolean ret = false;
        switch (scene) {
            case 0: {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = filePath;

                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = "12";
                msg.description = "1234";
                msg.thumbData = com.i.a.logging.ImageUtils.toJpegBytes(
                        BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ico), true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = uniqueName("video");
                req.message = msg;
                req.scene = 0;
                ret = shareSender.sendReq(req);
            }
            break;
        }

        return ret;
    }

    /**
     * Same shape as shareVideo: scene 0 only, with the app name as title and no thumbnail.
     */
    public final boolean shareFile(int scene, String filePath) {

        boolean ret = false;
        switch (scene) {
            case 0: {
                WXFileObject fileObj = new WXFileObject();
                fileObj.filePath = filePath;

                WXMediaMessage msg = new WXMediaMessage(fileObj);
                msg.title = mContext.getString(R.string.app_name);
                msg.description = "这是我用示例相机录制的视频";

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = uniqueName("file");
                req.message = msg;
                req.scene = 0;
                ret = shareSender.sendReq(req);
            }
            break;
        }

        return ret;
    }

    /**
     * Uses the URL as both link and description, and the bare millisecond time as the transaction
     * id.
     */
    public final boolean shareWebPage(int scene, String title, String url) {
        WXWebpageObject web = new WXWebpageObject();
        web.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = web;
        msg.title = title;
        msg.description = url;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = "" + System.currentTimeMillis();

        boolean ret = false;
        switch (scene) {
            case 0:
                req.scene = 0;
                ret = shareSender.sendReq(req);
                break;
            case 1:
                req.scene = 1;
                ret = shareSender.sendReq(req);
                break;
        }

        return ret;
    }

    /**
     * A null prefix yields only the digits of the current time.
     */
    private static final String uniqueName(String string) {
        if (null == string)
            return String.valueOf(System.currentTimeMillis());
        return string + System.currentTimeMillis();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("", "dddddddddddd");
    }

    /**
     * 发送分享消息的回调
     */
    @Override
    public void onResp(BaseResp baseResp) {
        String result = null;

        // Code 0 maps to Share_Success; -1, -2, -4 and -5 each have their own key; any other code
        // maps to Share_Failure.
        switch (baseResp.errCode) {
            case -2:
                result = FunSDK.TS("ERR_USER_CANCEL");
                break;
            case -4:
                result = FunSDK.TS("ERR_AUTH_DENIED");
                break;
            case -1:
                result = FunSDK.TS("ERR_COMM");
                break;
            case -5:
                result = FunSDK.TS("ERR_UNSUPPORT");
                break;
            case 0:
                result = FunSDK.TS("Share_Success");
                break;
            default:
                result = FunSDK.TS("Share_Failure");
                break;
        }

        // The toast is skipped when no context is held.
        if (null != mContext) {
            Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
        }
    }
}
