/*
 * The banner ad the game holds, with the same calls as a plug-in's IBannerAd.
 */
package com.zeus.ads.api.banner;

public interface IZeusBannerAd {

    void setAdListener(IBannerAdListener listener);

    void show(String scene);

    void hide();

    void destroy();

}
