/*
 * Holds one set of ad settings: seven string ids, three integer provider selectors, an ad count, a
 * link string and an integer id. An instance is filled in one of three ways: from a JSON object,
 * from a Parcel, or by the empty constructor followed by setters. Its values are then read back
 * through the getters. The JSON keys read here are the same keys AdsConfigStore writes, so key
 * names must change in both classes together. writeToParcel and the Parcel constructor must keep
 * the same field order and types, or rebuilt objects get shifted values.
 */
package com.tormezo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AdsConfig implements Parcelable {
    private String admobAppId;
    private String admobBannerId;
    private String admobInterstitialId;
    private String nativeAdvanceId;
    private String fbBannerId;
    private String fbInterstitialId;
    private String fbNativeId;
    /**
     * The three provider fields hold whatever integers the source supplied; nothing in this class
     * checks their range.
     */
    private int interstitialAdProvider;
    private int bannerAdProvider;
    private int nativeAdProvider;
    private int adCount;
    private String appMoreLink;
    private int advertisementsId;

    /**
     * Leaves every String field null and every int field 0 until setters are called.
     */
    public AdsConfig(){

    }

    public int getAdCount() {
        return adCount;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public String getAdmobBannerId() {
        return admobBannerId;
    }

    public String getAdmobInterstitialId() {
        return admobInterstitialId;
    }

    public int getAdvertisementsId() {
        return advertisementsId;
    }

    public String getAppMoreLink() {
        return appMoreLink;
    }

    public int getBannerAdProvider() {
        return bannerAdProvider;
    }

    public String getFbBannerId() {
        return fbBannerId;
    }

    public String getFbInterstitialId() {
        return fbInterstitialId;
    }

    public String getFbNativeId() {
        return fbNativeId;
    }

    public int getInterstitialAdProvider() {
        return interstitialAdProvider;
    }


    public int getNativeAdProvider() {
        return nativeAdProvider;
    }

    public String getNativeAdvanceId() {
        return nativeAdvanceId;
    }

    /**
     * Prints every field under the same key names the JSON constructor reads, so the output lines
     * up with stored JSON.
     */
    @Override
    public String toString() {
        return "AdsConfig{" +
                "admob_app_id=" + admobAppId + ", admob_banner_id=" + admobBannerId +
                ", admob_interstitial_id=" + admobInterstitialId + ", native_advance_id=" + nativeAdvanceId +
                ", fb_banner_id=" + fbBannerId + ", fb_interstitial_id=" + fbInterstitialId + ", fb_native_id=" + fbNativeId +
                ", interstitial_ad_provider=" + interstitialAdProvider + ", banner_ad_provider=" + bannerAdProvider + ", native_ad_provider=" + nativeAdProvider +
                ", ad_count=" + adCount + ", app_more_link=" + appMoreLink+ ", advertisements_id=" + advertisementsId + "}";
    }

    /**
     * Returns 0 because no field is a file descriptor or other special Parcel content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven strings, four ints, one string, then one int. A Parcel carries no field names,
     * so the Parcel constructor must read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admobAppId);
        dest.writeString(admobBannerId);
        dest.writeString(admobInterstitialId);
        dest.writeString(nativeAdvanceId);
        dest.writeString(fbBannerId);
        dest.writeString(fbInterstitialId);
        dest.writeString(fbNativeId);
        dest.writeInt(interstitialAdProvider);
        dest.writeInt(bannerAdProvider);
        dest.writeInt(nativeAdProvider);
        dest.writeInt(adCount);
        dest.writeString(appMoreLink);
        dest.writeInt(advertisementsId);
    }
    /**
     * jsConfig must not be null. A missing key gives an empty string from optString and 0 from
     * optInt, so a partial object builds without throwing. optInt also coerces a numeric string,
     * for example "2" becomes 2, while a non-numeric value such as "abc" becomes 0.
     */
    public AdsConfig(JSONObject jsConfig ){
        this.admobAppId= jsConfig.optString("admob_app_id");
        this.admobBannerId= jsConfig.optString("admob_banner_id");
        this.admobInterstitialId= jsConfig.optString("admob_interstitial_id");
        this.nativeAdvanceId= jsConfig.optString("native_advance_id");
        this.fbBannerId= jsConfig.optString("fb_banner_id");
        this.fbInterstitialId= jsConfig.optString("fb_interstitial_id");
        this.fbNativeId= jsConfig.optString("fb_native_id");
        this.interstitialAdProvider= jsConfig.optInt("interstitial_ad_provider");
        this.bannerAdProvider= jsConfig.optInt("banner_ad_provider");
        this.nativeAdProvider= jsConfig.optInt("native_ad_provider");
        this.adCount= jsConfig.optInt("ad_count");
        this.appMoreLink= jsConfig.optString("app_more_link");
        this.advertisementsId= jsConfig.optInt("advertisements_id");
    }

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public void setAdmobBannerId(String admobBannerId) {
        this.admobBannerId = admobBannerId;
    }

    public void setAdmobInterstitialId(String admobInterstitialId) {
        this.admobInterstitialId = admobInterstitialId;
    }

    public void setBannerAdProvider(int bannerAdProvider) {
        this.bannerAdProvider = bannerAdProvider;
    }

    public void setFbBannerId(String fbBannerId) {
        this.fbBannerId = fbBannerId;
    }

    public void setFbInterstitialId(String fbInterstitialId) {
        this.fbInterstitialId = fbInterstitialId;
    }

    public void setFbNativeId(String fbNativeId) {
        this.fbNativeId = fbNativeId;
    }

    public void setNativeAdvanceId(String nativeAdvanceId) {
        this.nativeAdvanceId = nativeAdvanceId;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAdvertisementsId(int advertisementsId) {
        this.advertisementsId = advertisementsId;
    }

    public void setInterstitialAdProvider(int interstitialAdProvider) {
        this.interstitialAdProvider = interstitialAdProvider;
    }

    public void setAppMoreLink(String appMoreLink) {
        this.appMoreLink = appMoreLink;
    }

    public void setNativeAdProvider(int nativeAdProvider) {
        this.nativeAdProvider = nativeAdProvider;
    }

    /**
     * Mirrors writeToParcel read for read; a new field must be added at the same position in both
     * methods.
     */
    protected AdsConfig(Parcel in) {
        admobAppId = in.readString();
        admobBannerId = in.readString();
        admobInterstitialId = in.readString();
        nativeAdvanceId = in.readString();
        fbBannerId = in.readString();
        fbInterstitialId = in.readString();
        fbNativeId = in.readString();
        interstitialAdProvider = in.readInt();
        bannerAdProvider = in.readInt();
        nativeAdProvider = in.readInt();
        adCount = in.readInt();
        appMoreLink = in.readString();
        advertisementsId = in.readInt();

    }

    /**
     * Rebuilds AdsConfig objects, or arrays of them, from a Parcel, as the Parcelable contract
     * requires.
     */
    public static final Creator<AdsConfig> CREATOR = new Creator<AdsConfig>() {
        @Override
        public AdsConfig createFromParcel(Parcel in) {
            return new AdsConfig(in);
        }

        @Override
        public AdsConfig[] newArray(int size) {
            return new AdsConfig[size];
        }
    };
}
