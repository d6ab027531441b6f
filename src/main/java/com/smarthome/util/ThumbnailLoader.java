/*
 * Loads alarm thumbnail pictures into ImageViews. loadThumbnail records a pending request keyed by
 * the alarm id, then either decodes a picture already saved under the alarm picture directory or
 * asks the server to download it there. The SDK reports through OnFunSDKResult, which decodes the
 * file, shows it in the view recorded for that id and drops the request, retrying failed downloads
 * a few times before showing a placeholder. Decoded bitmaps are kept in a memory cache keyed by
 * file path, and one shared instance owns the SDK id and all state.
 */
package com.smarthome.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import com.codec.DataDecoder;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.Mps.MpsClient;
import com.lib.Mps.XPMS_SEARCH_ALARMPIC_REQ;
import com.lib.MsgContent;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.utils.TimeUtils;
import com.xm.xmsmarthome.vota.R;

import java.io.File;

public class ThumbnailLoader implements IFunSDKResult {

    private static ThumbnailLoader instance;
    private int sdkId = 0;
    /**
     * Keyed by the alarm id cast to int, i.e. its low 32 bits; created on the first load.
     */
    private SparseArray<PendingRequest> pendingRequests;
    private LruCache<String, Bitmap> memoryCache;

    private ThumbnailLoader() {
        sdkId = FunSDK.GetId(sdkId, this);
        // Initialize cache
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The budget is counted in bytes: e.g. a 256 MB heap limit gives 32 MB, about 145 bitmaps
        // of 320x180 at 4 bytes per pixel (230,400 bytes each).
        int cacheSize = maxMemory / 8;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return sizeOfBitmap(key, bitmap);
            }

            protected int sizeOfBitmap(String key, Bitmap bitmap) {
                // Sizes entries in bytes to match the byte-based limit above; LruCache would
                // otherwise count each bitmap as 1.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public synchronized static ThumbnailLoader getInstance() {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    public synchronized void loadThumbnail(String sn, String alrmId, ImageView imgView) {
        try {
            // A non-numeric id throws here, and the catch below drops the request without touching
            // the view.
            long alarmId = Long.parseLong(alrmId);
            if (pendingRequests == null) {
                pendingRequests = new SparseArray<>();
            }
            // Caps pending requests at 20 by evicting index 0, which in a SparseArray holds the
            // smallest key, i.e. the lowest alarm id rather than the oldest request.
            if (pendingRequests.size() >= 20) {
                pendingRequests.removeAt(0);
            }
            // A recycled ImageView may still be bound to an earlier alarm; removing that entry
            // stops a late reply for it from drawing into the view now showing another alarm.
            for (int i = pendingRequests.size() - 1; i >= 0; i--) {
                if (pendingRequests.valueAt(i).getViewHolder().getWrappedView() == imgView) {
                    pendingRequests.removeAt(i);
                }
            }
            ImageViewAware viewHolder = new ImageViewAware(imgView);
            PendingRequest imgViewCtxPair = new PendingRequest(sn, viewHolder, alarmId);
            pendingRequests.put((int) alarmId, imgViewCtxPair);
            requestFromServer(sn, alarmId);
        } catch (Exception e) {
            return;
        }
    }

    private void requestFromServer(String sn, long alarmId) {
        String path = MyEyeApplication.alarmPicDir + File.separator + sn + "_" + alarmId + ".jpg";
        // A picture downloaded earlier is reused from disk; a download is saved to this same path,
        // so the next load finds it.
        if (new File(path).exists()) {
            decodeAndShow(path, (int) alarmId);
        } else {
            XPMS_SEARCH_ALARMPIC_REQ req = new XPMS_SEARCH_ALARMPIC_REQ();
            DataDecoder.writeString(req.st_0_Uuid, sn);
            req.st_2_ID = alarmId;
            req.st_3_Res = new byte[]{0x01};
            // The int alarm id is passed as the sequence number and comes back as msgContent.seq,
            // which OnFunSDKResult uses as the pending-request key.
            MpsClient.SearchAlarmPic(sdkId, path,
                    DataDecoder.structToBytes(req), (int) alarmId);

        }
    }

