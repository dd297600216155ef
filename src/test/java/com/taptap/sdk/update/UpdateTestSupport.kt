package com.taptap.sdk.update

import android.app.AlertDialog
import android.os.Looper
import com.taptap.sdk.update.internal.HOST_PROPERTY
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import updateserver.UpdateServer
import java.io.File

/** Starts the update-server stand-in on [data]; the SDK's host and the JVM's trust store point at it. */
fun startUpdateServer(data: File = File("stubs/update-apps.json")) = UpdateServer(data).also {
    System.setProperty(HOST_PROPERTY, "localhost:${it.port}")
    System.setProperty("javax.net.ssl.trustStore", File(UpdateServer.KEYSTORE).absolutePath)
    System.setProperty("javax.net.ssl.trustStorePassword", UpdateServer.PASSWORD)
}

/** Idles the main looper until an alert dialog shows (requests run in the background). */
fun awaitDialog(): AlertDialog {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog is AlertDialog && dialog.isShowing) return dialog
        Thread.sleep(10)
    }
    throw AssertionError("no dialog shown")
}
