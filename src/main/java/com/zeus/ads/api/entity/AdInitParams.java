package com.zeus.ads.api.entity;

/**
 * What a plug-in's init gets from the SDK config: the ad platform's app id and app key.
 */
public class AdInitParams {

    private final String mAppId;
    private final String mAppKey;

    public AdInitParams(String appId, String appKey) {
        mAppId = appId;
        mAppKey = appKey;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

}
