/*
 * Lets the user pick a courier pickup point on a map and then choose how the parcel is handed
 * over. Intent extras, saved state, remote config or device location seed pickupLocation and
 * requestInfo. Gesture-driven camera moves move the marker, run a geofence check and request an
 * address name. Two sheet controllers collect the address and extra info. Confirming opens a
 * handover sheet and asks the presenter for a quotation; the quotation callbacks lead to a dialog
 * that routes to home-pickup confirmation or a nearby-kiosk screen. In edit mode the chosen
 * location is returned as the activity result instead.
 */
package com.ixdenix.user.ui.zenlevik.pickup.view

import app.address6.AddressName
import app.address6.BaseAddressItem
import app.address6.HeaderAddressItem
import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.sdk.wrapper.map.model.CameraPosition
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.zenlevik.Quotation
import com.ixdenix.user.ui.base.LocationBaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment
import com.ixdenix.user.ui.core.components.view.MarkerView
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity
import com.ixdenix.user.ui.core.savedaddress.saveaddresssubmit.view.SaveAddressSubmitActivity
import com.ixdenix.user.ui.zenlevik.kiosk.nearbykiosk.view.NearbyKioskActivity
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo
import app.courier.model.PickupMethod
import app.ui.binding.ActivityZenleVikPickupBinding
import di.createPaymentProvider
import dialog.ConfirmDialog
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.ui.component.showServerBusyDialogWithTxtRetry
import app.holder.OrderActionListener
import talrafen.ZenleVikPresenter
import talrafen.ZenleVikView
import app.stringset.DefaultLocations
import app.driver.map.RidesMapView2 as MapListeners
import app.pickup.AddressSheetController
import app.pickup.HandoverBottomSheet
import app.pickup.PickupSheet
import ride.model.RideItem
import ride.model.RideLocations
import app.ui.util.ActivityResultListener
import app.ui.util.boldText
import app.ui.util.colorText
import app.ui.util.getColorCompat
import app.ui.util.openPickupConfirmation
import app.ui.util.registerActivityResult
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.GeofenceChecker

/**
 * Implements the presenter view and the map, marker, sheet and activity-result listener
 * interfaces, so those components all call back into this one activity. The activity holds the
 * shared pickupLocation and requestInfo state.
 */
