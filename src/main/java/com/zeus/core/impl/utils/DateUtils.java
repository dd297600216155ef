/*
 * Wall-clock time in milliseconds since the epoch, taken from System.
 */
package com.zeus.core.impl.utils;

public abstract class DateUtils {

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

}
