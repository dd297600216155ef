/*
 * Holds one order check as three final fields set once in the constructor: the callback that gets
 * the answer, the dispatcher, and the pay event being checked.
 */
package com.zeus.analytics.impl.pay;

import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.base.net.CheckOrderCallback;

/**
 * One order check: who asked, for which order.
 */
class OrderCheckRequest {
    final CheckOrderCallback callback;
    final AnalyticsDispatcher dispatcher;
    final PayEvent order;

    OrderCheckRequest(CheckOrderCallback callback, AnalyticsDispatcher dispatcher, PayEvent order) {
        this.callback = callback;
        this.dispatcher = dispatcher;
        this.order = order;
    }

}
