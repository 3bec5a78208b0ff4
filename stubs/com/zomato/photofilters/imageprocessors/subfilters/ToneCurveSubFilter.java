// Stand-in for PhotoFilters (com.zomato.photofilters), for this project's build and tests.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Maps each pixel's red, green and blue through 256-entry tables (values 0..255): first the
 * rgb table, then the channel's own table. A null table leaves its values as they are.
 */
public class ToneCurveSubFilter {

    private final int[] rgb;
    private final int[] red;
    private final int[] green;
    private final int[] blue;

    /**
     * Takes finished 256-entry tables; the library's constructor takes curve points and builds the
     * tables from them.
     */
    public ToneCurveSubFilter(int[] rgb, int[] red, int[] green, int[] blue) {
        this.rgb = rgb;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Changes the pixels of the given mutable bitmap and returns it.
     */
    public Bitmap process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), map(red, map(rgb, Color.red(p))),
                    map(green, map(rgb, Color.green(p))), map(blue, map(rgb, Color.blue(p))));
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static int map(int[] table, int value) {
        return table != null ? table[value] : value;
    }
}
