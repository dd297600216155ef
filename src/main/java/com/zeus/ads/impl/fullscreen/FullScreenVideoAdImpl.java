/*
 * Full-screen video ad of a configured position, built by the plug-in of the position's platform.
 * When the position, the plug-in or its full-screen support is missing, mAd stays null. In that
 * case isReady returns false, load and show report error -1 naming the position, and destroy does
 * nothing.
 */
package com.zeus.ads.impl.fullscreen;

import android.app.Activity;

import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.fullscreenvideo.IZeusFullScreenVideoAd;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPluginAdapter;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.AdPosition;

public class FullScreenVideoAdImpl implements IZeusFullScreenVideoAd {

    private final String mPosId;
    private IFullScreenVideoAd mAd;
    /**
     * Used only by show to report a missing ad; load reports to the OnAdLoadListener it is given
     * instead.
     */
    private IFullScreenVideoAdListener mListener;

    public FullScreenVideoAdImpl(Activity activity, String posId) {
        mPosId = posId;
        AdPosition position = AdPosition.find(posId);
        IAdPluginAdapter plugin = position == null ? null : position.getPlugin(AdType.FULLSCREEN_VIDEO);
        if (plugin != null) {
            mAd = plugin.createFullScreenVideoAd(activity, position.getPlacementId());
        }
    }

    @Override
    public void setAdListener(IFullScreenVideoAdListener listener) {
        mListener = listener;
        if (mAd != null) {
            mAd.setAdListener(listener);
        }
    }

    @Override
    public boolean isReady() {
        // False both when no ad exists and when the plug-in's ad is not yet ready.
        return mAd != null && mAd.isReady();
    }

    @Override
    public void load(OnAdLoadListener listener) {
        if (mAd != null) {
            mAd.load(listener);
        } else if (listener != null) {
            listener.onAdError(-1, "no full-screen video ad for position " + mPosId);
        }
    }

    @Override
    public void show(String scene) {
        if (mAd != null) {
            mAd.show(scene);
        } else if (mListener != null) {
            mListener.onAdError(-1, "no full-screen video ad for position " + mPosId);
        }
    }

    @Override
    public void destroy() {
        if (mAd != null) {
            mAd.destroy();
        }
    }

}
