/*
 * Implements the ads plugin factory by mapping each ad format to its concrete implementation
 * class. Every call builds a new ad object from the caller's arguments, and the factory keeps no
 * state or cache between calls. Callers therefore own each returned instance and must hold on to
 * it for as long as they use the ad.
 */
package com.zeus.ads.impl;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.api.banner.IZeusBannerAd;
import com.zeus.ads.api.creator.IZeusAdsPluginCreator;
import com.zeus.ads.api.fullscreenvideo.IZeusFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IZeusInterstitialAd;
import com.zeus.ads.api.nativead.IZeusNativeAd;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAd;
import com.zeus.ads.api.splash.IZeusSplashAd;
import com.zeus.ads.impl.banner.BannerAdImpl;
import com.zeus.ads.impl.fullscreen.FullScreenVideoAdImpl;
import com.zeus.ads.impl.interstitial.InterstitialAdImpl;
import com.zeus.ads.impl.nativead.NativeAdImpl;
import com.zeus.ads.impl.rewardvideo.RewardVideoAdImpl;
import com.zeus.ads.impl.splash.SplashAdImpl;

public class ZeusAdsPluginCreator implements IZeusAdsPluginCreator {

    @Override
    public IZeusSplashAd createSplashAd(Activity activity, String posId, ViewGroup container, int timeOut) {
        // The container and timeout go to the splash implementation unchanged, with no validation
        // in this factory.
        return new SplashAdImpl(activity, posId, container, timeOut);
    }

    @Override
    public IZeusBannerAd createBannerAd(Activity activity, String posId, BannerGravity gravity) {
        return new BannerAdImpl(activity, posId, gravity);
    }

    @Override
    public IZeusInterstitialAd createInterstitialAd(Activity activity, String posId) {
        return new InterstitialAdImpl(activity, posId);
    }

    @Override
    public IZeusFullScreenVideoAd createFullScreenVideoAd(Activity activity, String posId) {
        return new FullScreenVideoAdImpl(activity, posId);
    }

    @Override
    public IZeusRewardVideoAd createRewardVideoAd(Activity activity, String posId) {
        return new RewardVideoAdImpl(activity, posId);
    }

    /**
     * This overload sizes a native ad from a type code and pixel dimensions, while the overload
     * below places the ad in a caller-supplied container instead.
     */
    @Override
    public IZeusNativeAd createNativeAd(Activity activity, String posId, int type, int mainWidth, int mainHeight, int widgetWidth) {
        return new NativeAdImpl(activity, posId, type, mainWidth, mainHeight, widgetWidth);
    }

    @Override
    public IZeusNativeAd createNativeAd(Activity activity, String posId, ViewGroup container) {
        return new NativeAdImpl(activity, posId, container);
    }

}
