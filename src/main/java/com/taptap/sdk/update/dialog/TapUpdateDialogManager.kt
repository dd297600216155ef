package com.taptap.sdk.update.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.taptap.sdk.kit.internal.extensions.isTapInstalled
import com.taptap.sdk.update.BuildConfig
import com.taptap.sdk.update.TapUpdateApiCallback
import com.taptap.sdk.update.bean.UpdateResult
import com.taptap.sdk.update.extension.runAsync
import com.taptap.sdk.update.extension.runOnMain
import com.taptap.sdk.update.internal.TapUpdateInternal
import com.taptap.sdk.update.internal.openUpdate

/**
 * The dialogs of the update-game flow. Call it on the main thread.
 */
internal object TapUpdateDialogManager {
    /** The update being offered: what the confirm dialog, forceUpdate and the package receiver open. */
    var updateInfo: UpdateResult? = null

    private var loadingDialog: Dialog? = null

    private var updateDialog: TapUpdateDialog? = null

    /**
     * Shows the loading dialog and requests the update info; [StartUpdateGameCallback] gets the
     * answer on the main thread.
     */
    fun startUpdateGame(activity: Activity) {
        hideLoadingDialog()
        loadingDialog = Dialog(activity).apply {
            setCancelable(false)
            setContentView(LinearLayout(activity).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(48, 48, 48, 48)
                addView(ProgressBar(activity))
                addView(TextView(activity).apply { text = "正在获取游戏更新信息…" })
            })
            show()
        }
        val callback = StartUpdateGameCallback(activity)
        runAsync {
            TapUpdateInternal.apiRepository?.requestUpdateInfo(BuildConfig.PACKAGE_NAME, object : TapUpdateApiCallback {
                override fun onSuccess(data: UpdateResult?) = runOnMain { callback.onSuccess(data) }

                override fun onError(throwable: Throwable) = runOnMain { callback.onError(throwable) }
            })
        }
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun getUpdateDialog(activity: Activity): TapUpdateDialog =
        TapUpdateDialog(activity).also { updateDialog = it }

    fun showUpdateDialog() {
        updateDialog?.show()
    }

    /**
     * Asks to update in the store client (or to download the client when it is missing).
     */
    fun showConfirmDownloadDialog(activity: Activity) {
        val info = updateInfo ?: return
        val installed = isTapInstalled()
        AlertDialog.Builder(activity)
            .setTitle("更新游戏")
            .setMessage(
                if (installed) "将前往应用商店客户端更新游戏" else "更新游戏需要先下载应用商店客户端，安装后继续更新"
            )
            .setCancelable(false)
            .setPositiveButton(if (installed) "去更新" else "去下载") { _, _ -> openUpdate(activity, info) }
            .setNegativeButton("取消") { _, _ -> TapUpdateInternal.notifyUpdateCancel() }
            .show()
    }
}

/**
 * The update dialog: ready, its button starts the update; not ready (the request failed), it retries.
 */
internal class TapUpdateDialog(private val activity: Activity) {
    private var dialog: AlertDialog? = null

    fun onDownloadReady(ready: Boolean, onClick: () -> Unit) {
        dialog = AlertDialog.Builder(activity)
            .setTitle("更新游戏")
            .setMessage(if (ready) "新版本已准备好" else "获取游戏更新信息失败，请检查网络后重试")
            .setCancelable(false)
            .setPositiveButton(if (ready) "立即更新" else "重试") { _, _ -> onClick() }
            .setNegativeButton("取消") { _, _ -> TapUpdateInternal.notifyUpdateCancel() }
            .create()
    }

    fun show() {
        dialog?.show()
    }
}
