/*
 * Generic two-method listener reporting either a successful result or a thrown error.
 */
package app.connect

interface Callback<T> {
    fun onSuccess(data: T)

    fun onError(error: Throwable)
}
