/*
 * A plug-in's full-screen video, loaded through load, whose listener reports success or error,
 * then shown for a scene.
 */
package com.zeus.ads.api.fullscreenvideo;

import com.zeus.ads.api.plugin.OnAdLoadListener;

public interface IFullScreenVideoAd {

    void setAdListener(IFullScreenVideoAdListener listener);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(String scene);

    void destroy();

}
