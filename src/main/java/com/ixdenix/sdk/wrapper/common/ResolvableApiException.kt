/*
 * Wraps a Google Play services ResolvableApiException in the SDK's own abstract type, which
 * exposes its status code and the PendingIntent that resolves the error; any other exception
 * passed to fromException is not wrapped, and a plain Exception is thrown instead.
 */
package com.ixdenix.sdk.wrapper.common

import android.app.PendingIntent

public abstract class ResolvableApiException : ApiException() {

    public abstract val resolution: PendingIntent

    public companion object {

        public fun fromException(exception: Exception): ResolvableApiException {
            return when (exception) {
                is com.google.android.gms.common.api.ResolvableApiException -> wrapGoogleException(exception)
                else -> {
                    throw Exception()
                }
            }
        }

        private fun wrapGoogleException(exception: com.google.android.gms.common.api.ResolvableApiException): ResolvableApiException {
            return object : com.ixdenix.sdk.wrapper.common.ResolvableApiException() {

                override val statusCode = exception.statusCode

                /**
                 * Read from the wrapped Google exception on each access rather than stored.
                 */
                override val resolution: PendingIntent
                    get() = exception.resolution
            }
        }
    }
}
