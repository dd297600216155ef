package com.zeus.ads.api.splash;

import com.zeus.ads.api.plugin.AdPlatform;

/**
 * Splash events, including load success or error, as ISplashAd has no load call of its own.
 */
public interface ISplashAdListener {

    void onAdLoaded();

    void onAdError(int code, String msg);

    void onAdShow(AdPlatform adPlatform, String posId);

    void onAdClick(AdPlatform adPlatform, String posId);

    void onAdClose(AdPlatform adPlatform, String posId);

}
