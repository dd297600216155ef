// Stand-in for the TopOn ad library (an ad service, not rebuilt): an interstitial (also full-screen video).
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdServer;

/** Holds one loaded ad until it is shown full screen; the stand-in's interstitials play as videos. */
public class ATInterstitial {
    private final Context mContext;
    private final String mPlacementId;
    private ATInterstitialListener mListener;
    private ATAdInfo mAd;

    public ATInterstitial(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        AdServer.request(mContext, mPlacementId, (ad, error) -> {
            if (error != null) {
                mListener.onInterstitialAdLoadFail(error);
            } else {
                mAd = ad;
                mListener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return mAd != null;
    }

    public void show(Activity activity) {
        ATAdInfo ad = mAd;
        if (ad == null) {
            return;
        }
        mAd = null;
        AdServer.showFullScreen(activity, ad, new AdServer.Play() {
            @Override
            public void start() {
                mListener.onInterstitialAdShow(ad);
                mListener.onInterstitialAdVideoStart(ad);
            }

            @Override
            public void end() {
                mListener.onInterstitialAdVideoEnd(ad);
            }

            @Override
            public void click() {
                mListener.onInterstitialAdClicked(ad);
            }

            @Override
            public void close() {
                mListener.onInterstitialAdClose(ad);
            }

            @Override
            public void fail(AdError error) {
                mListener.onInterstitialAdVideoError(error);
            }
        });
    }

    /** The scenario labels the impression in the service's reports; the stand-in keeps none. */
    public void show(Activity activity, String scenario) {
        show(activity);
    }
}
