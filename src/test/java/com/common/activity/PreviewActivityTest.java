/*
 * Tests the pager over saved images, where share, set-wallpaper and delete each act on the page
 * currently shown. It writes three PNGs of widths 4, 5 and 6 into the external "Frames" folder and
 * opens the pager at position 1. Delete asks first: declining keeps everything, and confirming
 * removes the file and the page. Deleting the last remaining page finishes the activity.
 */
package com.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.photoframe.bedroomphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    /**
     * Taps delete, presses the given button on the confirmation dialog, then idles so the deletion
     * and the pager update run before the caller asserts.
     */
    private static void answer(PreviewActivity activity, int button) {
        activity.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesShareSetWallpaperAndDeleteAfterAsking() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots it read first; each test here has its own storage folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ArrayList<String> files = new ArrayList<>();
        File folder = new File(Environment.getExternalStorageDirectory(), "Frames");
        folder.mkdirs();
        for (int i = 0; i < 3; i++) {
            File file = new File(folder, "saved" + i + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // Each file gets its own width (4, 5 and 6 for i = 0, 1, 2), so a bitmap can be traced
            // back to its file; saved1.png is 5 pixels wide.
            Bitmap.createBitmap(4 + i, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            files.add(file.getAbsolutePath());
        }
        // A new list is passed, so the local files list keeps all three paths for the final check.
        Intent intent = new Intent(context, PreviewActivity.class).putExtra("files", new ArrayList<>(files))
                .putExtra("position", 1).putExtra("appName", "Frames");
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share URI uses the package name plus ".provider" as its authority, and its path ends
        // with the file of the current page, saved1.png.
        assertTrue(stream.toString().startsWith("content://com.photoframe.bedroomphotoframe.provider/"));
        assertTrue(stream.toString().endsWith("/saved1.png"));

        activity.findViewById(R.id.btn_setWall).performClick();
        // Width 5 proves the wallpaper was set from page 1's image.
        assertEquals(5, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        // Declining keeps the file and all three pages.
        answer(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(files.get(1)).exists());
        assertEquals(3, pager.getAdapter().getCount());

        // Each confirmed delete removes the current page: 3 pages become 2, then 1, and the
        // activity stays open. The third delete empties the pager and finishes the activity.
        answer(activity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(files.get(1)).exists());
        assertEquals(2, pager.getAdapter().getCount());
        answer(activity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());
        answer(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // None of the three files remain, so each delete removed a different file.
        for (String path : files) {
            assertFalse(new File(path).exists());
        }
    }
}
