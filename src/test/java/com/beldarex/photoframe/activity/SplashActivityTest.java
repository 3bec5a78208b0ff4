/*
 * Runs the splash screen against a local index server. The server's base URL reaches the app
 * through the "api.base.url" system property, which is set once per class. The first test polls
 * until the splash starts its next activity, then checks the intent extras, the index saved under
 * "app_data" and the saved ad settings, and opens the frame list with that same intent. The second
 * test calls the index API directly without a token.
 */
package com.beldarex.photoframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.photoframe.bedroomphotoframe.R;
import com.tormezo.AdsConfig;
import com.tormezo.AdsConfigStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import indexserver.IndexServer;
import sybelia.net.ApiClient;
import sybelia.net.IndexApi;

/** The start, against the stand-in index server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startIndexServer() throws Exception {
        // Set in @BeforeClass so the property is in place before any test builds the splash or the
        // API client.
        System.setProperty("api.base.url", IndexServer.baseUrl(IndexServer.start(0)));
    }

    @Test
    public void fetchesTheIndexSavesTheAdSettingsAndOpensTheFrameList() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls for at most 10 seconds, 20 ms apart, idling the main looper so the network
        // callback can run. getNextStartedActivity stays null until the splash starts something.
        // On timeout next is still null, and the next line fails with a NullPointerException.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(SelectPhotoFrameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(splash.getString(R.string.app_name), next.getStringExtra("title"));
        String index = splash.getSharedPreferences("QuickFrameShared", Context.MODE_PRIVATE).getString("app_data", "");
        assertTrue(index.contains("frame_101.png"));
        // Banner provider 1 and ad count 2 come from the served index, read back from the store
        // the splash wrote to.
        AdsConfig config = AdsConfigStore.loadConfig(splash);
        assertEquals(1, config.getBannerAdProvider());
        assertEquals(2, config.getAdCount());

        SelectPhotoFrameActivity frames = Robolectric.buildActivity(SelectPhotoFrameActivity.class, next).setup().get();
        int listed = ((RecyclerView) frames.findViewById(R.id.rv_more_frames)).getAdapter().getItemCount();
        // Only prints what the frame list reached; nothing here is asserted.
        System.out.println("Reached " + frames.getSupportActionBar().getTitle() + ": " + listed
                + " frames listed; ad settings saved: " + config);
    }

    @Test
    public void anIndexRequestWithoutTokenIsRefused() throws Exception {
        IndexApi api = ApiClient.getApiService().create(IndexApi.class);
        // A null token leaves the parameter out of the request, and the server must refuse it with
        // HTTP 400.
        assertEquals(400, api.fetchIndex(null, RuntimeEnvironment.getApplication().getPackageName()).execute().code());
    }
}
