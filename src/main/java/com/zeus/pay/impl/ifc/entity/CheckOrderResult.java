/*
 * Immutable order-check result holding only the order id given at construction.
 */
package com.zeus.pay.impl.ifc.entity;

public class CheckOrderResult {

    private final String orderId;

    public CheckOrderResult(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

}
