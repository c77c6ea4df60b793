/*
 * Delivers either a result or an error, both typed as T.
 */
package app.socket

interface ResultCallback<T> {
    fun onResult(result: T)

    fun onError(error: T)
}
