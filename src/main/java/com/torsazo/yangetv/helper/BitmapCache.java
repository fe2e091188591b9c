/*
 * Keeps decoded bitmaps in memory, keyed by URL, for Volley's ImageLoader. The LRU budget and each
 * entry's weight are both in kilobytes, and least recently used bitmaps are evicted once the total
 * weight exceeds the budget.
 */
package com.torsazo.yangetv.helper;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapCache() {
        this(defaultCacheSize());
    }

    public BitmapCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    public static int defaultCacheSize() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        return maxMemory / 8;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Weight is in kilobytes to match the budget unit; e.g. 100 rows of 400 bytes gives 40000
        // / 1024 = 39.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
