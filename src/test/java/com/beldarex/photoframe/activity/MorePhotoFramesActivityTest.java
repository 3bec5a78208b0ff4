/*
 * Tests the screen that lists extra frames from a downloaded index and downloads the one the user
 * taps. A class-level setup starts a local index server once and reads its index into a static
 * string. Each test writes that text, sometimes edited, under the "app_data" preference and only
 * then builds the activity, which reads it during creation. Tapping the first grid item then
 * drives the main looper until the activity finishes or a toast appears, and the test checks the
 * result intent, the saved files or the toast text.
 */
package com.beldarex.photoframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.photoframe.bedroomphotoframe.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.editor.frames.model.FrameItem;
import app.media.StoragePaths;
import indexserver.IndexServer;

/** Downloading more frames from the index that the stand-in server gives. */
@RunWith(RobolectricTestRunner.class)
public class MorePhotoFramesActivityTest {

    /**
     * Read once per class and shared by every test; a test that needs a broken index edits a copy
     * made by String.replace, so this value never changes.
     */
    private static String index;

    @BeforeClass
    public static void fetchIndex() throws Exception {
        // The query carries a token and the package name; SplashActivityTest shows that the server
        // answers 400 when the token is missing.
        String url = IndexServer.baseUrl(IndexServer.start(0)) + "index?token=t&package=com.photoframe.bedroomphotoframe";
        try (InputStream in = new URL(url).openStream()) {
            index = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private MorePhotoFramesActivity openWithIndex(String appData) {
        // commit() writes synchronously, so the index is stored before setup() runs the activity's
        // creation, which reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("QuickFrameShared", Context.MODE_PRIVATE)
                .edit().putString("app_data", appData).commit();
        return Robolectric.buildActivity(MorePhotoFramesActivity.class).setup().get();
    }

    /** Taps the first listed frame and waits for the downloads to end. */
    private void tapFirstFrame(MorePhotoFramesActivity activity, boolean untilFinished) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.rv_more_frames);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Polls for at most 10 seconds, sleeping 20 ms between passes, because the downloads post
        // their results back to the main looper. Each pass idles that looper so those posts run.
        // With untilFinished the loop waits for the activity to finish, otherwise for any toast.
        // On timeout it just returns, and the caller's asserts fail.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (untilFinished ? !activity.isFinishing() : ShadowToast.getTextOfLatestToast() == null); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheNewMaskedFrameAndReturnsItOnceBothFilesAreDownloaded() throws Exception {
        MorePhotoFramesActivity activity = openWithIndex(index);
        // The served index lists a single frame, so the grid holds exactly one item.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_more_frames)).getAdapter().getItemCount());

        tapFirstFrame(activity, true);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        FrameItem item = shadowOf(activity).getResultIntent().getParcelableExtra("frameItem");
        assertEquals("frame_101.png", item.getFrameName());
        // Both the frame and its thumbnail are saved under the external root, then the app name,
        // then "photo frame/.frameImage/".
        String folder = StoragePaths.externalRootPath + activity.getString(R.string.app_name) + "/photo frame/.frameImage/";
        assertTrue(new File(folder, "frame_101.png").exists());
        assertTrue(new File(folder, "thumb_101.png").exists());
    }

    @Test
    public void aFailedDownloadSaysSoAndStays() throws Exception {
        // Rewriting every "/frames/" path in the index to "/missing/" makes the download fail
        // while the list still shows the frame.
        MorePhotoFramesActivity activity = openWithIndex(index.replace("/frames/", "/missing/"));

        tapFirstFrame(activity, false);

        assertEquals("Failed to download image", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void offlineItSaysThereIsNoConnection() throws Exception {
        MorePhotoFramesActivity activity = openWithIndex(index);
        // With no active network info, the activity sees no connection when the frame is tapped.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        tapFirstFrame(activity, false);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No internet connection"));
    }
}
