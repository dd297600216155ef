/*
 * Reports the end of one ad load: loaded, or an error code and message.
 */
package com.zeus.ads.api.plugin;

public interface OnAdLoadListener {

    void onAdLoaded();

    void onAdError(int code, String msg);

}
