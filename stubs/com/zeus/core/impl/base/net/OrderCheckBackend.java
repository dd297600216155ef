package com.zeus.core.impl.base.net;

import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the order-check (billing) backend, which is not part of this project. It keeps
 * each order's state and answers asynchronously: every order is unpaid unless a test's own call
 * to markPaid says otherwise; a confirmed order fails the check as already verified.
 */
public class OrderCheckBackend {

    private enum OrderState { PAID, VERIFIED }

    private static final OrderCheckBackend sInstance = new OrderCheckBackend();

    private final Map<String, OrderState> mOrders = new ConcurrentHashMap<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static OrderCheckBackend getInstance() {
        return sInstance;
    }

    /**
     * Only a test's own call marks an order paid.
     */
    public void markPaid(String orderId) {
        mOrders.put(orderId, OrderState.PAID);
    }

    public void checkOrder(final String orderId, final CheckOrderCallback callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                OrderState state = orderId == null ? null : mOrders.get(orderId);
                if (state == OrderState.PAID) {
                    callback.onSuccess(new CheckOrderResult(orderId));
                } else if (state == OrderState.VERIFIED) {
                    callback.onFailed(2, "order already verified: " + orderId);
                } else {
                    callback.onFailed(1, "order not paid: " + orderId);
                }
            }
        });
    }

    public void confirmOrder(String orderId) {
        if (orderId != null) {
            mOrders.replace(orderId, OrderState.PAID, OrderState.VERIFIED);
        }
    }

}
