/*
 * Holds the shared list of analytics services and posts each pay event to ZeusSDK as a
 * PayEventTask instead of notifying the services directly. checkOrderIsSign asks OrderCheckBackend
 * about the order and routes the answer through a CheckOrderForwarder that carries this
 * dispatcher, the order and the callback. vrifyOrderStatus confirms the order with the backend.
 */
package com.zeus.analytics.impl.pay;

import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.OrderCheckBackend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands pay events to the registered analytics services, a paid order only once the
 * order-check backend has signed it.
 */
public class AnalyticsDispatcher {

    /**
     * Copy-on-write, so services can register while tasks are iterating the list without a
     * ConcurrentModificationException.
     */
    public final List<IAnalyticsService> analyticsServices = new CopyOnWriteArrayList<>();

    public void payEvent(PayEvent event) {
        ZeusSDK.getInstance().post(new PayEventTask(this, event));
    }

    void checkOrderIsSign(PayEvent order, PayEventCheckCallback callback) {
        String orderId = order.getOrderId();
        OrderCheckBackend.getInstance().checkOrder(orderId,
                new CheckOrderForwarder(new OrderCheckRequest(callback, this, order), orderId));
    }

    void vrifyOrderStatus(PayEvent order) {
        OrderCheckBackend.getInstance().confirmOrder(order.getOrderId());
    }

}
