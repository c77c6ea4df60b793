/*
 * Presenter contract bound to ZenleVikView, taking error messages, view readiness and address
 * pairs.
 */
package app.courier.intercity

import app.common.callback.MvpPresenter

interface ZenleVikPresenter : MvpPresenter<ZenleVikView> {
    fun showError(msg: String)
    fun onViewReady()
    fun onAddressesChanged(pickupAddress: String, destinationAddress: String)
}
