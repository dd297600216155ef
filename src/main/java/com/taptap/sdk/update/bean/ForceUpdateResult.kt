package com.taptap.sdk.update.bean

import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.update.internal.AppDefaultInfo

class ForceUpdateResult(val result: UpdateResult) {
    /** A forced update to a version newer than the installed one. */
    val isValid: Boolean =
        result.forceUpdate && result.versionCode > AppDefaultInfo.of(TapTapKit.getContext()).versionCode
}
