/*
 * A plug-in's rewarded video, loaded through load and shown for a scene.
 */
package com.zeus.ads.api.rewardvideo;

import com.zeus.ads.api.plugin.OnAdLoadListener;

public interface IRewardVideoAd {

    void setAdListener(IRewardVideoAdListener listener);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(String scene);

    void destroy();

}
