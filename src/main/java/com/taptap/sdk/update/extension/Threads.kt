/*
 * Runs blocks on a shared cached pool or the main thread.
 */
package com.taptap.sdk.update.extension

import android.os.Handler
import android.os.Looper
import com.taptap.sdk.kit.internal.TapLogger
import java.util.concurrent.Executors

private val executor = Executors.newCachedThreadPool()

internal fun runAsync(block: () -> Unit) {
    executor.execute {
        // A thrown exception is logged and dropped.
        runCatching(block).onFailure { TapLogger.e("runAsync error, cause ${it.message}") }
    }
}

internal fun runOnMain(block: () -> Unit) {
    // On the main thread already, the block runs at once.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        Handler(Looper.getMainLooper()).post(block)
    }
}
