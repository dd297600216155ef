/*
 * A plug-in's splash ad: it has no load call, only show for a scene and destroy.
 */
package com.zeus.ads.api.splash;

public interface ISplashAd {

    void setAdListener(ISplashAdListener listener);

    void show(String scene);

    void destroy();

}
