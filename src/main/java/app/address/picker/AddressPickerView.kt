package app.address.picker

import app.address6.SuggestedAddress
import app.common.callback.MvpView
import ride.model.RideItem

/**
 * View contract for the Address Picker screen.
 */
interface AddressPickerView : MvpView {

    /**
     * Display the user's saved addresses.
     *
     * @param savedAddresses List of saved address items.
     */
    fun showSavedAddresses(savedAddresses: ArrayList<RideItem>)

    /**
     * Hide the loading indicators.
     */
    fun hideLoading()

    /**
     * Display nearby address suggestions.
     *
     * @param suggestions List of suggested addresses.
     */
    fun showNearbyAddresses(suggestions: ArrayList<SuggestedAddress>)

    /**
     * Show empty state.
     */
    fun showEmptyState()
}
