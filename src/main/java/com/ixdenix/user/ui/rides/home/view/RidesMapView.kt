/*
 * Hosts the ride-booking map and keeps overlay views in step with it: a draggable centre pin,
 * pickup and destination badges placed in screen coordinates, a driver ETA label, and map markers
 * for drivers, stops and forwarded rides. The map fragment is found in the host activity during
 * construction and reports readiness through onMapRefresh, which installs the camera and
 * location-source callbacks and then calls the listener's onMapReady. When a camera move ends, the
 * pin drops, onDropFinished calls resolveAddress, and the resolved address is written into the
 * shared RideLocations object and reported through CommunicationListener. RideSession.rideCount
 * chooses pin styles, loader text and which location gets filled, and most public methods do
 * nothing until isMapReady is true.
 */
package com.ixdenix.user.ui.rides.home.view

import app.address6.AddressName
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixdenix.sdk.wrapper.map.CameraUpdateFactory
import com.ixdenix.sdk.wrapper.map.Map
import com.ixdenix.sdk.wrapper.map.model.CameraPosition
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.LatLngBounds
import com.ixdenix.sdk.wrapper.map.model.LocationSource
import com.ixdenix.sdk.wrapper.map.model.Marker
import com.ixdenix.sdk.wrapper.map.model.OnLocationChangedListener
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.entities.ridesentities.onride.RideForwardedLatLng
import com.ixdenix.user.entities.ridesentities.onride.RidesLivePickUpEta
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment
import com.ixdenix.user.ui.core.components.view.MarkerView
import com.ixdenix.user.ui.rides.common.RideRequestInfo
import com.ixdenix.user.ui.rides.uicomponents.RidesCustomMarker
import app.ui.binding.RidesMapViewBinding
import app.promo.model.FreeDriver
import app.promo.model.FreeDriverPosition
import app.holder.OrderActionListener
import app.stringset.DefaultLocations
import app.driver.map.RidesMapView2
import ride.PolylineUtils
import ride.model.RideLocations
import ride.model.RideSession
import app.order.bidding.RidesUtils
import app.ui.util.ignoreException
import app.ui.util.getDimensionCompat
import app.util2.AndroidUtils
import app.util2.AppUtils
import util.appSettings

/**
 * Composite map view that is its own listener for map refresh, pin drops, map marker clicks and
 * badge clicks. It must be created with an AppCompatActivity context whose layout holds the
 * fragment R.id.fmRidesMap, or the casts in bindMapFragment throw during construction.
 */
