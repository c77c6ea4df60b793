/*
 * Progress hooks for showing and hiding progress and for reporting an error message.
 */
package app.ui.callback

interface ProgressCallbacks {
    fun showProgress()
    fun showError(message: String)
    fun hideProgress()
}
