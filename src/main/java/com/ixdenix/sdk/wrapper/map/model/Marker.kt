/*
 * Wraps a Google Maps marker, with an optional StandInMarker alongside it. Each getter reads the
 * Google marker first and falls back to standIn. Each setter and action writes to whichever of the
 * two is present, so when both exist they receive the same values.
 */
package com.ixdenix.sdk.wrapper.map.model

import com.ixdenix.sdk.wrapper.map.asWrapper
import com.ixdenix.sdk.wrapper.map.throwUnableToResolveGoogleOrHuawei

/**
 * When google is null, the stand-in marker (stubs/) keeps the values; with neither, setters and
 * actions do nothing, and getters of non-null types throw.
 * snippet and tag return null instead.
 */
class Marker(
    internal val google: com.google.android.gms.maps.model.Marker?,
    internal val standIn: com.ixdenix.sdk.wrapper.map.StandInMarker? = null
) {
    var position: LatLng
        get() = google?.position?.asWrapper() ?: standIn?.position ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.position = value.google; standIn?.position = value }

    var alpha: Float
        get() = google?.alpha ?: standIn?.alpha ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.alpha = value; standIn?.alpha = value }

    var rotation: Float
        get() = google?.rotation ?: standIn?.rotation ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.rotation = value; standIn?.rotation = value }

    var zIndex: Float
        get() = google?.zIndex ?: standIn?.zIndex ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.zIndex = value; standIn?.zIndex = value }

    var snippet: String?
        get() = google?.snippet ?: standIn?.snippet
        set(value) { google?.snippet = value; standIn?.snippet = value }

    var tag: Any?
        get() = google?.tag ?: standIn?.tag
        set(value) { google?.tag = value; standIn?.tag = value }

    var title: String
        get() = google?.title ?: standIn?.title ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.title = value; standIn?.title = value }

    var isFlat: Boolean
        get() = google?.isFlat ?: standIn?.isFlat ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.isFlat = value; standIn?.isFlat = value }

    val isInfoWindowShown: Boolean
        get() = google?.isInfoWindowShown ?: standIn?.isInfoWindowShown ?: throwUnableToResolveGoogleOrHuawei()

    var isVisible: Boolean
        get() = google?.isVisible ?: standIn?.isVisible ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.isVisible = value; standIn?.isVisible = value }

    fun remove() {
        google?.remove()
        standIn?.remove()
    }

    fun setAnchor(anchorU: Float, anchorV: Float) {
        google?.setAnchor(anchorU, anchorV)
        standIn?.setAnchor(anchorU, anchorV)
    }

    fun setIcon(bitmapDescriptor: BitmapDescriptor) {
        // The Google marker receives the descriptor's google value, while standIn keeps the
        // BitmapDescriptor wrapper itself.
        google?.setIcon(bitmapDescriptor.google)
        standIn?.icon = bitmapDescriptor
    }

    fun showInfoWindow() {
        google?.showInfoWindow()
        // standIn gets no show call here. Setting this flag is what makes isInfoWindowShown report
        // true when google is null.
        standIn?.isInfoWindowShown = true
    }
}
