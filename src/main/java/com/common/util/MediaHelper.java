/*
 * Static, stateless helpers for image files: copyUriToFile streams a uri's content into a new
 * cache file, scanFile hands a path to the media scanner, shareImage wraps a file in a uri and
 * opens a send chooser, and setWallpaper streams a file into the system wallpaper.
 */
package com.common.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;

/**
 * File work on images: copy in from a uri, tell the media scanner, share, set as wallpaper.
 */
public class MediaHelper {

    /**
     * Copies the content behind the uri into a new file in the app's cache folder; null when the
     * uri gives no content.
     */
    public static File copyUriToFile(Context context, Uri uri) throws IOException {
        // openInputStream throws FileNotFoundException, an IOException passed on to the caller,
        // when the uri can't be opened; the null check covers a provider that gives no stream.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        // The name comes from the current time in milliseconds, and the file always gets a .jpg
        // name whatever format the source holds.
        File file = new File(context.getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        BufferedSink out = Okio.buffer(Okio.sink(file));
        try {
            // writeAll reads the source until it is exhausted; the bytes sit in the sink's buffer
            // until it is flushed or closed.
            out.writeAll(Okio.source(in));
        } finally {
            // Both streams are closed even when the copy throws; closing the sink flushes it, so
            // the file is complete only after this block.
            in.close();
            out.close();
        }
        return file;
    }

    public static void scanFile(Context context, String path) {
        // With null mime types the scanner works out the type itself, and with a null callback
        // nothing reports when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void shareImage(Context context, String appName, String path) {
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.photoframe.bedroomphotoframe.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The receiving app can open the content uri only with this read grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, appName));
    }

    /**
     * The uri's path names the image file.
     */
    public static void setWallpaper(Context context, Uri uri) {
        try {
            // Only the uri's path is used, so it must name a readable local file; an unopenable
            // path throws FileNotFoundException, caught below, and no toast appears.
            InputStream in = new FileInputStream(uri.getPath());
            try {
                WallpaperManager.getInstance(context).setStream(in);
            } finally {
                in.close();
            }
            // Reached only after setStream and close return without an exception.
            Toast.makeText(context, "Wallpaper set successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
