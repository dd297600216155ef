/*
 * Runs an update request synchronously and reports the body, or an error for a thrown exception or
 * a non-2xx status.
 */
package com.taptap.sdk.update.network

import com.taptap.sdk.kit.internal.exception.TapSdkException
import com.taptap.sdk.update.TapUpdateApiCallback
import com.taptap.sdk.update.bean.UpdateResult
import retrofit2.Call

/**
 * Blocking requests: call them inside runAsync. The callback runs on the calling thread.
 */
internal class UpdateRepository(private val service: UpdateApiService) {
    fun checkForceUpdate(packageName: String, callback: TapUpdateApiCallback) {
        execute(service.checkForceUpdate(packageName), callback)
    }

    fun requestUpdateInfo(packageName: String, callback: TapUpdateApiCallback) {
        execute(service.requestUpdateInfo(packageName), callback)
    }

    private fun execute(call: Call<UpdateResult>, callback: TapUpdateApiCallback) {
        val response = try {
            call.execute()
        } catch (e: Exception) {
            callback.onError(e)
            return
        }
        // Success means a status from 200 to 299; the body can still be null, and onSuccess gets
        // it as is.
        if (response.isSuccessful) {
            callback.onSuccess(response.body())
        } else {
            // A 500 reaches onError as TapSdkException with the message HTTP 500: then the error
            // body text.
            callback.onError(TapSdkException("HTTP ${response.code()}: ${response.errorBody()?.string()}"))
        }
    }
}