class RidesMapView(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs),
    RidesMapView2.MapRefreshListener, MarkerView.OnDropFinishedListener, Map.OnMarkerClickListener,
    RidesCustomMarker.MarkerClickListener {

    // Core views & SDK
    private val binding = RidesMapViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * Assigned in init, so every later access is initialised, including the isMapReady getter.
     */
    private lateinit var mapFragment: MapKitFragment

    // State flags
    private var onRide = false
    /**
     * Gates lifting the centre pin and the onCameraMovedByUser callback when a camera move starts.
     */
    private var rideEnabled = false
    /**
     * Gates both marker-click handlers. drawRoute overwrites it with its removePrevious argument,
     * so showPickupEta, which passes false, turns marker clicks off.
     */
    private var routeEnabled = false
    /**
     * Makes the pickup-plus-driver bounds fit in updateRideState run once. It is reset by
     * removeDriverMarker and by any update whose status is STARTED.
     */
    private var driverPathDrawn = false
    /**
     * fitRouteBounds proceeds only when this is true and routeFitDone is false. It is set false
     * after the first fit and never set back in this class, so the free-driver fit happens at most
     * once per view.
     */
    private var shouldFitRoute = true
    /**
     * Starts true, so fitRouteBounds does nothing until refitRouteBounds clears it.
     */
    private var routeFitDone = true
    /**
     * Set by requestUserLocationFlag and cleared when an address resolves. While it is set, a
     * settled camera resolves with source "USER_LOCATION".
     */
    private var userLocationRequested = false
    /**
     * True when the current camera move began with reason 1. It stays true until resolveAddress
     * clears it, and onSetLocationFromMap forces it on.
     */
    private var cameraMovedByUser = false

    // Map state
    private var mapPadding = 0
    /**
     * Last fix passed to updateLastLocation, kept so a location source activated later gets a
     * position at once.
     */
    private var lastLocation: Location? = null
    private var locationListener: OnLocationChangedListener? = null
    private var driverLatLng: LatLng? = null
    /**
     * Time of the last user gesture on the camera. moveCameraIfNeeded will not follow the driver
     * for 30 seconds after it.
     */
    private var lastUpdateTime = AppUtils.getCurrentTimeMillis()
    /**
     * Last polyline string drawn, used by drawRoute to skip redrawing the same route. clearRoute
     * resets it.
     */
    private var lastPolyLine = ""
    /**
     * Copy of the latest free-driver list, kept so refitRouteBounds can fit again without new
     * data.
     */
    private var freeDriverList = ArrayList<FreeDriver>()

    // Markers
    private var driverMarker: Marker? = null
    private var forwardedRideMarker: Marker? = null
    /**
     * Map markers for stops, owned by this view. clearStoppageMarkers removes each one from the
     * map before emptying the list.
     */
    private var stoppageMarkers = arrayListOf<Marker?>()

    // Location data
    private var currentLocationData: LocationData? = null
    /**
     * Set only by setIntentLocationData, from the "data_predefined_location" extra.
     */
    private var predefinedRideRequest: RideRequestInfo? = null

    // Markers styles
    private lateinit var pickupMode: MarkerView.MarkerStyle
    /**
     * The three styles are built in initMarkerModes during init, so they exist before any method
     * swaps one onto markerView.
     */
    private lateinit var destinationMode: MarkerView.MarkerStyle
    private lateinit var stoppageMode: MarkerView.MarkerStyle

    // Tracker
    private var ixdenixTracker = IxdenixApplication.getInstance().getErrorLogger()
    /**
     * Tracks whether the view is off-window, so address results that arrive after detach are
     * dropped in resolveAddress.
     */
    private var detachedFromWindow = false

    // Communication
    private var communicationListener: CommunicationListener? = null

    /**
     * The binding property above is initialised before this block runs, so the views exist here.
     * Pin drops are routed to onDropFinished and badge clicks to onMarkerClick(String).
     */
    init {
        bindMapFragment()
        initMarkerModes()
        binding.markerView.setOnAnimationEndListener(this)
        binding.pickupMarker.setMarkerClickListener(this)
        binding.destinationMarker.setMarkerClickListener(this)
    }

    /**
     * Registers this view with the fragment, so onMapRefresh is called when the map is available.
     */
    private fun bindMapFragment() {
        val activity = context as AppCompatActivity
        mapFragment = activity.supportFragmentManager
            .findFragmentById(R.id.fmRidesMap) as MapKitFragment
        mapFragment.setMapKitListener(this)
    }

    /**
     * Each style pairs a head drawable, a pin-bottom drawable and a colour. The centre pin starts
     * in destination style until updateMarkerState or updateMarkerMode changes it.
     */
    private fun initMarkerModes() {
        pickupMode = MarkerView.MarkerStyle(
            ContextCompat.getDrawable(context, R.drawable.pickup_marker),
            ContextCompat.getDrawable(context, R.drawable.pin_bottom_black),
            ContextCompat.getColor(context, R.color.colorDarkerGray)
        )
        destinationMode = MarkerView.MarkerStyle(
            ContextCompat.getDrawable(context, R.drawable.destination_marker),
            ContextCompat.getDrawable(context, R.drawable.pin_bottom_red),
            ContextCompat.getColor(context, R.color.colorRed)
        )
        stoppageMode = MarkerView.MarkerStyle(
            ContextCompat.getDrawable(context, R.drawable.stoppage_marker),
            ContextCompat.getDrawable(context, R.drawable.pin_bottom_orange),
            ContextCompat.getColor(context, R.color.colorDarkOrange)
        )
        binding.markerView.setMarkerMode(destinationMode)
    }

    /**
     * Map-ready callback. It hides zoom controls, sends map marker clicks to onMarkerClick(Marker)
     * and places the camera at a default city at zoom 7 before any ride data arrives.
     */
    override fun onMapRefresh() {
        mapFragment.getGoogleMap()?.uiSettings?.setZoomControlsEnabled(false)
        mapFragment.getGoogleMap()?.setOnMarkerClickListener(this)
        // countryId "2" selects DefaultLocations.kathmanduLocation, and any other value, including
        // null, selects dhakaLocation.
        mapFragment.moveCameraToLatLng(
            if (appSettings.countryId == "2") DefaultLocations.kathmanduLocation
            else DefaultLocations.dhakaLocation,
            7f
        )

        // The badges and ETA label are ordinary views in screen coordinates, so they are
        // re-projected on every camera move to stay over their map points.
        mapFragment.getGoogleMap()?.setOnCameraMoveListener { refreshMarkerPositions() }
        mapFragment.setCameraListener(object : RidesMapView2.CameraChangeListener {
            // The drop animation's end calls onDropFinished, which decides whether to resolve an
            // address.
            override fun onCameraIdle() {
                if (binding.markerView.getVisibility() == VISIBLE) {
                    binding.markerView.animateDrop()
                }
            }

            override fun onCameraMoveStarted(reason: Int) {
                // Reason 1 marks a move started by the user's gesture
                cameraMovedByUser = reason == 1
                // Starts the 30-second hold that moveCameraIfNeeded applies before following the
                // driver again.
                if (cameraMovedByUser) lastUpdateTime = AppUtils.getCurrentTimeMillis()

                // The pin lifts only when it is showing and rides are enabled. The host is told
                // only for gesture moves or a pending location request, not for moves this class
                // triggers.
                if (binding.markerView.getVisibility() == VISIBLE && rideEnabled) {
                    binding.markerView.animateLift()
                    hideLoader()

                    if (cameraMovedByUser || userLocationRequested) {
                        communicationListener?.onCameraMovedByUser()
                    }
                }
            }


            override fun onCameraChange(cameraPosition: CameraPosition?) {}
            override fun onCameraMoveCanceled() {}
        })
        // Makes the map's my-location layer show fixes pushed through updateLastLocation instead
        // of using its own provider.
        mapFragment.getGoogleMap()?.setLocationSource(object : LocationSource {
            override fun activate(listener: OnLocationChangedListener) {
                locationListener = listener
                // Replays the cached fix so the dot appears at once when the layer activates after
                // a fix was received.
                lastLocation?.let { locationListener?.onLocationChanged(it) }
            }

            override fun deactivate() {
                locationListener = null
            }
        })

        // Fired last, so the listener can call methods that check isMapReady.
        communicationListener?.onMapReady()
    }

    /**
     * Applies temporary padding, animates over 500 ms to bounds widened by
     * AndroidUtils.ensureMinimumBounds, then sets padding to 8, 8. Arguments are passed to
     * setMapPadding as (top, top, bottom, padding). For example, (b, 50, 200, 10) sends (50, 50,
     * 206, 16) to the fragment, then (8, 8, 206, 16), and leaves mapPadding at 10.
     */
    private fun animateToBounds(bounds: LatLngBounds, top: Int, bottom: Int, padding: Int) {
        if (!isMapReady) return
        setMapPadding(top, top, bottom, padding)
        mapFragment.getGoogleMap()?.let {
            val adjustedBounds = AndroidUtils.ensureMinimumBounds(bounds)
            it.animateCamera(CameraUpdateFactory.newLatLngBounds(adjustedBounds, 0), 500, null)
        }
        setMapPadding(8, 8, bottom, padding)
    }

    /**
     * Fits the camera around the positions of free drivers whose rideType matches the active
     * service. Top padding is half of 100 dp and bottom padding twice 100 dp: at density 2, 100 dp
     * is 200 px, giving a top of 100 and a bottom of 400. Failures are printed and logged, not
     * thrown.
     */
    private fun fitRouteBounds(freeDriverList: ArrayList<FreeDriver>) {
        if (!shouldFitRoute || freeDriverList.isEmpty() || routeFitDone) return
        try {
            val boundsPositions = ArrayList<FreeDriverPosition>()
            for (freeDriver in freeDriverList) {
                if (freeDriver.rideType == AppUtils.mapCodeToService(
                        appSettings.activeService
                    )
                ) {
                    val positions = freeDriver.positions
                    if (positions.isNullOrEmpty()) continue
                    for (position in positions) {
                        boundsPositions.add(position)
                    }
                }
            }
            // If no matching driver has positions, it returns without clearing shouldFitRoute, so
            // a later refit can still run.
            if (boundsPositions.isEmpty()) return
            val builder = LatLngBounds.Builder()
            for (position in boundsPositions) {
                builder.include(LatLng(position.latitude, position.longitude))
            }
            val bounds = builder.build()
            val topPadding =
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 100f,
                    resources.displayMetrics
                ) / 2).toInt()
            val bottomPadding =
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 100f,
                    resources.displayMetrics
                ) * 2).toInt()
            animateToBounds(bounds, topPadding, bottomPadding, mapPadding)
            // Cleared only after a fit was requested.
            shouldFitRoute = false
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ixdenixTracker.logException(e)
        }
    }

    /**
     * The null check and the let both guard the same thing. The marker is removed from the map and
     * the reference is dropped, so setForwardedRideIcon will add a fresh one next time.
     */
    private fun removeForwardedMarker() {
        if (forwardedRideMarker != null) {
            forwardedRideMarker?.let {
                it.remove()
                forwardedRideMarker = null
            }
        }
    }

    /**
     * Called when the pin's drop animation finishes. It uses the camera target as the chosen point
     * and does nothing in state 10, the state in which updateMarkerState hides and clears the
     * markers.
     */
    override fun onDropFinished() {
        val centerLatLng = mapFragment.getCameraTarget() ?: return
        if (RideSession.rideCount == 10) return
        // Only gesture moves or requested locations resolve an address. The source is
        // "USER_LOCATION" when a location was requested, even if the user also dragged.
        if (cameraMovedByUser || userLocationRequested) {
            communicationListener?.onLocationSettled()
            resolveAddress(
                centerLatLng.latitude, centerLatLng.longitude,
                if (userLocationRequested) "USER_LOCATION" else "SET_FROM_MAP"
            )
        }
    }

    /**
     * Resetting driverPathDrawn makes the next new driver marker trigger the one-time bounds fit
     * again.
     */
    private fun removeDriverMarker() {
        driverMarker?.let {
            it.remove()
            driverMarker = null
            driverPathDrawn = false
        }
    }

    /**
     * Pickup and destination are overlay views, not map markers, so removing them only hides them.
     * positionMarker makes them visible again.
     */
    private fun removePickupMarker() = binding.pickupMarker.setVisibility(GONE)

    private fun removeDestinationMarker() = binding.destinationMarker.setVisibility(GONE)

    /**
     * Does nothing before the map is ready. Off ride, it replaces the stored list, shows the
     * drivers and may fit bounds. On a ride, it clears driver markers instead.
     */
    fun updateFreeDrivers(freeDriverList: ArrayList<FreeDriver>) {
        if (!isMapReady) return
        if (!onRide) {
            this.freeDriverList.clear()
            this.freeDriverList.addAll(freeDriverList)
            mapFragment.showFreeDrivers(freeDriverList)
            fitRouteBounds(freeDriverList)
        } else {
            clearMap()
        }
    }

    /**
     * Clears every overlay and every marker this view owns, but not the route or the fragment's
     * free-driver markers.
     */
    fun clearAllMarkers() {
        removeForwardedMarker()
        removePickupMarker()
        removeDestinationMarker()
        clearStoppageMarkers()
        removeDriverMarker()
        removeEtaLabel()
    }

    /**
     * INVISIBLE keeps the label's measured size, which positionDistanceLabel reads. removeEtaLabel
     * uses GONE, which takes the label out of layout.
     */
    private fun hideEtaLabel() {
        binding.clDistance.setVisibility(INVISIBLE)
    }

    private fun removeEtaLabel() = binding.clDistance.setVisibility(GONE)

    /**
     * Badge add-stop click. It logs the event and defers to the host.
     */
    override fun onAddClick() {
        ixdenixTracker.logEvent("RV2_StopAdded")
        communicationListener?.onStopAddedEvent()
    }

    /**
     * Clears only the fragment's driver markers, not the overlays or stop markers.
     */
    fun clearMap() {
        if (isMapReady) {
            mapFragment.clearDriverMarkers()
        }
    }

    fun setRouteEnabled(enable: Boolean) {
        this.routeEnabled = enable
    }

    fun setRideEnabled(hasOnRide: Boolean) {
        this.rideEnabled = hasOnRide
    }

    fun setCommunicationListener(listener: CommunicationListener) {
        this.communicationListener = listener
    }

    /**
     * A negative labelNumber uses the plain string. Otherwise the number is formatted one-based,
     * so a stoppageIndex of 0 shows as 1.
     */
    fun setLoaderText(
        @StringRes loaderLabel: Int, @ColorRes txtColor: Int,
        labelNumber: Int = -1
    ) {
        binding.viewToolTip.textViewPlaceName.text = if (labelNumber < 0) context.getString(loaderLabel) else
            context.getString(loaderLabel, labelNumber + 1)
        binding.viewToolTip.textViewPlaceName.setTextColor(ContextCompat.getColor(context, txtColor))
    }

    /**
     * The permission lint is suppressed because fine location is checked just below. Without it
     * the layer is left unchanged.
     */
    @SuppressLint("MissingPermission")
    fun updateMyLocation() {
        if (!isMapReady) {
            return
        }
        if (IxdenixApplication.getInstance().getHelperCache().hasFineLocation(context)) {
            // The layer is on for rideCount 0, 2 to 7, 11 and 12, and off otherwise. Its dot comes
            // from the LocationSource installed in onMapRefresh.
            mapFragment.getGoogleMap()?.setMyLocationEnabled(shouldShowCurrentLocMarker)
        }
    }

    /**
     * Clears the detached flag so address results are handled again after re-attachment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detachedFromWindow = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachedFromWindow = true
    }

    /**
     * Returns false while routes are disabled, so the map's default click handling applies.
     * Otherwise every click is consumed. Only markers tagged "stoppage", set in
     * drawStoppageMarkers, switch the pin to stop style and centre the camera on them.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (!routeEnabled) return false
        if (marker != null) {
            val tag = marker.tag
            if (tag != null && tag == "stoppage") {
                val position = marker.position
                communicationListener?.onMarkerTypeSelected("stoppage")
                binding.markerView.setMarkerMode(stoppageMode)
                moveCameraTo(position)
                updateMarkerMode()
            }
        }
        return true
    }

    /**
     * Hides the centre pin and the tooltip together, used when the ride state needs no pin.
     */
    private fun hideMarkers() {
        hideCenterMarker()
        hideLoader()
    }

    /**
     * The tooltip is shown at once and scaled up over 400 ms. hideLoader reverses this.
     */
    private fun showLoader() {
        binding.viewToolTip.root.visibility = VISIBLE
        binding.viewToolTip.root.animate().scaleX(1.0f).scaleY(1.0f).setDuration(400).start()
    }

    private fun hideLoader() {
        binding.viewToolTip.root.visibility = INVISIBLE
        binding.viewToolTip.root.animate().scaleX(0f).scaleY(0f).setDuration(400).start()
    }

    private fun showCenterMarker() {
        binding.markerView.setVisibility(VISIBLE)
    }

    private fun hideCenterMarker() {
        binding.markerView.setVisibility(INVISIBLE)
    }

    /**
     * Example: rideCount 9 or 10 gives false, so updateMyLocation turns the my-location layer off.
     */
    private val shouldShowCurrentLocMarker: Boolean
        get() = when (RideSession.rideCount) {
            0, 2, 3, 4, 5, 6, 7, 11, 12 -> true

            else -> false
        }

    /**
     * True once the fragment has a map object. Every camera and marker method checks it first.
     */
    val isMapReady: Boolean
        get() = mapFragment.getGoogleMap() != null

    /**
     * Marks the next camera move as a user-location request, so the following drop resolves an
     * address even without a gesture.
     */
    fun requestUserLocationFlag() {
        userLocationRequested = true
    }

    /**
     * Sets pin style and visibility from rideCount. State 10 hides and clears everything. For any
     * state except 9, it clears the route unless the state is 11 or 12, resets the pin to idle,
     * and clears overlays off ride or driver markers on a ride. Example: rideCount 3, off ride,
     * shows the destination pin and tooltip, then clears the route and all markers.
     */
    fun updateMarkerState() {
        val state = RideSession.rideCount
        if (state != 10) {
            when (state) {
                2, 5 -> {
                    binding.markerView.setMarkerMode(pickupMode)
                    showLoader()
                    showCenterMarker()
                }

                3, 6 -> {
                    binding.markerView.setMarkerMode(destinationMode)
                    showLoader()
                    showCenterMarker()
                }

                4, 7 -> {
                    binding.markerView.setMarkerMode(stoppageMode)
                    showLoader()
                    showCenterMarker()
                }

                else -> hideMarkers()
            }
        } else {
            hideMarkers()
            clearAllMarkers()
        }

        if (RideSession.rideCount != 9) {
            if (!isOnTheWayStatus(RideSession.rideCount)) clearRoute()
            binding.markerView.setState(MarkerView.STATE_IDLE)
            if (!onRide) clearAllMarkers()
            else clearMap()
        }

        updateMyLocation()
    }

    /**
     * States 11 and 12 are the ones in which the route and ETA label are kept while the driver
     * approaches.
     */
    private fun isOnTheWayStatus(status: Int): Boolean =
        status == 11 || status == 12


    /**
     * Badge click. "pickUp" selects pickup style and centres on RideLocations.destinationLocation,
     * and any other type selects destination style and centres on waypointLocation. These are the
     * same two locations that setMapBoundsToRoute fits and places the badges against.
     */
    override fun onMarkerClick(markerType: String) {
        if (!routeEnabled) return
        val isPickup = markerType == "pickUp"

        if (isPickup) {
            communicationListener?.onMarkerTypeSelected("pickUp")
            binding.markerView.setMarkerMode(pickupMode)
            moveCameraTo(RideLocations.destinationLocation.latLng)
            updateMarkerMode()
        } else {
            communicationListener?.onMarkerTypeSelected("destination")
            binding.markerView.setMarkerMode(destinationMode)
            moveCameraTo(RideLocations.waypointLocation.latLng)
            updateMarkerMode()
        }
    }

    /**
     * Follows a point unless the user moved the camera in the last 30 seconds. Example: with a
     * gesture at t=0, an update at 20 s is skipped and one at 31 s moves the camera.
     * IllegalStateException from the map is logged and swallowed.
     */
    private fun moveCameraIfNeeded(lng: LatLng?) {
        try {
            if (isMapReady && lng != null) {
                if (cameraMovedByUser) {
                    if (AppUtils.getCurrentTimeMillis() - lastUpdateTime > 30000) {
                        moveCameraTo(lng)
                    }
                } else {
                    moveCameraTo(lng)
                }
            }
        } catch (e: IllegalStateException) {
            e.ignoreException()
            ixdenixTracker.logException(e)
        }
    }

    /**
     * Calls the fragment's animateCameraToLatLng, while animateCameraTo below calls
     * moveCameraToLatLng. Both use zoom 16 and do nothing without a map or point.
     */
    fun moveCameraTo(lng: LatLng?) {
        if (isMapReady && lng != null) {
            mapFragment.animateCameraToLatLng(lng, 16f)
        }
    }

    fun animateCameraTo(lng: LatLng?) {
        if (isMapReady && lng != null) {
            mapFragment.moveCameraToLatLng(lng, 16f)
        }
    }

    /**
     * Treats the current camera target as a user choice. For states 5, 6 and 7 it keeps the
     * existing location's addressSource, and it uses "SET_FROM_MAP" when that source is null,
     * empty or the state differs.
     */
    fun onSetLocationFromMap() {
        val centerLatLng = mapFragment.getCameraTarget() ?: return
        cameraMovedByUser = true

        val source = when (RideSession.rideCount) {
            5 -> RideLocations.pickupLocation.addressSource
                .orEmpty().ifEmpty { "SET_FROM_MAP" }

            6 -> RideLocations.dropoffLocation.addressSource
                .orEmpty().ifEmpty { "SET_FROM_MAP" }

            // Needs stoppageIndex to be within RideLocations.stoppages, or get throws.
            7 -> RideLocations.stoppages
                .get(RideLocations.stoppageIndex).addressSource.orEmpty()
                .ifEmpty { "SET_FROM_MAP" }

            else -> "SET_FROM_MAP"
        }

        updateMarkerMode()

        resolveAddress(centerLatLng.latitude, centerLatLng.longitude, source)
    }

    /**
     * Updates are ignored during RideSession.isActiveRide and for invalid or unserviceable
     * coordinates. Any exception, including a stoppage index or null LatLng that RideLocations
     * cannot satisfy, is logged and the rest of the update is skipped.
     */
    fun updateRideState(
        driverCurrentLocationData: LocationData,
        activeRideInfo: ActiveRideInfo,
        ridesLivePickUpEta: RidesLivePickUpEta?
    ) {
        val lat = driverCurrentLocationData.getLatitude()
        val lng = driverCurrentLocationData.getLongitude()

        if (RideSession.isActiveRide || !driverCurrentLocationData.hasValidLatLng() ||
            !AndroidUtils.isServiceable(lat, lng)
        ) {
            return
        }

        try {
            // Pickup & destination
            setPickupMarker(RideLocations.pickupLocation.latLng, null, false)
            setDestinationMarker(RideLocations.dropoffLocation.latLng, null, false)

            // Stoppages
            clearStoppageMarkers()
            val stoppages = activeRideInfo.stoppages
            if (stoppages != null) {
                for ((i, _) in stoppages.withIndex()) {
                    stoppageMarkers.add(
                        mapFragment.placeStoppageMarker(
                            RideLocations.stoppages.get(i).latLng!!,
                            i,
                            context.getString(R.string.stop_count_title, i + 1)
                        )
                    )
                }
            }

            // Driver marker
            val oldLatLng = driverLatLng
            val newLatLng = LatLng(lat, lng)
            // The previous position is kept in oldLatLng to tell whether the driver moved and
            // needs animating.
            driverLatLng = newLatLng

            // For an existing marker that moved, the ETA label is hidden in states 11 and 12 while
            // the marker animates, then shown again or hidden when the animation completes. An
            // unmoved marker just refreshes the label.
            val marker = driverMarker
            if (marker != null) {
                if (newLatLng != oldLatLng) {
                    if (isOnTheWayStatus(RideSession.rideCount)) {
                        hideEtaLabel()
                    }
                    mapFragment.animateMarker(
                        marker,
                        driverLatLng!!,
                        0,
                        object : RidesMapView2.AnimationCompleteListener {
                            override fun onComplete() {
                                if (isOnTheWayStatus(RideSession.rideCount)) {
                                    showPickupEta(ridesLivePickUpEta)
                                } else {
                                    hideEtaLabel()
                                }
                            }
                        })
                } else {
                    if (isOnTheWayStatus(RideSession.rideCount)) {
                        showPickupEta(ridesLivePickUpEta)
                    } else {
                        hideEtaLabel()
                    }
                }
            } else {
                // The first update creates the driver pin with an icon chosen by rideType.
                driverMarker =
                    mapFragment.addPinMarker(driverLatLng!!, activeRideInfo.rideType)
                if (isOnTheWayStatus(RideSession.rideCount)) {
                    hideEtaLabel()
                    showPickupEta(ridesLivePickUpEta)
                }
            }

            // Camera updates
            if (activeRideInfo.status == "STARTED") {
                // For status STARTED, the camera follows the driver, subject to the 30-second
                // gesture hold, and clearing driverPathDrawn lets a later update that is not
                // STARTED fit bounds again.
                driverPathDrawn = false
                driverMarker?.let {
                    // driverLatLng was just assigned, so the first branch runs. The fallbacks
                    // cover null values.
                    driverLatLng?.let { moveCameraIfNeeded(it) } ?: moveCameraIfNeeded(it.position)
                } ?: moveCameraIfNeeded(RideLocations.pickupLocation.latLng!!)
            } else if (!driverPathDrawn) {
                // Otherwise the camera fits pickup and driver once. An extra 300 px is added to
                // the fourth padding argument, so at density 2 the paddings are 100 top, 400
                // bottom and mapPadding+300.
                driverPathDrawn = true
                val builder = LatLngBounds.Builder()
                builder.include(RideLocations.pickupLocation.latLng)
                driverMarker?.let { builder.include(it.position) }

                val topPadding = (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics
                ) / 2).toInt()
                val bottomPadding = (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics
                ) * 2).toInt()

                animateToBounds(builder.build(), topPadding, bottomPadding, mapPadding + 300)
            }
        } catch (exception: Exception) {
            ixdenixTracker.logException(exception)
        }
    }

    /**
     * With ETA data it sets the distance text, positions the label over the driver and draws the
     * polyline. Passing removePrevious=false also disables marker clicks through drawRoute.
     * Without ETA data it clears the route and hides the label.
     */
    private fun showPickupEta(ridesLivePickUpEta: RidesLivePickUpEta?) {
        ridesLivePickUpEta?.let {
            binding.tvActiveDistance.text =
                RidesUtils.formatDistance(context, it.distanceInMeter)

            binding.clDistance.let { layout ->

                positionDistanceLabel(layout, driverLatLng)
            }

            drawRoute(it.polyline, removePrevious = false, animate = false)
        } ?: run {
            clearRoute()
            hideEtaLabel()
        }
    }

    /**
     * Called on every camera move. It re-projects only overlays that are currently visible, so
     * hidden badges stay hidden.
     */
    private fun refreshMarkerPositions() {
        if (binding.pickupMarker.visibility == VISIBLE) {
            positionMarker(binding.pickupMarker, RideLocations.pickupLocation.latLng)
        }
        if (binding.destinationMarker.visibility == VISIBLE) {
            positionMarker(
                binding.destinationMarker,
                RideLocations.dropoffLocation.latLng
            )
        }

        if (binding.clDistance.visibility == VISIBLE) {
            positionDistanceLabel(binding.clDistance, driverLatLng)
        }
    }

    /**
     * Both branches in each axis reduce to the marker's screen point. Example: driver x 100,
     * marker x 140 and half-width 50 give 100+40-50=90, which is 140-50. The label is therefore
     * centred horizontally on the driver marker and sits its own height plus 6 dp above it.
     */
    private fun positionDistanceLabel(layout: ConstraintLayout, lng: LatLng?) {
        if (!isMapReady || lng == null || driverMarker == null) {
            return
        }

        val labelWidth = layout.width / 2
        val markerHeight = layout.height

        // The non-null assertion relies on the isMapReady check above.
        val driverScreen = mapFragment.getGoogleMap()!!.projection.toScreenLocation(lng)
        val markerScreen = mapFragment.getGoogleMap()!!.projection.toScreenLocation(
            LatLng(driverMarker?.position!!.latitude, driverMarker?.position!!.longitude)
        )

        if (markerScreen.x > driverScreen.x) {
            layout.setX(driverScreen.x + (markerScreen.x - driverScreen.x).toFloat() - labelWidth)
        } else {
            layout.setX(driverScreen.x - (driverScreen.x - markerScreen.x).toFloat() - labelWidth)
        }

        if (markerScreen.y > driverScreen.y) {
            layout.setY(
                driverScreen.y + (markerScreen.y - driverScreen.y).toFloat() - markerHeight - context.getDimensionCompat(R.dimen.default_6dp
                )
            )
        } else {
            layout.setY(
                driverScreen.y - (driverScreen.y - markerScreen.y).toFloat() - markerHeight - context.getDimensionCompat(R.dimen.default_6dp
                )
            )
        }

        layout.visibility = VISIBLE
    }


    /**
     * A count of 0 is passed to setEtaText as null instead of "0".
     */
    fun setPickupText(pickupCount: Int) {
        val displayValue = if (pickupCount == 0) null else pickupCount.toString()
        binding.pickupMarker.setEtaText(displayValue, "pickUp")
    }

    /**
     * Does nothing for a null location. A null or zero count becomes null text, and update is
     * forwarded to the badge.
     */
    fun setPickupMarker(pickupLoc: LatLng?, pickupCount: Int?, update: Boolean = true) {
        if (pickupLoc == null) {
            return
        }
        val displayValue =
            if (pickupCount == null || pickupCount == 0) null else pickupCount.toString()
        binding.pickupMarker.updateMarker(displayValue, "pickUp", update)
        positionMarker(binding.pickupMarker, pickupLoc)
    }


    fun setDestinationMarker(lng: LatLng?, txt: String?, update: Boolean = true) {
        if (lng == null) {
            return
        }
        binding.destinationMarker.updateMarker(txt, "destination", update)
        positionMarker(binding.destinationMarker, lng)
    }

    /**
     * Uses the same rule as setPickupText for the count and passes the destination text unchanged.
     */
    fun setMarkerTexts(pickupCount: Int, destText: String?) {
        val pickupDisplay = if (pickupCount == 0) null else pickupCount.toString()
        binding.pickupMarker.setEtaText(pickupDisplay, "pickUp")
        binding.destinationMarker.setEtaText(destText, "destination")
    }

    /**
     * Clears first so stops removed from RideLocations disappear, redraws from RideLocations, and
     * fits the route only on request.
     */
    fun setRideLocations(pickUpText: Int?, destText: String?, fitRoute: Boolean) {
        clearAllMarkers()
        val rideLocations = RideLocations
        setPickupMarker(rideLocations.pickupLocation.latLng, pickUpText)
        setDestinationMarker(rideLocations.dropoffLocation.latLng, destText)
        drawStoppageMarkers(rideLocations.stoppages)
        if (fitRoute) setMapBoundsToRoute()
    }

    /**
     * Returns before clearing when the list is empty. Only complete stops get markers, and each
     * keeps its original index, so an incomplete stop leaves a gap in the numbering. The
     * "stoppage" tag makes the marker clickable in onMarkerClick(Marker).
     */
    private fun drawStoppageMarkers(stoppageLocations: ArrayList<LocationData>) {
        if (stoppageLocations.isEmpty()) return
        clearStoppageMarkers()
        stoppageLocations.forEachIndexed { i, item ->
            if (item.isComplete()) {
                val latLng = item.latLng
                stoppageMarkers.add(
                    mapFragment.placeStoppageMarker(latLng!!, i)
                )
                stoppageMarkers.lastOrNull()?.tag = "stoppage"
            }
        }
    }

    /**
     * Removes each marker from the map, skipping nulls, then empties the list so it can be
     * rebuilt.
     */
    private fun clearStoppageMarkers() {
        for (marker: Marker? in stoppageMarkers) {
            marker?.remove()
        }
        stoppageMarkers.clear()
    }

    /**
     * Keeps the pin style and tooltip text in step with rideCount. States outside 2 to 7 leave
     * both unchanged.
     */
    private fun updateMarkerMode() {
        when (RideSession.rideCount) {
            2, 5 -> {
                binding.markerView.setMarkerMode(pickupMode)
                setLoaderText(R.string.drag_to_set_pickup, R.color.text_color_normal)
            }

            3, 6 -> {
                binding.markerView.setMarkerMode(destinationMode)
                setLoaderText(R.string.drag_to_set_destination, R.color.text_color_normal)
            }

            4, 7 -> {
                binding.markerView.setMarkerMode(stoppageMode)
                setLoaderText(R.string.drag_to_set_stoppage, R.color.text_color_normal,
                    RideLocations.stoppageIndex)
            }

            else -> {}
        }
    }

    /**
     * Runs 300 ms later on the main thread. It fits destinationLocation, waypointLocation and
     * every stop with 50 dp doubled as padding (200 px at density 2), then re-places both badges a
     * further 300 ms later. Any exception is printed and logged.
     */
    fun setMapBoundsToRoute() {
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                val pickupLatLng = RideLocations.destinationLocation.latLng
                val destinationLatLng = RideLocations.waypointLocation.latLng

                if (pickupLatLng != null && destinationLatLng != null) {
                    val builder = LatLngBounds.Builder()
                    builder.include(RideLocations.destinationLocation.latLng)
                    builder.include(RideLocations.waypointLocation.latLng)
                    for (stoppage in RideLocations.stoppages) {
                        builder.include(stoppage.latLng)
                    }
                    val bounds = builder.build()
                    val padding = (TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 50f,
                        resources.displayMetrics
                    ) * 2).toInt()
                    animateToBounds(bounds, padding, padding, mapPadding)

                    // Force label correction after camera animation completes
                    Handler(Looper.getMainLooper()).postDelayed({
                        positionMarker(
                            binding.pickupMarker,
                            RideLocations.destinationLocation.latLng
                        )
                        positionMarker(
                            binding.destinationMarker,
                            RideLocations.waypointLocation.latLng
                        )
                    }, 300)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                ixdenixTracker.logException(ex)
            }
        }, 300)
    }

    /**
     * Anchors the overlay's bottom centre on the projected point. Example: width 80, height 60 and
     * point (300, 500) give x=260, y=440. An overlay not yet measured to a non-zero size is
     * skipped and keeps its visibility.
     */
    private fun positionMarker(marker: RidesCustomMarker?, lng: LatLng?) {
        if (!isMapReady || marker == null || lng == null) return
        val markerWidth = marker.width / 2
        val markerHeight = marker.height
        if (markerWidth == 0 || markerHeight == 0) return
        val point = mapFragment.getGoogleMap()!!.projection.toScreenLocation(lng)
        marker.setX(point.x - markerWidth.toFloat())
        marker.setY(point.y - markerHeight.toFloat())
        marker.setVisibility(VISIBLE)
    }

    /**
     * Has an effect only while shouldFitRoute is still true, because fitRouteBounds checks it.
     */
    fun refitRouteBounds() {
        routeFitDone = false
        fitRouteBounds(freeDriverList)
    }

    /**
     * Forwards the status to the fragment's driver marker. It does nothing before the map is
     * ready.
     */
    fun setDriverState(userStatus: Int) {
        if (isMapReady) {
            mapFragment.setDriverMarkerState(userStatus)
        }
    }

    /**
     * Null input removes the marker. Missing drop-off coordinates leave any existing marker where
     * it is. Otherwise the marker is moved, or created with the finishing-a-ride text.
     */
    fun setForwardedRideIcon(lng: RideForwardedLatLng?) {
        if (lng == null) {
            removeForwardedMarker()
            return
        }
        if (lng.dropOffLatitude == null || lng.dropOffLongitude == null) {
            return
        }
        val latLng = LatLng(lng.dropOffLatitude!!, lng.dropOffLongitude!!)
        if (forwardedRideMarker != null) {
            forwardedRideMarker?.position = latLng
        } else {
            val forwardedMsg = context.getString(R.string.finishing_a_ride_here)
            forwardedRideMarker = mapFragment.addAddressMarker(
                latLng, forwardedMsg
            )
        }
    }

    /**
     * Caches the fix for later activation and pushes it to the map layer if the layer is active.
     */
    fun updateLastLocation(location: Location) {
        lastLocation = location
        locationListener?.onLocationChanged(location)
    }

    /**
     * Asynchronous. The callback is dropped after detach. A failed or empty lookup becomes "Road
     * to be named" and is written back into addressName before the host is notified.
     */
    fun resolveAddress(latitude: Double, longitude: Double, addressSource: String) {
        AndroidUtils.requestAddressName(object : OrderActionListener {
            override fun onOrderActionResult(addressName: AddressName, isSuccessful: Boolean) {
                if (detachedFromWindow) return

                val lng = LatLng(latitude, longitude)

                val address =
                    if (isSuccessful && !addressName.address.isNullOrEmpty()) addressName.address else "Road to be named"
                addressName.address = address

                val localizedHoleAddress = addressName.shortAddress?.localize(context)

                communicationListener?.onAddressFetched(lng, addressName)

                // After a gesture or location request: once pickup is complete and the state is
                // not 0, 2 or 5, states 3 and 6 fill the dropoff, 4 and 7 fill the current stop,
                // and other states such as 11 fill nothing. Otherwise the pickup is filled.
                // Example: state 6 with pickup complete fills the dropoff. Both flags are then
                // cleared.
                if (cameraMovedByUser || userLocationRequested) {
                    if (RideLocations.pickupLocation.isComplete() &&
                        RideSession.rideCount != 0 &&
                        RideSession.rideCount != 2 &&
                        RideSession.rideCount != 5
                    ) {
                        when (RideSession.rideCount) {
                            3, 6 -> {
                                RideLocations.fillLocation(
                                    RideLocations.dropoffLocation, lng,
                                    addressName = addressName.address, addressSource = addressSource,
                                    shortAddress = localizedHoleAddress, placeId = addressName.placeId
                                )
                            }

                            4, 7 -> {
                                RideLocations.fillLocation(
                                    RideLocations.stoppages
                                        .get(RideLocations.stoppageIndex), lng,
                                    addressName = addressName.address, addressSource = addressSource,
                                    shortAddress = localizedHoleAddress, placeId = addressName.placeId
                                )
                            }
                        }
                    } else {
                        RideLocations.fillLocation(
                            RideLocations.pickupLocation, lng,
                            addressName = addressName.address, addressSource = addressSource,
                            shortAddress = localizedHoleAddress, placeId = addressName.placeId
                        )
                    }
                    cameraMovedByUser = false
                    userLocationRequested = false
                    communicationListener?.onLocationSettled()
                } else {
                    // Without a user move, the result only fills a pickup that is still
                    // incomplete, and otherwise just reports that the location settled.
                    if (!RideLocations.pickupLocation.isComplete()) {
                        RideLocations.fillLocation(
                            RideLocations.pickupLocation, lng,
                            addressName = addressName.address, addressSource = addressSource,
                            shortAddress = localizedHoleAddress, placeId = addressName.placeId
                        )
                    } else {
                        communicationListener?.onLocationSettled()
                    }
                }
            }
        }, latitude, longitude)
    }

    /**
     * Resetting lastPolyLine lets drawRoute redraw the same polyline afterwards.
     */
    fun clearRoute() {
        lastPolyLine = ""
        mapFragment.clearRoute()
    }

    /**
     * routeEnabled is set before the duplicate check, so a repeated polyline still changes click
     * handling. The path is decoded by PolylineUtils, and false is always passed as the fragment's
     * second argument.
     */
    fun drawRoute(polyLine: String, removePrevious: Boolean = true, animate: Boolean = true) {
        routeEnabled = removePrevious
        if (lastPolyLine == polyLine) return
        lastPolyLine = polyLine
        val decodedPath = PolylineUtils.decodePolyline(polyLine)
        mapFragment.drawRoute(decodedPath, false, animate)
    }

    /**
     * From API 33 it uses the typed getParcelableExtra. Older versions use the untyped call with a
     * safe cast, so a wrong type gives null. A missing extra leaves the previous value.
     */
    fun setIntentLocationData(intent: Intent) {
        if (intent.hasExtra("data_current_location")) {
            currentLocationData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "data_current_location",
                    LocationData::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable?>("data_current_location")
                        as? LocationData
            }
        }
        if (intent.hasExtra("data_predefined_location")) {
            predefinedRideRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "data_predefined_location",
                    RideRequestInfo::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable?>("data_predefined_location")
                        as? RideRequestInfo
            }
        }
    }

    /**
     * Leaving a ride removes the driver marker, which also resets the one-time bounds fit.
     */
    fun setOnRideStatus(hasOnRide: Boolean) {
        this.onRide = hasOnRide
        if (!onRide) removeDriverMarker()
    }

    /**
     * Stores bottom as mapPadding and adds 6 to right and bottom. Example: (8, 8, 200, 10) sends
     * (8, 8, 206, 16).
     */
    fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        mapPadding = bottom
        mapFragment.setMapPadding(left, top, right + 6, bottom + 6)
    }

    /**
     * Callbacks to the hosting screen. After a user drag, onLocationSettled fires once in
     * onDropFinished and again when the address arrives.
     */
    interface CommunicationListener {
        /**
         * Called whenever map is loaded successfully
         */
        fun onMapReady()
        fun onLocationSettled()
        fun onMarkerTypeSelected(markerType: String)
        /**
         * Receives the address after the fallback text is applied, before RideLocations is
         * updated.
         */
        fun onAddressFetched(camLatLng: LatLng, addressName: AddressName)
        fun onCameraMovedByUser()
        fun onStopAddedEvent()
    }

}
