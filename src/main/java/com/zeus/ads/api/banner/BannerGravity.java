package com.zeus.ads.api.banner;

/**
 * Where a banner's container stands on the activity's content.
 */
public enum BannerGravity {
    TOP,
    BOTTOM
}
