/*
 * Retrofit endpoints of the update server, game info and force-update check, each sending the
 * app's package as package_name.
 */
package com.taptap.sdk.update.network

import com.taptap.sdk.update.bean.UpdateResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

internal interface UpdateApiService {
    @GET("update/v1/game-info")
    fun requestUpdateInfo(@Query("package_name") packageName: String): Call<UpdateResult>

    @GET("update/v1/force-update")
    fun checkForceUpdate(@Query("package_name") packageName: String): Call<UpdateResult>
}
