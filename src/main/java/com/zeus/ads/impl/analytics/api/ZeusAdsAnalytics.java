package com.zeus.ads.impl.analytics.api;

import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.impl.event.AdEventReporter;

/**
 * Where the ad plug-ins and the ad layer send their ad events.
 */
public abstract class ZeusAdsAnalytics {

    public static void adEvent(AdsEventInfo event) {
        AdEventReporter.report(event);
    }

}
