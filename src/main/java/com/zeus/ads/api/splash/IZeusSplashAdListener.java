/*
 * Splash ad callbacks: show, click and close carry an AdsInfo, while errors carry a code and a
 * message.
 */
package com.zeus.ads.api.splash;

import com.zeus.ads.api.entity.AdsInfo;

public interface IZeusSplashAdListener {

    void onAdClick(AdsInfo adsInfo);

    void onAdClose(AdsInfo adsInfo);

    void onAdError(int code, String message);

    void onAdLoaded();

    void onAdShow(AdsInfo adsInfo);

}
