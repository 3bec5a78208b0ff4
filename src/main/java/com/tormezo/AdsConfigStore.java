/*
 * Persists an AdsConfig as one JSON string under the preference key "config" through PrefsHelper,
 * and rebuilds it later. saveConfig and loadConfig share that key, and they use the same field
 * names as AdsConfig's JSON constructor.
 */
package com.tormezo;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsConfigStore {

    private static String TAG = AdsConfigStore.class.getSimpleName();

    public static void saveConfig(Context context, AdsConfig config) {

        JSONObject jsConfig = new JSONObject();
        try {
            // Android's JSONObject.put drops a key whose value is null, so a null id comes back
            // from loadConfig as an empty string.
            jsConfig.put("admob_app_id", config.getAdmobAppId());
            jsConfig.put("admob_banner_id", config.getAdmobBannerId());
            jsConfig.put("admob_interstitial_id", config.getAdmobInterstitialId());
            jsConfig.put("native_advance_id", config.getNativeAdvanceId());
            jsConfig.put("fb_banner_id", config.getFbBannerId());
            jsConfig.put("fb_interstitial_id", config.getFbInterstitialId());
            jsConfig.put("fb_native_id", config.getFbNativeId());
            jsConfig.put("interstitial_ad_provider", config.getInterstitialAdProvider());
            jsConfig.put("banner_ad_provider", config.getBannerAdProvider());
            jsConfig.put("native_ad_provider", config.getNativeAdProvider());
            jsConfig.put("ad_count", config.getAdCount());
            jsConfig.put("app_more_link", config.getAppMoreLink());
            jsConfig.put("advertisements_id", config.getAdvertisementsId());
            // Reached only after every put succeeds; on a JSONException nothing is written and any
            // earlier saved config stays.
            PrefsHelper.putString(context, "config", jsConfig.toString());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }


    public static AdsConfig loadConfig(Context context) {

        String strConfig = PrefsHelper.getString(context,"config",null);
        if(strConfig != null){
            try {
                JSONObject jsConfig = new JSONObject(strConfig);
                return new AdsConfig(jsConfig);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }

        // Null means either nothing was saved or the saved text is not valid JSON; callers must
        // handle both.
        return null;
    }
}
