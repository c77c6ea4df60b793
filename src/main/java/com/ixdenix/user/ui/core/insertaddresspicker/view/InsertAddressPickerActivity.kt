/*
 * Lets the user choose an address on a PickupAddressActivity map and return it to the caller. A
 * search pick moves the camera and fills selectedLocation. A map move updates the coordinates,
 * then either reselects a complete location or requests an address name. onOrderActionResult
 * applies a named address or falls back to the pinned sheet state, and finishWithLocation hands
 * the chosen LocationData back with RESULT_OK.
 */
package com.ixdenix.user.ui.core.insertaddresspicker.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.address6.AddressName
import app.address6.BaseAddressItem
import app.util2.AndroidUtils
import app.util2.AppUtils
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.common.AddressSearchSheet
import com.ixdenix.user.ui.core.common.PickupAddressActivity

class InsertAddressPickerActivity : PickupAddressActivity() {

    companion object {
        private const val KEY_SELECTED_ADDRESS = "key_selected_address"
    }

    /**
     * Map controls are restored and the keyboard is hidden; selectedLocation gets the picked
     * coordinates and address before the presenter opens the map picker.
     */
    override fun onAddressPicked(baseAddressEntity: BaseAddressItem) {
        showMapControls()
        AppUtils.hideKeyboard(this)

        moveCamera(LatLng(baseAddressEntity.latitude, baseAddressEntity.longitude), true)

        selectedLocation.latLng = LatLng(baseAddressEntity.latitude, baseAddressEntity.longitude)
        selectedLocation.addressName = baseAddressEntity.address
        presenter.openMapPicker()
    }

    override fun onSearchOpened() {
        hideMapControls()
    }

    override fun onBackPressed() {
        showMapControls()
        goBack()
    }

    override fun updateLocation(newLatLng: LatLng) {
        selectedLocation.latLng = newLatLng

        // When isComplete holds, no lookup is made and the sheet goes back to the selected state;
        // otherwise an address name is requested for the new coordinates.
        if (selectedLocation.isComplete()) {
            presenter.resetToSelected()
            presenter.setMode(AddressSearchSheet.SheetState.STATE_SELECTED)
        } else {
            AndroidUtils.requestAddressName(
                this,
                selectedLocation.getLatitude(),
                selectedLocation.getLongitude()
            )
        }
    }

    private fun hideMapControls() {
        // The hint and pickup panel are toggled only when addressType is 9; for other types they
        // are left as they are.
        if (addressType == 9) {
            hintView.visibility = View.GONE
            pickupPanel.visibility = View.GONE
        }
    }

    private fun showMapControls() {
        if (addressType == 9) {
            hintView.visibility = View.VISIBLE
            pickupPanel.visibility = View.VISIBLE
        }
    }

    override fun finishWithLocation(data: LocationData, type: Int) {
        // The launching intent is reused, so any extras the caller passed come back along with the
        // selected address; the type argument is not used.
        val intent = intent
        val bundle = Bundle()
        bundle.putParcelable(KEY_SELECTED_ADDRESS, data)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onOrderActionResult(addressName: AddressName, success: Boolean) {
        if (success) {
            // A successful result that arrives while the marker is lifted is dropped, and the
            // sheet mode stays unchanged.
            if (!markerView.isLifted()) {
                selectedLocation.addressName = addressName.address
                selectedLocation.placeId = addressName.placeId
                selectedLocation.shortAddress = addressName.shortAddress?.localize(this)
                presenter.setMode(AddressSearchSheet.SheetState.STATE_SELECTED)
                presenter.resetToSelected()
            }
        } else {
            presenter.setMode(AddressSearchSheet.SheetState.STATE_PINNED)
        }
    }
}
