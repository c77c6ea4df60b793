package com.ixdenix.sdk.wrapper.common

/**
 * The SDK wrapper's view of a Play services API failure: the status code of the call that failed.
 */
public abstract class ApiException : Exception() {

    public abstract val statusCode: Int

    public companion object {

        /**
         * Wraps Google's ApiException; the status code is read from it on each access.
         */
        public fun map(exception: com.google.android.gms.common.api.ApiException): ApiException {
            return object : ApiException() {
                override val statusCode: Int
                    get() = exception.statusCode
            }
        }
    }
}
