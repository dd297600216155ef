/*
 * Mutable holder for one ad event. Callers fill its fields through the setters and pass it to
 * ZeusAdsAnalytics.adEvent, which hands it to AdEventReporter.report. Nothing is validated, so any
 * field left unset keeps its default of null, false or 0.
 */
package com.zeus.ads.impl.analytics.api.entity;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;

/**
 * One ad event as the plug-ins and the ad layer describe it; AdEventReporter maps it to analytics.
 */
public class AdsEventInfo {

    private String mEventName;
    private String mScene;
    /**
     * Kept as the AdType enum, while AdEvent stores the ad type as a String, so mapping this
     * object onto AdEvent has to turn it into text.
     */
    private AdType mAdType;
    private boolean mReward;
    /**
     * The platform as an AdPlatform enum, whereas mAdSourcePlat below is free text.
     */
    private AdPlatform mAdPlat;
    private String mAdPosId;
    private String mAdSourcePlat;
    private String mAdSourcePosId;
    private String mAdExtraPosId;
    private String mAdSdkVersion;
    private String mMsg;
    private String mCurrency;
    /**
     * Revenue and eCPM are float primitives, so an event that never sets them carries 0 rather
     * than an absent value, and consumers cannot tell the two apart.
     */
    private float mRevenue;
    private float mEcpm;
    private String mAdShowId;
    /**
     * Read through getIsBiddingAd, the same accessor name that AdEvent uses for its own bidding
     * flag.
     */
    private boolean mIsBiddingAd;

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }

    public String getScene() {
        return mScene;
    }

    public void setScene(String scene) {
        mScene = scene;
    }

    public AdType getAdType() {
        return mAdType;
    }

    public void setAdType(AdType adType) {
        mAdType = adType;
    }

    public boolean isReward() {
        return mReward;
    }

    public void setReward(boolean reward) {
        mReward = reward;
    }

    public AdPlatform getAdPlat() {
        return mAdPlat;
    }

    public void setAdPlat(AdPlatform adPlat) {
        mAdPlat = adPlat;
    }

    public String getAdPosId() {
        return mAdPosId;
    }

    public void setAdPosId(String adPosId) {
        mAdPosId = adPosId;
    }

    public String getAdSourcePlat() {
        return mAdSourcePlat;
    }

    public void setAdSourcePlat(String adSourcePlat) {
        mAdSourcePlat = adSourcePlat;
    }

    public String getAdSourcePosId() {
        return mAdSourcePosId;
    }

    public void setAdSourcePosId(String adSourcePosId) {
        mAdSourcePosId = adSourcePosId;
    }

    public String getAdExtraPosId() {
        return mAdExtraPosId;
    }

    public void setAdExtraPosId(String adExtraPosId) {
        mAdExtraPosId = adExtraPosId;
    }

    public String getAdSdkVersion() {
        return mAdSdkVersion;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public float getRevenue() {
        return mRevenue;
    }

    public void setRevenue(float revenue) {
        mRevenue = revenue;
    }

    public float getEcpm() {
        return mEcpm;
    }

    public void setEcpm(float ecpm) {
        mEcpm = ecpm;
    }

    public String getAdShowId() {
        return mAdShowId;
    }

    public boolean getIsBiddingAd() {
        return mIsBiddingAd;
    }

}
