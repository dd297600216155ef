package com.taptap.sdk.kit.internal.enginebridge

/**
 * The game engine's callback: every result reaches the engine as one string.
 */
fun interface EngineBridgeCallback {
    fun onResult(result: String)
}
