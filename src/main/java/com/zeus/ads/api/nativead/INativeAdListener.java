package com.zeus.ads.api.nativead;

import com.zeus.ads.api.plugin.AdPlatform;

public interface INativeAdListener {

    void onAdShow(AdPlatform adPlatform, String posId);

    void onAdClose(AdPlatform adPlatform, String posId);

}
