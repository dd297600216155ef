package com.zeus.ads.api.nativead;

import android.view.ViewGroup;

import com.zeus.ads.api.plugin.OnAdLoadListener;

public interface IZeusNativeAd {

    void setAdListener(INativeAdListener listener);

    boolean isReady();

    void load(OnAdLoadListener listener);

    /**
     * Shows the loaded ad in the container it was created with.
     */
    void show(String scene);

    void show(ViewGroup container, String scene);

    void hide();

    void destroy();

}
