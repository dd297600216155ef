package com.taptap.sdk.initializer.api

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.logInfo
import com.taptap.sdk.update.internal.TapUpdateInternal

/**
 * The SDK's start: the game calls init once, before any other call of the SDK.
 */
object TapTapSdk {
    @JvmStatic
    fun init(context: Context, options: TapTapSdkOptions) {
        logInfo("TapTapSdk init: region=${options.region}")
        TapTapKit.init(context)
        TapUpdateInternal.init(options)
    }
}
