/*
 * Checks how an ad event reported through ZeusAdsAnalytics reaches a registered IAnalyticsService.
 * Event names and ad types are renamed on the way, and an event with no mapped name is never
 * delivered. The test registers a recording service first and then reports three events, so only
 * what passes the mapping lands in the list.
 */
package com.zeus.ads.impl.event;

import static org.junit.Assert.assertEquals;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.ZeusAnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    /**
     * Holds one line per delivered AdEvent: event, type, platform, position id and scene, joined
     * by spaces.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Only the name, type and reward vary between calls. Platform, position and scene are fixed,
     * so each recorded line should show them as topon, pos-1 and level_end.
     */
    private static void report(String name, AdType adType, boolean reward) {
        AdsEventInfo info = new AdsEventInfo();
        info.setEventName(name);
        info.setAdType(adType);
        info.setReward(reward);
        info.setAdPlat(AdPlatform.TOPON_AD);
        info.setAdPosId("pos-1");
        info.setScene("level_end");
        ZeusAdsAnalytics.adEvent(info);
    }

    @Test
    public void mapsEventAndAdTypeNamesAndDropsUnmappedEvents() {
        ZeusAnalyticsManager.registerAnalyticsService(new IAnalyticsService() {
            @Override
            public void adEvent(AdEvent e) {
                events.add(e.getAdEvent() + " " + e.getAdType() + " " + e.getAdPlat() + " " + e.getAdPosId() + " " + e.getAdScene());
            }

            @Override
            public void payEvent(PayEvent event) {
            }
        });
        report("sdk_request_ad", AdType.SPLASH, false);
        // With reward true, INTERSTITIAL is delivered as rewardInterstitial, while the name
        // click_ad passes unchanged.
        report("click_ad", AdType.INTERSTITIAL, true);
        report("ad_unknown", AdType.BANNER, false);
        // Only two lines are expected: sdk_request_ad arrives renamed to sdk_req_ad with type
        // splash, and ad_unknown never reaches the service.
        assertEquals(List.of("sdk_req_ad splash topon pos-1 level_end",
                "click_ad rewardInterstitial topon pos-1 level_end"), events);
    }
}
