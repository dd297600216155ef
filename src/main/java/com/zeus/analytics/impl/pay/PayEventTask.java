/*
 * Reports one payment event. Events named "channel_pay_success" are sent to
 * dispatcher.checkOrderIsSign with a PayEventCheckCallback, and all other events go straight to
 * each registered IAnalyticsService.
 */
package com.zeus.analytics.impl.pay;

import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.utils.DateUtils;

/**
 * 支付事件上报
 */
class PayEventTask implements Runnable {
    final PayEvent payEvent;
    final AnalyticsDispatcher dispatcher;

    PayEventTask(AnalyticsDispatcher dispatcher, PayEvent payEvent) {
        this.dispatcher = dispatcher;
        this.payEvent = payEvent;
    }

    @Override
    public void run() {
        // A timestamp of 0 means unset, so the event is stamped when the task runs, not when it
        // was created.
        if (payEvent.getTimestamp() == 0) {
            payEvent.setTimestamp(DateUtils.getCurrentTimeMillis());
        }

        // The match ignores case, and a null event name simply falls to the else branch.
        if ("channel_pay_success".equalsIgnoreCase(payEvent.getPayEvent())) {

            dispatcher.checkOrderIsSign(payEvent, new PayEventCheckCallback(this));
        } else {
            if (dispatcher.analyticsServices != null && dispatcher.analyticsServices.size() > 0) {
                for (IAnalyticsService serverCallback : dispatcher.analyticsServices) {
                    serverCallback.payEvent(payEvent);
                }
            }
        }
    }

}
