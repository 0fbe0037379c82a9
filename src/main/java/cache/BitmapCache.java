/*
 * Keeps one process-wide map from drawable id to decoded Bitmap so that filters sharing a resource
 * share the bitmap. get returns null on a miss, and put with an existing id replaces the entry.
 * Both are synchronized on the single instance.
 */
package cache;

import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * Keeps the bitmaps decoded from drawable resources, so that each is decoded once.
 */
public class BitmapCache {
    private static final BitmapCache instance = new BitmapCache();
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();

    public static BitmapCache getInstance() {
        return instance;
    }

    public synchronized Bitmap get(int resId) {
        return bitmaps.get(resId);
    }

    public synchronized void put(int resId, Bitmap bitmap) {
        bitmaps.put(resId, bitmap);
    }
}
