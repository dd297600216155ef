/*
 * Restarts the app by starting its launcher activity again and killing the current process.
 */
package com.taptap.sdk.update.internal

import android.content.Context
import android.content.Intent
import com.taptap.sdk.kit.internal.TapLogger

internal object TapTapRestarter {
    /**
     * Starts the app's launcher activity in a new task, then ends this process.
     */
    fun restart(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent == null) {
            TapLogger.e("restart: no launcher activity in ${context.packageName}")
            return
        }
        // CLEAR_TASK with NEW_TASK drops the app's existing activities so the launcher activity
        // starts a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        // Nothing after this line runs in this process.
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
