/*
 * Robolectric tests of the update SDK's flow against a local HTTPS update server. Each test
 * instance copies the stub app list into a temp file, starts the server on it and collects
 * callback strings in results. The @Before hook resets SDK singletons by reflection, and @After
 * closes the server. Each test drives the SDK, waits for its alert dialog with awaitDialog,
 * presses buttons and idles the main looper so posted callbacks run before it asserts.
 */
package com.taptap.sdk.update

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.pm.PackageInfo
import android.os.Looper
import com.taptap.sdk.initializer.api.TapTapSdk
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.exception.TapSdkException
import com.taptap.sdk.update.enginebridge.BridgeUpdateServiceImpl
import com.taptap.sdk.update.internal.TapUpdateInternal
import com.taptap.sdk.update.utils.UIUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class TapTapUpdateTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A temp copy, so tests can rewrite the served data without touching the stub file.
     */
    private val data = File.createTempFile("apps", ".json").apply {
        writeText(File("stubs/update-apps.json").readText())
        deleteOnExit()
    }
    /**
     * Started per test instance, so each test talks to its own server port.
     */
    private val server = startUpdateServer(data)
    private val results = mutableListOf<String>()

    @Before
    fun notInitialed() {
        // The SDK's objects outlive a test in Robolectric's sandbox: start each test before init.
        fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
        (field(TapUpdateInternal, "hasInitialed").get(null) as AtomicBoolean).set(false)
        field(UIUtil, "lastClickTime").setLong(null, 0)
        field(TapTapKit, "resumedActivity").set(null, null)
    }

    @After
    fun stopServer() = server.close()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Inits with the application context, then creates, starts and resumes an activity so the SDK
     * sees a resumed activity; returns that activity's controller.
     */
    private fun initAndResume() = TapTapSdk.init(app, TapTapSdkOptions()).let {
        Robolectric.buildActivity(Activity::class.java).setup()
    }

    @Test
    fun updateGameThrowsBeforeInit() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No init has run since the reset, so updateGame must throw.
        assertThrows(TapSdkException::class.java) { TapTapUpdate.updateGame(activity) {} }
    }

    @Test
    fun bridgeUpdateGameConfirmsAndHandsCancelToEngine() {
        BridgeUpdateServiceImpl().updateGame(initAndResume().get()) { results += it }
        val confirm = awaitDialog()
        assertEquals("去下载", confirm.getButton(BUTTON_POSITIVE).text)
        confirm.getButton(BUTTON_NEGATIVE).performClick()
        idle()
        // The bridge reports the cancel to the engine as one JSON string.
        assertEquals(listOf("{\"event\":\"onCancel\"}"), results)
    }

    @Test
    fun unknownPackageShowsRetryThatRequestsAgain() {
        val apps = data.readText()
        // With an empty app list this package is unknown, and a retry dialog appears.
        data.writeText("{\"apps\": []}")
        TapTapUpdate.updateGame(initAndResume().get()) {}
        val retry = awaitDialog()
        assertEquals("重试", retry.getButton(BUTTON_POSITIVE).text)
        // The full list is restored before the tap, so the repeated request finds the package and
        // shows the download dialog.
        data.writeText(apps)
        retry.getButton(BUTTON_POSITIVE).performClick()
        assertEquals("去下载", awaitDialog().getButton(BUTTON_POSITIVE).text)
    }

    @Test
    fun forceUpdateShowsWhenStartedFromAResumedActivity() {
        // Here the SDK is initialised from an already resumed activity instead of the application.
        TapTapSdk.init(Robolectric.buildActivity(Activity::class.java).setup().get(), TapTapSdkOptions())
        BridgeUpdateServiceImpl().checkForceUpdate()
        assertEquals("立即更新", awaitDialog().getButton(BUTTON_POSITIVE).text)
    }

    @Test
    fun forceUpdateDialogCancelsOrOpensTheStoreThenRestarts() {
        // Installing com.taptap lets the positive button target that package, as the store
        // assertion below checks.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.taptap" })
        val activity = initAndResume()
        TapTapUpdate.registerUpdateCallback(object : TapTapUpdateCallback {
            override fun onCancel() {
                results += "self-removing"
                TapTapUpdate.unregisterUpdateCallback(this)
            }
        })
        TapTapUpdate.registerUpdateCallback { results += "other" }
        TapTapUpdate.checkForceUpdate()
        awaitDialog().getButton(BUTTON_NEGATIVE).performClick()
        idle()
        // The self-removing callback runs first and the other one still runs, so unregistering
        // during dispatch does not skip later callbacks in registration order.
        assertEquals(listOf("self-removing", "other"), results)

        TapTapUpdate.checkForceUpdate()
        awaitDialog().getButton(BUTTON_POSITIVE).performClick()
        idle()
        val store = shadowOf(app).nextStartedActivity
        assertEquals("com.taptap", store.`package`)
        assertEquals("https://localhost:${server.port}/app/213812", store.dataString)
        // Pausing and resuming the activity after the store opens starts the splash ad activity,
        // which is read as the next started intent.
        activity.pause().resume()
        assertEquals(
            "com.zeus.ads.splash.ZeusAdsSplashAdActivity",
            shadowOf(app).nextStartedActivity.component?.className
        )
    }
}
