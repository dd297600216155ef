/*
 * Reward video ad of a configured position, built by the position's plug-in when that plug-in
 * supports AdType.VIDEO. A missing ad leaves mAd null. In that case isReady is false, load and
 * show report error -1 with the position id, and destroy does nothing.
 */
package com.zeus.ads.impl.rewardvideo;

import android.app.Activity;

import com.zeus.ads.api.rewardvideo.IRewardVideoAd;
import com.zeus.ads.api.rewardvideo.IRewardVideoAdListener;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAd;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPluginAdapter;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.AdPosition;

public class RewardVideoAdImpl implements IZeusRewardVideoAd {

    private final String mPosId;
    private IRewardVideoAd mAd;
    /**
     * Stored so that show can report a missing ad; setAdListener has to be called first or that
     * error is dropped.
     */
    private IRewardVideoAdListener mListener;

    public RewardVideoAdImpl(Activity activity, String posId) {
        mPosId = posId;
        AdPosition position = AdPosition.find(posId);
        // Reward video is checked against the VIDEO ad type, not a type of its own.
        IAdPluginAdapter plugin = position == null ? null : position.getPlugin(AdType.VIDEO);
        if (plugin != null) {
            mAd = plugin.createRewardVideoAd(activity, position.getPlacementId());
        }
    }

    @Override
    public void setAdListener(IRewardVideoAdListener listener) {
        mListener = listener;
        if (mAd != null) {
            mAd.setAdListener(listener);
        }
    }

    @Override
    public boolean isReady() {
        return mAd != null && mAd.isReady();
    }

    @Override
    public void load(OnAdLoadListener listener) {
        if (mAd != null) {
            mAd.load(listener);
        } else if (listener != null) {
            listener.onAdError(-1, "no reward video ad for position " + mPosId);
        }
    }

    @Override
    public void show(String scene) {
        if (mAd != null) {
            mAd.show(scene);
        } else if (mListener != null) {
            mListener.onAdError(-1, "no reward video ad for position " + mPosId);
        }
    }

    @Override
    public void destroy() {
        if (mAd != null) {
            mAd.destroy();
        }
    }

}
