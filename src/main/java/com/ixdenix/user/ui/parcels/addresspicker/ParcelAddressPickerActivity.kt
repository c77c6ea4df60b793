/*
 * Lets the user choose a parcel pickup and destination by dragging a map under a fixed centre
 * marker, or by picking an address from a bottom sheet, then either returns the pair to the caller
 * or opens the parcel transit screen. The pickup and destination LocationData objects are handed
 * to the AddressPickerView at creation, so the sheet and this activity edit the same two objects,
 * and the sheet's current address type (7 pickup, 8 destination) decides which one every edit goes
 * to. Map readiness places the camera and installs a camera listener. The marker's lift and drop
 * animations then drive updateAddressAt, which checks the service area and either requests a name
 * for the spot or marks the sheet selected. Each confirmed choice goes through
 * applySelectedLocation, which keeps asking for the missing or out-of-area side until both sides
 * are complete.
 */
package com.ixdenix.user.ui.parcels.addresspicker

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.ixdenix.sdk.wrapper.map.model.CameraPosition
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.MapStyleOption
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.FullScreenActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.common.AddressSearchSheet
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment
import com.ixdenix.user.ui.core.components.view.MarkerView
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity
import com.ixdenix.user.ui.core.savedaddress.saveaddresssubmit.view.SaveAddressSubmitActivity
import com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo
import com.ixdenix.user.ui.parcels.ontransit.view.ParcelTransitActivity
import app.address6.AddressName
import app.address6.BaseAddressItem
import app.address7.LocationTracker
import app.address7.PermissionHelper
import app.driver.map.RidesMapView2
import app.holder.OrderActionListener
import ride.model.RideItem
import app.ui.binding.ActivityPickupAddressBinding
import app.ui.util.ActivityResultListener
import app.ui.util.ignoreException
import app.ui.util.registerActivityResult
import address.picker.AddressPickerView
import app.util2.AppUtils
import app.util2.GeofenceChecker
import app.util2.AndroidUtils
import app.util2.getDistance
import app.util2.postDelayedAction
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.city.AppSettings

