package app.extensions

/**
 * Single-method callback that delivers one result of type T.
 */
interface ResultCallback<T> {
    fun onResult(result: T)
}
