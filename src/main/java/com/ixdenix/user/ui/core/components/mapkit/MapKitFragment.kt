package com.ixdenix.user.ui.core.components.mapkit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.ixdenix.sdk.wrapper.map.CameraUpdateFactory
import com.ixdenix.sdk.wrapper.map.Map
import com.ixdenix.sdk.wrapper.map.OnMapReadyCallback
import com.ixdenix.sdk.wrapper.map.SupportMapFragment
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.LatLngBounds
import com.ixdenix.sdk.wrapper.map.model.MapStyleOption
import com.ixdenix.sdk.wrapper.map.model.Marker
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import app.promo.model.FreeDriver
import app.ui.binding.MapKitBinding
import app.ui.util.ignoreException
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.driver.map.DriverMarkerAnimator
import app.driver.map.GestureMapLayout
import app.driver.map.LatLngInterpolator
import app.driver.map.MapMarkers
import app.driver.map.MarkerImageListener
import app.driver.map.RidesMapView2
import app.driver.map.RidesMapView2.AnimationCompleteListener
import app.driver.map.RidesMapView2.CameraChangeListener
import app.driver.map.RidesMapView2.MapRefreshListener
import app.driver.map.RoutePolylineAnimator
import analytics.AnalyticsTracker
import java.util.ArrayList

/**
 * googleMap stays null until onMapReady. Most methods are then no-ops, but the MapMarkers calls
 * still receive the null map.
 */
class MapKitFragment : Fragment(), RidesMapView2, OnMapReadyCallback {
    private var binding: MapKitBinding? = null
    private var mapContainer: GestureMapLayout? = null
    private var mapFragment: SupportMapFragment? = null
    private var googleMap: Map? = null
    private var readyListener: MapRefreshListener? = null
    private var driverMarkers = DriverMarkerAnimator()
    private var markerConfig = LatLngInterpolator.LinearLatLngInterpolator()

    /**
     * Read once at construction from the application instance.
     */
    private var crashLogger: AnalyticsTracker = IxdenixApplication.getInstance().errorLogger

    /** Utility that clears any existing route overlays from the map. */
    private fun clearRouteOverlay() {
        RoutePolylineAnimator.clearRoute()
    }

    /**
     * Animates the camera so that both supplied positions fit within the viewport,
     * then disables map gestures.
     */
    fun fitBounds(markerOne: LatLng?, markerTwo: LatLng?) {
        // Any exception while building the bounds or moving the camera is logged rather than
        // thrown.
        try {
            val builder = LatLngBounds.Builder()
            builder.include(markerOne)
            builder.include(markerTwo)

            val bounds = builder.build()
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    AndroidUtils.ensureMinimumBounds(bounds),
                    32
                ),
                500,
                null
            )

