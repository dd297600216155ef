package com.zeus.ads.topon.utils;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.core.impl.ZeusSDK;

import org.json.JSONObject;

public abstract class TopOnAdUtils {

    /**
     * The name analytics reports for the ad network behind a TopOn ad (TopOn's network firm id).
     */
    public static String getNetWorkName(int networkFirmId) {
        switch (networkFirmId) {
            case 8:
                return "gdt";
            case 15:
                return "toutiao";
            case 28:
                return "kuaishou";
            default:
                return "topon_" + networkFirmId;
        }
    }

    /**
     * The TopOn scene id of a game scene at a placement, from the SDK config's
     * "topon_scene_ids": {"<AdType>": {"<posId>": {"<scene>": "<TopOn scene id>"}}}; empty when
     * none is configured.
     */
    public static String getSceneId(AdType adType, String posId, String scene) {
        JSONObject byType = ZeusSDK.getInstance().getConfig().optJSONObject("topon_scene_ids");
        JSONObject byPosId = byType == null ? null : byType.optJSONObject(String.valueOf(adType));
        JSONObject byScene = byPosId == null ? null : byPosId.optJSONObject(String.valueOf(posId));
        return byScene == null ? "" : byScene.optString(String.valueOf(scene));
    }

}
