package com.taptap.sdk.kit.internal.extensions

import com.taptap.sdk.kit.internal.TapTapKit

/** Packages of the store client (CN and global). */
val TAP_PACKAGES = listOf("com.taptap", "com.taptap.global")

/**
 * The package of the installed store client, or null when none is installed.
 */
fun tapPackageName(): String? {
    val packageManager = TapTapKit.getContext().packageManager
    return TAP_PACKAGES.firstOrNull { runCatching { packageManager.getPackageInfo(it, 0) }.isSuccess }
}

fun isTapInstalled(): Boolean = tapPackageName() != null
