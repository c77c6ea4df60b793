package com.ixdenix.sdk.wrapper.map.model

/**
 * How a new marker looks and where it stands, built up as in the Google form.
 */
class MarkerOptions {
    internal val google = com.google.android.gms.maps.model.MarkerOptions()
    internal var position: LatLng? = null
    internal var icon: BitmapDescriptor? = null

    fun position(position: LatLng): MarkerOptions = apply {
        this.position = position
        google.position(position.google)
    }

    fun icon(icon: BitmapDescriptor?): MarkerOptions = apply {
        this.icon = icon
        google.icon(icon?.google)
    }

    /** Fractions of the icon size, as Marker.setAnchor. */
    fun anchor(u: Float, v: Float): MarkerOptions = apply { google.anchor(u, v) }

    fun rotation(rotation: Float): MarkerOptions = apply { google.rotation(rotation) }

    fun alpha(alpha: Float): MarkerOptions = apply { google.alpha(alpha) }

    fun title(title: String?): MarkerOptions = apply { google.title(title) }
}
