// Stand-in for Facebook Audience Network (com.facebook.ads), for this project's build and tests.
package com.facebook.ads;

/**
 * Events common to every ad.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
