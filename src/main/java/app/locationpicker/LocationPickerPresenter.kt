package app.locationpicker

import app.mvp.base.MvpPresenter
import payment.deposit.CardDepositRequestEntity

interface LocationPickerPresenter : MvpPresenter<LocationPickerView> {

    /**
     * Call when map ready and prepared.
     */
    fun onMapReady()

    /**
     * Call when address is selected by user.
     * @param address Selected deposit address.
     */
    fun onAddressSelected(address: CardDepositRequestEntity)

    /**
     * Latitude and longitude are passed as separate doubles.
     */
    fun moveMapTo(lat: Double, lng: Double)
}
