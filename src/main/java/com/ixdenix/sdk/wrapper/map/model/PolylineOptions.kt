package com.ixdenix.sdk.wrapper.map.model

/**
 * How a new line looks, built up as in the Google form; width is in pixels.
 */
class PolylineOptions {
    internal val google = com.google.android.gms.maps.model.PolylineOptions()
    internal val points = ArrayList<LatLng>()

    fun add(point: LatLng): PolylineOptions = apply {
        points.add(point)
        google.add(point.google)
    }

    fun width(width: Int): PolylineOptions = apply { google.width(width.toFloat()) }

    fun color(color: Int): PolylineOptions = apply { google.color(color) }

    fun geodesic(geodesic: Boolean): PolylineOptions = apply { google.geodesic(geodesic) }
}
