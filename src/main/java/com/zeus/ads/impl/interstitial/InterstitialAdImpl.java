/*
 * Interstitial ad of a configured position. The position's native_interstitial flag picks either
 * the plug-in's native interstitial or its regular interstitial, and the chosen ad goes into
 * mInterstitialAd. When that ad could not be created, isReady is false, load and show report error
 * -1 naming the position, and destroy does nothing.
 */
package com.zeus.ads.impl.interstitial;

import android.app.Activity;

import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.interstitial.IZeusInterstitialAd;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPluginAdapter;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.AdPosition;

public class InterstitialAdImpl implements IZeusInterstitialAd {

    private final String mPosId;
    private IInterstitialAd mInterstitialAd;
    /**
     * Kept only so that show can report the missing-ad error.
     */
    private IInterstitialAdListener mListener;

    /**
     * A position configured as a native interstitial gets the plug-in's native interstitial.
     */
    public InterstitialAdImpl(Activity activity, String posId) {
        mPosId = posId;
        AdPosition position = AdPosition.find(posId);
        // The flag selects exactly one kind with no fallback: a native-interstitial position whose
        // plug-in lacks NATIVE_INTERSTITIAL support gets no ad, even when that plug-in supports
        // regular interstitials.
        if (position != null && position.isNativeInterstitial()) {
            IAdPluginAdapter plugin = position.getPlugin(AdType.NATIVE_INTERSTITIAL);
            if (plugin != null) {
                mInterstitialAd = plugin.createNativeInterstitialAd(activity, position.getPlacementId());
            }
        } else if (position != null) {
            IAdPluginAdapter plugin = position.getPlugin(AdType.INTERSTITIAL);
            if (plugin != null) {
                mInterstitialAd = plugin.createInterstitialAd(activity, position.getPlacementId());
            }
        }
    }

    @Override
    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(listener);
        }
    }

    @Override
    public boolean isReady() {
        return mInterstitialAd != null && mInterstitialAd.isReady();
    }

    @Override
    public void load(OnAdLoadListener listener) {
        if (mInterstitialAd != null) {
            mInterstitialAd.load(listener);
        } else if (listener != null) {
            listener.onAdError(-1, "no interstitial ad for position " + mPosId);
        }
    }

    @Override
    public void show(String scene, boolean isReward) {
        if (mInterstitialAd != null) {
            // isReward is passed to the plug-in's ad unchanged.
            mInterstitialAd.show(scene, isReward);
        } else if (mListener != null) {
            mListener.onAdError(-1, "no interstitial ad for position " + mPosId);
        }
    }

    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

}
