package com.taptap.sdk.update.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.taptap.sdk.kit.internal.extensions.TAP_PACKAGES
import com.taptap.sdk.kit.internal.logInfo
import com.taptap.sdk.update.dialog.TapUpdateDialogManager

/**
 * When the store client gets installed during the update, the update carries on in it.
 */
internal class TapUpdatePackageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val packageName = intent.data?.schemeSpecificPart
        if (packageName !in TAP_PACKAGES) return
        logInfo("store client installed: $packageName")
        TapUpdateDialogManager.updateInfo?.let { openUpdate(context, it) }
    }
}
