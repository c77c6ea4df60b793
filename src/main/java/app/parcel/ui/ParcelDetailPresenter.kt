/*
 * Presenter contract for the parcel detail screen, bound to ParcelDetailView through MvpPresenter.
 * It takes address entities and error text.
 */
package app.parcel.ui

import app.common.callback.MvpPresenter
import app.request2.CollectionSearchEntity

interface ParcelDetailPresenter : MvpPresenter<ParcelDetailView> {
    fun showLoading()
    fun showPickupAddress(address: CollectionSearchEntity)
    fun showReceiverAddress(address: CollectionSearchEntity)
    fun showError(message: String)
}
