/*
 * Base each ad platform's plug-in extends to serve the SDK's ad kinds through its own library.
 * getAdPlatform names the platform, isSupport answers per AdType, and each create method returns
 * one ad object for a posId on an activity.
 */
package com.zeus.ads.api.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.entity.AdInitParams;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.rewardvideo.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;

/**
 * An ad plug-in: one ad platform's library behind the SDK's ad kinds. The SDK creates it from the
 * config through its public no-argument constructor and calls init once.
 */
public abstract class IAdPluginAdapter {

    public abstract AdPlatform getAdPlatform();

    public abstract void init(Context context, AdInitParams adInitParams);

    public abstract void destroy();

    public abstract boolean isSupport(AdType adType);

    /**
     * Banners here get a container view; IZeusAdsPluginCreator takes a gravity instead.
     */
    public abstract IBannerAd createBannerAd(Activity activity, String posId, ViewGroup container);

    /**
     * A splash ad gets its container plus a title and description.
     */
    public abstract ISplashAd createSplashAd(Activity activity, String posId, ViewGroup container, String title, String desc);

    public abstract IInterstitialAd createInterstitialAd(Activity activity, String posId);

    public abstract IRewardVideoAd createRewardVideoAd(Activity activity, String posId);

    public abstract IFullScreenVideoAd createFullScreenVideoAd(Activity activity, String posId);

    /**
     * Native ads here get only a width and height.
     */
    public abstract INativeAd createNativeAd(Activity activity, String posId, int width, int height);

    /**
     * A native interstitial returns an IInterstitialAd, so it is shown and listened to like a
     * plain interstitial.
     */
    public abstract IInterstitialAd createNativeInterstitialAd(Activity activity, String posId);

}
