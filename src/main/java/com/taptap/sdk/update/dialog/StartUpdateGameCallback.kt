/*
 * Handles the reply to the update-info request made during the update flow, after the loading
 * dialog is hidden. If the request fails or returns data that is not valid, it shows the update
 * dialog with a retry action. If the data is valid, it stores the result in TapUpdateDialogManager
 * and moves on to the download confirmation dialog.
 */
package com.taptap.sdk.update.dialog

import android.app.Activity
import com.taptap.sdk.kit.internal.logInfo
import com.taptap.sdk.update.TapUpdateApiCallback
import com.taptap.sdk.update.bean.UpdateResult
import com.taptap.sdk.update.internal.UpdateTracker

internal class StartUpdateGameCallback(private val activity: Activity) : TapUpdateApiCallback {
    override fun onError(throwable: Throwable) {
        logInfo("requestUpdateInfo failed: cause=$throwable")
        // The fail event has no server code, so -1 is reported with the throwable text.
        UpdateTracker.trackUpdateGameFail(code = -1, errorMsg = throwable.toString())
        TapUpdateDialogManager.hideLoadingDialog()
        TapUpdateDialogManager.getUpdateDialog(activity).onDownloadReady(
            false
        ) {
            // Clicking retry starts the whole flow again from startUpdateGame.
            UpdateTracker.trackRequestFailedPositiveButtonClick()
            TapUpdateDialogManager.startUpdateGame(activity)
        }
        TapUpdateDialogManager.showUpdateDialog()
    }

    override fun onSuccess(updateInfo: UpdateResult?) {
        logInfo("requestUpdateInfo success: result=$updateInfo")
        TapUpdateDialogManager.hideLoadingDialog()
        // A null result falls into the same retry branch as data that is not valid.
        if (updateInfo?.isDataValid() == true) {
            // The result is stored before the confirm dialog opens, so that later dialog steps can
            // read it from the manager.
            TapUpdateDialogManager.updateInfo = updateInfo
            UpdateTracker.setGameId(updateInfo.appId.toString())
            TapUpdateDialogManager.showConfirmDownloadDialog(activity)
        } else {
            TapUpdateDialogManager.getUpdateDialog(activity).onDownloadReady(
                false
            ) {
                UpdateTracker.trackRequestFailedPositiveButtonClick()
                TapUpdateDialogManager.startUpdateGame(activity)
            }
            TapUpdateDialogManager.showUpdateDialog()
        }
    }

}
