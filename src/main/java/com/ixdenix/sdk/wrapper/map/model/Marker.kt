package com.ixdenix.sdk.wrapper.map.model

import com.ixdenix.sdk.wrapper.map.asWrapper
import com.ixdenix.sdk.wrapper.map.throwUnableToResolveGoogleOrHuawei

/**
 * When google is null, setters and actions do nothing, and getters of non-null types throw.
 * snippet and tag return null instead.
 */
class Marker(internal val google: com.google.android.gms.maps.model.Marker?) {
    var position: LatLng
        get() = google?.position?.asWrapper() ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.position = value.google }

    var alpha: Float
        get() = google?.alpha ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.alpha = value }

    var rotation: Float
        get() = google?.rotation ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.rotation = value }

    var zIndex: Float
        get() = google?.zIndex ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.zIndex = value }

    var snippet: String?
        get() = google?.snippet
        set(value) { google?.snippet = value }

    var tag: Any?
        get() = google?.tag
        set(value) { google?.tag = value }

    /**
     * Also throws when the Google marker has no title, because that null reaches the elvis.
     */
    var title: String
        get() = google?.title ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.title = value }

    var isFlat: Boolean
        get() = google?.isFlat ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.isFlat = value }

    val isInfoWindowShown: Boolean
        get() = google?.isInfoWindowShown ?: throwUnableToResolveGoogleOrHuawei()

    var isVisible: Boolean
        get() = google?.isVisible ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.isVisible = value }

    fun remove() {
        google?.remove()
    }

    /**
     * Anchor values are fractions of the icon size, so (0.5, 1) pins the bottom centre to the
     * position.
     */
    fun setAnchor(anchorU: Float, anchorV: Float) {
        google?.setAnchor(anchorU, anchorV)
    }

    fun setIcon(bitmapDescriptor: BitmapDescriptor) {
        google?.setIcon(bitmapDescriptor.google)
    }

    fun showInfoWindow() {
        google?.showInfoWindow()
    }
}
