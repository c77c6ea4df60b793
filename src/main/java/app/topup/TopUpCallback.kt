/*
 * Callback for a top-up result: success, or an error carrying its throwable.
 */
package app.topup

interface TopUpCallback {
    fun onSuccess()
    fun onError(throwable: Throwable)
}
