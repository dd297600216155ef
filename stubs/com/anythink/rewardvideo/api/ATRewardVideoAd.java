// Stand-in for the TopOn ad library (an ad service, not rebuilt): a reward video.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdServer;

/** Holds one loaded ad until it is shown full screen; play end and reward come before it can close. */
public class ATRewardVideoAd {
    private final Context mContext;
    private final String mPlacementId;
    private ATRewardVideoListener mListener;
    private ATAdInfo mAd;

    public ATRewardVideoAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        AdServer.request(mContext, mPlacementId, (ad, error) -> {
            if (error != null) {
                mListener.onRewardedVideoAdFailed(error);
            } else {
                mAd = ad;
                mListener.onRewardedVideoAdLoaded();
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
                mListener.onRewardedVideoAdPlayStart(ad);
            }

            @Override
            public void end() {
                mListener.onRewardedVideoAdPlayEnd(ad);
                mListener.onReward(ad);
            }

            @Override
            public void click() {
                mListener.onRewardedVideoAdPlayClicked(ad);
            }

            @Override
            public void close() {
                mListener.onRewardedVideoAdClosed(ad);
            }

            @Override
            public void fail(AdError error) {
                mListener.onRewardedVideoAdPlayFailed(error, ad);
            }
        });
    }

    /** The scenario labels the impression in the service's reports; the stand-in keeps none. */
    public void show(Activity activity, String scenario) {
        show(activity);
    }
}
