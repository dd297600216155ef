package com.zeus.ads.impl;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPluginAdapter;
import com.zeus.ads.impl.plugin.AdPluginManager;
import com.zeus.core.impl.ZeusSDK;

import org.json.JSONObject;

/**
 * An ad position of the SDK config: "ad_positions": {"<posId>": {"platform": "TOPON_AD",
 * "placement_id": "<id>" or the JSON the splash takes, "native_interstitial": true (interstitial
 * positions), "desc": "<splash description>"}}.
 */
public class AdPosition {

    private final JSONObject mConfig;

    private AdPosition(JSONObject config) {
        mConfig = config;
    }

    /**
     * The position of that id, or null when the config has none.
     */
    public static AdPosition find(String posId) {
        JSONObject positions = ZeusSDK.getInstance().getConfig().optJSONObject("ad_positions");
        JSONObject config = positions == null || posId == null ? null : positions.optJSONObject(posId);
        return config == null ? null : new AdPosition(config);
    }

    /**
     * The plug-in of the position's platform when it supports that kind of ad, else null.
     */
    public IAdPluginAdapter getPlugin(AdType adType) {
        for (AdPlatform platform : AdPlatform.values()) {
            if (platform.name().equals(mConfig.optString("platform"))) {
                IAdPluginAdapter plugin = AdPluginManager.getInstance().getAdPlugin(platform);
                return plugin != null && plugin.isSupport(adType) ? plugin : null;
            }
        }
        return null;
    }

    public String getPlacementId() {
        Object placementId = mConfig.opt("placement_id");
        return placementId == null ? null : placementId.toString();
    }

    public boolean isNativeInterstitial() {
        return mConfig.optBoolean("native_interstitial");
    }

    public String getDesc() {
        return mConfig.optString("desc");
    }

}
