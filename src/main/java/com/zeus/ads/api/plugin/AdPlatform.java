package com.zeus.ads.api.plugin;

/**
 * The ad platforms a plug-in can serve; the value is the name analytics reports.
 */
public enum AdPlatform {

    TOPON_AD("topon"),
    XIAOMI_AD("xiaomi"),
    TT_AD("toutiao"),
    HUAWEI_AD("huawei");

    private final String mValue;

    AdPlatform(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

}
