/*
 * Checks how ZeusAnalyticsManager.payEvent forwards pay events. Ordinary events go straight to
 * services with a timestamp set. A pay-success event first has its order checked through
 * OrderCheckBackend. A paid order yields check_order_success plus the original event, while an
 * unpaid or already reported order yields only check_order_failed.
 */
package com.zeus.analytics.impl.ifc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.base.net.OrderCheckBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ZeusAnalyticsManagerTest {

    /**
     * A blocking queue is used because delivery may come later than the call, so the tests wait up
     * to 5 seconds for each event.
     */
    private final BlockingQueue<PayEvent> events = new LinkedBlockingQueue<>();

    @Before
    public void registerService() {
        ZeusAnalyticsManager.registerAnalyticsService(new IAnalyticsService() {
            @Override
            public void adEvent(AdEvent event) {
            }

            @Override
            public void payEvent(PayEvent event) {
                events.add(event);
            }
        });
    }

    private static void pay(String name, String orderId) {
        PayEvent event = new PayEvent();
        event.setPayEvent(name);
        event.setOrderId(orderId);
        ZeusAnalyticsManager.payEvent(event);
    }

    /**
     * Returns "name orderId" for the next event, or null if none arrives within 5 seconds.
     */
    private String next() throws InterruptedException {
        PayEvent event = events.poll(5, TimeUnit.SECONDS);
        return event == null ? null : event.getPayEvent() + " " + event.getOrderId();
    }

    @Test
    public void otherEventGoesStraightToServicesWithTimestamp() throws InterruptedException {
        long before = System.currentTimeMillis();
        pay("pay_start", "o-1");
        PayEvent event = events.poll(5, TimeUnit.SECONDS);
        assertEquals("pay_start", event.getPayEvent());
        assertTrue(event.getTimestamp() >= before);
    }

    @Test
    public void unpaidOrderIsDropped() throws InterruptedException {
        pay("channel_pay_success", "o-unpaid");
        assertEquals("check_order_failed o-unpaid", next());
        // A short wait shows that nothing else follows: the channel_pay_success event itself is
        // never delivered.
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void paidOrderIsReportedOnce() throws InterruptedException {
        OrderCheckBackend.getInstance().markPaid("o-paid");
        // Upper case still counts as a pay-success event. Its check result and the event itself
        // may arrive in either order, so the test only asserts that both appear among the two.
        pay("CHANNEL_PAY_SUCCESS", "o-paid");
        String first = next();
        String second = next();
        assertTrue(first + ", " + second, (first + second).contains("check_order_success o-paid"));
        assertTrue(first + ", " + second, (first + second).contains("CHANNEL_PAY_SUCCESS o-paid"));

        // The same order reported again fails the check, so a paid order reaches services only
        // once.
        pay("channel_pay_success", "o-paid");
        assertEquals("check_order_failed o-paid", next());
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));
    }
}