//ParcelAddressPickerActivity for Location Picker
class ParcelAddressPickerActivity : FullScreenActivity(), View.OnClickListener,
    RidesMapView2.MapRefreshListener, LocationTracker.LocationListener,
    OrderActionListener, AddressPickerView.AddressPickerListener, ActivityResultListener {
    /**
     * Result launchers are registered while the activity is constructed, before onCreate, and each
     * is tagged with a request code. Both results come back through onActivityResultReceived,
     * where that code selects the refresh to run.
     */
    private val saveAddressPickerLauncher: ActivityResultLauncher<Intent> = registerActivityResult(
        CLASS_TYPE, this
    )
    private val saveAddressSubmitLauncher: ActivityResultLauncher<Intent> = registerActivityResult(
        SAVE_ADDRESS_REQUEST_CODE, this
    )
    private val hideKeyboardOnResult: Boolean = true
    private val invalidLocationMessage: String = "Invalid Location"
    private lateinit var binding: ActivityPickupAddressBinding

    /**
     * Records how the last selection was made: 1 when a description was confirmed at the map
     * centre, 2 when an item was picked from the address list.
     */
    private var selectionSource = 0
    /**
     * 1 means route mode, where the chosen pair is returned with setResult. Any other value ends
     * in the transit screen. Defaults to 2 when the launching intent carries no action type.
     */
    private var actionType = 0
    /**
     * 7 is pickup and 8 is destination. Only the initial marker style and the sheet's starting
     * type come from this field; later switches happen inside the sheet.
     */
    private var addressType = 7
    private var currentLatLng: LatLng? = null
    private var markerStyle: MarkerView.MarkerStyle? = null

    /**
     * Last device fix from onLocationChanged. It stays null until the first update arrives.
     */
    private var currentLocation: LocationData? = null
    /**
     * These two objects are shared by reference with the address sheet, so they must be mutated in
     * place and never reassigned.
     */
    private var pickupLocation: LocationData = LocationData()
    private var destinationLocation: LocationData = LocationData()

    private lateinit var addressSheet: AddressPickerView
    private lateinit var mapFragment: MapKitFragment
    /**
     * Taken from the application's cache and may be null. enableMyLocationLayer dereferences it
     * with !!, so it must be set before the map becomes ready.
     */
    private var locationPermissionChecker: PermissionHelper? =
        IxdenixApplication.getInstance().helperCache

    companion object IntentFactory {
        const val CLASS_TYPE = 3000
        const val SAVE_ADDRESS_REQUEST_CODE = 4001
        const val KEY_ACTION_TYPE = "action_type"
        const val KEY_SERVICE_ID = "service_id"

        /**
         * Builds a non-route launch. The caller's location is copied in only when it is complete;
         * otherwise pickup starts empty and is filled from location updates or stored user
         * settings.
         */
        fun createCurrentLocationIntent(activity: Activity, data: LocationData? = null): Intent {
            val intent = Intent(activity, ParcelAddressPickerActivity::class.java)
            intent.putExtra("addressType", 8)
            intent.putExtra(KEY_SERVICE_ID, 6)
            intent.putExtra(KEY_ACTION_TYPE, 2)
            intent.putExtra("addAddressFrom", "Parcel")
            if (data?.isComplete() == true) {
                intent.putExtra("current_lat", data.getLatitude())
                intent.putExtra("current_long", data.getLongitude())
                intent.putExtra("currentAddress", data.addressName)
            }
            return intent
        }

        /**
         * Builds a route-mode launch that preloads both ends. The caller's addressType is echoed
         * back in the result intent when selection finishes.
         */
        fun createRouteIntent(
            activity: Activity,
            addressType: Int,
            pickup: LocationData,
            destination: LocationData
        ): Intent {
            val intent = Intent(activity, ParcelAddressPickerActivity::class.java)
            intent.putExtra("addressType", addressType)
            intent.putExtra(KEY_SERVICE_ID, 6)
            intent.putExtra(KEY_ACTION_TYPE, 1)
            intent.putExtra("addAddressFrom", "Parcel")
            intent.putExtra("current_lat", pickup.getLatitude())
            intent.putExtra("current_long", pickup.getLongitude())
            intent.putExtra("currentAddress", pickup.addressName)
            intent.putExtra("destination_lat", destination.getLatitude())
            intent.putExtra("destination_long", destination.getLongitude())
            intent.putExtra("destinationAddress", destination.addressName)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPickupAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // init must run before initViews, because the sheet and the marker are built from the
        // addressType and locations that init reads from the intent.
        init()
        initViews()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 20 matches the one sent by requestLocationPermission. A denial simply
        // leaves location updates off.
        if (grantResults.isNotEmpty() && requestCode == 20 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates()
        }
    }

    private fun init() {
        // addressType is read from the intent only in route mode; any other launch keeps the
        // default 7, so selection starts on the pickup.
        actionType = this.intent.getIntExtra(KEY_ACTION_TYPE, 2)
        if (actionType == 1) {
            addressType = this.intent.getIntExtra("addressType", 7)
            readDestinationFromIntent()
        }

        if (this.intent.hasExtra("current_lat")) readCurrentFromIntent()
        markerStyle = markerStyleFor(addressType)
    }

    private fun readDestinationFromIntent() {
        // The extras are asserted non-null, so route mode needs a launching intent with extras;
        // missing coordinates come back as 0.0.
        val lat = this.intent.extras!!.getDouble("destination_lat")
        val lng = this.intent.extras!!.getDouble("destination_long")
        val address = this.intent.extras!!.getString("destinationAddress")
        destinationLocation.latLng = LatLng(lat, lng)
        destinationLocation.addressName = address
    }

    private fun readCurrentFromIntent() {
        // The missing-key defaults of 0.0 and an empty name produce a location that hasValidLatLng
        // and isComplete can reject later.
        val lat = this.intent.extras!!.getDouble("current_lat", 0.0)
        val lng = this.intent.extras!!.getDouble("current_long", 0.0)
        val address = this.intent.extras!!.getString("currentAddress", "")
        pickupLocation.latLng = LatLng(lat, lng)
        pickupLocation.addressName = address
    }

    private fun initViews() {
        binding.markerView.setMarkerMode(markerStyle)
        // Stays hidden until onLocationChanged reports the first fix, so the button is never shown
        // without a location to jump to.
        binding.currentLocationButton.visibility = View.INVISIBLE
        binding.backButton.setOnClickListener(this)
        // The sheet must exist before setListener and before anything calls getActiveLocation,
        // which reads the sheet's current address type.
        createAddressSheet()
        addressSheet.setListener(this)

        // Each time the marker drop animation finishes, the spot under the marker is resolved. The
        // mapFragment lookup below completes before any map callback can start an animation.
        binding.markerView.setOnAnimationEndListener {
            updateAddressAt(mapFragment.getCameraTarget())
        }

        mapFragment = supportFragmentManager.findFragmentById(R.id.frRideMap) as MapKitFragment
        GoogleMapOptions().useViewLifecycleInFragment(true)
        mapFragment.setMapKitListener(this)
        binding.currentLocationButton.setOnClickListener(this)

        // Runs last, so a fix arriving at once already finds the map fragment and the sheet in
        // place.
        requestLocationPermission()
    }

    private fun requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                20
            )
        } else {
            startLocationUpdates()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.buttonBack -> {
                finish()
            }

            R.id.buttonCurrentLocation -> {
                onCurrentLocationRequested()
            }
        }
    }

    override fun onSavedAddressSelected(tag: Int) {
        // Tag 5 opens the saved-address screen with type 0 and tag 6 with type 1. Any other tag
        // launches it without an address type.
        val intent = Intent(getBaseActivity(), SaveAddressPickerActivity::class.java)
        when (tag) {
            5 -> intent.putExtra("addressType", 0)

            6 -> intent.putExtra("addressType", 1)
        }
        saveAddressPickerLauncher.launch(intent)
    }

    override fun onAddressTypeChanged(newAddressType: Int) {
        addressType = newAddressType
        binding.markerView.setMarkerMode(markerStyleFor(newAddressType))
    }

    /**
     * Callback for the resolved address name. The result is applied only while the marker is
     * resting; while the marker is lifted the map is moving, so the result would belong to a spot
     * that is no longer under the marker.
     */
    override fun onOrderActionResult(addressName: AddressName, isValidAddress: Boolean) {
        if (isValidAddress) {
            if (!binding.markerView.isLifted) {
                val activeLocation = getActiveLocation()
                activeLocation.addressName = addressName.address
                activeLocation.placeId = addressName.placeId
                addressSheet.setInputMode(AddressSearchSheet.SheetState.STATE_SELECTED)
                addressSheet.openSheet()
            }
        } else {
            // An invalid result still leaves the location's name unchanged, and the sheet goes to
            // the pinned state.
            addressSheet.setInputMode(AddressSearchSheet.SheetState.STATE_PINNED)
        }

        if (hideKeyboardOnResult) hideKeyboard()
    }

    override fun onMapRefresh() {
        // Does nothing until the map instance exists. The later calls on
        // mapFragment.getGoogleMap() are made null-safe as well.
        val googleMap = mapFragment.getGoogleMap() ?: return
        googleMap.isBuildingsEnabled = true
        enableMyLocationLayer()
        // Padding of 160 dp at top and bottom keeps map controls and camera centring clear of the
        // overlays and the sheet.
        mapFragment.getGoogleMap()?.setPadding(
            AppUtils.dpToPx(16f, this),
            AppUtils.dpToPx(160f, this),
            AppUtils.dpToPx(16f, this),
            AppUtils.dpToPx(160f, this)
        )
        updateSheetBottomMargin()
        hideKeyboard()

        try {
            mapFragment.getGoogleMap()?.setMapStyle(MapStyleOption.loadRawResourceStyle(this, R.raw.style_json))

            // Without a pickup from the intent, the latest device fix is used if one arrived
            // before the map was ready.
            if (!pickupLocation.hasValidLatLng() && currentLocation != null) {
                if (currentLocation!!.hasValidLatLng()) pickupLocation.latLng = currentLocation!!.latLng
            }

            // Camera priority: a valid destination when the type is 8, then a valid pickup, then
            // the user location stored in AppSettings, then a fixed fallback coordinate pair. Only
            // the first two resolve an address right away.
            if (addressType == 8 && destinationLocation.hasValidLatLng()) {
                moveMapCamera(destinationLocation.latLng, false)
                updateAddressAt(destinationLocation.latLng)
            } else if (pickupLocation.hasValidLatLng()) {
                moveMapCamera(pickupLocation.latLng, false)
                updateAddressAt(pickupLocation.latLng)
            } else {
                val appSettings = AppSettings.getInstance(this)
                val userLocation = appSettings.userLocation
                var userLatLng = LatLng(23.8103, 90.4125)
                if (userLocation?.latLng != null) {
                    userLatLng = userLocation.latLng!!
                    pickupLocation.latLng = userLocation.latLng
                    // A stored location outside the service area is kept as the pickup coordinate,
                    // but it is labelled with the out-of-service text instead of its saved name.
                    pickupLocation.addressName = if (!isInServiceArea(pickupLocation.latLng)) {
                        getString(R.string.out_of_service_area)
                    } else {
                        userLocation.addressName
                    }
                }
                moveMapCamera(userLatLng, false)
            }
        } catch (e: Resources.NotFoundException) {
            // Reached when the raw map style resource cannot be found. The error is reported and
            // the camera positioning in this block is cut short.
            IxdenixApplication.getInstance().reportError(e)
        }

        // Registered after the initial camera placement, so the camera moves made above run before
        // this listener exists.
        mapFragment.setCameraListener(object : RidesMapView2.CameraChangeListener {
            override fun onCameraMoveStarted(reason: Int) {
                hideTooltipLayout()

                // Only a user drag clears the active name. updateAddressAt then sees an incomplete
                // location and requests a new name, while programmatic moves such as
                // onAddressItemSelected keep the name they just set.
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    getActiveLocation().addressName = ""
                }
                binding.markerView.animateLift()
                addressSheet.showSearching()
            }

            override fun onCameraMoveCanceled() {}
            override fun onCameraChange(cameraPosition: CameraPosition?) {}
            override fun onCameraIdle() {
                // The drop animation's end listener, set in initViews, performs the actual address
                // update.
                binding.markerView.animateDrop()
            }
        })

        showTooltip(getString(R.string.change_location_tooltip_message))
        scheduleSheetExpand()
    }

    /**
     * Moves the active location to latLng and sets the sheet state: a complete location is shown
     * as selected, an incomplete one triggers a name lookup, and an out-of-area point gets the
     * out-of-service label plus a red banner.
     */
    private fun updateAddressAt(latLng: LatLng?) {
        val activeLocation = getActiveLocation()
        activeLocation.latLng = latLng
        val isInServiceArea = isInServiceArea(latLng)
        if (isInServiceArea) {
            if (activeLocation.isComplete()) {
                addressSheet.openSheet()
                addressSheet.setInputMode(AddressSearchSheet.SheetState.STATE_SELECTED)
            } else {
                openLocationAt(activeLocation.getLatitude(), activeLocation.getLongitude())
            }
        } else {
            activeLocation.addressName = getString(R.string.out_of_service_area)
            val out_of_service_area = getString(R.string.out_of_service_area_please_change)
            showErrorBanner(out_of_service_area)
            addressSheet.setInputMode(AddressSearchSheet.SheetState.STATE_IDLE)
        }
    }

    private fun moveMapCamera(latLng: LatLng?, animate: Boolean) {
        // Map camera calls need a map instance, so the call is skipped until onMapRefresh has a
        // map or when no target is given. Zoom is fixed at 16.
        if (mapFragment.getGoogleMap() == null || latLng == null) return
        if (animate) {
            mapFragment.animateCameraToLatLng(latLng, 16f)
        } else {
            mapFragment.moveCameraToLatLng(latLng, 16f)
        }
    }

    override fun onDescriptionConfirmed(address: String) {
        // Ignored when the camera target is not available. The confirmed text is tied to whatever
        // point is under the marker.
        val cameraTarget = mapFragment.getCameraTarget() ?: return
        selectionSource = 1
        val activeLocation = getActiveLocation()
        activeLocation.latLng = LatLng(cameraTarget.latitude, cameraTarget.longitude)
        activeLocation.addressName = address
        applySelectedLocation(activeLocation)
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CLASS_TYPE -> {
                    // After the saved-address screen returns OK, cached addresses are cleared. The
                    // sheet reloads only when there is internet, so offline it keeps showing its
                    // current list.
                    appDefaults.clearAddresses()
                    if (checkInternet()) addressSheet.refresh()
                }
                SAVE_ADDRESS_REQUEST_CODE -> addressSheet.refresh()
            }
        }
    }

    override fun onAddressesLoaded() {}

    override fun onAddressItemSelected(baseAddressEntity: BaseAddressItem) {
        AppUtils.hideKeyboard(this)
        // Points outside the service area never move the camera or change either location; only a
        // toast is shown.
        val latLng = LatLng(baseAddressEntity.latitude, baseAddressEntity.longitude)
        if (isInServiceArea(latLng)) {
            moveMapCamera(latLng, true)
            getActiveLocation().latLng = LatLng(baseAddressEntity.latitude, baseAddressEntity.longitude)
            getActiveLocation().addressName = baseAddressEntity.address

            // Only RideItem entries carry a title, label and type index. For other items those
            // fields keep their previous values.
            if (baseAddressEntity is RideItem) {
                getActiveLocation().addressTitle = baseAddressEntity.text
                getActiveLocation().additionalInfo = baseAddressEntity.label
                getActiveLocation().addressType = baseAddressEntity.index
            }
            selectionSource = 2
            applySelectedLocation(getActiveLocation())
        } else Toast.makeText(this, "Service not available here", Toast.LENGTH_SHORT).show()
    }

    private fun isInServiceArea(latLng: LatLng?): Boolean {
        return GeofenceChecker.isWithinZoneThree(this, latLng)
    }

    private fun openLocationAt(latitude: Double, longitude: Double) {
        AndroidUtils.requestAddressName(this, latitude, longitude)
    }

    /**
     * Central step after any selection. It validates the candidate, blocks routes shorter than the
     * minimum distance, and then picks the next step in a fixed order: fix an out-of-area pickup,
     * fix an out-of-area destination, finish when both are complete, ask for a destination when
     * only the pickup is complete, or else ask for the pickup.
     */
    private fun applySelectedLocation(candidate: LocationData) {
        if (!(candidate.hasValidLatLng() && candidate.isComplete())) {
            showMessage(invalidLocationMessage)
            return
        }

        // When it returns true, both ends are too close together; the dialog lets the user change
        // one end and nothing is stored.
        if (isRouteWithinLimit(candidate)) {
            showSameAddressDialog()
            return
        }

        val activeLocation = getActiveLocation()
        activeLocation.latLng = candidate.latLng
        activeLocation.addressName = candidate.addressName
        activeLocation.additionalInfo = candidate.additionalInfo
        activeLocation.addressTitle = candidate.addressTitle
        activeLocation.addressType = candidate.addressType

        when {
            // The out-of-area checks come before the completeness check, so a pair with an
            // out-of-area end never finishes even when both names are filled in.
            pickupLocation.hasValidLatLng() && !isInServiceArea(pickupLocation.latLng) -> {
                addressSheet.setAddressType(7)
                addressSheet.refresh()
            }

            destinationLocation.hasValidLatLng() && !isInServiceArea(destinationLocation.latLng) -> {
                addressSheet.setAddressType(8)
                addressSheet.refresh()
            }

            pickupLocation.isComplete() && destinationLocation.isComplete() -> {
                // Bundle.getInt returns 0 for a missing key. The fallback of 1 applies only when
                // the intent has no extras at all, and 0 leads to the transit branch.
                val action_type =
                    this.intent.extras?.getInt(KEY_ACTION_TYPE) ?: 1
                action_type.apply {
                    if (this == 1) {
                        val resultIntent = Intent()
                        resultIntent.putExtra(
                            "selected_pickup_location",
                            LocationData(
                                pickupLocation.latLng,
                                addressName = pickupLocation.addressName
                            )
                        )
                        resultIntent.putExtra(
                            "selected_destination_location",
                            LocationData(
                                destinationLocation.latLng,
                                addressName = destinationLocation.addressName
                            )
                        )
                        // Returns the addressType the caller supplied, defaulting to 0, not the
                        // sheet's current type.
                        resultIntent.putExtra("addressType", this@ParcelAddressPickerActivity.intent.getIntExtra("addressType", 0))
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    } else {
                        openTransit(pickupLocation, destinationLocation)
                    }
                }
            }

            pickupLocation.isComplete() -> {
                addressSheet.setAddressType(8)
                addressSheet.refresh()
            }

            else -> {
                addressSheet.setAddressType(7)
                addressSheet.refresh()
            }
        }
    }

    private fun openTransit(pickup: LocationData, destination: LocationData) {
        // Fresh LocationData objects carry only coordinates and name. Title, additional info and
        // type are not passed on to the transit screen.
        val data = ParcelDeliveryDetailsInfo().apply {
            pickupAddress = LocationData(
                latLng = pickup.latLng,
                addressName = pickup.addressName
            )
            deliveryAddress = LocationData(
                latLng = destination.latLng,
                addressName = destination.addressName
            )
        }
        val intent = ParcelTransitActivity.buildDeliveryIntent(this, data)
        startActivity(intent)
        // finish runs before the slide transition is applied, so the picker is removed from the
        // back stack.
        finish()
        AppUtils.applySlideInRightTransition(this)
    }

    private fun isRouteWithinLimit(candidate: LocationData?): Boolean {
        // The counterpart is the other end of the route: when the sheet edits the pickup (7) the
        // candidate is compared with the destination, otherwise with the pickup.
        val counterpart = if (addressSheet.currentAddressType() == 7) {
            destinationLocation
        } else {
            pickupLocation
        }

        // Returning false means the route is allowed. Any end outside the service area, any
        // missing coordinate, or a missing remote minimum lets the selection through; the
        // candidate must not be null.
        if (!(isInServiceArea(candidate!!.latLng) && isInServiceArea(counterpart.latLng))) return false
        if (addressSheet.currentAddressType() == 7 && !counterpart.hasValidLatLng()) return false
        if (addressSheet.currentAddressType() == 8 && !candidate.hasValidLatLng()) return false
        if (!(candidate.hasValidLatLng() && counterpart.hasValidLatLng())) return false

        val minimumDistanceKm = remoteConfigManager.getPreferences()?.minimumDistance?.toLong() ?: return false
        // getDistance's result divided by 1000 is compared with the remote minimum after toLong.
        // With a minimum of 1, a result of 400 gives 0.4, which is below 1, so the same-address
        // dialog is shown.
        return getDistance(candidate.latLng, counterpart.latLng) / 1000 < minimumDistanceKm
    }

    private fun onCurrentLocationRequested() {
        if (currentLocation != null && currentLocation!!.hasValidLatLng()) {
            // When the map is centred on the last fix already, the method returns early and does
            // not resubscribe to location updates.
            val mapCenter = if (mapFragment.getGoogleMap() != null) mapFragment.getCameraTarget() else null
            if (mapCenter == currentLocation!!.latLng) return

            val location = getActiveLocation()
            location.latLng = currentLocation!!.latLng
            // Clearing the name makes the following drop-animation update request a fresh address
            // for the current position.
            location.addressName = ""
            moveMapCamera(location.latLng, true)
        }

        startLocationUpdates()
    }

    override fun onLocationChanged(location: Location) {
        binding.currentLocationButton.visibility = View.VISIBLE
        currentLatLng = LatLng(location.latitude, location.longitude)
        currentLocation = LocationData(currentLatLng)

        val activeLocation = getActiveLocation()
        // The first fix fills the active end only when it has no coordinates yet; user choices are
        // never overwritten by later fixes.
        if (!activeLocation.hasValidLatLng()) activeLocation.latLng = currentLocation?.latLng
    }

    @SuppressLint("MissingPermission")
    private fun enableMyLocationLayer() {
        val googleMap = mapFragment.getGoogleMap() ?: return
        // The blue-dot layer is turned on only when fine location has been granted. Its built-in
        // button is hidden because currentLocationButton does that job.
        if (!locationPermissionChecker!!.hasFineLocation(this)) return
        googleMap.setMyLocationEnabled(true)
        googleMap.uiSettings.isMyLocationButtonEnabled = false
    }

    private fun startLocationUpdates() {
        // Subscribes this activity as listener; fixes then arrive in onLocationChanged.
        locationManager.subscribe(this)
    }

    private fun scheduleSheetExpand() {
        postDelayedAction(
            {
                // Posted 500 ms after map setup, so the sheet changes to state 3 only after the
                // first camera placement and tooltip.
                addressSheet.onSheetStateChanged(3)
            }, 500L
        )
    }

    private fun createAddressSheet() {
        // The last argument enables route mode in the sheet; the two location objects are passed
        // by reference and shared from here on.
        addressSheet = AddressPickerView(
            binding.sheetContainer,
            addressType,
            pickupLocation,
            destinationLocation,
            actionType == 1
        )
    }

    private fun markerStyleFor(addressType: Int): MarkerView.MarkerStyle {
        // 8 gets the destination marker with red accents. Every other value, including 7, gets the
        // pickup marker in dark grey.
        return if (addressType == 8) {
            MarkerView.MarkerStyle(
                ContextCompat.getDrawable(this, R.drawable.destination_marker),
                ContextCompat.getDrawable(this, R.drawable.pin_bottom_red),
                ContextCompat.getColor(this, R.color.colorRed)
            )
        } else {
            MarkerView.MarkerStyle(
                ContextCompat.getDrawable(this, R.drawable.pickup_marker),
                ContextCompat.getDrawable(this, R.drawable.pin_bottom_black),
                ContextCompat.getColor(this, R.color.colorDarkerGray)
            )
        }
    }

    // Address type 7 is the pickup, 8 the destination
    private fun getActiveLocation(): LocationData {
        // Every read or write of "the location being edited" goes through here, so a type change
        // in the sheet switches the target at once.
        return if (addressSheet.currentAddressType() == 7) pickupLocation else destinationLocation
    }

    private fun hideKeyboard() {
        // Failures while hiding the keyboard are reported and swallowed, so this call never
        // interrupts the caller.
        try {
            val currentFocus = currentFocus
            if (currentFocus != null) {
                (this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    currentFocus.windowToken,
                    0
                )
            }
        } catch (e: Exception) {
            e.ignoreException()
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    private fun updateSheetBottomMargin() {
        val layoutParams = binding.bottomViews.layoutParams as ViewGroup.MarginLayoutParams
        // A 150 dp margin lifts the bottom views above the sheet, in line with the map's bottom
        // padding.
        layoutParams.bottomMargin = AppUtils.dpToPx(150f, this)
        binding.bottomViews.layoutParams = layoutParams
    }

    private fun showSameAddressDialog() {
        // Not cancellable by back press or outside tap, so the only way out is the button, which
        // reopens the sheet to change an address.
        DialogManager.getInstance().showDialog(
            DialogBuilder(501)
                .setDialogType(1)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(getString(R.string.txt_double_check_the_addresses))
                .setMessage(getString(R.string.txt_you_have_selected_same_address))
                .setPositiveButtonText(getString(R.string.txt_change_address))
                .setPositiveButtonClickListener { _: View? -> addressSheet.reopenSheet() },
            supportFragmentManager
        )
    }

    private fun showTooltip(message: String?) {
        val tooltipView = binding.toolTip.root
        val tvPlaceName = tooltipView.findViewById<TextView>(R.id.textViewPlaceName)
        if (tvPlaceName != null) {
            tvPlaceName.setTextColor(ContextCompat.getColor(this, R.color.blackTextColor))
            tvPlaceName.text = message
        }

        // The tooltip grows from zero scale to full size over 400 ms each time it is shown.
        tooltipView.scaleX = 0f
        tooltipView.scaleY = 0f
        tooltipView.visibility = View.VISIBLE
        tooltipView.animate().scaleX(1f).scaleY(1f).setDuration(400).start()
    }

    private fun showErrorBanner(message: String?) {
        val tooltipView = binding.toolTip.root
        // The message goes into melnoLioInfoText, but the tooltip root is what gets shown and
        // animated.
        val tvPlaceName = binding.melnoLioInfoText
        // Red text marks this as an error, unlike the black text used by showTooltip.
        tvPlaceName.setTextColor(ContextCompat.getColor(this, R.color.text_color_red))
        tvPlaceName.text = message

        tooltipView.scaleX = 0f
        tooltipView.scaleY = 0f
        tooltipView.visibility = View.VISIBLE
        tooltipView.animate().scaleX(1f).scaleY(1f).setDuration(400).start()
    }

    private fun hideTooltipLayout() {
        // INVISIBLE keeps the tooltip's layout space, so the views around it do not shift when it
        // hides.
        binding.toolTip.root.visibility = View.INVISIBLE
    }

    override fun onFieldsReset() {
        // After the sheet clears its fields, the point under the marker is looked up again, so the
        // active end is refilled.
        updateAddressAt(mapFragment.getCameraTarget())
    }

    override fun onCloseRequested() {
        finish()
    }

    override fun onSheetOpened() {
        hideTooltipLayout()
    }

    override fun onLocationsChanged(
        locationData: LocationData,
        mSavedAddressEntityList: List<RideItem>
    ) {
        // Sends the chosen location to the save-address screen. Its OK result arrives under
        // SAVE_ADDRESS_REQUEST_CODE and refreshes the sheet.
        val intent = Intent(this, SaveAddressSubmitActivity::class.java)
        val extras = Bundle()
        extras.putParcelable("key_selected_address", locationData)
        intent.putExtras(extras)
        saveAddressSubmitLauncher.launch(intent)
    }
}
