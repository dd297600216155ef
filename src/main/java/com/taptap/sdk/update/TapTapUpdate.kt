package com.taptap.sdk.update

import android.app.Activity
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.update.dialog.TapUpdateDialogManager
import com.taptap.sdk.update.internal.TapUpdateInternal
import com.taptap.sdk.update.internal.openUpdate

/**
 * The update module's calls for the game.
 */
object TapTapUpdate {
    /**
     * Asks for the game's update info and offers to update it in the store client.
     */
    @JvmStatic
    fun updateGame(activity: Activity, callback: TapTapUpdateCallback) {
        TapUpdateInternal.updateGame(activity, callback)
    }

    /**
     * Shows the force-update dialog when the server asks for a newer version than the installed one.
     */
    @JvmStatic
    fun checkForceUpdate() {
        TapUpdateInternal.checkForceUpdate()
    }

    /**
     * Opens the update found by [checkForceUpdate].
     */
    @JvmStatic
    fun forceUpdate() {
        val info = TapUpdateDialogManager.updateInfo
        if (info == null) {
            TapLogger.e("forceUpdate: no update info, call checkForceUpdate() first")
            return
        }
        openUpdate(TapTapKit.getContext(), info)
    }

    @JvmStatic
    fun registerUpdateCallback(callback: TapTapUpdateCallback) {
        TapUpdateInternal.registerUpdateCallback(callback)
    }

    @JvmStatic
    fun unregisterUpdateCallback(callback: TapTapUpdateCallback) {
        TapUpdateInternal.unregisterUpdateCallback(callback)
    }
}
