/*
 * Reports an outcome as either a typed result or an ApiError.
 */
package app.callback3

import app.error.model.ApiError

interface ResultCallback<T> {
    fun onSuccess(result: T)
    fun onError(error: ApiError)
}
