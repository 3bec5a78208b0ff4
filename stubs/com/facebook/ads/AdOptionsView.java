// Stand-in for Facebook Audience Network (com.facebook.ads), for this project's build and tests.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The small marker shown beside a native ad; the stand-in shows the letter "i".
 */
public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("i");
    }
}
