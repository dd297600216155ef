/*
 * Static entry point to analytics. Services register into one shared AnalyticsDispatcher. Ad
 * events go straight to every registered service, while pay events go to the dispatcher, which
 * posts them as a task.
 */
package com.zeus.analytics.impl.ifc;

import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.analytics.impl.pay.AnalyticsDispatcher;

public abstract class ZeusAnalyticsManager {

    private static final AnalyticsDispatcher sDispatcher = new AnalyticsDispatcher();

    public static void registerAnalyticsService(IAnalyticsService service) {
        // Null is ignored, but nothing prevents duplicates, so a service registered twice receives
        // each event twice.
        if (service != null) {
            sDispatcher.analyticsServices.add(service);
        }
    }

    public static void adEvent(AdEvent event) {
        for (IAnalyticsService service : sDispatcher.analyticsServices) {
            service.adEvent(event);
        }
    }

    public static void payEvent(PayEvent event) {
        sDispatcher.payEvent(event);
    }

}
