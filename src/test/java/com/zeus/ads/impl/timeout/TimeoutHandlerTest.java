/*
 * Pins the delay of TimeoutHandler on the main looper: onTimeout fires once, 8000 ms after start,
 * and never fires once cancel has been called.
 */
package com.zeus.ads.impl.timeout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimeoutHandlerTest {

    private int timeouts;

    private final TimeoutHandler handler = new TimeoutHandler() {
        @Override
        public void onTimeout() {
            timeouts++;
        }
    };

    @Test
    public void timesOutEightSecondsAfterStart() {
        handler.start();
        // idleFor advances the clock and runs whatever falls due. At 7999 ms nothing has fired;
        // the next millisecond fires the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7999));
        assertEquals(0, timeouts);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, timeouts);
    }

    @Test
    public void cancelStopsTheTimeout() {
        handler.start();
        handler.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, timeouts);
    }
}
