package app.address.picker

import app.common.callback.MvpPresenter

/**
 * Presenter contract for the Address Picker screen.
 */
interface AddressPickerPresenter : MvpPresenter<AddressPickerView> {

    /**
     * Notify presenter that a location was selected.
     *
     * @param latitude  Latitude of selected location.
     * @param longitude Longitude of selected location.
     * @param address   Address string.
     */
    fun selectLocation(latitude: Double, longitude: Double, address: String?)

    /**
     * Refresh the screen data.
     */
    fun refresh()
}
