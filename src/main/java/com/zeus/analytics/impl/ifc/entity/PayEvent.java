/*
 * Analytics record of one pay event, holding the event name, the order id and a timestamp; the
 * order-check tasks stamp it with the current time in milliseconds.
 */
package com.zeus.analytics.impl.ifc.entity;

public class PayEvent {

    private String payEvent;
    private String orderId;
    private long timestamp;

    public String getPayEvent() {
        return payEvent;
    }

    public void setPayEvent(String payEvent) {
        this.payEvent = payEvent;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null one prints as 'null' inside the quotes.
        return "PayEvent{payEvent='" + payEvent + "', orderId='" + orderId + "', timestamp=" + timestamp + "}";
    }

}