class ZenleVikPickupActivity :
    LocationBaseActivity(),
    ZenleVikView,
    OrderActionListener,
    ActivityResultListener,
    MapListeners.MapRefreshListener,
    MarkerView.OnDropFinishedListener,
    AddressSheetController.SheetListener,
    PickupSheet.PickupListener {
    private lateinit var binding: ActivityZenleVikPickupBinding
    /**
     * Obtained and attached in setupListeners and detached in onDestroy.
     */
    private var presenter: ZenleVikPresenter? = null
    /**
     * Holds the latest handover sheet so that showQuotation and showNoQuotation can fill or
     * dismiss it. Each call to showMethodBottomSheet replaces it.
     */
    private var methodBottomSheet: HandoverBottomSheet? = null
    private lateinit var mapFragment: MapKitFragment
    /**
     * True only when the most recent camera move began with reason 1. It stays at that value until
     * the next move starts. It gates onDropFinished and picks the branch in showLocationSheet.
     */
    private var cameraMoving: Boolean = false
    /**
     * Set from the intent extra. When true, choosing or confirming an address returns the result
     * and finishes, and the flow does not go on to method selection.
     */
    private var isForEditAddress: Boolean = false
    /**
     * The current candidate pickup point. It stays null until the intent, restored state, remote
     * config or a device fix supplies one.
     */
    private var pickupLocation: LocationData? = null
    /**
     * Collects the pickup location, quotation and handover type. It is passed to the presenter and
     * on to the next screens.
     */
    private var requestInfo: ZenleVikRequestInfo = ZenleVikRequestInfo()
    private lateinit var homeBottomSheet: AddressSheetController
    private lateinit var confirmBottomSheet: PickupSheet
    /**
     * Both launchers register this activity as listener, each with its own request code, which
     * onActivityResultReceived matches.
     */
    private val addressSubmitLauncher =
        registerActivityResult(REQ_ADD_ADDRESS, this)
    private val addressPickerLauncher =
        registerActivityResult(REQ_ADDRESS_PICKER, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZenleVikPickupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before the sheet controllers are built, because both constructors receive
        // isForEditAddress.
        readIntentExtras()
        homeBottomSheet = AddressSheetController(binding.flAddressSheet, isForEditAddress, this)
        confirmBottomSheet =
            PickupSheet(
                binding.flAddressConfirmSheet,
                isForEditAddress,
                this,
            )
        readIntentExtras()
        setupListeners()
        setupMap()
        binding.fabBack.setOnClickListener { goBack() }
    }

    /**
     * Detaches the view from the presenter when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    /**
     * Android calls this after onCreate, so restored values replace the ones read from the intent.
     * A missing request falls back to a new ZenleVikRequestInfo, while a missing pickup location
     * becomes null. TIRAMISU and later use the typed getParcelable; older versions use the
     * deprecated untyped call.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        requestInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(
                    KEY_COURIER_REQUEST_INFO,
                    ZenleVikRequestInfo::class.java,
                ) as? ZenleVikRequestInfo
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable(KEY_COURIER_REQUEST_INFO) as? ZenleVikRequestInfo
            } ?: ZenleVikRequestInfo()
        pickupLocation =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(
                    KEY_PICKUP_LOCATION,
                    LocationData::class.java,
                )
                    as? LocationData
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable(
                    KEY_PICKUP_LOCATION,
                ) as? LocationData
            }
    }

    /**
     * pickupLocation may be null and is then stored as null, which onRestoreInstanceState reads
     * back as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_COURIER_REQUEST_INFO, requestInfo)
        outState.putParcelable(KEY_PICKUP_LOCATION, pickupLocation)
    }

    /**
     * Replaces pickupLocation with a new LocationData built from the device coordinates alone. Any
     * previous title or extra info is dropped. The map is then centred and the address name
     * requested for the new point.
     */
    override fun onLocationReceived(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        pickupLocation = LocationData(latLng)
        centerMap(latLng)
        AndroidUtils.requestAddressName(this, location.latitude, location.longitude)
        mapFragment.getGoogleMap()?.setMyLocationEnabled(true)
    }

    /**
     * pickupLocation follows the camera target only after drops from a user gesture, which also
     * run the geofence check and geocoding. Programmatic moves keep the current pickup location.
     */
    override fun onDropFinished() {
        // Without a camera target nothing changes.
        val latLng: LatLng = mapFragment.getCameraTarget() ?: return
        if (!cameraMoving) return
        pickupLocation = LocationData(latLng)
        // Inside the zone, the tooltip goes back to its normal text and colour, which undoes an
        // earlier red warning, and geocoding starts. Outside the zone, pickupLocation has already
        // moved to the new point and only the warning is shown.
        if (GeofenceChecker.isWithinZoneFour(this, latLng)) {
            binding.viewToolTip.textViewPlaceName.text = getString(R.string.change_location_tooltip_message)
            binding.viewToolTip.textViewPlaceName.setTextColor(
                getColorCompat(R.color.text_color_normal),
            )
            AndroidUtils.requestAddressName(this, latLng.latitude, latLng.longitude)
        } else {
            showOutOfServiceArea()
        }
    }

    /**
     * Type 5 sends address type 0 and type 6 sends 1. Any other type opens the picker without the
     * KEY_ADDRESS_TYPE extra.
     */
    override fun onAddSavedAddressClicked(type: Int) {
        val intent =
            Intent(
                baseActivity,
                SaveAddressPickerActivity::class.java,
            )
        when (type) {
            5 -> {
                intent.putExtra(KEY_ADDRESS_TYPE, 0)
            }

            6 -> {
                intent.putExtra(KEY_ADDRESS_TYPE, 1)
            }
        }
        addressPickerLauncher.launch(intent)
    }

    /**
     * Sends the location, its additionalInfo as a separate string and this class's simple name to
     * the submit screen. The result comes back under REQ_ADD_ADDRESS.
     */
    override fun onLocationPicked(locationData: LocationData) {
        val intent = Intent(baseActivity, SaveAddressSubmitActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable(KEY_SELECTED_ADDRESS, locationData)
        bundle.putString(KEY_ADDRESS_ADDITIONAL_INFO, locationData.additionalInfo)
        bundle.putString(KEY_FROM_SCREEN, javaClass.simpleName)
        intent.putExtras(bundle)
        addressSubmitLauncher.launch(intent)
    }

    /**
     * Stores the address text on the current pickupLocation, or does nothing to it when that is
     * null, and refreshes the sheets. It runs the same way whatever the value of isSuccess.
     */
    override fun onOrderActionResult(
        addressName: AddressName,
        isSuccess: Boolean,
    ) {
        pickupLocation?.addressName = addressName.address
        showLocationSheet()
    }

    /**
     * Hidden hides the keyboard and collapses the confirm sheet. Expanded shows pickupLocation in
     * the home sheet and needs it to be non-null. Other states are ignored.
     */
    override fun onSheetPositionChanged(state: Int) {
        when (state) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                AppUtils.hideKeyboard(this)
                confirmBottomSheet.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            }

            BottomSheetBehavior.STATE_EXPANDED -> {
                homeBottomSheet.showLocation(pickupLocation!!)
            }
        }
    }

    /**
     * Turns off the built-in zoom and my-location buttons, since fabCurrentLocation covers
     * locating the user. The my-location layer is turned on only with location permission.
     */
    override fun onMapRefresh() {
        mapFragment.getGoogleMap()?.let { map ->
            map.uiSettings.setZoomControlsEnabled(false)
            map.uiSettings.setMyLocationButtonEnabled(false)
            if (permissionManager.hasLocation(this)) {
                map.setMyLocationEnabled(true)
            }
        }
        // Country id "2" selects the Kathmandu default and any other value selects Dhaka. The
        // camera jumps there at zoom 7, so the map shows a region before any pickup point is
        // known.
        val defaultLocation =
            if (remoteConfigInstance.getCountryId() == "2") {
                DefaultLocations.kathmanduLocation
            } else {
                DefaultLocations.dhakaLocation
            }
        mapFragment.moveCameraToLatLng(defaultLocation, 7f)
        // Order of preference: the existing pickupLocation, then the user location from remote
        // config, then fresh location updates. centerMap then animates to zoom 16.
        pickupLocation?.let { locationData ->
            centerMap(locationData.latLng)
            showLocationSheet()
        } ?: run {
            remoteConfigInstance.getUserLocation()?.let {
                pickupLocation = it.copy()
                centerMap(it.latLng)
                showLocationSheet()
            } ?: startLocationUpdates()
        }

        mapFragment.setCameraListener(
            object : MapListeners.CameraChangeListener {
                override fun onCameraMoveCanceled() {}

                override fun onCameraChange(cameraPosition: CameraPosition?) {}

                // The drop animation runs only while the marker is shown. setupMap registers this
                // activity as the marker's animation-end listener.
                override fun onCameraIdle() {
                    if (binding.markerView.visibility == View.VISIBLE) {
                        binding.markerView.animateDrop()
                    }
                }

                override fun onCameraMoveStarted(reason: Int) {
                    // reason 1: the camera was moved by a user gesture
                    cameraMoving = reason == 1
                    // The keyboard is hidden on every move, whether or not it came from a gesture.
                    AppUtils.hideKeyboard(this@ZenleVikPickupActivity)
                    // Only gesture moves lift the marker. If the confirm sheet is collapsed at
                    // that moment, it is switched to state 2 with no location.
                    if (binding.markerView.visibility == View.VISIBLE && cameraMoving) {
                        binding.markerView.animateLift()
                        if (confirmBottomSheet.sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
                            confirmBottomSheet.setState(
                                2,
                                null,
                            )
                        }
                    }
                }
            },
        )
    }

    /**
     * Both choices store this quotation on requestInfo before asking for confirmation. If no
     * handover sheet exists, nothing is shown.
     */
    override fun showQuotation(quotation: Quotation) {
        methodBottomSheet?.showQuotation(
            quotation,
            object : HandoverBottomSheet.HandoverListener {
                override fun onKioskDropSelected() {
                    requestInfo.quotation = quotation
                    showMethodConfirmation(
                        PickupMethod.KIOSK_DROP,
                        getString(R.string.txt_kiosk_drop_with_quote),
                    )
                }

                override fun onHomePickupSelected() {
                    requestInfo.quotation = quotation
                    showMethodConfirmation(
                        PickupMethod.HOME_PICKUP,
                        getString(R.string.txt_home_pickup_with_quote),
                    )
                }
            },
        )
    }

    /**
     * Dismisses the handover sheet and offers a retry. Confirming calls showMethodBottomSheet
     * again, which opens a new sheet and requests the quotation again. The other dialog outcomes
     * do nothing.
     */
    override fun showNoQuotation() {
        methodBottomSheet?.dismiss()
        showServerBusyDialogWithTxtRetry(
            this,
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onConfirm() {
                    showMethodBottomSheet()
                }

                override fun onDismiss() {}

                override fun onNeutral() {}

                override fun onCanceled() {}
            },
        )
    }

    /**
     * Does nothing when pickupLocation is null. Otherwise the current pickupLocation is sent to
     * the submit screen.
     */
    override fun onSaveAddress(address: String) {
        pickupLocation?.let {
            onLocationPicked(it)
        }
    }

    /**
     * In edit mode closing the sheet leaves the screen. Otherwise only the home sheet is hidden.
     */
    override fun onCloseSheetClicked() {
        if (isForEditAddress) {
            finish()
        } else {
            homeBottomSheet.setSheetState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    /**
     * Hidden hides the keyboard and expands the home sheet. Collapsed shows the marker, fills the
     * confirm sheet with pickupLocation and resizes the map padding to the sheet.
     */
    override fun onSheetStateChanged(state: Int) {
        when (state) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                AppUtils.hideKeyboard(this)
                homeBottomSheet.setSheetState(BottomSheetBehavior.STATE_EXPANDED)
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                showMarkerView()
                confirmBottomSheet.setState(1, pickupLocation)
                updateMapPadding()
            }
        }
    }

    /**
     * In normal mode, back first hides an expanded home sheet. Otherwise the default back handling
     * runs.
     */
    override fun goBack() {
        if (homeBottomSheet.sheetState == BottomSheetBehavior.STATE_EXPANDED && !isForEditAddress) {
            homeBottomSheet.setSheetState(BottomSheetBehavior.STATE_HIDDEN)
        } else {
            super.goBack()
        }
    }

    /**
     * Each value falls back to the current field when its extra is absent. Missing extras
     * therefore keep the field defaults, and isForEditAddress defaults to false.
     */
    private fun readIntentExtras() {
        isForEditAddress = intent.extras?.getBoolean(KEY_IS_FOR_EDIT_ADDRESS) ?: false

        requestInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    KEY_COURIER_REQUEST_INFO,
                    ZenleVikRequestInfo::class.java,
                ) as? ZenleVikRequestInfo
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(KEY_COURIER_REQUEST_INFO) as? ZenleVikRequestInfo
            } ?: requestInfo

        pickupLocation =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent
                    .getParcelableExtra(
                        KEY_PICKUP_LOCATION,
                        LocationData::class.java,
                    ) as? LocationData
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(KEY_PICKUP_LOCATION)
                    as? LocationData
            } ?: pickupLocation
    }

    /**
     * The presenter comes from createPaymentProvider().getPaymentLimitApi() and gets this activity
     * attached as its view.
     */
    private fun setupListeners() {
        presenter = createPaymentProvider().getPaymentLimitApi()
        presenter?.attachView(this)
        binding.fabCurrentLocation.setOnClickListener { startLocationUpdates() }
    }

    /**
     * Registers this activity as the map kit listener, so onMapRefresh arrives here, and sets the
     * tooltip to its normal message and colour.
     */
    private fun setupMap() {
        mapFragment = supportFragmentManager.findFragmentById(R.id.fmPickupMap) as MapKitFragment
        mapFragment.setMapKitListener(this)
        binding.markerView.setOnAnimationEndListener(this)
        binding.viewToolTip.textViewPlaceName.text =
            getString(R.string.change_location_tooltip_message)
        binding.viewToolTip.textViewPlaceName.setTextColor(
            getColorCompat(R.color.text_color_normal),
        )
    }

    /**
     * Animates to zoom 16. Nothing happens while the map or latLng is null. An
     * IllegalStateException from the map is logged and not rethrown.
     */
    private fun centerMap(latLng: LatLng?) {
        try {
            if (mapFragment.getGoogleMap() != null && latLng != null) {
                mapFragment.animateCameraToLatLng(latLng, 16f)
            }
        } catch (e: IllegalStateException) {
            tracker.logException(e)
        }
    }

    /**
     * Turns the tooltip red. A collapsed confirm sheet is switched to state 2 with no location,
     * the same as when a gesture starts.
     */
    private fun showOutOfServiceArea() {
        binding.viewToolTip.textViewPlaceName.text =
            getString(R.string.out_of_service_area_please_change)
        binding.viewToolTip.textViewPlaceName.setTextColor(
            getColorCompat(R.color.text_color_red),
        )

        if (confirmBottomSheet.sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            confirmBottomSheet.setState(2, null)
        }
    }

    /**
     * Shows the marker and tooltip and animates the tooltip's scale up to 1 over 400 ms.
     */
    private fun showMarkerView() {
        binding.markerView.visibility = View.VISIBLE
        binding.viewToolTip.root.visibility = View.VISIBLE
        binding.viewToolTip
            .root
            .animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(400L)
            .start()
    }

    /**
     * Clears the cached addresses before reporting success. The saved list is reloaded only when
     * the device is online.
     */
    private fun onAddressSaveSuccess() {
        appDefaults.clearAddresses()
        AppUtils.showSnackbar(
            binding.layoutRoot,
            getString(R.string.address_save_success),
            1,
        )
        if (checkInternet()) {
            homeBottomSheet.loadSavedAddresses()
        }
    }

    /**
     * Returns pickupLocation, possibly null, with RESULT_OK. It is called only in edit mode, from
     * applyAdditionalInfo and onAddressPicked.
     */
    private fun returnPickupResult() {
        val intent = Intent()
        intent.putExtra(KEY_PICKUP_LOCATION, pickupLocation)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The third and fourth padding arguments are both containerHeight + 6. For example, a sheet
     * height of 300 gives 306 for each and a fab bottom margin of 316.
     */
    private fun updateMapPadding() {
        val bottomOffset = 6 + confirmBottomSheet.containerHeight
        mapFragment.setMapPadding(
            8,
            8,
            bottomOffset,
            confirmBottomSheet.containerHeight + 6,
        )
        val params = binding.fabCurrentLocation.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = confirmBottomSheet.containerHeight + 16
        binding.fabCurrentLocation.layoutParams = params
    }

    /**
     * In edit mode the typed additionalInfo is not stored and the result is returned at once.
     * Otherwise it is written to pickupLocation, the location is copied into requestInfo, and
     * method selection opens.
     */
    private fun applyAdditionalInfo(additionalInfo: String) {
        if (isForEditAddress) {
            returnPickupResult()
            return
        }
        pickupLocation?.additionalInfo = additionalInfo
        requestInfo.pickupLocation = pickupLocation
        showMethodBottomSheet()
    }

    /**
     * Publishes the coordinates through RideLocations.latLng. After a gesture only the confirm
     * sheet is refreshed. Otherwise edit mode expands the home sheet, while normal mode shows the
     * marker and sets and collapses the confirm sheet.
     */
    private fun showLocationSheet() {
        RideLocations.latLng = pickupLocation?.latLng
        if (cameraMoving) {
            confirmBottomSheet.setState(1, pickupLocation)
        } else {
            if (isForEditAddress) {
                homeBottomSheet.setSheetState(BottomSheetBehavior.STATE_EXPANDED)
            } else {
                showMarkerView()
                confirmBottomSheet.setState(1, pickupLocation)
                confirmBottomSheet.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }
    }

    /**
     * A header item only hides the address list. An address outside the zone shows a snackbar and
     * leaves everything unchanged.
     */
    override fun onAddressPicked(addressEntity: BaseAddressItem) {
        if (addressEntity is HeaderAddressItem) {
            homeBottomSheet.setSheetState(BottomSheetBehavior.STATE_HIDDEN)
            return
        }

        if (!GeofenceChecker.isWithinZoneFour(this@ZenleVikPickupActivity, addressEntity.latLng)) {
            AppUtils.showSnackbar(
                findViewById(android.R.id.content),
                getString(R.string.out_of_service_area_please_change),
                0,
            )
            return
        }

        // Overwrites the fields of the existing pickupLocation and changes nothing when it is
        // null. The normal-mode branch below needs it to be set. RideItem supplies the title and
        // label; other items clear both to empty, and a null address becomes an empty string.
        pickupLocation?.apply {
            latLng = addressEntity.latLng
            if (addressEntity is RideItem) {
                addressTitle = addressEntity.text
                additionalInfo = addressEntity.label
            } else {
                addressTitle = ""
                additionalInfo = ""
            }
            addressName = addressEntity.address.orEmpty()
            placeId = addressEntity.placeId
        }
        if (isForEditAddress) {
            returnPickupResult()
        } else {
            centerMap(pickupLocation!!.latLng)
            homeBottomSheet.setSheetState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    /**
     * Results that are not OK are ignored. Both request codes lead to the same refresh, and any
     * other code is ignored.
     */
    override fun onActivityResultReceived(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQ_ADDRESS_PICKER, REQ_ADD_ADDRESS -> onAddressSaveSuccess()
        }
    }

    override fun onPickupAddressClicked() {
        confirmBottomSheet.setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * The event is logged before the info is applied, so it is recorded in edit mode too.
     */
    override fun onConfirmClicked(additionalInfo: String) {
        tracker.logEvent("C2C_PickUpAddressInput")
        applyAdditionalInfo(additionalInfo)
    }

    /**
     * The method name appears inside the message in bold and the normal text colour. The dialog
     * cannot be cancelled.
     */
    private fun showMethodConfirmation(
        pickupMethod: PickupMethod,
        methodName: String,
    ) {
        val message =
            SpannableString(getString(R.string.courier_method_confirmation_message, methodName))
                .boldText(methodName)
                .colorText(this, methodName, R.color.text_color_normal)

        DialogManager
            .getInstance()
            .showDialog(
                DialogBuilder(DIALOG_ID)
                    .setDialogType(1)
                    .setTitle(getString(R.string.courier_method_confirmation_title))
                    .setMessage(message)
                    .setPositiveText(getString(R.string.confirm))
                    .setNegativeText(getString(R.string.cancel))
                    .setCancelable(false)
                    .setPositiveClickListener { _ ->
                        val bundle = Bundle()
                        // The handover type is stored before routing. HOME_PICKUP opens pickup
                        // confirmation and any other method opens the nearby-kiosk screen. The
                        // chosen method's code is logged afterwards.
                        requestInfo.handoverType = pickupMethod
                        if (pickupMethod == PickupMethod.HOME_PICKUP) {
                            bundle.putInt("Courier Method", PickupMethod.HOME_PICKUP.code)
                            openPickupConfirmation(requestInfo)
                        } else {
                            bundle.putInt("Courier Method", PickupMethod.KIOSK_DROP.code)
                            startActivity(NearbyKioskActivity.createIntent(this, requestInfo))
                        }
                        tracker.logEvent("C2C_CourierMethodSelect", bundle)
                    },
                supportFragmentManager,
            )
    }

    /**
     * Does nothing offline. Otherwise a new sheet is shown and a quotation requested for the
     * current requestInfo. showQuotation and showNoQuotation then act on the sheet stored here.
     */
    private fun showMethodBottomSheet() {
        if (!checkInternet()) return
        AppUtils.hideKeyboard(this)
        methodBottomSheet =
            HandoverBottomSheet().apply {
                show(supportFragmentManager, "methodBottomSheet")
            }
        presenter?.requestQuotation(requestInfo)
    }

    companion object {
        /**
         * Builds the intent whose extras readIntentExtras reads back. pickupLocation may be null,
         * which leaves the field null on arrival.
         */
        fun createIntent(
            context: Context,
            isForEditAddress: Boolean = false,
            requestInfo: ZenleVikRequestInfo,
            pickupLocation: LocationData? = null,
        ): Intent {
            val intent = Intent(context, ZenleVikPickupActivity::class.java)
            intent.putExtra(KEY_IS_FOR_EDIT_ADDRESS, isForEditAddress)
            intent.putExtra(KEY_COURIER_REQUEST_INFO, requestInfo)
            intent.putExtra(KEY_PICKUP_LOCATION, pickupLocation)
            return intent
        }

        /**
         * KEY_COURIER_REQUEST_INFO and KEY_PICKUP_LOCATION are shared by the intent, the saved
         * state and, for the pickup location, the returned result.
         */
        private const val KEY_IS_FOR_EDIT_ADDRESS = "key_is_for_edit_address"
        private const val KEY_COURIER_REQUEST_INFO = "key_courier_request_info"
        private const val KEY_PICKUP_LOCATION = "key_pickup_location"
        private const val KEY_SELECTED_ADDRESS = "key_selected_address"
        private const val KEY_ADDRESS_ADDITIONAL_INFO = "key_address_additional_info"
        private const val KEY_FROM_SCREEN = "key_from_screen"
        private const val KEY_ADDRESS_TYPE = "addressType"
        private const val DIALOG_ID = 103
        /**
         * Matched in onActivityResultReceived and both handled by the same refresh.
         */
        private const val REQ_ADDRESS_PICKER = 1000
        private const val REQ_ADD_ADDRESS = 4001
    }
}
