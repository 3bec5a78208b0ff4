// Stand-in for Facebook Audience Network (com.facebook.ads), for this project's build and tests.
package com.facebook.ads;

/**
 * Why an ad failed.
 */
public class AdError {

    private final String errorMessage;

    /**
     * Carries no error code, unlike the real AdError.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
