/*
 * View contract for deep-link screens, covering loading, retry, empty state, message and location
 * display.
 */
package deeplink

import app.common.callback.LoadableView

interface DeepLinkView : LoadableView {
    fun showMessage4(status: String)

    fun hideLoading()
    fun showRetry()
    fun showEmptyState2()
    fun showLocation(latitude: Double?, address: String?)
}
