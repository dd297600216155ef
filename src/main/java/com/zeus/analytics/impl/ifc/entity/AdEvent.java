/*
 * Plain analytics record of one ad event, handed as-is to each registered
 * IAnalyticsService.adEvent. Every field is a String except revenue, ecpm and isBiddingAd.
 */
package com.zeus.analytics.impl.ifc.entity;

public class AdEvent {

    private String adEvent;
    private String adScene;
    /**
     * Ad type as text, so whatever fills this from AdsEventInfo must convert its AdType enum.
     */
    private String adType;
    /**
     * Platform as text, so whatever fills this from AdsEventInfo must convert its AdPlatform enum.
     */
    private String adPlat;
    private String adPosId;
    private String adSourcePlat;
    private String adSourcePosId;
    private String adExtraPosId;
    private String adSdkVersion;
    private String msg;
    private String currency;
    /**
     * Unset float fields stay 0, so a consumer cannot tell a missing revenue or eCPM from a real
     * zero.
     */
    private float revenue;
    private float ecpm;
    private String adShowId;
    private boolean isBiddingAd;

    public String getAdEvent() {
        return adEvent;
    }

    public void setAdEvent(String adEvent) {
        this.adEvent = adEvent;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdPlat() {
        return adPlat;
    }

    public void setAdPlat(String adPlat) {
        this.adPlat = adPlat;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdSourcePlat() {
        return adSourcePlat;
    }

    public void setAdSourcePlat(String adSourcePlat) {
        this.adSourcePlat = adSourcePlat;
    }

    public String getAdSourcePosId() {
        return adSourcePosId;
    }

    public void setAdSourcePosId(String adSourcePosId) {
        this.adSourcePosId = adSourcePosId;
    }

    public String getAdExtraPosId() {
        return adExtraPosId;
    }

    public void setAdExtraPosId(String adExtraPosId) {
        this.adExtraPosId = adExtraPosId;
    }

    public String getAdSdkVersion() {
        return adSdkVersion;
    }

    public void setAdSdkVersion(String adSdkVersion) {
        this.adSdkVersion = adSdkVersion;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public float getRevenue() {
        return revenue;
    }

    public void setRevenue(float revenue) {
        this.revenue = revenue;
    }

    public float getEcpm() {
        return ecpm;
    }

    public void setEcpm(float ecpm) {
        this.ecpm = ecpm;
    }

    public String getAdShowId() {
        return adShowId;
    }

    public void setAdShowId(String adShowId) {
        this.adShowId = adShowId;
    }

    public boolean getIsBiddingAd() {
        return isBiddingAd;
    }

    /**
     * Both the setter and the getter keep the is-prefix, matching AdsEventInfo.getIsBiddingAd.
     */
    public void setIsBiddingAd(boolean isBiddingAd) {
        this.isBiddingAd = isBiddingAd;
    }

}
