package com.taptap.sdk.update.bean

/**
 * The update server's answer for a package.
 */
data class UpdateResult(
    val appId: Long = 0,
    /** The game's page, opened in the store client. */
    val uri: String? = null,
    /** Where the store client itself is downloaded. */
    val downloadUrl: String? = null,
    val versionCode: Long = 0,
    val versionName: String? = null,
    val forceUpdate: Boolean = false
) {
    fun isDataValid(): Boolean = appId > 0 && !uri.isNullOrBlank() && !downloadUrl.isNullOrBlank()
}
