/*
 * Converts internal ad lifecycle events into analytics ad events. An event is forwarded only when
 * its name is on a fixed whitelist, and some names are renamed to shorter forms along the way. The
 * ad type and reward flag are folded into a single type label, null platform or type values become
 * empty strings, and every other field is copied across. The result is sent to the analytics
 * manager, and events that are null, unnamed or not on the whitelist are dropped.
 */
package com.zeus.ads.impl.event;

import android.text.TextUtils;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.analytics.impl.ifc.ZeusAnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.log.api.LogUtils;

public abstract class AdEventReporter {

    private static final String TAG = "";

    public static void report(AdsEventInfo event) {
        LogUtils.d(TAG, "[ad event] " + event);
        // A switch on a String throws on null, so this guard has to come before the switch. It
        // also drops events that have no name.
        if (event == null || TextUtils.isEmpty(event.getEventName())) {
            return;
        }
        String analyticsEventName = null;
        // Twelve names are accepted. The three sdk_request_* names shorten to sdk_req_*, and the
        // two reward-button names become game_rv_btn_*; the other seven pass through unchanged.
        // For example, "sdk_request_ad_failed" becomes "sdk_req_ad_failed".
        switch (event.getEventName()) {
            case "show_ad":
                analyticsEventName = "show_ad";
                break;
            case "sdk_request_ad":
                analyticsEventName = "sdk_req_ad";
                break;
            case "sdk_request_ad_success":
                analyticsEventName = "sdk_req_ad_success";
                break;
            case "sdk_request_ad_failed":
                analyticsEventName = "sdk_req_ad_failed";
                break;
            case "click_ad":
                analyticsEventName = "click_ad";
                break;
            case "game_load_ad":
                analyticsEventName = "game_load_ad";
                break;
            case "game_load_ad_success":
                analyticsEventName = "game_load_ad_success";
                break;
            case "game_load_ad_failed":
                analyticsEventName = "game_load_ad_failed";
                break;
            case "call_show_ad":
                analyticsEventName = "call_show_ad";
                break;
            case "game_reward_button_show":
                analyticsEventName = "game_rv_btn_show";
                break;
            case "game_reward_button_click":
                analyticsEventName = "game_rv_btn_click";
                break;
            case "play_finish":
                analyticsEventName = "play_finish";
                break;
            default:
                break;
        }
        // Names that matched no case leave this value null, so the event is dropped without
        // reaching analytics.
        if (TextUtils.isEmpty(analyticsEventName)) {
            return;
        }
        AdEvent adEvent = new AdEvent();
        adEvent.setAdEvent(analyticsEventName);
        adEvent.setAdScene(event.getScene());
        String adType = getAdTypeName(event.getAdType(), event.isReward());
        // A null AdType makes getAdTypeName return null, so the analytics event gets an empty type
        // string rather than null.
        adEvent.setAdType(TextUtils.isEmpty(adType) ? "" : adType);
        adEvent.setAdPlat(event.getAdPlat() != null ? event.getAdPlat().getValue() : "");
        adEvent.setAdPosId(event.getAdPosId());
        adEvent.setAdSourcePlat(event.getAdSourcePlat());
        adEvent.setAdSourcePosId(event.getAdSourcePosId());
        adEvent.setAdExtraPosId(event.getAdExtraPosId());
        adEvent.setAdSdkVersion(event.getAdSdkVersion());
        adEvent.setMsg(event.getMsg());
        adEvent.setCurrency(event.getCurrency());
        adEvent.setRevenue(event.getRevenue());
        adEvent.setEcpm(event.getEcpm());
        adEvent.setAdShowId(event.getAdShowId());
        adEvent.setIsBiddingAd(event.getIsBiddingAd());
        ZeusAnalyticsManager.adEvent(adEvent);
    }

    /**
     * Returns null only for a null type. Any enum constant without a case below maps to "unknown".
     */
    private static String getAdTypeName(AdType adType, boolean isReward) {
        if (adType != null) {
            switch (adType) {
                case SPLASH:
                    return "splash";
                case INTERSTITIAL:
                    // The reward flag changes the label only for INTERSTITIAL, NATIVE_INTERSTITIAL
                    // and FULLSCREEN_VIDEO. For example, FULLSCREEN_VIDEO with isReward true gives
                    // "rewardInterstitialVideo", while VIDEO ignores the flag.
                    return isReward ? "rewardInterstitial" : "interstitial";
                case VIDEO:
                    return "video";
                case NATIVE:
                    return "native";
                case BANNER:
                    return "banner";
                case NATIVE_BANNER:
                    return "nativeBanner";
                case NATIVE_INTERSTITIAL:
                    return isReward ? "rewardNativeInterstitial" : "nativeInterstitial";
                case FULLSCREEN_VIDEO:
                    return isReward ? "rewardInterstitialVideo" : "interstitialVideo";
                default:
                    return "unknown";
            }
        }
        return null;
    }

}
