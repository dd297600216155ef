/*
 * An unchecked exception the SDK passes to error callbacks with a message, as UpdateRepository
 * does.
 */
package com.taptap.sdk.kit.internal.exception

class TapSdkException(message: String) : RuntimeException(message)
