// Stand-in for Google's map, which never gets ready under Robolectric (Play services, which draws
// it, is missing). The wrapper's SupportMapFragment hosts it where Google's map can't run, and the
// wrapper's Map, Marker, Polyline and Projection hand it what the app asks of the map. It draws
// nothing (a plain grey view): it keeps the camera, markers, lines, padding, zoom limits, style and
// listeners, moves the camera at once (an animation ends at once), tells the camera listeners after
// each move, as Google's map does, and projects with Web Mercator over its view's size.
// drag() is the user's pan gesture, which nothing else can make here.
package com.ixdenix.sdk.wrapper.map

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.ixdenix.sdk.wrapper.map.model.BitmapDescriptor
import com.ixdenix.sdk.wrapper.map.model.CameraPosition
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.LatLngBounds
import com.ixdenix.sdk.wrapper.map.model.LocationSource
import com.ixdenix.sdk.wrapper.map.model.MapStyleOptions
import com.ixdenix.sdk.wrapper.map.model.MarkerOptions
import com.ixdenix.sdk.wrapper.map.model.OnLocationChangedListener
import com.ixdenix.sdk.wrapper.map.model.PolylineOptions
import com.ixdenix.sdk.wrapper.map.model.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sinh

class StandInMap internal constructor() {
    var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        internal set
    internal var minZoom = 2f
    internal var maxZoom = 21f
    val markers = ArrayList<StandInMarker>()
    val polylines = ArrayList<StandInPolyline>()
    internal var padding = intArrayOf(0, 0, 0, 0)
    internal var style: MapStyleOptions? = null
    internal var myLocationEnabled = false
    internal var myLocation: Location? = null
    internal val uiSettings = UiSettings(null)
    internal var onCameraIdle: Map.OnCameraIdleListener? = null
    internal var onCameraMoveStarted: Map.OnCameraMoveStartedListener? = null
    internal var onCameraMove: Map.OnCameraMoveListener? = null
    internal var onCameraMoveCanceled: Map.OnCameraMoveCanceledListener? = null
    internal var onCameraChange: Map.OnCameraChangeListener? = null
    internal var onMarkerClick: Map.OnMarkerClickListener? = null
    private var viewWidth = 0
    private var viewHeight = 0
    private val main = Handler(Looper.getMainLooper())

    internal fun view(context: Context): View = object : FrameLayout(context) {
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            viewWidth = w
            viewHeight = h
        }
    }.apply { setBackgroundColor(Color.rgb(0xE8, 0xE6, 0xE1)) }

    /** Google's reasons: 1 the user's gesture, 3 the app's move. */
    internal fun move(update: CameraUpdate, callback: Map.CancelableCallback?, reason: Int = 3) {
        val next = update.move?.invoke(camera) ?: return
        val moved = next.copy(zoom = next.zoom.coerceIn(minZoom, maxZoom))
        camera = moved
        main.post {
            onCameraMoveStarted?.onCameraMoveStarted(reason)
            onCameraMove?.onCameraMove()
            onCameraChange?.onCameraChange(moved)
            callback?.onFinish()
            onCameraIdle?.onCameraIdle()
        }
    }

    /** The user drags the map until target is at its centre. */
    fun drag(target: LatLng) {
        move(CameraUpdate(null) { it.copy(target = target) }, null, 1)
    }

    /** The user taps a marker; unless the listener takes the tap, the map centres on it. */
    fun tap(marker: StandInMarker) {
        val wrapper = com.ixdenix.sdk.wrapper.map.model.Marker(null, marker)
        if (onMarkerClick?.onMarkerClick(wrapper) != true) move(CameraUpdate(null) { it.copy(target = marker.position) }, null)
    }

    internal fun addMarker(options: MarkerOptions) = StandInMarker(this, options).also { markers.add(it) }

    internal fun addPolyline(options: PolylineOptions) = StandInPolyline(this, options).also { polylines.add(it) }

    internal fun clear() {
        markers.clear()
        polylines.clear()
    }

    internal fun setLocationSource(source: LocationSource?) {
        source?.activate(object : OnLocationChangedListener {
            override fun onLocationChanged(location: Location) {
                myLocation = location
            }
        })
    }

    private fun worldSize() = 256.0 * 2.0.pow(camera.zoom.toDouble())

    private fun mercator(p: LatLng): DoubleArray {
        val s = sin(Math.toRadians(p.latitude))
        return doubleArrayOf((p.longitude + 180) / 360, 0.5 - ln((1 + s) / (1 - s)) / (4 * PI))
    }

    /** The camera's target stands at the centre of the view less its padding (left, top, right, bottom). */
    private fun centre() = doubleArrayOf(
        (viewWidth + padding[0] - padding[2]) / 2.0,
        (viewHeight + padding[1] - padding[3]) / 2.0
    )

    internal fun toScreenLocation(location: LatLng): Point {
        val a = mercator(location)
        val c = mercator(camera.target)
        val centre = centre()
        return Point(((a[0] - c[0]) * worldSize() + centre[0]).roundToInt(), ((a[1] - c[1]) * worldSize() + centre[1]).roundToInt())
    }

    internal fun fromScreenLocation(point: Point): LatLng {
        val c = mercator(camera.target)
        val centre = centre()
        val x = c[0] + (point.x - centre[0]) / worldSize()
        val y = c[1] + (point.y - centre[1]) / worldSize()
        return LatLng(Math.toDegrees(atan(sinh(PI * (1 - 2 * y)))), x * 360 - 180)
    }

    internal fun visibleRegion(): VisibleRegion {
        val nearLeft = fromScreenLocation(Point(0, viewHeight))
        val nearRight = fromScreenLocation(Point(viewWidth, viewHeight))
        val farLeft = fromScreenLocation(Point(0, 0))
        val farRight = fromScreenLocation(Point(viewWidth, 0))
        return VisibleRegion(nearLeft, nearRight, farLeft, farRight, LatLngBounds(nearLeft, farRight))
    }

    companion object {
        /** The stand-in behind a wrapper map, or null where Google's map stands behind it. */
        @JvmStatic
        fun of(map: Map): StandInMap? = map.standIn
    }
}

/** A marker on the stand-in map, from its options (a position is required, as Google's). */
class StandInMarker internal constructor(private val map: StandInMap, options: MarkerOptions) {
    var position: LatLng = requireNotNull(options.position) { "latlng cannot be null - a position is required." }
    var alpha = options.google.alpha
    var rotation = options.google.rotation
    var zIndex = options.google.zIndex
    var snippet: String? = options.google.snippet
    var tag: Any? = null
    var title: String? = options.google.title
    var isFlat = options.google.isFlat
    var isVisible = options.google.isVisible
    var icon: BitmapDescriptor? = options.icon
    var anchorU = options.google.anchorU
    var anchorV = options.google.anchorV
    var isInfoWindowShown = false

    fun setAnchor(u: Float, v: Float) {
        anchorU = u
        anchorV = v
    }

    fun remove() {
        map.markers.remove(this)
    }
}

/** A line on the stand-in map, from its options. */
class StandInPolyline internal constructor(private val map: StandInMap, options: PolylineOptions) {
    var points: List<LatLng> = options.points.toList()
    var color = options.google.color
    var width = options.google.width
    var isVisible = options.google.isVisible

    fun remove() {
        map.polylines.remove(this)
    }
}
