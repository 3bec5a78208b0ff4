/*
 * Tests the ad application class through the screens that host ads and through its own
 * interstitial calls. Each test saves an AdsConfig into the shared application's store before
 * building the screens, because each screen reads the config when it is created. A static turn
 * counter inside AdsManager decides when an interstitial actually shows, so it is reset by
 * reflection before every test. The last test checks that AdsConfig survives both a Parcel and the
 * store.
 */
package com.tormezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.activity.AddTextItemActivity;
import com.common.activity.StickersActivity;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.photoframe.bedroomphotoframe.R;
import com.tormezo.callback.AdsListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    /**
     * The cast holds because the test application is AdsManager; it is the same instance the
     * screens and the store use.
     */
    private final AdsManager app = (AdsManager) RuntimeEnvironment.getApplication();
    /**
     * Counts onReady calls, which is how the test sees that the caller was allowed to continue.
     */
    private int resumed;
    private final AdsListener listener = new AdsListener() {
        @Override
        public void onReady() {
            resumed++;
        }
    };

    @Before
    public void resetTurns() throws Exception {
        // The field is static, which is why setInt gets a null target. Resetting it makes turn
        // counting start from zero in each test, and again for each provider in the interstitial
        // test.
        Field counter = AdsManager.class.getDeclaredField("adCounter");
        counter.setAccessible(true);
        counter.setInt(null, 0);
    }

    /**
     * The arguments are, in order, the banner, native and interstitial provider numbers and the ad
     * count.
     */
    private static AdsConfig config(int banner, int nativeAd, int interstitial, int adCount) {
        AdsConfig config = new AdsConfig();
        config.setBannerAdProvider(banner);
        config.setNativeAdProvider(nativeAd);
        config.setInterstitialAdProvider(interstitial);
        config.setAdCount(adCount);
        return config;
    }

    /**
     * Builds a fresh activity on each call so it reads the config saved just before, then idles so
     * views posted by ad loading are added to the container.
     */
    private static ViewGroup container(Class<? extends Activity> screen, int id) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    @Test
    public void screensShowTheAdsTheSettingsName() {
        // With these settings the banner container holds the com.google AdView and the native
        // container holds a NativeAdLayout titled "Test ad"; the second config swaps both
        // providers.
        AdsConfigStore.saveConfig(app, config(1, 2, 0, 0));
        assertTrue(container(StickersActivity.class, R.id.banner_ad_container).getChildAt(0)
                instanceof com.google.android.gms.ads.AdView);
        NativeAdLayout fb = (NativeAdLayout) container(AddTextItemActivity.class, R.id.native_ad_container).getChildAt(0);
        assertEquals("Test ad", ((TextView) fb.findViewById(R.id.native_ad_title)).getText().toString());

        AdsConfigStore.saveConfig(app, config(2, 1, 0, 0));
        assertTrue(container(StickersActivity.class, R.id.banner_ad_container).getChildAt(0)
                instanceof com.facebook.ads.AdView);
        UnifiedNativeAdView admob = container(AddTextItemActivity.class, R.id.native_ad_container)
                .findViewById(R.id.unifiedNativeAdView);
        assertEquals("Test ad", ((TextView) admob.getHeadlineView()).getText().toString());
    }

    @Test
    public void interstitialShowsOnEveryAdCountPlusOneCallAndResumesWhenClosed() throws Exception {
        // Providers 1 and 2 run the same sequence, each with an ad count of 1.
        for (int provider = 1; provider <= 2; provider++) {
            resetTurns();
            AdsConfigStore.saveConfig(app, config(0, 0, provider, 1));
            // The ad is loaded and the looper idled, so an ad is ready before the first show call.
            app.loadInterstitialAd();
            shadowOf(Looper.getMainLooper()).idle();
            resumed = 0;
            // With an ad count of 1 the calls go: the first resumes at once (1), and the second
            // shows the ad and holds the listener (still 1). Idling runs the close, which resumes
            // it (2), and the third call resumes at once again (3).
            app.showInterstitialAd(listener);
            assertEquals(1, resumed);
            app.showInterstitialAd(listener);
            assertEquals(1, resumed);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, resumed);
            app.showInterstitialAd(listener);
            assertEquals(3, resumed);
        }
    }

    @Test
    public void withNothingOrUnreadableSavedNoAdShowsAndTheListenerResumesAtOnce() {
        // The null pass relies on nothing being stored for this test; the second pass writes text
        // that is not JSON under "config".
        for (String stored : new String[]{null, "{not json"}) {
            if (stored != null) {
                PrefsHelper.putString(app, "config", stored);
            }
            // Either way, neither container gets a view, and the listener is called at once.
            assertEquals(0, container(StickersActivity.class, R.id.banner_ad_container).getChildCount());
            assertEquals(0, container(AddTextItemActivity.class, R.id.native_ad_container).getChildCount());
            resumed = 0;
            app.showInterstitialAd(listener);
            assertEquals(1, resumed);
        }
    }

    @Test
    public void configKeepsItsThirteenFieldsThroughAParcelAndTheStore() {
        // Every field is set to a non-default value, so a field lost on the way changes toString.
        AdsConfig config = config(2, 1, 2, 3);
        config.setAdmobAppId("app");
        config.setAdmobBannerId("banner");
        config.setAdmobInterstitialId("interstitial");
        config.setNativeAdvanceId("native");
        config.setFbBannerId("fbBanner");
        config.setFbInterstitialId("fbInterstitial");
        config.setFbNativeId("fbNative");
        config.setAppMoreLink("link");
        config.setAdvertisementsId(7);

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start.
        parcel.setDataPosition(0);
        // The configs are compared through toString, so only fields that toString prints are
        // checked.
        assertEquals(config.toString(), AdsConfig.CREATOR.createFromParcel(parcel).toString());
        parcel.recycle();

        AdsConfigStore.saveConfig(app, config);
        // The store round trip must also give back the same text.
        assertEquals(config.toString(), AdsConfigStore.loadConfig(app).toString());
    }
}
