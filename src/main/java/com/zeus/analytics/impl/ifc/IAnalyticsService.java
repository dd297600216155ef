package com.zeus.analytics.impl.ifc;

import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;

/**
 * An analytics service the game hands in through ZeusAnalyticsManager.
 */
public interface IAnalyticsService {

    void adEvent(AdEvent event);

    void payEvent(PayEvent event);

}
