/*
 * Wraps Google Mobile Ads calls for three formats. The banner starts loading as soon as it is
 * created. A single shared interstitial reloads itself after it closes or fails. A native ad is
 * inflated into a given container once it loads. All state lives in static fields, so
 * loadInterstitial must run before showInterstitial can find a ready ad or reloadInterstitial can
 * request one. showInterstitial keeps the caller's listener; the close callback fires it and then
 * requests a new ad, which clears it.
 */
package com.tormezo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormezo.callback.AdsListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.photoframe.bedroomphotoframe.R;

class AdMobAds
{
    /**
     * This field is set only by loadInterstitial, and requestInterstitial uses it directly, so
     * that call must come first.
     */
    private static InterstitialAd interstitialAd;
    private static String logTag = AdMobAds.class.getSimpleName();
    /**
     * This is the listener of the interstitial currently shown; it stays null when none is
     * pending, so onAdClosed only notifies a caller that went through showInterstitial.
     */
    private static AdsListener interstitialCallback;

    static String getLogTag()
    {
        return logTag;
    }

    static void reloadInterstitial()
    {
        requestInterstitial();
    }

    private static void requestInterstitial()
    {
        // The field is cleared on every request, so a listener is notified at most once: the close
        // handler reads it before calling here.
        interstitialCallback = null;
        Log.e(logTag, "requestInterstitial");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    static AdView createBannerAd(Context context, String adUnitId)
    {
        final AdView adView = new AdView(context);

        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    static void loadInterstitial(Context context, String adUnitId)
    {
        // Each call replaces the shared ad, so the load state and listener of any earlier one are
        // dropped from this class.
        interstitialAd = new InterstitialAd(context);

        interstitialAd.setAdUnitId(adUnitId);
        requestInterstitial();
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                super.onAdClosed();
                Log.e(getLogTag(), "onAdClosed");

                if (interstitialCallback != null)
                    interstitialCallback.onReady();
                // Requesting again after a close gives the next showInterstitial call a fresh ad
                // to show.
                reloadInterstitial();
            }

            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                Log.e(getLogTag(), "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int i)
            {
                super.onAdFailedToLoad(i);
                Log.e(getLogTag(), "onAdFailedToLoad");
                // The ad is requested again at once; each failure issues one more request.
                reloadInterstitial();
            }
        });
    }

    static void showInterstitial(AdsListener listener)
    {
        Log.e(logTag, "showAdMobInterstitialAd");
        // When no ad is ready, the caller is released right away instead of being held.
        if (interstitialAd != null && interstitialAd.isLoaded())
        {
            interstitialAd.show();
            // The listener is stored only on this branch, so only the close callback of a shown ad
            // calls it.
            interstitialCallback = listener;
        }
        else
        {
            listener.onReady();
        }
    }


    private static void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView)
    {
        // Each asset view is registered with the ad view before it is filled. The ids must exist
        // in the inflated layout, because the casts and setters below use the views directly.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Optional assets are hidden when missing.
        if (nativeAd.getBody() == null)
        {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        }
        else
        {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null)
        {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        }
        else
        {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null)
        {
            // A missing icon uses GONE and frees its space, while the other missing assets use
            // INVISIBLE and keep theirs.
            adView.getIconView().setVisibility(View.GONE);
        }
        else
        {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null)
        {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        }
        else
        {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null)
        {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        }
        else
        {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Bind the populated view to the native ad.
        adView.setNativeAd(nativeAd);
    }

    static void loadNativeAd(final Context context, String adUnitId, final ViewGroup adContainerView)
    {
        AdLoader.Builder builder
                = new AdLoader.Builder(context, adUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
        {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                // With attachToRoot false, the view is attached below only after it has been
                // populated.
                View inflatedView = inflater.inflate(R.layout.ad_admob_native, adContainerView, false);

                UnifiedNativeAdView adView
                        = inflatedView.findViewById(R.id.unifiedNativeAdView);

                populateNativeAdView(nativeAd, adView);


                // Any previous ad in the container is removed before the new one is added.
                adContainerView.removeAllViews();
                adContainerView.addView(inflatedView);
            }

        });

        // Native video assets start muted.
        VideoOptions.Builder videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                ;

        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions.build())
                ;


        builder.withNativeAdOptions(adOptions.build());

        builder.withAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // A failure is only logged, and the container is left unchanged.
                Log.e(getLogTag(), "AdMob  Native onAdFailedToLoad-" + errorCode);
            }
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder()
                .build());


    }
}
