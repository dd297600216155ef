// Stand-in for the TopOn ad library (an ad service, not rebuilt): a splash ad.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdServer;

/**
 * Loads one ad and shows it in the app's container until its close control is clicked. The
 * stand-in answers on the next turn of the main looper, within any fetch timeout, and needs no
 * default config.
 */
public class ATSplashAd {
    private final Context mContext;
    private final String mPlacementId;
    private final ATSplashAdListener mListener;
    private ATAdInfo mAd;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) {
        mContext = context;
        mPlacementId = placementId;
        mListener = listener;
    }

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout,
                      String defaultConfig) {
        this(context, placementId, listener, fetchAdTimeout);
    }

    public void loadAd() {
        AdServer.request(mContext, mPlacementId, (ad, error) -> {
            if (error != null) {
                mListener.onNoAdError(error);
            } else {
                mAd = ad;
                mListener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo ad = mAd;
        if (ad == null || container == null) {
            return;
        }
        mAd = null;
        container.addView(AdServer.view(activity, ad, v -> mListener.onAdClick(ad), v -> {
            View shown = (View) v.getParent();
            if (shown.getParent() == container) {
                container.removeView(shown);
                mListener.onAdDismiss(ad, new ATSplashAdExtraInfo());
            }
        }));
        mListener.onAdShow(ad);
    }
}
