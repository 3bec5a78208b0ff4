package app.media2;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps kept in memory by key for the whole process, e.g. the photo being edited under
 * "selectedImageBitmap".
 */
public class BitmapCache {

    private static final BitmapCache instance = new BitmapCache();
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static BitmapCache getInstance() {
        return instance;
    }

    public synchronized void putBitmap(String key, Bitmap bitmap) {
        bitmaps.put(key, bitmap);
    }

    /**
     * Null when nothing was put under the key.
     */
    public synchronized Bitmap getBitmap(String key) {
        return bitmaps.get(key);
    }
}
