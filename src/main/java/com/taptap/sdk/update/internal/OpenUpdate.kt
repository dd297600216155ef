package com.taptap.sdk.update.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.extensions.tapPackageName
import com.taptap.sdk.update.bean.UpdateResult

/**
 * Opens the game's page in the store client when it is installed, else the client's download.
 */
internal fun openUpdate(context: Context, info: UpdateResult) {
    val tapPackage = tapPackageName()
    val intent = if (tapPackage != null) {
        Intent(Intent.ACTION_VIEW, Uri.parse(info.uri)).setPackage(tapPackage)
    } else {
        Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl))
    }
    runCatching {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }.onFailure {
        TapLogger.e("open update error, cause ${it.message}")
    }
}
