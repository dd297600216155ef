/*
 * Receives the answer to one pay event's order check. On success it forwards the task's pay event
 * to each service in the task dispatcher's list, in list order, without reading the result. On
 * failure it only logs a warning with the error code and message, so from here the event reaches
 * no service.
 */
package com.zeus.analytics.impl.pay;

import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

/**
 * A signed order's pay event goes to every service; an unsigned one is dropped.
 */
class PayEventCheckCallback implements CheckOrderCallback {
    private static final String TAG = PayEventCheckCallback.class.getName();

    final PayEventTask task;

    PayEventCheckCallback(PayEventTask task) {
        this.task = task;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        LogUtils.w(TAG, "[pay event dropped] " + task.payEvent + ", code=" + errorCode + ", msg=" + errorMsg);
    }

    @Override
    public void onSuccess(CheckOrderResult result) {
        for (IAnalyticsService service : task.dispatcher.analyticsServices) {
            service.payEvent(task.payEvent);
        }
    }

}
