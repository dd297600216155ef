/*
 * Holds the update module's shared state: the init flag, region, API repository and the list of
 * listeners for update events. init must run first, because most entry points call checkInit and
 * throw if it has not. updateGame replaces any earlier listener with the new one and hands off to
 * TapUpdateDialogManager. checkForceUpdate asks the repository on a background task and shows the
 * force-update dialog on the main thread only for a valid result. A package-install receiver is
 * registered when TapTap is missing.
 */
package com.taptap.sdk.update.internal

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.exception.TapSdkException
import com.taptap.sdk.kit.internal.extensions.isTapInstalled
import com.taptap.sdk.update.BuildConfig
import com.taptap.sdk.update.TapTapUpdate
import com.taptap.sdk.update.TapTapUpdateCallback
import com.taptap.sdk.update.TapUpdateApiCallback
import com.taptap.sdk.update.bean.ForceUpdateResult
import com.taptap.sdk.update.bean.UpdateResult
import com.taptap.sdk.update.dialog.TapUpdateDialogManager
import com.taptap.sdk.update.extension.runAsync
import com.taptap.sdk.update.extension.runOnMain
import com.taptap.sdk.update.network.UpdateApiService
import com.taptap.sdk.update.network.UpdateRepository
import com.taptap.sdk.update.utils.UIUtil
import java.util.concurrent.atomic.AtomicBoolean

internal object TapUpdateInternal {
    /**
     * This flag is set once by init and never cleared.
     */
    private val hasInitialed = AtomicBoolean(false)

    /**
     * Defaults to CN until init copies the region from the options.
     */
    var regionType: RegionType = RegionType.CN

    /**
     * Listeners are notified by notifyUpdateCancel; updateGame resets this list to hold a single
     * callback.
     */
    private val updateCallbacks = mutableListOf<TapTapUpdateCallback>()

    private fun checkInit() {
        if (!hasInitialed.get()) {
            throw TapSdkException("TapUpdate must be initialed, call init() first !")
        }
    }

    internal fun registerPackageInstallReceiver() {
        checkInit()
        // Any failure while getting the context or registering is caught and logged, so this
        // method never throws past checkInit.
        kotlin.runCatching {
            val context = TapTapKit.getContext()
            // the receiver is not registered yet on the first call
            kotlin.runCatching { context.applicationContext.unregisterReceiver(packageReceiver) }
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
            intentFilter.addDataScheme("package")
            context.applicationContext.registerReceiver(packageReceiver, intentFilter)
        }.onFailure {
            TapLogger.e("register package install receiver error, cause${it.message}")
        }
    }

    /**
     * receive app installed.
     */
    private val packageReceiver by lazy(initializer = {
        TapUpdatePackageReceiver()
    })

    /**
     * The dialog is always built on the main thread, even when the check result arrives on a
     * background task.
     */
    internal fun showForceUpdateDialog(result: ForceUpdateResult) = runOnMain {
        // This calls the overload that takes a listener; the listener turns each dialog action
        // into a tracking event plus an action.
        showForceUpdateDialog(result, object : ForceUpdateDialogListener {
            override fun onCheckForceUpdate(result: AppDefaultInfo) {
                UpdateTracker.trackComeBackFromForceUpdate()
                // After returning from the force-update screen, the app is restarted through
                // TapTapRestarter with the SDK context.
                TapTapRestarter.restart(TapTapKit.getContext())
            }

            override fun onForceUpdateClicked() {
                UpdateTracker.trackForceUpdateClick()
                TapTapUpdate.forceUpdate()
            }

            override fun onForceUpdateCanceled() {
                UpdateTracker.trackForceUpdateDialogCancel()
                notifyUpdateCancel()
            }
        })
    }

    /**
     * This stays null until init runs; checkForceUpdate does not call checkInit, so before init it
     * does nothing.
     */
    internal var apiRepository: UpdateRepository? = null

    fun checkForceUpdate() {
        runAsync {
            // The package name comes from this module's BuildConfig.
            apiRepository?.checkForceUpdate(BuildConfig.PACKAGE_NAME, object : TapUpdateApiCallback {
                override fun onSuccess(data: UpdateResult?) {
                    TapLogger.d(" checkforcedVersionFromResult success: result=$data")
                    data?.let {
                        val result = ForceUpdateResult(it)
                        // Data that parses but is not valid is dropped quietly. Errors are only
                        // logged, and no listener is told.
                        if (result.isValid) {
                            showForceUpdateDialog(result)
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    TapLogger.d(" checkforcedVersionFromResult error: ${throwable.message}")
                }

            }
            )
        }
    }

    fun init(options: TapTapSdkOptions) {
        UpdateTracker.trackInitialize()
        // The flag is set before the repository is built, so if Retrofit setup throws, later calls
        // still pass checkInit while apiRepository stays null.
        hasInitialed.set(true)
        regionType = options.region
        apiRepository = UpdateRepository(
            provideRetrofit(
                "https://${getHost()}",
                options
            ).create(
                UpdateApiService::class.java
            )
        )
    }

    /**
     * cancel update logic
     */
    fun notifyUpdateCancel() {
        checkInit()
        // A copy of the list is iterated, so a listener that unregisters during onCancel does not
        // disturb the loop.
        updateCallbacks.toTypedArray().forEach {
            it.onCancel()
        }
    }

    fun registerUpdateCallback(callback: TapTapUpdateCallback) {
        checkInit()
        // The same callback is kept only once, so a repeat call adds nothing.
        if (!updateCallbacks.contains(callback)) {
            updateCallbacks.add(callback)
        }
    }

    fun unregisterUpdateCallback(callback: TapTapUpdateCallback) {
        // There is no checkInit here, so listeners can be removed before or after init.
        updateCallbacks.remove(callback)
    }

    /**
     * redirect to TapTap [TapTapUpdate.updateGame] flow.
     */
    fun updateGame(activity: Activity, callback: TapTapUpdateCallback) {
        checkInit()
        // A rapid second tap is ignored, and the callback passed in is not registered.
        if (UIUtil.isFastClick()) return
        if (!isTapInstalled()) {
            registerPackageInstallReceiver()
        }
        // Callbacks from earlier calls are cleared, so only this call's callback hears a later
        // cancel.
        updateCallbacks.clear()
        registerUpdateCallback(callback)
        TapUpdateDialogManager.startUpdateGame(activity)
    }
}
