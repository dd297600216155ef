/*
 * Writes SDK messages to Android's log under one shared tag, at info, debug or error level.
 */
package com.taptap.sdk.kit.internal

import android.util.Log

private const val TAG = "TapSDK"

fun logInfo(message: String) {
    Log.i(TAG, message)
}

object TapLogger {
    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }
}
