/*
 * A banner ad of one plug-in, shown for a named scene, hidden and destroyed.
 */
package com.zeus.ads.api.banner;

public interface IBannerAd {

    void setAdListener(IBannerAdListener listener);

    void show(String scene);

    void hide();

    void destroy();

}
