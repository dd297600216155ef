/*
 * Options given to TapTapSdk.init; the region is CN when omitted, also from Java.
 */
package com.taptap.sdk.initializer.api.option

import com.taptap.sdk.initializer.api.model.RegionType

class TapTapSdkOptions @JvmOverloads constructor(val region: RegionType = RegionType.CN)
