/*
 * Receives one update request's outcome: the parsed body, which may be null, or the failure.
 */
package com.taptap.sdk.update

import com.taptap.sdk.update.bean.UpdateResult

interface TapUpdateApiCallback {
    fun onSuccess(data: UpdateResult?)

    fun onError(throwable: Throwable)
}
