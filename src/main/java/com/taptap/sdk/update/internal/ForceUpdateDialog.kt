package com.taptap.sdk.update.internal

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.update.bean.ForceUpdateResult
import com.taptap.sdk.update.dialog.TapUpdateDialogManager

internal interface ForceUpdateDialogListener {
    /** The app came back to the front after the update was opened. */
    fun onCheckForceUpdate(result: AppDefaultInfo)

    fun onForceUpdateClicked()

    fun onForceUpdateCanceled()
}

/**
 * The installed app's version.
 */
internal data class AppDefaultInfo(val versionCode: Long) {
    companion object {
        @Suppress("DEPRECATION")
        fun of(context: Context): AppDefaultInfo {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionCode = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
            return AppDefaultInfo(versionCode)
        }
    }
}

/**
 * Shows the force-update dialog over the resumed activity, or at the next resume when there is
 * none. Call it on the main thread.
 */
internal fun showForceUpdateDialog(result: ForceUpdateResult, listener: ForceUpdateDialogListener) {
    val activity = TapTapKit.getResumedActivity()
    if (activity == null) {
        TapLogger.e("showForceUpdateDialog: no resumed activity, shown at the next resume")
        TapTapKit.doOnNextResume { showForceUpdateDialog(result, listener) }
        return
    }
    TapUpdateDialogManager.updateInfo = result.result
    AlertDialog.Builder(activity)
        .setTitle("发现新版本")
        .setMessage("需要更新到新版本 ${result.result.versionName.orEmpty()} 才能继续游戏")
        .setCancelable(false)
        .setPositiveButton("立即更新") { _, _ ->
            TapTapKit.doOnNextResume { listener.onCheckForceUpdate(AppDefaultInfo.of(it)) }
            listener.onForceUpdateClicked()
        }
        .setNegativeButton("取消") { _, _ -> listener.onForceUpdateCanceled() }
        .show()
}
