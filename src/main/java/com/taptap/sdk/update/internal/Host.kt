package com.taptap.sdk.update.internal

import com.taptap.sdk.initializer.api.model.RegionType

/** System property naming the update server's host[:port], e.g. `localhost:8443` for this machine. */
internal const val HOST_PROPERTY = "tap.update.host"

// The production hosts are not part of this project; these are placeholders to set per region.
private const val CN_HOST = "update.cn.example.com"
private const val GLOBAL_HOST = "update.global.example.com"

internal fun getHost(): String = System.getProperty(HOST_PROPERTY)
    ?: when (TapUpdateInternal.regionType) {
        RegionType.CN -> CN_HOST
        RegionType.GLOBAL -> GLOBAL_HOST
    }
