package com.taptap.sdk.update.enginebridge

import android.app.Activity
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback

/**
 * The update calls a game engine makes.
 */
interface BridgeUpdateService {
    fun checkForceUpdate()

    fun updateGame(activity: Activity, callback: EngineBridgeCallback)
}
