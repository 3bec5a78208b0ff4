/*
 * Wraps Audience Network calls for a banner, one shared interstitial and native ads, with the same
 * entry points AdsManager uses for AdMobAds. Interstitial state is static: loadInterstitial
 * creates and loads the ad, and showInterstitial shows it when it has loaded and keeps the
 * caller's listener. The dismissal callback fires that listener and schedules the next load.
 * Reloads after errors or dismissals go through isAdTimeValid, so at most one delayed reload is
 * pending at a time. Native ads are created per call and inflated into the given container once
 * the loaded callback confirms the ad is usable.
 */
package com.tormezo;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormezo.callback.AdsListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.photoframe.bedroomphotoframe.R;

import java.util.ArrayList;
import java.util.List;

class FbAds
{
    private static InterstitialAd interstitialAd;
    private static AdsListener interstitialCallback;
    /**
     * True when no delayed reload is pending; it is cleared when one is posted and set again when
     * that reload runs.
     */
    private static boolean isAdTimeValid = true;
    private static String logTag = FbAds.class.getSimpleName();

    static String getLogTag()
    {
        return logTag;
    }


    static void reloadInterstitial()
    {

        scheduleInterstitialReload();
    }

    private static void scheduleInterstitialReload()
    {
        // The listener is dropped whether or not a reload is posted, so the listener of a
        // dismissed ad is notified at most once.
        interstitialCallback = null;
        if(isAdTimeValid)
        {
            isAdTimeValid = false;
            // new Handler() binds to the Looper of the calling thread, and constructing one on a
            // thread without a Looper throws.
            Handler handler = new Handler();

            // A second error or dismissal inside the 31000 ms window is only logged, not queued.
            // For example, an error at 0 s and another at 10 s still lead to a single load at 31
            // s.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if(interstitialAd != null)
                        interstitialAd.loadAd();

                    // The flag is re-armed once loadAd has been issued rather than when loading
                    // completes, so an error from this load can schedule the next delayed attempt.
                    isAdTimeValid = true;
                    Log.e(getLogTag(), "FbInterstitial-> isAdTimeValid-> " + isAdTimeValid);
                }
            }, 31000);
        }else
            Log.e(logTag, "FbInterstitial-> less then 30 second");
    }

    static AdView createBannerAd(Context context, String placementId)
    {
        // The banner has a fixed 50 dp height and starts loading before it is returned for the
        // caller to attach.
        final AdView adView = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        return adView;
    }


    static void loadInterstitial(Context context, String placementId)
    {

        // Each call replaces the shared ad, so only the latest one is shown or reloaded.
        interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener()
        {

            @Override
            public void onAdClicked(Ad ad)
            {
                Log.e(getLogTag(), "Interstitial-> onAdClicked");

            }

            @Override
            public void onAdLoaded(Ad ad)
            {

                Log.e(getLogTag(), "Interstitial Ad-> onAdLoaded ");

            }

            @Override
            public void onError(Ad ad, AdError adError)
            {
                Log.e(getLogTag(), "Interstitial Error -> " + adError.getErrorMessage());
                // After an error, a reload is scheduled through the same throttle as dismissals.
                reloadInterstitial();
            }

            @Override
            public void onInterstitialDismissed(Ad ad)
            {
                Log.e(getLogTag(), "Interstitial -> onInterstitialDismissed");
                if (interstitialCallback != null)
                    interstitialCallback.onReady();

                // The listener is notified before the reload is scheduled, because scheduling
                // clears it.
                reloadInterstitial();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad)
            {
                Log.e(getLogTag(), "Interstitial -> onInterstitialDisplayed");
            }

            @Override
            public void onLoggingImpression(Ad ad)
            {
                Log.e(getLogTag(), "Interstitial -> onLoggingImpression ");
            }
        });
    }


    private static void inflateNativeAd(final Context context,
                                        NativeAd nativeAd, ViewGroup viewGroup)
    {
        // Any views previously registered for this ad are detached before new ones are bound.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        NativeAdLayout adView = (NativeAdLayout) inflater.inflate(
                R.layout.ad_fb_native, viewGroup,
                false);
        // The container is not cleared here, so each inflated ad is appended after the existing
        // children.
        viewGroup.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adView);
        adChoicesContainer.removeAllViews();
        // Index 0 places the AdChoices view first in its container.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(R.string.sponsored);

        // Register the icon, media and CTA button to listen for clicks.
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        // Clicks are tracked only on the icon, media and button views listed here; the title and
        // body text are not registered as clickable.
        nativeAd.registerViewForInteraction(viewGroup, nativeAdMedia, nativeAdIcon,
                clickableViews);

        // Wire up the View to the native ad.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon,
                NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle,
                NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody,
                NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext,
                NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag
                .tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }


    static void showInterstitial(AdsListener listener)
    {
        // When no ad has loaded, the caller is released at once, as in AdMobAds.
        if (interstitialAd != null && interstitialAd.isAdLoaded())
        {
            interstitialAd.show();

            interstitialCallback = listener;
        }
        else
        {
            listener.onReady();
        }
    }

    static void loadNativeAd(final Context context, String placementId, final ViewGroup adContainerView)
    {
        // Instantiate the NativeAd class
        final NativeAd nativeAd = new NativeAd(context, placementId);
        // Load the ad
        nativeAd.loadAd();
        // Set a listener to get notified when the ad was loaded
        nativeAd.setAdListener(new NativeAdListener()
        {
            @Override
            public void onAdClicked(Ad ad)
            {
                Log.e(getLogTag(), "Native Ad-> onAdClicked ");
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                Log.e(getLogTag(), "Native Ad-> onAdLoaded ");
                // Ignore callbacks for a different ad
                if (nativeAd != ad)
                {
                    return;
                }

                // Ad was loaded, inflate the ad
                if (!nativeAd.isAdLoaded()
                        || nativeAd.isAdInvalidated())
                {
                    return;
                }
                inflateNativeAd(context, nativeAd, adContainerView);
            }

            @Override
            public void onError(Ad ad, AdError adError)
            {
                // Errors are only logged; no retry is made and the container is left as it was.
                Log.e(getLogTag(), "Native Ad-> onError ");
            }

            @Override
            public void onLoggingImpression(Ad ad)
            {
                Log.e(getLogTag(), "Native Ad-> onLoggingImpression ");
            }

            @Override
            public void onMediaDownloaded(Ad ad)
            {
                Log.e(getLogTag(), "Native Ad-> onMediaDownloaded ");
            }
        });
    }
}
