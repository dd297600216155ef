/*
 * The ad kinds a plug-in is asked about through IAdPluginAdapter.isSupport.
 */
package com.zeus.ads.api.plugin;

public enum AdType {
    SPLASH,
    INTERSTITIAL,
    VIDEO,
    NATIVE,
    BANNER,
    NATIVE_BANNER,
    NATIVE_INTERSTITIAL,
    FULLSCREEN_VIDEO
}