    private void decodeAndShow(String path, int alarmId) {
        Bitmap bitmap = getCachedBitmap(path);
        // On a cache miss the bitmap is decoded from disk, which also stores it in the cache.
        if (bitmap == null) {
            bitmap = decodeSampled(path, alarmId);
        }
        showBitmap(bitmap, alarmId);
    }

    private void resetView(int alarmId) {
        ImageViewAware viewHolder = getViewHolder(alarmId);
        if (viewHolder != null) {
            ImageView imageView = viewHolder.getWrappedView();
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(R.drawable.thumbnail_bg);
                imageView.setBackgroundColor(Color.parseColor("#FFaaaaaa"));
            }
        }
        // Removing the entry ends the request, so any later reply for this id finds no view to
        // update.
        pendingRequests.remove(alarmId);
    }

    private void showBitmap(Bitmap bitmap, int alarmId) {
        ImageViewAware viewHolder = getViewHolder(alarmId);
        if (viewHolder != null) {
            ImageView imageView = viewHolder.getWrappedView();
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(bitmap);
            }
        }
        pendingRequests.remove(alarmId);
    }

    private Bitmap decodeSampled(String path, int alarmId) {
        // Fallback target size when no view is pending for this id; otherwise the view's own size
        // is used.
        int width = 320;
        int height = 180;
        ImageViewAware viewHolder = getViewHolder(alarmId);
        if (viewHolder != null) {
            width = viewHolder.getWidth();
            height = viewHolder.getHeight();
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options;
        Bitmap bmp;
        options = new BitmapFactory.Options();
        // The first pass reads only the image bounds, so the sample size is chosen before any
        // pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = TimeUtils.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeFile(path, options);
        cacheBitmap(path, bmp);
        return bmp;

    }

    private void cacheBitmap(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return;
        }
        // An existing entry for the path is kept, not replaced.
        if (getCachedBitmap(path) == null) {
            ThumbnailLoader loader = ThumbnailLoader.getInstance();
            loader.memoryCache.put(path, bitmap);
        }
    }

    private Bitmap getCachedBitmap(String path) {
        ThumbnailLoader loader = ThumbnailLoader.getInstance();
        return loader.memoryCache.get(path);
    }

    private PendingRequest getPendingRequest(int alarmId) {
        if (pendingRequests != null && pendingRequests.size() > 0) {
            return pendingRequests.get(alarmId);
        }
        return null;
    }

    private ImageViewAware getViewHolder(int alarmId) {
        PendingRequest pendingRequest = getPendingRequest(alarmId);
        if (pendingRequest == null) {
            return null;
        }
        return pendingRequest.getViewHolder();
    }

    /**
     * The first three failures raise the count and ask the server again. The fourth resets
     * it to the placeholder.
     */
    private void retryOrGiveUp(String sn, int alarmId) {
        PendingRequest request = getPendingRequest(alarmId);
        if (request == null) {
            return;
        }
        // The retry uses the serial and full long id stored in the request, not the sn argument.
        if (request.getRetryCount() < 3) {
            request.setRetryCount(request.getRetryCount() + 1);
            requestFromServer(request.sn, request.id);
        } else {
            resetView(alarmId);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (msg.arg1 < 0) {
            // msgContent.str is passed as sn but is not used there; seq alone identifies the
            // request.
            retryOrGiveUp(msgContent.str, msgContent.seq);
            return 0;
        }
        switch (msg.what) {
            // Alarm picture download finished
            case 6004:
                // msgContent.str is used as the path of the saved picture file.
                showBitmap(decodeSampled(msgContent.str, msgContent.seq), msgContent.seq);
                break;
            default:
                break;
        }

        return 0;
    }

    private static class PendingRequest {
        ImageViewAware viewHolder;
        String sn;
        long id;
        /**
         * Retries already made; the request is retried while this is below 3.
         */
        int retryCount = 0;

        public PendingRequest(String sn, ImageViewAware viewHolder, long id) {
            this.viewHolder = viewHolder;
            this.sn = sn;
            this.id = id;
        }

        public ImageViewAware getViewHolder() {
            return viewHolder;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }
    }
}
