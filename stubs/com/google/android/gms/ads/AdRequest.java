// Stand-in for Google Mobile Ads (com.google.android.gms.ads), for this project's build and tests.
package com.google.android.gms.ads;

/**
 * A request for one ad; the stand-in carries no targeting.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
