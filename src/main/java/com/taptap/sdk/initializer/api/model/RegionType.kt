/*
 * The region an SDK start is set to; getHost picks the update server by it.
 */
package com.taptap.sdk.initializer.api.model

enum class RegionType {
    CN,
    GLOBAL
}
