/*
 * Holds the external storage root path, with a trailing slash, computed once at class load.
 */
package app.media;

import android.os.Environment;

public class StoragePaths {
    public static final String externalRootPath = Environment.getExternalStorageDirectory().toString() + "/";
}
