/*
 * Sends each map call to Google's map when there is one, and otherwise to standIn. Camera moves go
 * to exactly one of the two. Setters call both through safe calls, which is harmless because at
 * most one is used in practice. Getters of camera and zoom throw when neither map is present.
 * Listener and callback types are adapted into Google's own types when set.
 */
package com.ixdenix.sdk.wrapper.map

import com.google.android.gms.maps.GoogleMap
import com.ixdenix.sdk.wrapper.map.model.CameraPosition
import com.ixdenix.sdk.wrapper.map.model.LocationSource
import com.ixdenix.sdk.wrapper.map.model.MapStyleOptions
import com.ixdenix.sdk.wrapper.map.model.Marker
import com.ixdenix.sdk.wrapper.map.model.MarkerOptions
import com.ixdenix.sdk.wrapper.map.model.Polyline
import com.ixdenix.sdk.wrapper.map.model.PolylineOptions

/**
 * The map a view shows: Google's map, or, where Google's map can't run (no Play services, as under
 * Robolectric), the stand-in map of stubs/. With neither, setters do nothing and getters throw.
 */
public class Map internal constructor(
    internal val google: GoogleMap?,
    internal val standIn: StandInMap? = null
) {
    /**
     * Computed once at construction. standIn's settings win; otherwise Google's settings are
     * wrapped, even when google is null.
     */
    public val uiSettings: UiSettings = standIn?.uiSettings ?: UiSettings(google?.uiSettings)

    /**
     * Google's position, converted with asWrapper, comes first; then standIn's camera; then the
     * call throws.
     */
    public val cameraPosition: CameraPosition
        get() = google?.cameraPosition?.asWrapper() ?: standIn?.camera ?: throwUnableToResolveGoogleOrHuawei()

    /**
     * Built fresh on each read with both maps, so Projection makes the same choice between them.
     */
    public val projection: Projection
        get() = Projection(google?.projection, standIn)

    /**
     * Google's value first, then the value stored by setMaxZoomPreference on standIn. With neither
     * map, this throws.
     */
    public val maxZoomLevel: Float
        get() = google?.maxZoomLevel ?: standIn?.maxZoom ?: throwUnableToResolveGoogleOrHuawei()

    public val minZoomLevel: Float
        get() = google?.minZoomLevel ?: standIn?.minZoom ?: throwUnableToResolveGoogleOrHuawei()

    public fun moveCamera(update: CameraUpdate) {
        // With google present but update.google null, the move is dropped and standIn is not
        // tried.
        if (google != null) update.google?.let { google.moveCamera(it) } else standIn?.move(update, null)
    }

    public fun animateCamera(update: CameraUpdate) {
        // Same path as the three-argument overload, with no callback.
        animateCamera(update, null)
    }

    public fun animateCamera(update: CameraUpdate, callback: CancelableCallback?) {
        // The callback is wrapped with asGoogle for Google's map; standIn receives it unwrapped.
        if (google != null) update.google?.let { google.animateCamera(it, callback?.asGoogle()) }
        else standIn?.move(update, callback)
    }

    /** durationMs is how long Google's map animates; the stand-in map moves at once. */
    public fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) {
        if (google != null) update.google?.let { google.animateCamera(it, durationMs, callback?.asGoogle()) }
        else standIn?.move(update, callback)
    }

    public fun stopAnimation() {
        // Only Google's map animates, so standIn has nothing to stop.
        google?.stopAnimation()
    }

    /**
     * With neither map, this still returns a Marker built on two nulls.
     */
    public fun addMarker(options: MarkerOptions): Marker =
        if (google != null) Marker(google.addMarker(options.google)) else Marker(null, standIn?.addMarker(options))

    /** A null options (no context to size the line) adds nothing. */
    public fun addPolyline(options: PolylineOptions?): Polyline? = options?.let {
        if (google != null) Polyline(google.addPolyline(it.google)) else Polyline(null, standIn?.addPolyline(it))
    }

    public fun clear() {
        // Both are cleared, so whichever map is present loses its markers and lines.
        google?.clear()
        standIn?.clear()
    }

    public fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        google?.setPadding(left, top, right, bottom)
        // Stored in the order left, top, right, bottom.
        standIn?.padding = intArrayOf(left, top, right, bottom)
    }

    public fun setMinZoomPreference(zoom: Float) {
        google?.setMinZoomPreference(zoom)
        // standIn keeps the value, and minZoomLevel reads it back.
        standIn?.minZoom = zoom
    }

    public fun setMaxZoomPreference(zoom: Float) {
        google?.setMaxZoomPreference(zoom)
        standIn?.maxZoom = zoom
    }

    public fun setMapStyle(style: MapStyleOptions?): Boolean {
        // Returns Google's result when google is present. Otherwise it returns true if standIn
        // took the style and false with neither map.
        standIn?.style = style
        return google?.setMapStyle(style?.google) ?: (standIn != null)
    }

    /**
     * Only Google's map has buildings. Without it the getter is false and the setter does nothing.
     */
    public var isBuildingsEnabled: Boolean
        get() = google?.isBuildingsEnabled ?: false
        set(enabled) { google?.isBuildingsEnabled = enabled }

    public fun setMyLocationEnabled(enabled: Boolean) {
        google?.isMyLocationEnabled = enabled
        standIn?.myLocationEnabled = enabled
    }

    public fun setLocationSource(source: LocationSource?) {
        // The wrapper source is converted through LocationSource's gmsLocationSource extension. A
        // null source clears Google's.
        google?.setLocationSource(with(LocationSource) { source?.gmsLocationSource() })
        standIn?.setLocationSource(source)
    }

    public fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        // Passing null clears Google's listener, as the null from let reaches the setter.
        google?.setOnCameraIdleListener(listener?.let { GoogleMap.OnCameraIdleListener { it.onCameraIdle() } })
        standIn?.onCameraIdle = listener
    }

    public fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) {
        // reason is handed on exactly as Google gives it.
        google?.setOnCameraMoveStartedListener(listener?.let { GoogleMap.OnCameraMoveStartedListener(it::onCameraMoveStarted) })
        standIn?.onCameraMoveStarted = listener
    }

    public fun setOnCameraMoveListener(listener: OnCameraMoveListener?) {
        google?.setOnCameraMoveListener(listener?.let { GoogleMap.OnCameraMoveListener { it.onCameraMove() } })
        standIn?.onCameraMove = listener
    }

    public fun setOnCameraMoveCanceledListener(listener: OnCameraMoveCanceledListener?) {
        google?.setOnCameraMoveCanceledListener(listener?.let { GoogleMap.OnCameraMoveCanceledListener { it.onCameraMoveCanceled() } })
        standIn?.onCameraMoveCanceled = listener
    }

    @Suppress("DEPRECATION")
    public fun setOnCameraChangeListener(listener: OnCameraChangeListener?) {
        // Google's position is converted with asWrapper before it reaches the listener.
        google?.setOnCameraChangeListener(listener?.let { GoogleMap.OnCameraChangeListener { p -> it.onCameraChange(p.asWrapper()) } })
        standIn?.onCameraChange = listener
    }

    public fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        // Each clicked Google marker gets a new Marker wrapper. The listener's Boolean is returned
        // to Google unchanged.
        google?.setOnMarkerClickListener(listener?.let { GoogleMap.OnMarkerClickListener { m -> it.onMarkerClick(Marker(m)) } })
        standIn?.onMarkerClick = listener
    }

    /**
     * Forwards Google's finish and cancel to the wrapper callback.
     */
    private fun CancelableCallback.asGoogle() = object : GoogleMap.CancelableCallback {
        override fun onFinish() = this@asGoogle.onFinish()
        override fun onCancel() = this@asGoogle.onCancel()
    }

    public interface CancelableCallback {
        public fun onFinish()
        public fun onCancel()
    }

    public fun interface OnCameraIdleListener {
        public fun onCameraIdle()
    }

    public fun interface OnCameraMoveStartedListener {
        public fun onCameraMoveStarted(reason: Int)
    }

    public fun interface OnCameraMoveListener {
        public fun onCameraMove()
    }

    public fun interface OnCameraMoveCanceledListener {
        public fun onCameraMoveCanceled()
    }

    public fun interface OnCameraChangeListener {
        public fun onCameraChange(position: CameraPosition)
    }

    public fun interface OnMarkerClickListener {
        public fun onMarkerClick(marker: Marker?): Boolean
    }
}
