/*
 * View contract for loading screens: empty state, dialogs, messages, and request success or
 * failure callbacks.
 */
package app.common.callback

interface LoadableView : MvpView {
    fun showEmptyState()
    fun hideEmptyState()
    fun showConfirmDialog(callback: () -> Unit)
    fun showErrorMessage(message: String)
    fun showInfoMessage(message: String)
    fun showDialog(title: String, message: String)
    fun onRequestFailed()
    fun onRequestSuccess()
}
