/*
 * Splash ad contract: attach a listener, show it for a scene, then destroy it.
 */
package com.zeus.ads.api.splash;

public interface IZeusSplashAd {

    void setAdListener(IZeusSplashAdListener listener);

    void show(String scene);

    void destroy();

}
