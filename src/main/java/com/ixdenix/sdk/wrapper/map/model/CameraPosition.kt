package com.ixdenix.sdk.wrapper.map.model

/**
 * Where the camera looks: target, zoom, tilt and bearing, as in the Google form.
 */
data class CameraPosition(val target: LatLng, val zoom: Float, val tilt: Float, val bearing: Float) {
    internal val google: com.google.android.gms.maps.model.CameraPosition? by lazy {
        try {
            com.google.android.gms.maps.model.CameraPosition(target.google, zoom, tilt, bearing)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
