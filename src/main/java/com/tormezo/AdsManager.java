/*
 * An Application subclass that routes ad requests to AdMobAds or FbAds according to an AdsConfig
 * loaded afresh on every call, and gates interstitials with a shared counter. The constructor
 * stores the instance in a static field that getAppContext hands to the helpers. When the config
 * is null or the provider is neither 1 nor 2, banners and native ads are skipped.
 * showInterstitialAd still calls listener.onReady in those cases, except when the gate passes with
 * an unknown provider.
 */
package com.tormezo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.tormezo.callback.AdsListener;
import com.facebook.ads.AudienceNetworkAds;

@SuppressLint("Registered")
public class AdsManager extends Application
{
    private final static String logTag = AdsManager.class.getSimpleName();
    /**
     * Set in the constructor, so getAppContext returns null until the Application object exists.
     */
    private static AdsManager instance;

    public AdsManager()
    {
        instance = this;
    }

    /**
     * Counts interstitial requests skipped since the last one allowed. It is static, so it is
     * shared by all callers, and it resets only when an ad is allowed.
     */
    private static int adCounter = 0;

    public static Context getAppContext()
    {
        return instance;
    }

    // Provider values: 1 = AdMob, 2 = Facebook.
    public void showNativeAd(ViewGroup adContainerView)
    {
        AdsConfig config = AdsConfigStore.loadConfig(getAppContext());
        if (config != null)
        {
            if (config.getNativeAdProvider() == 1)
            {
                Log.e(logTag, "Admob Native");
                AdMobAds.loadNativeAd(instance, config.getNativeAdvanceId(), adContainerView);
            }
            else if (config.getNativeAdProvider() == 2)
            {
                Log.e(logTag, "Fb Native");
                FbAds.loadNativeAd(instance, config.getFbNativeId(), adContainerView);
            }
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.e(logTag, "onCreate");
        AudienceNetworkAds
                .initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
    }

    public void showBannerAd(ViewGroup adContainerView)
    {
        // The container is cleared before the config check, so a missing config leaves it empty.
        adContainerView.removeAllViews();
        AdsConfig config = AdsConfigStore.loadConfig(getAppContext());

        if (config != null)
        {
            if (config.getBannerAdProvider() == 1)
            {
                Log.e(logTag, "Admob Banner");
                adContainerView.addView(
                        AdMobAds.createBannerAd(instance, config.getAdmobBannerId()));
            }
            else if (config.getBannerAdProvider() == 2)
            {
                Log.e(logTag, "Fb banner");
                adContainerView.addView(FbAds.createBannerAd(instance, config.getFbBannerId()));
            }
        }
    }

    public void loadInterstitialAd()
    {

        AdsConfig config = AdsConfigStore.loadConfig(getAppContext());

        if (config != null)
        {
            if (config.getInterstitialAdProvider() == 1)
            {
                Log.e(logTag, "admob load interstitial");
                AdMobAds.loadInterstitial(getAppContext(), config.getAdmobInterstitialId());
            }
            else if (config.getInterstitialAdProvider() == 2)
            {
                Log.e(logTag, "Fb load interstitial");
                FbAds.loadInterstitial(getAppContext(),config.getFbInterstitialId());
            }
        }
    }
    public void showInterstitialAd(AdsListener listener)
    {
        AdsConfig config = AdsConfigStore.loadConfig(getAppContext());

        if (config != null )
        {
            // The counter advances on every call that has a config, whichever provider is set.
            if(shouldShowInterstitial(config.getAdCount()))
            {
                if (config.getInterstitialAdProvider() == 1)
                {
                    Log.e(logTag, "admob showInterstitialAd");
                    AdMobAds.showInterstitial(listener);

                }
                else if (config.getInterstitialAdProvider() == 2)
                {
                    Log.e(logTag, "Fb showInterstitialAd");
                    FbAds.showInterstitial(listener);
                }
            }
            else
                listener.onReady();
        }else
        {

            listener.onReady();
        }
    }

    public static boolean shouldShowInterstitial(int adCount)
    {
        // With adCount 2 the calls return false, false, true (the counter goes 0 to 1 to 2, then
        // resets), so one call in three passes. An adCount of 0 or less passes every time.
        if (adCounter >= adCount )
        {
            adCounter = 0;
            return true;
        }
        else
        {
            adCounter++;
            return false;
        }
    }
}
