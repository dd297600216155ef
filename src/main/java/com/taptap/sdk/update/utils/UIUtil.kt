package com.taptap.sdk.update.utils

internal object UIUtil {
    private const val MIN_CLICK_INTERVAL = 1000L

    private var lastClickTime = 0L

    /**
     * True when called again less than a second after the last call.
     */
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < MIN_CLICK_INTERVAL
        lastClickTime = now
        return fast
    }
}
