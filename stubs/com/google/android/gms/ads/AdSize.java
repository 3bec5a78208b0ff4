// Stand-in for Google Mobile Ads (com.google.android.gms.ads), for this project's build and tests.
package com.google.android.gms.ads;

/**
 * Banner size; the stand-in keeps only the height in dp.
 */
public final class AdSize {

    /**
     * Fixed at 50 dp; the real smart banner's height follows the screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
