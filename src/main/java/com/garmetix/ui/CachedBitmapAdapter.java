/*
 * Abstract list-adapter base that holds decoded bitmaps in an LruCache sized in kilobytes.
 * Subclasses decode files into 160x90 thumbnails with decodeThumbnail, store them with cacheBitmap
 * and read them with getCachedBitmap, and each cache access locks on the cache object.
 */
package com.garmetix.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.widget.BaseAdapter;

public abstract class CachedBitmapAdapter extends BaseAdapter {
    protected LruCache<Object, Bitmap> bitmapCache;

    public CachedBitmapAdapter() {
        // The budget is a third of the heap limit in KB: a 196608 KB heap limit gives 65536.
        int cacheSize = (int)(Runtime.getRuntime().maxMemory() / 1024L) / 3;
        this.bitmapCache = new LruCache<Object, Bitmap>(cacheSize) {
            protected int sizeOf(Object key, Bitmap bitmap) {
                return bitmapSize(key, bitmap);
            }

            protected int bitmapSize(Object key, Bitmap bitmap) {
                // Each entry is weighed in KB to match the budget, e.g. 640 row bytes * 90 rows /
                // 1024 = 56.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    protected void cacheBitmap(Object key, Bitmap bitmap) {
        // The first bitmap stored for a key is kept and null bitmaps are ignored; the nested lock
        // taken in getCachedBitmap is reentrant.
        synchronized (bitmapCache) {
            // TODO: 怎么判断相等
            if (getCachedBitmap(key) == null && bitmap != null)
                bitmapCache.put(key, bitmap);
        }
    }

    protected Bitmap getCachedBitmap(Object key) {
        synchronized (bitmapCache) {
            return bitmapCache.get(key);
        }
    }

    protected void clearCache() {
        synchronized (bitmapCache) {
            if (bitmapCache.size() > 0)
                bitmapCache.evictAll();
        }
    }

    protected Bitmap decodeThumbnail(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null)
            return null;
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, 160, 90, true);
        if (scaleBitmap != bitmap)
            bitmap.recycle();
        return scaleBitmap;
    }
}
