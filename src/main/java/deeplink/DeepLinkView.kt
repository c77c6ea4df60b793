package deeplink

import app.common.callback.LoadableView

interface DeepLinkView : LoadableView {
    override fun showMessage(message: String)

    fun hideLoading()
    fun showRetry()
    override fun showEmptyState()
    /**
     * Both values may be null, so implementations must accept a missing latitude or address.
     */
    fun showLocation(latitude: Double?, address: String?)
}
