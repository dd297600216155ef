/*
 * Public splash ad facade: the constructor asks a ZeusAdsPluginCreator for an IZeusSplashAd,
 * passing a fixed timeout, and every later call forwards to that object unchanged.
 */
package com.zeus.ads.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.api.creator.IZeusAdsPluginCreator;
import com.zeus.ads.impl.ZeusAdsPluginCreator;

/**
 * The splash ad of an ad position, shown in the given container.
 */
public class ZeusSplashAd {

    private static final int SPLASH_TIMEOUT = 8000;

    private final IZeusAdsPluginCreator mCreator = new ZeusAdsPluginCreator();
    private IZeusSplashAd mSplashAd;

    public ZeusSplashAd(Activity activity, String posId, ViewGroup container) {
        // mSplashAd is assigned only here, and setAdListener, show and destroy all dereference it
        // without a null check.
        mSplashAd = mCreator.createSplashAd(activity, posId, container, SPLASH_TIMEOUT);
    }

    public void setAdListener(IZeusSplashAdListener listener) {
        mSplashAd.setAdListener(listener);
    }

    public void show(String scene) {
        mSplashAd.show(scene);
    }

    public void destroy() {
        mSplashAd.destroy();
    }

}
