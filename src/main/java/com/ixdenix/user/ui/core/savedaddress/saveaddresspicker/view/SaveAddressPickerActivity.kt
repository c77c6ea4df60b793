/*
 * Lets the user pick a location from search or the map, then either returns it to the caller or
 * moves it into the saved-address flow. On create it reads the source extra. Unless it is picking
 * for a bookmark, it attaches the LocationView presenter and passes it any saved addresses
 * supplied as JSON. A search result is checked against a geofence before the sheet opens the map
 * picker. finishWithLocation then branches on bookmark mode, on whether the location already has
 * an id, and on the type index. The presenter is attached, and so detached, only outside bookmark
 * mode, so mPresenter must not be touched in that mode.
 */
package com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.address.model.AddSaveAddress
import app.address6.BaseAddressItem
import app.city.AppSettings
import app.util2.AndroidUtils
import app.util2.GeofenceChecker
import analytics2.FoodAnalytics
import com.google.gson.Gson
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.common.AddressSearchSheet
import com.ixdenix.user.ui.core.common.PickupAddressActivity
import com.ixdenix.user.ui.core.savedaddress.saveaddresssubmit.view.SaveAddressSubmitActivity
import app.location.view.LocationPresenter
import app.location.view.LocationView
import food.model.Injector
import confirm.ConfirmDialog
import ride.model.RideItem

class SaveAddressPickerActivity : PickupAddressActivity(), LocationPresenter {
    private lateinit var mPresenter: LocationView
    private var addressSource: String? = null


    /**
     * Closes this picker as soon as the submit screen returns RESULT_OK; any other result leaves
     * the user here to pick again.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                finish()
            }
        }

    /**
     * Adds the type label to the caller's bundle, then logs that bundle under the given event
     * name.
     */
    private fun sendAddressEvent(bundle: Bundle, type: String, eventName: String) {
        bundle.putString("Type", type)
        IxdenixApplication.getInstance().errorLogger.logEvent(eventName, bundle)
    }

    private fun initPresenter() {
        mPresenter = Injector.component().getAnalyticsApi()
        mPresenter.attachView(this)
    }

