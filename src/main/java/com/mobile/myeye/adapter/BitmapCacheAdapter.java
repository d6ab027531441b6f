/*
 * Base adapter that keeps decoded bitmaps in an LRU cache sized to a third of the heap limit, with
 * each entry weighed in kilobytes. Subclasses decode 160x90 thumbnails with decodeThumbnail. They
 * store and look them up by any key through putBitmap and getBitmap, and drop everything with
 * clearCache. All three lock on the cache object.
 */
package com.mobile.myeye.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;

public abstract class BitmapCacheAdapter extends BaseAdapter {

    protected android.support.v4.util.LruCache<Object, Bitmap> bitmapCache;

    {
        // The limit and sizeOf both use kilobytes: with a 192 MB heap limit, maxMemory is 196608
        // KB and the cache holds 65536 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 3;
        bitmapCache = new android.support.v4.util.LruCache<Object, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Object key, Bitmap value) {
                return bitmapSize(key, value);
            }

            protected int bitmapSize(Object key, Bitmap bitmap) {
                // A 160x90 ARGB_8888 thumbnail has 640 row bytes, so it weighs 640 * 90 / 1024 =
                // 56 KB after integer division.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }


    protected void putBitmap(Object key, Bitmap value) {
        synchronized (bitmapCache) {
            // getBitmap takes the same monitor again, which Java allows because locks are
            // reentrant. A null value is never stored.
            if (getBitmap(key) == null && value != null) {
                // only cache when no bitmap is stored for this key yet
                bitmapCache.put(key, value);
            }
        }
    }

    protected Bitmap getBitmap(Object key) {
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

    protected Bitmap decodeThumbnail(String path) {
        Bitmap bmp = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeFile(path, opts);
        if (bmp == null) {
            return null;
        }

        // Scaling ignores the source aspect ratio. The full-size decode is recycled only when a
        // new bitmap was made, because createScaledBitmap can return the source unchanged.
        Bitmap result=Bitmap.createScaledBitmap(bmp,160,90,true);
        if (result != bmp) {
            bmp.recycle();
        }
        return result;
    }
}
