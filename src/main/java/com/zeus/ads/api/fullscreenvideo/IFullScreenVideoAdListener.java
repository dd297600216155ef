/*
 * Full-screen video events: an error with code and message, or show, click, close and playback
 * start and finish, each naming platform and ad position.
 */
package com.zeus.ads.api.fullscreenvideo;

import com.zeus.ads.api.plugin.AdPlatform;

public interface IFullScreenVideoAdListener {

    void onAdError(int code, String msg);

    void onAdShow(AdPlatform adPlatform, String posId);

    void onAdClick(AdPlatform adPlatform, String posId);

    void onAdClose(AdPlatform adPlatform, String posId);

    void onVideoPlayStart(AdPlatform adPlatform, String posId);

    void onVideoPlayFinish(AdPlatform adPlatform, String posId);

}
