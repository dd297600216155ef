package com.taptap.sdk.update.enginebridge

import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback
import com.taptap.sdk.update.TapTapUpdateCallback

/**
 * Hands the update callbacks to the engine as result strings.
 */
class BridgeUpdateCallback(private val callback: EngineBridgeCallback) : TapTapUpdateCallback {
    override fun onCancel() {
        callback.onResult(CANCEL_RESULT)
    }

    companion object {
        const val CANCEL_RESULT = "{\"event\":\"onCancel\"}"
    }
}
