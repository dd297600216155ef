/*
 * Forwards engine-bridge calls to TapTapUpdate.
 */
package com.taptap.sdk.update.enginebridge

import android.app.Activity
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback
import com.taptap.sdk.kit.internal.logInfo
import com.taptap.sdk.update.TapTapUpdate

class BridgeUpdateServiceImpl : BridgeUpdateService {
    override fun checkForceUpdate() {
        logInfo("call checkForceUpdate from bridge")
        TapTapUpdate.checkForceUpdate()
    }

    override fun updateGame(activity: Activity, callback: EngineBridgeCallback) {
        logInfo("call updateGame from bridge")
        // The bridge callback is wrapped so that update events are passed back to the engine side.
        TapTapUpdate.updateGame(activity, BridgeUpdateCallback(callback))
    }
}
