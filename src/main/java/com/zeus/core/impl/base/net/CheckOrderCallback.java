package com.zeus.core.impl.base.net;

import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

/**
 * The order-check backend's answer for one order.
 */
public interface CheckOrderCallback {

    void onFailed(int errorCode, String errorMsg);

    void onSuccess(CheckOrderResult result);

}