            // Gestures stay off after fitting until enableMapGestures is called. Nothing happens
            // when the map isn't ready.
            disableAllGestures()
        } catch (e: Exception) {
            e.ignoreException()
            crashLogger.logException(e)
        }
    }

    /**
     * Places the provided list of free drivers on the map.
     */
    fun showFreeDrivers(freeDriverList: ArrayList<FreeDriver>) {
        googleMap?.let {
            driverMarkers.updateDrivers(
                requireActivity(),
                it,
                freeDriverList
            )
        }
    }

    /**
     * Clears the previous route and draws a new one from the given coordinates.
     * Optionally fits the camera to the first and last point of the route.
     */
    fun drawRoute(
        directionPositionList: ArrayList<LatLng>,
        fitBounds: Boolean,
        animateRoute: Boolean
    ) {
        // The old route is cleared even when the map is not ready or the fragment is hidden, so a
        // stale route never remains.
        clearRouteOverlay()
        if (googleMap == null || !isAdded || !isVisible) return
        RoutePolylineAnimator.drawRoute(
            requireActivity(),
            googleMap!!,
            directionPositionList,
            animateRoute
        )
        // When fitBounds is true, the list must be non-empty. The first and last points are read
        // outside any try block.
        if (fitBounds)
            fitBounds(
                directionPositionList[0],
                directionPositionList[directionPositionList.size - 1]
            )
    }

    /** Adds a stoppage marker at the requested position with the given icon and label. */
    override fun placeStoppageMarker(latLng: LatLng, i: Int, s: String?): Marker? {
        return MapMarkers.addStoppageMarker(requireActivity(), googleMap, latLng, i, s)
    }

    /** Re-enables all map gestures except rotation. */
    fun enableMapGestures() {
        googleMap?.uiSettings?.apply {
            // Rotation stays off, matching onMapReady.
            setAllGesturesEnabled(true)
            setRotateGesturesEnabled(false)
        }
    }

    /**
     * Adds a delivery marker with the given delivery estimate.
     * Only runs while the fragment is added and visible and the map is ready.
     */
    fun addDeliveryMarker(
        latLng: LatLng,
        s: String?,
        deliveryEta: String,
        listener: MarkerImageListener
    ) {
        if (!isAdded || !isVisible) return
        googleMap?.let {
            MapMarkers.showDeliveryEta(
                requireActivity(),
                it,
                s,
                deliveryEta,
                listener
            )
        }
    }

    /** Adds a forwarded-ride marker at the given position. */
    fun addAddressMarker(latLng: LatLng, address: String): Marker? {
        return MapMarkers.addAddressMarker(
            requireActivity(),
            R.drawable.ic_forwarded_ride,
            googleMap,
            latLng,
            address,
            iconSize = requireActivity().resources.getDimension(R.dimen.default_26dp).toInt()
        )
    }

    /** Adds a marker that renders the provided drawable resource. */
    fun addIconMarker(latLng: LatLng, i: Int): Marker? {
        return MapMarkers.addBitmapMarker(requireActivity(), i, googleMap, latLng)
    }

    /** Adds an address marker that uses the supplied icon. */
    fun addAddressMarkerWithIcon(latLng: LatLng, address: String, i: Int, z: Boolean): Marker? {
        return MapMarkers.addAddressMarker(requireActivity(), i, googleMap, latLng, address, z)
    }

    /** Adds the delivery-man marker using the provided image. */
    fun addDeliveryManMarker(
        latLng: LatLng,
        deliveryManImage: String,
        listener: MarkerImageListener
    ) {
        googleMap?.let {
            MapMarkers.showDeliveryManImage(
                requireActivity(),
                it,
                deliveryManImage,
                listener
            )
        }
    }

    /** Adds a pin marker at the requested position. */
    fun addPinMarker(latLng: LatLng, i: Int): Marker? {
        return MapMarkers.addIconMarker(requireActivity(), googleMap, i, latLng)
    }

    /** Forwards the map's camera events to the given listener. */
    fun setCameraListener(mapCameraListener: CameraChangeListener) {
        // Listeners are attached only if the map is already ready. Earlier calls attach nothing
        // and are not retried.
        googleMap?.let {
            it.setOnCameraIdleListener { mapCameraListener.onCameraIdle() }
            it.setOnCameraMoveCanceledListener { mapCameraListener.onCameraMoveCanceled() }
            it.setOnCameraMoveStartedListener { i -> mapCameraListener.onCameraMoveStarted(i) }
            it.setOnCameraChangeListener { cameraPosition ->
                mapCameraListener.onCameraChange(
                    cameraPosition
                )
            }
        }
    }

    /**
     * Stops all map gestures so the user can't pan/zoom.
     */
    fun disableAllGestures() {
        googleMap?.uiSettings?.setAllGesturesEnabled(false)
    }

    /** Converts desired padding from dp to pixels before applying to the map. */
    fun setPaddingDp(left: Float, right: Float, top: Float, bottom: Float) {
        // Arguments go in left, right, top, bottom order. setMapPadding reorders them to the left,
        // top, right, bottom order the map expects.
        setMapPadding(
            AppUtils.dpToPx(left, activity),
            AppUtils.dpToPx(right, activity),
            AppUtils.dpToPx(top, activity),
            AppUtils.dpToPx(bottom, activity)
        )
    }

    /** Returns the current latitude/longitude at the center of the map. */
    fun getCameraTarget(): LatLng? {
        return googleMap?.cameraPosition?.target
    }

    /** Applies the given left/right/top/bottom padding to the map. */
    fun setMapPadding(left: Int, right: Int, top: Int, bottom: Int) {
        googleMap?.setPadding(left, top, right, bottom)
    }

    /** Animates the marker to the given position using a linear interpolator. */
    fun animateMarker(
        marker: Marker?,
        toPosition: LatLng,
        i: Int,
        finishListener: AnimationCompleteListener
    ) {
        try {
            // Without a map the call returns without animating and without notifying
            // finishListener.
            val map = this.googleMap ?: return
            driverMarkers.animateMarker(
                map,
                i,
                toPosition,
                marker,
                markerConfig,
                finishListener
            )
        } catch (e: Exception) {
            e.ignoreException()
            crashLogger.logException(e)
        }
    }

    /**
     * Sets the listener that is notified when the map is ready.
     */
    fun setMapKitListener(mapRefreshListener: MapRefreshListener) {
        readyListener = mapRefreshListener
    }

    /** Returns the binding's root layout. */
    override fun getView(): RelativeLayout? {
        // Returns the inflated binding root, which sits inside the GestureMapLayout that
        // onCreateView returns.
        return binding?.root
    }

    /** Inflates the map layout and wraps it in a {@link GestureMapLayout}. */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        binding = MapKitBinding.inflate(inflater, group, false)
        val context: Context = requireContext()
        mapContainer = GestureMapLayout(context)
        mapContainer?.addView(binding?.root)
        // The map fragment must be declared with id map in the inflated layout. If it isn't,
        // mapFragment is null and getMapAsync is never called.
        mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        return mapContainer
    }

    /** Once the map engine is ready, stores the reference and configures UI settings. */
    override fun onMapReady(map: Map?) {
        if (map != null) {
            googleMap = map
            mapContainer?.setGoogleMap(map)
            // The listener runs before the zoom limits, style and UI settings below, so UI
            // settings it changes are overwritten.
            readyListener?.onMapRefresh()
            // Zoom is limited to 6–18, and zoom gestures are disabled below.
            googleMap?.setMinZoomPreference(6.0f)
            googleMap?.setMaxZoomPreference(18.0f)
            map.setMapStyle(
                MapStyleOption.loadRawResourceStyle(
                    requireActivity(),
                    R.raw.style_json
                )
            )
            val uiSettings = map.uiSettings
            uiSettings.isCompassEnabled = false
            uiSettings.isRotateGesturesEnabled = false
            uiSettings.isZoomGesturesEnabled = false
            uiSettings.isTiltGesturesEnabled = false
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isMyLocationButtonEnabled = false
        }
    }

    /** Starts the async map retrieval once the fragment hierarchy is ready. */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Runs after onCreateView has looked up mapFragment. This fragment receives the onMapReady
        // callback.
        mapFragment?.getMapAsync(this)
    }

    /**
     * Moves the camera so that the specified position is centered on the map at the given zoom.
     * The camera jumps there without animation.
     */
    fun moveCameraToLatLng(pickupLocation: LatLng?, zoomLevel: Float) {
        googleMap?.let {
            // A null position leaves the camera unchanged.
            pickupLocation?.let { loc ->
                it.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, zoomLevel))
            }
        }
    }

    /**
     * Animates the camera towards the provided coordinates using the supplied zoom factor.
     * Triggers a smooth camera transition rather than an instant jump.
     */
    fun animateCameraToLatLng(pickupLocation: LatLng?, zoomLevel: Float) {
        googleMap?.let {
            pickupLocation?.let { loc ->
                it.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, zoomLevel))
            }
        }
    }

    /** Adds a location marker at the provided coordinates. */
    fun addLocationMarker(latLng: LatLng): Marker? {
        return MapMarkers.addRestaurantMarker(requireActivity(), googleMap, latLng)
    }

    /** Clears the polyline from the map. */
    fun clearRoute() {
        clearRouteOverlay()
    }

    /** Clears all visible driver markers from the map. */
    fun clearDriverMarkers() {
        driverMarkers.removeAllMarkers()
    }

    companion object

    fun setDriverMarkerState(markerState: Int) {
        driverMarkers.updateVisibility(markerState)
    }

    /** Returns the map instance, or null before the map is ready. */
    fun getGoogleMap(): Map? {
        return googleMap
    }
}
