// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), for this project's build and tests.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

import java.io.Serializable;

/**
 * Holds the crop result type; the stand-in crops in CropImageActivity without a view.
 */
public final class CropImageView {

    private CropImageView() {
    }

    /**
     * The cropped file's uri, or the error that stopped the crop.
     */
    public static class CropResult implements Serializable {

        private final String uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri != null ? uri.toString() : null;
            this.error = error;
        }

        public Uri getUri() {
            return uri != null ? Uri.parse(uri) : null;
        }

        public Exception getError() {
            return error;
        }
    }
}
