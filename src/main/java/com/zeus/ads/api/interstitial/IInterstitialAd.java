package com.zeus.ads.api.interstitial;

import com.zeus.ads.api.plugin.OnAdLoadListener;

public interface IInterstitialAd {

    void setAdListener(IInterstitialAdListener listener);

    boolean isReady();

    void load(OnAdLoadListener listener);

    /**
     * isReward: the reward (onAdReward/onAdRewardFailed) is decided after close by a click.
     */
    void show(String scene, boolean isReward);

    void destroy();

}
