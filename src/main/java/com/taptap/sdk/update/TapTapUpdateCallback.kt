/*
 * Tells the game the update was cancelled; as a fun interface, a Kotlin lambda can implement it.
 */
package com.taptap.sdk.update

fun interface TapTapUpdateCallback {
    fun onCancel()
}
