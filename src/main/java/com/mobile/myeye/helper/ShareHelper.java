package com.mobile.myeye.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.i.a.b.b.a_2;
import com.i.a.b.b.b_2;
import com.i.a.b.b.d;
import com.i.a.b.b.e;
import com.i.a.b.b.g;
import com.i.a.b.b.i;
import com.i.a.b.b.k;
import com.i.a.b.b.l;
import com.i.a.b.b.m;
import com.i.a.b.b.n;
import com.i.a.b.b.o;
import com.lib.FunSDK;
import com.xm.xmsmarthome.vota.R;

import java.io.File;

/**
 * 分享辅助类
 *
 */

public final class ShareHelper implements e {

    private static ShareHelper instance;

    private Context mContext;

    private final d shareSender;

    public ShareHelper(Context context) {
        mContext = context;

        shareSender = i.a(mContext,
                "", true);
        shareSender.dU("");
        shareSender.a(null, this);

    }

    public synchronized static ShareHelper getInstance(Context context) {
        if (null == instance) {
            instance = new ShareHelper(context);
        }
        return instance;
    }

    public final boolean shareImage(int scene, String localImgFile) {
        if (!(new File(localImgFile)).exists()) {
            return false;
        }

        l imgObj = new l();
        imgObj.dW(localImgFile);

        m msg = new m();
        msg.bGn = imgObj;

        Bitmap bmp = BitmapFactory.decodeFile(localImgFile);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 80, 60, true);
        bmp.recycle();
        msg.bGm = com.i.a.logging.ImageUtils.toJpegBytes(thumbBmp, true);

        g.a_2 req = new g.a_2();
        req.bFW = uniqueName("img");
        req.bGc = msg;

        boolean ret = false;
        switch (scene) {
            case 0:
                req.bGd = 0;
                ret = shareSender.b(req);
                break;
            case 1:
                req.bGd = 1;
                ret = shareSender.b(req);
                break;
        }
        return ret;
    }

    public final boolean shareVideo(int scene, String filePath) {

        boolean ret = false;
        switch (scene) {
            case 0: {
                n video = new n();
                video.bGo = filePath;

                m msg = new m(video);
                msg.title = "12";
                msg.description = "1234";
                msg.bGm = com.i.a.logging.ImageUtils.toJpegBytes(
                        BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ico), true);

                g.a_2 req = new g.a_2();
                req.bFW = uniqueName("video");
                req.bGc = msg;
                req.bGd = 0;
                ret = shareSender.b(req);
            }
            break;
        }

        return ret;
    }

    public final boolean shareFile(int scene, String filePath) {

        boolean ret = false;
        switch (scene) {
            case 0: {
                k fileObj = new k();
                fileObj.filePath = filePath;

                m msg = new m(fileObj);
                msg.title = mContext.getString(R.string.app_name);
                msg.description = "这是我用示例相机录制的视频";

                g.a_2 req = new g.a_2();
                req.bFW = uniqueName("file");
                req.bGc = msg;
                req.bGd = 0;
                ret = shareSender.b(req);
            }
            break;
        }

        return ret;
    }

    public final boolean shareWebPage(int scene, String title, String url) {
        o web = new o();
        web.bGq = url;

        m msg = new m();
        msg.bGn = web;
        msg.title = title;
        msg.description = url;

        g.a_2 req = new g.a_2();
        req.bGc = msg;
        req.bFW = "" + System.currentTimeMillis();

        boolean ret = false;
        switch (scene) {
            case 0:
                req.bGd = 0;
                ret = shareSender.b(req);
                break;
            case 1:
                req.bGd = 1;
                ret = shareSender.b(req);
                break;
        }

        return ret;
    }

    private static final String uniqueName(String string) {
        if (null == string)
            return String.valueOf(System.currentTimeMillis());
        return string + System.currentTimeMillis();
    }

    @Override
    public void a(a_2 baseReq) {
        Log.e("", "dddddddddddd");
    }

    /**
     * 发送分享消息的回调
     */
    @Override
    public void a(b_2 baseResp) {
        String result = null;

        switch (baseResp.bFX) {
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

        if (null != mContext) {
            Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
        }
    }
}
