/*
 * Builds a Retrofit client for one base URL that parses JSON bodies with Gson.
 */
package com.taptap.sdk.common.network

import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.logInfo
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun provideRetrofit(baseUrl: String, options: TapTapSdkOptions): Retrofit {
    logInfo("provideRetrofit: baseUrl=$baseUrl, region=${options.region}")
    // Retrofit rejects a base URL whose path does not end in a slash.
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
