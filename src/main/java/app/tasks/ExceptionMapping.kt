/*
 * Converts Play services ApiException and ResolvableApiException into their wrapper-library
 * counterparts; every other exception passes through unchanged.
 */
package app.tasks

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException

internal class ExceptionMapping {
    companion object {

        fun map(exception: Exception): Exception {
            var ex = exception

            // ResolvableApiException extends ApiException, so its branch must stay first, or it
            // would be routed to ApiException.map instead.
            when (exception) {
                is ResolvableApiException -> {
                    ex = com.ixdenix.sdk.wrapper.common.ResolvableApiException.fromException(exception)
                }
                is ApiException -> {
                    ex = com.ixdenix.sdk.wrapper.common.ApiException.map(exception)
                }
            }

            return ex
        }
    }
}
