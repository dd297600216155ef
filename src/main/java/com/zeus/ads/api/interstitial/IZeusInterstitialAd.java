/*
 * The interstitial the game holds; show's isReward asks for a reward outcome, as in
 * IInterstitialAd.
 */
package com.zeus.ads.api.interstitial;

import com.zeus.ads.api.plugin.OnAdLoadListener;

public interface IZeusInterstitialAd {

    void setAdListener(IInterstitialAdListener listener);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(String scene, boolean isReward);

    void destroy();

}
