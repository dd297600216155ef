// Stand-in for the TopOn ad library (an ad service, not rebuilt): a served ad's source and value.
package com.anythink.core.api;

/**
 * The stand-in is the only network serving its ads: firm 0, the placement's own id as source,
 * and no bid, so no revenue.
 */
public class ATAdInfo {
    private final String mPlacementId;

    ATAdInfo(String placementId) {
        mPlacementId = placementId;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return mPlacementId;
    }

    public String getAdsourceId() {
        return mPlacementId;
    }

    public double getEcpm() {
        return 0;
    }

    public Double getPublisherRevenue() {
        return 0.0;
    }

    public String getCurrency() {
        return "CNY";
    }
}
