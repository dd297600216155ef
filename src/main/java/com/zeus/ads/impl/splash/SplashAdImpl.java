/*
 * Splash ad of a configured position. The constructor asks the position's plug-in for a splash ad
 * in the given container, titled with the app's label and described by the position's desc.
 * setAdListener adapts the plug-in's ISplashAdListener, which reports the platform and the id
 * separately, to IZeusSplashAdListener, which receives them as an AdsInfo. Without an ad, show
 * reports error -1 to the stored listener.
 */
package com.zeus.ads.impl.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPluginAdapter;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.api.splash.IZeusSplashAd;
import com.zeus.ads.api.splash.IZeusSplashAdListener;
import com.zeus.ads.impl.AdPosition;
import com.zeus.log.api.LogUtils;

public class SplashAdImpl implements IZeusSplashAd {
    private static final String TAG = SplashAdImpl.class.getName();

    private final String mPosId;
    private ISplashAd mSplashAd;
    private IZeusSplashAdListener mListener;

    public SplashAdImpl(Activity activity, String posId, ViewGroup container, int timeOut) {
        // timeOut is only logged here; it is not passed on to the plug-in.
        LogUtils.d(TAG, "[create splash ad] posId=" + posId + ", timeOut=" + timeOut);
        mPosId = posId;
        AdPosition position = AdPosition.find(posId);
        IAdPluginAdapter plugin = position == null ? null : position.getPlugin(AdType.SPLASH);
        if (plugin != null) {
            // The title is the application's label loaded through the package manager, not the
            // activity's title.
            String title = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
            mSplashAd = plugin.createSplashAd(activity, position.getPlacementId(), container, title, position.getDesc());
        }
    }

    @Override
    public void setAdListener(final IZeusSplashAdListener listener) {
        mListener = listener;
        if (mSplashAd != null) {
            // A null listener clears the plug-in's listener instead of being wrapped; otherwise
            // each callback builds a fresh AdsInfo from the platform and the id it receives.
            mSplashAd.setAdListener(listener == null ? null : new ISplashAdListener() {
                @Override
                public void onAdLoaded() {
                    listener.onAdLoaded();
                }

                @Override
                public void onAdError(int code, String msg) {
                    listener.onAdError(code, msg);
                }

                @Override
                public void onAdShow(AdPlatform adPlatform, String posId) {
                    listener.onAdShow(new AdsInfo(adPlatform, posId));
                }

                @Override
                public void onAdClick(AdPlatform adPlatform, String posId) {
                    listener.onAdClick(new AdsInfo(adPlatform, posId));
                }

                @Override
                public void onAdClose(AdPlatform adPlatform, String posId) {
                    listener.onAdClose(new AdsInfo(adPlatform, posId));
                }
            });
        }
    }

    @Override
    public void show(String scene) {
        if (mSplashAd != null) {
            mSplashAd.show(scene);
        } else if (mListener != null) {
            mListener.onAdError(-1, "no splash ad for position " + mPosId);
        }
    }

    @Override
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

}