    private fun readIntentExtras() {
        val extras = intent.extras
        // Falls back to "N/A" when the key is absent; both that and a null extras bundle count as
        // non-bookmark sources.
        addressSource = extras?.getString("key_add_address_from", "N/A")
        // Picking for a bookmark only returns the location, so no presenter is needed
        if (addressSource != "add_Address_From_BookMark") {
            initPresenter()
            loadSavedAddressList()
        }
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    private fun returnSelectedAddress(data: LocationData) {
        FoodAnalytics.logSetLocation(data, this.callingActivity)
        val intent = intent
        val bundle = Bundle()
        // Reuses the launching intent, so the caller receives the picked LocationData under
        // key_selected_address alongside its original extras.
        bundle.putParcelable("key_selected_address", data)
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Logs two events from one bundle: first the type-specific event without Source, then the
     * generic Address Added event once Source is added, so only the second event carries the
     * calling screen.
     */
    private fun trackAddressAdded(addSaveAddress: AddSaveAddress) {
        val bundle = Bundle()
        bundle.putString(
            "Country Id",
            AppSettings.getInstance(IxdenixApplication.getInstance()).countryId
        )
        bundle.putString("Address", addSaveAddress.address)
        bundle.putDouble("Address Latitude", addSaveAddress.lat)
        bundle.putDouble("Address Longitude", addSaveAddress.lon)
        bundle.putString("Type", AndroidUtils.getAddressLabel(addSaveAddress.addressType))
        val eventName = AndroidUtils.getAddressAddedMessage(addSaveAddress.addressType)
        IxdenixApplication.getInstance().errorLogger.logEvent(eventName, bundle)
        bundle.putString("Source", sourceScreen)
        IxdenixApplication.getInstance().errorLogger.logEvent("Address Added", bundle)
    }

    /**
     * Type indexes outside 0–2 log nothing; for example, addressType 1 logs Work Address Added
     * with Type set to Work.
     */
    private fun trackAddressTypeEvent(addSaveAddress: AddSaveAddress) {
        val bundle = Bundle()
        bundle.putString(
            "Country Id",
            AppSettings.getInstance(IxdenixApplication.getInstance()).countryId
        )
        bundle.putString("Address", addSaveAddress.address)
        bundle.putDouble("Address Latitude", addSaveAddress.lat)
        bundle.putDouble("Address Longitude", addSaveAddress.lon)
        when (addSaveAddress.addressType) {
            0 -> sendAddressEvent(bundle, "Home", "Home Address Added")
            1 -> sendAddressEvent(bundle, "Work", "Work Address Added")
            2 -> sendAddressEvent(bundle, "Other", "Other Address Added")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
    }

    override fun onDestroy() {
        // Mirrors readIntentExtras: in bookmark mode the lateinit mPresenter was never set, so
        // detaching it would throw.
        if (addressSource != "add_Address_From_BookMark") {
            mPresenter.detachView()
        }
        super.onDestroy()
    }

    override fun onAddressPicked(baseAddressEntity: BaseAddressItem) {

        AndroidUtils.hideKeyboard(this)
        val lng = LatLng(baseAddressEntity.latitude, baseAddressEntity.longitude)
        // Only a location inside the zone updates the selection and opens the map picker;
        // otherwise a message is shown and the selection is left as it was.
        if (GeofenceChecker.isWithinZoneOne(this, lng)) {
            moveCamera(lng, true)
            val g: LocationData = selectedLocation

            g.latLng = LatLng(baseAddressEntity.latitude, baseAddressEntity.longitude)
            g.addressName = baseAddressEntity.address
            // Label and type index are copied only when the picked entry is a RideItem; other
            // entries keep their previous values.
            if (baseAddressEntity is RideItem) {
                g.additionalInfo = baseAddressEntity.label
                g.addressType = baseAddressEntity.index
            }
            presenter.openMapPicker()
        } else {
            showMessage("Service not available here")
        }

    }


    /**
     * i is the address type index. A bookmark pick returns at once. Otherwise, a location without
     * an id goes to the presenter's details view for types 0 and 1, and to the submit screen for
     * any other type. A location with an id is wrapped in an AddSaveAddress and shown directly.
     */
    override fun finishWithLocation(locationData: LocationData, i: Int) {
        if (addressSource == "add_Address_From_BookMark") {
            returnSelectedAddress(locationData)
        } else {
            if (locationData.locationId.isNullOrEmpty()) {
                if (i == 0 || i == 1) {
                    mPresenter.showLocationDetails(locationData, i, "")
                } else {
                    val intent = Intent(
                        this,
                        SaveAddressSubmitActivity::class.java
                    )
                    intent.putExtra("key_selected_address", locationData)
                    intent.putExtra("key_from_screen", sourceScreen)
                    intent.putExtra(
                        "key_is_in_save_mode",
                        getIntent().getBooleanExtra(
                            "key_is_in_save_mode",
                            false
                        )
                    )
                    resultLauncher.launch(intent)
                }
            } else {
                // addressName is asserted non-null; the title is kept only for type 2, so a type 0
                // location gets a null title.
                val addSaveAddress = AddSaveAddress(
                    locationData.locationId,
                    i,
                    locationData.addressName!!,
                    locationData.getLatitude(),
                    locationData.getLongitude(),
                    null,
                    if (i == 2) locationData.addressTitle else null,
                    locationData.placeId
                )
                mPresenter.showSelectedLocation(addSaveAddress)
            }
        }
    }


    /**
     * Logs the chosen address first, then finishes with RESULT_OK and no data.
     */
    override fun selectLocation(addSaveAddress: AddSaveAddress) {
        trackAddressAdded(addSaveAddress)
        finishWithResult()
    }

    /**
     * Short class name of the calling activity; callingActivity is null unless this screen was
     * started for a result, and that null is passed on as is.
     */
    private val sourceScreen: String
        get() = AndroidUtils.getSimpleClassName(
            callingActivity?.className
        )

    override fun onLocationsRequested() {
        finishWithResult()
    }

    override fun createPresenter() {
        presenter = AddressSearchSheet(
            mapContainer,
            addressType,
            this.selectedLocation,
            true
        )
    }


    /**
     * The extra holds a JSON array of RideItem; the type token keeps the generic element type that
     * Gson needs to build the list.
     */
    private fun loadSavedAddressList() {
        if (intent.hasExtra("addressListExtra")) {
            val gson = Gson()
            val type = SavedAddressListTypeToken().type
            val extras = intent.extras
            val list: ArrayList<RideItem> =
                gson.fromJson(extras?.getString("addressListExtra"), type)
            mPresenter.showSavedLocations(list)
        }
    }

    override fun saveLocation(
        title: String,
        message: String,
        addSaveAddress: AddSaveAddress
    ) {
        ConfirmDialog.Builder(title, message)
            .positiveText(getString(R.string.yes))
            .negativeText(getString(R.string.no))
            .setDialogListener(object : ConfirmDialog.ConfirmDialogListener {
                override fun onPositive() {
                    // Without a connection, a positive answer neither shows the location nor logs
                    // the type event.
                    if (checkInternet()) {
                        mPresenter.showSelectedLocation(addSaveAddress)
                        trackAddressTypeEvent(addSaveAddress)
                    }
                }

                override fun onNegative() {}
                override fun onNeutral() {}
                override fun onCanceled() {}
            })
            .build()
            .show(supportFragmentManager, "tag")
    }


    override fun scheduleTooltipHint() {
        // Runs 500 ms later on the main looper, moving the sheet to state 4 and hiding the
        // current-location button.
        Handler(mainLooper).postDelayed({
            presenter.setSheetState(4)
            presenter.hideCurrentLocationButton()
        }, 500)
    }

    companion object
}
