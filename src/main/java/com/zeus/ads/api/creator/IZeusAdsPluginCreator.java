/*
 * Factory the game uses to get each ad kind through its IZeus interface, one object per ad
 * position. Splash ads get a container and a timeout, banners a gravity that places them at the
 * top or bottom, and native ads either sizes or a container.
 */
package com.zeus.ads.api.creator;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.api.banner.IZeusBannerAd;
import com.zeus.ads.api.fullscreenvideo.IZeusFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IZeusInterstitialAd;
import com.zeus.ads.api.nativead.IZeusNativeAd;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAd;
import com.zeus.ads.api.splash.IZeusSplashAd;

/**
 * Creates the ads a game shows, each for an ad position of the SDK config.
 */
public interface IZeusAdsPluginCreator {

    IZeusSplashAd createSplashAd(Activity activity, String posId, ViewGroup container, int timeOut);

    /**
     * Unlike IAdPluginAdapter.createBannerAd, the caller gives a gravity, not a container.
     */
    IZeusBannerAd createBannerAd(Activity activity, String posId, BannerGravity gravity);

    IZeusInterstitialAd createInterstitialAd(Activity activity, String posId);

    IZeusFullScreenVideoAd createFullScreenVideoAd(Activity activity, String posId);

    IZeusRewardVideoAd createRewardVideoAd(Activity activity, String posId);

    IZeusNativeAd createNativeAd(Activity activity, String posId, int type, int mainWidth, int mainHeight, int widgetWidth);

    IZeusNativeAd createNativeAd(Activity activity, String posId, ViewGroup container);

}
