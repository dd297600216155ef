package com.taptap.sdk.update

object BuildConfig {
    /** The app's package, as in the manifest. */
    const val PACKAGE_NAME = "com.zeus.game"
}
