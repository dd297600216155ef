/*
 * An immutable pair of ad platform and that platform's own placement id, printable for logs.
 */
package com.zeus.ads.api.entity;

import com.zeus.ads.api.plugin.AdPlatform;

/**
 * Which platform's ad, at which of its placements, a callback is about.
 */
public class AdsInfo {

    private final AdPlatform mAdPlatform;
    private final String mSourcePosId;

    public AdsInfo(AdPlatform adPlatform, String sourcePosId) {
        mAdPlatform = adPlatform;
        mSourcePosId = sourcePosId;
    }

    public AdPlatform getAdPlatform() {
        return mAdPlatform;
    }

    public String getSourcePosId() {
        return mSourcePosId;
    }

    @Override
    public String toString() {
        // Prints e.g. AdsInfo{adPlatform=TOPON_AD, sourcePosId=123}: the enum's name, not its
        // analytics value.
        return "AdsInfo{adPlatform=" + mAdPlatform + ", sourcePosId=" + mSourcePosId + "}";
    }

}
