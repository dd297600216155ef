/*
 * Runnable that builds a check_order_failed PayEvent for the forwarder's order id, stamps it with
 * the current time, and passes that one event to every analytics service registered on the
 * forwarder's dispatcher.
 */
package com.zeus.analytics.impl.pay;

import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.utils.DateUtils;

/**
 * Reports that the order check failed, as a pay event for that order.
 */
class CheckOrderFailedTask implements Runnable {
    final CheckOrderForwarder forwarder;

    CheckOrderFailedTask(CheckOrderForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        PayEvent event = new PayEvent();
        event.setPayEvent("check_order_failed");
        event.setOrderId(forwarder.orderId);
        event.setTimestamp(DateUtils.getCurrentTimeMillis());
        // Every service receives the same PayEvent instance, so a change one service makes is
        // visible to the services after it.
        for (IAnalyticsService service : forwarder.request.dispatcher.analyticsServices) {
            service.payEvent(event);
        }
    }

}
