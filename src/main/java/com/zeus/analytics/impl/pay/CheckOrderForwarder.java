/*
 * Receives an order-check result for one request. On either outcome it first posts a matching task
 * to ZeusSDK, then passes the result to request.callback if one is set. On success it also asks
 * request.dispatcher to verify the order's status.
 */
package com.zeus.analytics.impl.pay;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

/**
 * 校验订单回调
 */
class CheckOrderForwarder implements CheckOrderCallback {
    final OrderCheckRequest request;
    final String orderId;

    CheckOrderForwarder(OrderCheckRequest request, String orderId) {
        this.request = request;
        this.orderId = orderId;
    }


    @Override
    public void onFailed(int errorCode, String errorMsg) {
        ZeusSDK.getInstance().post(new CheckOrderFailedTask(this));

        if (request.callback != null) {
            request.callback.onFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(CheckOrderResult result) {
        ZeusSDK.getInstance().post(new CheckOrderSuccessTask(this));

        //订单校验
        if (request.callback != null) {
            request.callback.onSuccess(result);
        }
        // Runs after the callback, and runs even when there is no callback.
        request.dispatcher.vrifyOrderStatus(request.order);
    }

}
