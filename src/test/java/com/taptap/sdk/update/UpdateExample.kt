/*
 * Runnable walk-through that prints each step of an engine-driven update: init, a resumed
 * activity, the bridge's updateGame, the dialog's title and message, and a tap on the negative
 * button.
 */
package com.taptap.sdk.update

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.os.Looper
import com.taptap.sdk.initializer.api.TapTapSdk
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.update.enginebridge.BridgeUpdateServiceImpl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The example: plays the game engine's part in the update-game flow. Run it with
 * `mvn -q test -Dtest=UpdateExample`.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateExample {
    @Test
    fun engineUpdatesTheGame() = startUpdateServer().use {
        TapTapSdk.init(RuntimeEnvironment.getApplication(), TapTapSdkOptions())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        BridgeUpdateServiceImpl().updateGame(activity) { println("The engine gets: $it") }
        val dialog = awaitDialog()
        println("Dialog shown: ${shadowOf(dialog).title} - ${shadowOf(dialog).message}")
        println("The user taps ${dialog.getButton(BUTTON_NEGATIVE).text}")
        dialog.getButton(BUTTON_NEGATIVE).performClick()
        // Idling runs the posted cancel callback, so its output prints before the server closes.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
